// Stand-in for Forge (not the real class): loads the mods on the classpath as Forge does. Each
// folder or jar that holds a META-INF/mods.toml is searched for classes: each @Mod class gets its
// language loaded and is constructed, and each @Mod.EventBusSubscriber class for the client is
// registered on the bus it names.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    public static void loadMods(IEventBus modBus) {
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            // Only the presence of mods.toml counts here; its content is never read, whereas Forge
            // takes each mod's id and details from it.
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String mod = url.toString().substring(0, url.toString().length() - "META-INF/mods.toml".length());
                if (mod.startsWith("jar:")) {
                    try (FileSystem jar = FileSystems.newFileSystem(Path.of(URI.create(mod.substring(4, mod.length() - 2))))) {
                        loadMod(jar.getPath("/"), loader, modBus);
                    }
                } else {
                    loadMod(Path.of(URI.create(mod)), loader, modBus);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void loadMod(Path root, ClassLoader loader, IEventBus modBus) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            Language.getInstance().load(mod.value());
            try {
                type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct mod " + mod.value(), e);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only the CLIENT side is checked and modid is ignored, since this loader always runs
            // as a client.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }
}
