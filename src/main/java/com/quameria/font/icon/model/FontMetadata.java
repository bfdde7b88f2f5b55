package com.quameria.font.icon.model;

/**
 * The font's metadata, read from JSON keys of the same names; Jackson fills the fields through their getters.
 */
public class FontMetadata {

    private String fontFamily;
    private int unitsPerEm;
    private int ascent;
    /**
     * Descent is kept as the JSON gives it, so a value below the baseline is negative, e.g. -150.
     */
    private int descent;

    public String getFontFamily() {
        return fontFamily;
    }

    public int getUnitsPerEm() {
        return unitsPerEm;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }
}
