/*
 * Fabric client entry point that replaces the default settings with the loaded ones when the
 * client starts, and exposes the current settings to the tooltip code through a static accessor.
 */
package com.syvano.prowess;

import com.syvano.prowess.config.ProwessConfig;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProwessClient implements ClientModInitializer {
    public static final String MOD_ID = "prowess";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Starts with the default settings, so config() returns a value even before onInitializeClient
     * replaces it with the loaded settings.
     */
    private static ProwessConfig config = ProwessConfig.defaults();

    @Override
    public void onInitializeClient() {
        config = ProwessConfig.load();
        LOGGER.info("Prowess tooltip UI initialized");
    }

    public static ProwessConfig config() {
        return config;
    }
}
