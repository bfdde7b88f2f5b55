/*
 * Converts icon sets between SVG path strings and the program's glyph models. The readers collect
 * a map from icon name to path, either from a directory of .svg files or from a JSON object, and
 * pass it to fromSvgPaths. That method gives each name a consecutive code point, starting from a
 * value the caller chooses. The writers do the reverse for SvgGlyph lists, producing either one
 * file per glyph or one indented JSON object. All JSON reading and writing goes through one shared
 * ObjectMapper.
 */
package com.quameria.font.icon.format;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.quameria.font.icon.model.FontMetadata;
import com.quameria.font.icon.model.IconGlyph;
import com.quameria.font.icon.model.SvgGlyph;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * 图标字体格式读取和写入工具
 */
public final class IconFontFormats {

    private static final ObjectMapper JSON = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
    /**
     * A LinkedHashMap keeps the JSON object's key order, and that order decides which code point
     * each icon receives.
     */
    private static final TypeReference<LinkedHashMap<String, String>> STRING_MAP = new TypeReference<LinkedHashMap<String, String>>() {
    };

    private IconFontFormats() {
    }

    /**
     * Files are taken in file-name order, so a.svg and b.svg with start 0xE000 get 0xE000 and
     * 0xE001. The .svg check ignores case, and the listing does not descend into subdirectories.
     */
    public static List<IconGlyph> readSvgDirectory(Path directory, int startCodePoint) throws IOException {
        if (!Files.isDirectory(directory)) {
            throw new IllegalArgumentException("input directory does not exist: " + directory);
        }

        // Try-with-resources closes the directory stream, which Files.list leaves open otherwise.
        try (Stream<Path> stream = Files.list(directory)) {
            Map<String, String> paths = new LinkedHashMap<>();
            stream.filter(Files::isRegularFile)
                    .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".svg"))
                    .sorted(Comparator.comparing(path -> path.getFileName().toString()))
                    .forEach(path -> paths.put(
                            stripExtension(path.getFileName().toString()),
                            readStringUnchecked(path)
                    ));
            // Because the key drops only the extension, a.svg and a.SVG both map to "a". The later
            // file's content replaces the earlier one but keeps the earlier one's position.
            return fromSvgPaths(paths, startCodePoint);
        }
    }

    public static List<IconGlyph> readSvgJson(Path jsonFile, int startCodePoint) throws IOException {
        LinkedHashMap<String, String> paths = JSON.readValue(
                jsonFile.toFile(),
                STRING_MAP
        );
        return fromSvgPaths(paths, startCodePoint);
    }

    /**
     * Code points follow the map's iteration order, one per entry, with no gaps.
     */
    public static List<IconGlyph> fromSvgPaths(Map<String, String> paths, int startCodePoint) {
        if (paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException("svg paths must not be empty");
        }
        if (!Character.isValidCodePoint(startCodePoint) || startCodePoint == 0) {
            throw new IllegalArgumentException("startCodePoint must be a valid non-zero Unicode code point");
        }

        int codePoint = startCodePoint;
        Map<String, IconGlyph> glyphs = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            if (entry.getKey() == null || entry.getKey().isBlank()) {
                throw new IllegalArgumentException("icon name must not be blank");
            }
            if (entry.getValue() == null || entry.getValue().isBlank()) {
                throw new IllegalArgumentException("svg path must not be blank: " + entry.getKey());
            }
            // This is checked for each entry because incrementing can pass U+10FFFF. For example,
            // a start of 0x10FFFF accepts one icon and then fails on the second.
            if (!Character.isValidCodePoint(codePoint)) {
                throw new IllegalArgumentException("assigned Unicode code point is out of range: " + codePoint);
            }
            glyphs.put(entry.getKey(), new IconGlyph(entry.getKey(), codePoint, entry.getValue()));
            codePoint++;
        }
        // List.copyOf returns an unmodifiable list.
        return List.copyOf(glyphs.values());
    }

    /**
     * Files.writeString replaces existing files. Two glyphs whose names sanitize to the same file
     * name leave only the last one's content.
     */
    public static void writeSvgDirectory(Path directory, List<SvgGlyph> glyphs) throws IOException {
        if (glyphs == null || glyphs.isEmpty()) {
            throw new IllegalArgumentException("glyphs must not be empty");
        }
        Files.createDirectories(directory);
        for (SvgGlyph glyph : glyphs) {
            Files.writeString(
                    directory.resolve(safeFileName(glyph.getName()) + ".svg"),
                    glyph.getPathData(),
                    StandardCharsets.UTF_8
            );
        }
    }

    public static void writeSvgJson(Path jsonFile, List<SvgGlyph> glyphs) throws IOException {
        if (glyphs == null || glyphs.isEmpty()) {
            throw new IllegalArgumentException("glyphs must not be empty");
        }
        // Making the path absolute first means a bare file name still has a parent, the working
        // directory, to create.
        Path parent = jsonFile.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        JSON.writeValue(jsonFile.toFile(), toSvgPathMap(glyphs));
    }

    /**
     * If two glyphs share a name, the later path data replaces the earlier one but stays in the
     * first one's position.
     */
    public static Map<String, String> toSvgPathMap(List<SvgGlyph> glyphs) {
        Map<String, String> paths = new LinkedHashMap<>();
        for (SvgGlyph glyph : glyphs) {
            paths.put(glyph.getName(), glyph.getPathData());
        }
        return paths;
    }

    public static FontMetadata readMetadataJson(Path jsonFile) throws IOException {
        return JSON.readValue(jsonFile.toFile(), FontMetadata.class);
    }

    /**
     * This wraps IOException so the stream lambda, which cannot throw checked exceptions, can call
     * it.
     */
    private static String readStringUnchecked(Path path) {
        try {
            return Files.readString(path, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalArgumentException("failed to read svg file: " + path, e);
        }
    }

    private static String stripExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // With dot <= 0, a name with no dot or only a leading dot stays whole, so ".svg" remains
        // ".svg". "icon.min.svg" becomes "icon.min".
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }

    private static String safeFileName(String name) {
        // Path separators, characters reserved on Windows and control characters become
        // underscores, so "arrow/left" turns into "arrow_left". Any name that ends up blank falls
        // back to "glyph", so such glyphs share one file.
        String safe = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        return safe.isBlank() ? "glyph" : safe;
    }
}
