/*
 * Tests IconFontFormats against real files in a JUnit temporary directory: reading icons from a
 * folder or a JSON map, giving them consecutive code points from a start value, refusing bad
 * input, writing icons back out, and reading font metadata. Each test writes its inputs with
 * Files, calls the static methods, and checks each glyph through assertGlyph. The JSON round trip
 * ties writeSvgJson to readSvgJson, so the writer's output must stay readable by the reader.
 */
package com.quameria.font.icon.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quameria.font.icon.model.FontMetadata;
import com.quameria.font.icon.model.IconGlyph;
import com.quameria.font.icon.model.SvgGlyph;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconFontFormatsTest {

    /**
     * JUnit gives each test a fresh empty directory, so one test's files never appear in another's
     * folder listing.
     */
    @TempDir
    Path dir;

    @Test
    void readSvgDirectoryReadsSvgFilesInNameOrder() throws IOException {
        // Files are written out of name order, one with an upper-case extension and one not an
        // SVG, so the test checks sorting by name, case-insensitive matching and skipping of
        // notes.txt.
        Files.writeString(dir.resolve("b.svg"), "<svg>b</svg>");
        Files.writeString(dir.resolve("a.SVG"), "<svg>a</svg>");
        Files.writeString(dir.resolve("notes.txt"), "not an icon");

        List<IconGlyph> glyphs = IconFontFormats.readSvgDirectory(dir, 0xE000);

        assertEquals(2, glyphs.size());
        // The name loses its extension, and "a" sorts first, so it takes the start 0xE000 and "b"
        // takes 0xE001.
        assertGlyph(glyphs.get(0), "a", 0xE000, "<svg>a</svg>");
        assertGlyph(glyphs.get(1), "b", 0xE001, "<svg>b</svg>");
        // A directory that does not exist is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> IconFontFormats.readSvgDirectory(dir.resolve("missing"), 0xE000));
    }

    @Test
    void readSvgJsonKeepsTheFileOrder() throws IOException {
        Path json = dir.resolve("icons.json");
        // The key "zoom" comes before "add", so sorting by name would fail the test; key order
        // must be kept.
        Files.writeString(json, "{\"zoom\": \"M1 1\", \"add\": \"M2 2\"}");

        List<IconGlyph> glyphs = IconFontFormats.readSvgJson(json, 0xE000);

        assertGlyph(glyphs.get(0), "zoom", 0xE000, "M1 1");
        assertGlyph(glyphs.get(1), "add", 0xE001, "M2 2");
    }

    @Test
    void fromSvgPathsRefusesBadInput() {
        // In turn: an empty map, a start of zero, a blank name and blank path data.
        assertRefused(Map.of(), 0xE000);
        assertRefused(Map.of("a", "M0"), 0);
        assertRefused(Map.of(" ", "M0"), 0xE000);
        assertRefused(Map.of("a", " "), 0xE000);
        // The start may be the last code point; only the second icon runs out of range.
        IllegalArgumentException e = assertRefused(Map.of("a", "M0", "b", "M1"), 0x10FFFF);
        // 0x10FFFF plus one is 0x110000, and concatenating an int gives its decimal form, 1114112,
        // in the message.
        assertEquals("assigned Unicode code point is out of range: " + 0x110000, e.getMessage());
    }

    @Test
    void writeSvgDirectoryWritesSafeFileNames() throws IOException {
        // Both "/" and ":" become "_", giving one plain file name inside dir.
        IconFontFormats.writeSvgDirectory(dir, List.of(new SvgGlyph("a/b:c", "<svg/>")));

        assertEquals("<svg/>", Files.readString(dir.resolve("a_b_c.svg")));
        assertThrows(IllegalArgumentException.class, () -> IconFontFormats.writeSvgDirectory(dir, List.of()));
    }

    @Test
    void writeSvgJsonWritesAMapThatReadsBack() throws IOException {
        Path json = dir.resolve("out/icons.json");
        // The name "a" appears twice.
        List<SvgGlyph> glyphs = List.of(new SvgGlyph("a", "M1"), new SvgGlyph("b", "M2"), new SvgGlyph("a", "M3"));

        IconFontFormats.writeSvgJson(json, glyphs);

        List<IconGlyph> read = IconFontFormats.readSvgJson(json, 0xE000);
        assertEquals(2, read.size());
        // The later "a" wins with M3 yet stays in first place; writing also creates the missing
        // "out" directory.
        assertGlyph(read.get(0), "a", 0xE000, "M3");
        assertGlyph(read.get(1), "b", 0xE001, "M2");
    }

    @Test
    void readMetadataJsonReadsTheFourKeys() throws IOException {
        Path json = dir.resolve("metadata.json");
        Files.writeString(json, "{\"fontFamily\": \"icons\", \"unitsPerEm\": 1000, \"ascent\": 850, \"descent\": -150}");

        FontMetadata metadata = IconFontFormats.readMetadataJson(json);

        assertEquals("icons", metadata.getFontFamily());
        assertEquals(1000, metadata.getUnitsPerEm());
        assertEquals(850, metadata.getAscent());
        assertEquals(-150, metadata.getDescent());
    }

    /**
     * Returns the thrown exception so a caller can check its message.
     */
    private static IllegalArgumentException assertRefused(Map<String, String> paths, int start) {
        return assertThrows(IllegalArgumentException.class, () -> IconFontFormats.fromSvgPaths(paths, start));
    }

    private static void assertGlyph(IconGlyph glyph, String name, int codePoint, String pathData) {
        assertEquals(name, glyph.getName());
        assertEquals(codePoint, glyph.getCodePoint());
        assertEquals(pathData, glyph.getPathData());
    }
}
