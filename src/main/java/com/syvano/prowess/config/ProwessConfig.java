/*
 * Holds four display toggles and reads them from a pretty-printed JSON file in the loader's config
 * directory. On first run, load() writes the defaults to disk and returns them. Whenever the file
 * cannot be read, fails to parse or parses to nothing, load() falls back to defaults. save() is
 * reached only from that first-run path.
 */
package com.syvano.prowess.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvano.prowess.ProwessClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public record ProwessConfig(
        boolean enabled,
        boolean showIcons,
        boolean showComparisonColors,
        boolean compactMode
) {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    private static final String FILE_NAME = "prowess.json";

    public static ProwessConfig defaults() {
        return new ProwessConfig(true, true, true, false);
    }

    public static ProwessConfig load() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);

        if (!Files.exists(configPath)) {
            ProwessConfig defaults = defaults();
            defaults.save(configPath);
            return defaults;
        }

        try (Reader reader = Files.newBufferedReader(configPath)) {
            ProwessConfig loaded = GSON.fromJson(reader, ProwessConfig.class);
            // Gson returns null for an empty reader, so an empty prowess.json yields defaults
            // rather than a null config.
            return loaded == null ? defaults() : loaded;
        } catch (IOException | RuntimeException exception) {
            ProwessClient.LOGGER.warn("Could not read {}, using defaults", configPath, exception);
            return defaults();
        }
    }

    private void save(Path configPath) {
        try {
            // Creates the config directory first so the writer can open the file on a fresh
            // install. Any failure is only logged, and load() still returns the in-memory
            // defaults.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            ProwessClient.LOGGER.warn("Could not create default config {}", configPath, exception);
        }
    }
}
