// Stand-in of SpongePowered Mixin, written for this build: the callback handed to @Inject handlers.
package org.spongepowered.asm.mixin.injection.callback;

import java.util.concurrent.CancellationException;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Like Mixin, cancelling an injection not declared cancellable is an error. */
    public void cancel() {
        if (!cancellable) {
            throw new CancellationException("The call " + name + " is not cancellable.");
        }
        cancelled = true;
    }
}
