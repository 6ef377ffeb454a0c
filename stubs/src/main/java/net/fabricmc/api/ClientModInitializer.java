// Stand-in of Fabric Loader's ClientModInitializer for this project.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
