// Stand-in for Forge's FMLClientSetupEvent: work queued here runs once every handler returned.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queued.add(work);
        // This future never completes, unlike Forge's, which completes once the work has run.
        return new CompletableFuture<>();
    }

    public void runQueuedWork() {
        queued.forEach(Runnable::run);
    }
}
