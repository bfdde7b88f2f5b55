import com.quameria.font.icon.format.IconFontFormats;
import com.quameria.font.icon.model.IconGlyph;

import java.nio.file.Path;
import java.util.List;

/**
 * Reads a folder of .svg files from U+E000, prints each icon's code point, and writes them as one JSON file.
 */
public class IconFontExample {

    public static void main(String[] args) throws Exception {
        // args[0] is the SVG folder and args[1] the JSON file; icons are numbered upward from
        // U+E000 in file-name order.
        List<IconGlyph> glyphs = IconFontFormats.readSvgDirectory(Path.of(args[0]), 0xE000);
        for (IconGlyph glyph : glyphs) {
            System.out.printf("%s U+%04X%n", glyph.getName(), glyph.getCodePoint());
        }
        IconFontFormats.writeSvgJson(Path.of(args[1]), List.copyOf(glyphs));
    }
}
