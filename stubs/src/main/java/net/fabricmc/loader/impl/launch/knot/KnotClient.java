// Stand-in of Fabric Loader's client launcher for this project. It reads every fabric.mod.json on
// the class path, applies their mixins with Mixin through a class loader that passes every
// Minecraft and mod class through Mixin's transformer, loads each mod's language file, calls the
// client entrypoints, then runs the stand-in client's main with the remaining arguments.
//   --gameDir DIR   the game directory (default: the working directory)
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class KnotClient {
    /** Left to the parent class loader; every other class is defined through Mixin's transformer. */
    private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "com.google.", "org.slf4j.", "net.fabricmc.");

    private static IMixinTransformer transformer;
    private static ClassLoader classLoader = KnotClient.class.getClassLoader();
    private static FabricLoader loader;

    private KnotClient() {
    }

    public static FabricLoader loader() {
        return loader;
    }

    static ClassLoader classLoader() {
        return classLoader;
    }

    public static void main(String[] args) throws Exception {
        List<String> arguments = new ArrayList<>(List.of(args));
        int gameDirIndex = arguments.indexOf("--gameDir");
        Path gameDir = Path.of(gameDirIndex < 0 ? "" : arguments.remove(gameDirIndex + 1)).toAbsolutePath();
        if (gameDirIndex >= 0) {
            arguments.remove(gameDirIndex);
        }
        loader = () -> gameDir;

        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }

        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (JsonObject mod : mods) {
                strings(mod.get("mixins")).forEach(Mixins::addConfiguration);
            }
            MixinServiceKnot service = (MixinServiceKnot) MixinService.getService();
            service.startDefaultPhase();
            transformer = service.createTransformer();
        }

        classLoader = new TransformingClassLoader(KnotClient.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(classLoader);
        Method loadLanguage = classLoader.loadClass("net.minecraft.locale.Language").getMethod("load", String.class);
        for (JsonObject mod : mods) {
            loadLanguage.invoke(null, mod.get("id").getAsString());
        }
        // Only "client" entrypoints run, each built through its public no-argument constructor.
        // Fabric Loader also runs the "main" entrypoints first, which this launcher skips.
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (String name : strings(entrypoints == null ? null : entrypoints.get("client"))) {
                ((ClientModInitializer) classLoader.loadClass(name).getConstructor().newInstance()).onInitializeClient();
            }
        }
        classLoader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class)
                .invoke(null, (Object) arguments.toArray(new String[0]));
    }

    private static List<String> strings(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element != null) {
            (element.isJsonArray() ? element.getAsJsonArray() : List.of(element)).forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    private static final class TransformingClassLoader extends ClassLoader {
        TransformingClassLoader(ClassLoader parent) {
            super("knot", parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_PACKAGES.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        return super.loadClass(name, resolve);
                    }
                    bytes = in.readAllBytes();
                } catch (IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
