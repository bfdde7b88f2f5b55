package com.quameria.font.icon.model;

/**
 * An icon's name and its SVG path data.
 */
public class SvgGlyph {

    private final String name;
    private final String pathData;

    /**
     * Neither value is checked here, so null or blank strings are kept.
     */
    public SvgGlyph(String name, String pathData) {
        this.name = name;
        this.pathData = pathData;
    }

    public String getName() {
        return name;
    }

    public String getPathData() {
        return pathData;
    }
}
