// Stand-in for NeoForge's mod loader (stubs/): not the real loader. It loads each mod on the classpath the
// way NeoForge would on a dedicated server: reads the modId from META-INF/neoforge.mods.toml, constructs that
// root's @Mod class with a mod event bus, registers its @EventBusSubscriber classes on NeoForge.EVENT_BUS,
// fills the registries through RegisterEvent on the mod bus, and reads assets/<modid>/lang/en_us.json.
package net.neoforged.fml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod once per JVM; later calls do nothing. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // The event bus logs through log4j-api; its simple logger needs no log4j-core.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Path toml = Path.of(url.toURI());
                Matcher matcher = MOD_ID.matcher(Files.readString(toml));
                if (matcher.find()) {
                    loadMod(matcher.group(1), toml.getParent().getParent(), loader);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the mods", e);
        }
    }

    private static void loadMod(String modId, Path root, ClassLoader loader) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        List<String> classNames;
        try (Stream<Path> files = Files.walk(root)) {
            classNames = files.map(file -> root.relativize(file).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace(java.io.File.separatorChar, '.'))
                    .toList();
        }
        for (String className : classNames) {
            Class<?> type = Class.forName(className, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(Dist.DEDICATED_SERVER)) {
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                NeoForge.EVENT_BUS.register(type);
            }
        }
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB));

        InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json");
        if (lang != null) {
            try (InputStreamReader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                MutableComponent.TRANSLATIONS.putAll(entries);
            }
        }
    }
}
