/*
 * Hooks command registration: each time Forge fires RegisterCommandsEvent, the event's dispatcher
 * is passed to ArlecchinoCommand.register so its commands are added.
 */
package welnerio.arlecchino.event;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import welnerio.arlecchino.command.ArlecchinoCommand;

@Mod.EventBusSubscriber(modid = "arlecchino")
public final class ArlecchinoCommonEvents {
    /**
     * Only static handlers are used, and the private constructor stops instances being made.
     */
    private ArlecchinoCommonEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        ArlecchinoCommand.register(event.getDispatcher());
    }
}
