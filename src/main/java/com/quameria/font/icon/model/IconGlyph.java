package com.quameria.font.icon.model;

/**
 * An SVG glyph that has been given its Unicode code point.
 */
public class IconGlyph extends SvgGlyph {

    private final int codePoint;

    /**
     * The constructor checks nothing; codePoint is kept exactly as passed.
     */
    public IconGlyph(String name, int codePoint, String pathData) {
        super(name, pathData);
        this.codePoint = codePoint;
    }

    public int getCodePoint() {
        return codePoint;
    }
}
