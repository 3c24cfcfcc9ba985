// Stand-in for Minecraft 1.20.1's ReloadableResourceManager: reads assets/<namespace>/<path> from the
// folder named by the system property arlecchino.resources (a resource pack), else from the classpath,
// and runs its reload listeners on reload.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager {
    private final List<PreparableReloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        String file = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        String pack = System.getProperty("arlecchino.resources");
        URL url = null;
        if (pack != null && Files.isRegularFile(Path.of(pack, file))) {
            try {
                url = Path.of(pack, file).toUri().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        if (url == null) {
            url = ReloadableResourceManager.class.getClassLoader().getResource(file);
        }
        if (url == null) {
            throw new FileNotFoundException(location.toString());
        }
        return new Resource(url);
    }

    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    public void reload() {
        // Listeners run here one after another on the calling thread, while the game reloads them
        // asynchronously in prepare and apply stages.
        for (PreparableReloadListener listener : listeners) {
            listener.reload(this);
        }
    }
}
