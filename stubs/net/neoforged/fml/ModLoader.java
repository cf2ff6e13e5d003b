// Stand-in for the host: NeoForge FML's net.neoforged.fml.ModLoader. It finds the mods by their
// META-INF/neoforge.mods.toml, constructs each @Mod class with its own mod bus, registers the @EventBusSubscriber
// classes of the current dist, each listener on the bus of its event, and fires the loading events in order.
package net.neoforged.fml;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    /** Loads every mod on the class path for FMLEnvironment.dist. */
    public static void load() throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        for (URL toml : Collections.list(classLoader.getResources("META-INF/neoforge.mods.toml"))) {
            if ("jar".equals(toml.getProtocol())) FileSystems.newFileSystem(toml.toURI(), Map.of());
            Path tomlFile = Path.of(toml.toURI());
            Path root = tomlFile.getParent().getParent();
            List<String> modIds = readModIds(Files.readAllLines(tomlFile));
            for (String modId : modIds) {
                try (InputStream lang = classLoader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (lang != null) Language.getInstance().loadFromJson(lang);
                }
            }
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(root)) {
                classFiles = files.filter(f -> f.toString().endsWith(".class") && !f.endsWith("module-info.class")).toList();
            }
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : classFiles) {
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
            }
            for (Class<?> modClass : classes) {
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod == null) continue;
                if (!modIds.contains(mod.value())) {
                    throw new IllegalStateException("@Mod(\"" + mod.value() + "\") on " + modClass.getName() + " has no entry in " + toml);
                }
                LOGGER.info("Loading mod {} ({})", mod.value(), modClass.getName());
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                MOD_BUSES.add(modBus);
                // NeoForge also accepts mod constructors taking a ModContainer or Dist in any
                // order; this stub calls only a public constructor with a single IEventBus
                // parameter and fails on any other.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
                for (Class<?> subscriber : classes) {
                    EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                    if (annotation != null && annotation.modid().equals(mod.value()) && Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) {
                        subscribe(subscriber, modBus);
                    }
                }
            }
        }
        // NeoForge fires RegisterEvent for every registry; this stub fires it only for items and
        // creative mode tabs, so entries of other registries are never created.
        postEvent(new RegisterEvent(BuiltInRegistries.ITEM));
        postEvent(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
        postEvent(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            postEvent(new FMLClientSetupEvent());
            postEvent(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        }
        postEvent(new RegisterPayloadHandlersEvent());
        // Minecraft fills creative tab contents when a client screen needs them; this stub builds
        // every tab once here, on either dist.
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
    }

    /** The modId of each [[mods]] entry; the dependency entries name other mods. */
    private static List<String> readModIds(List<String> lines) {
        List<String> ids = new ArrayList<>();
        String section = "";
        for (String line : lines) {
            line = line.trim();
            // NeoForge reads the file with a full TOML parser; here a modId counts only when it
            // sits on one line under [[mods]] with a double-quoted value.
            if (line.startsWith("[")) section = line;
            else if (section.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\".*")) ids.add(line.split("\"")[1]);
        }
        return ids;
    }

    private static void subscribe(Class<?> subscriber, IEventBus modBus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
                listen(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS, type, method);
            }
        }
    }

    private static <T extends Event> void listen(IEventBus bus, Class<T> type, Method method) {
        bus.addListener(method.getAnnotation(SubscribeEvent.class).priority(), false, type, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static <T extends Event & IModBusEvent> T postEvent(T event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
        return event;
    }
}
