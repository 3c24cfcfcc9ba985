/*
 * Declares the menu-type register for the "arlecchino" namespace with one entry, arlecchino_menu,
 * whose type builds ArlecchinoMenu instances through Forge's menu factory.
 */
package welnerio.arlecchino.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

public final class ArlecchinoModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "arlecchino");

    /**
     * IForgeMenuType.create takes a factory that also receives the extra data buffer sent when the
     * menu is opened, so ArlecchinoMenu::new must match that three-argument form.
     */
    public static final RegistryObject<MenuType<ArlecchinoMenu>> ARLECCHINO_MENU =
            REGISTRY.register(
                    "arlecchino_menu",
                    () -> IForgeMenuType.create(ArlecchinoMenu::new)
            );

    private ArlecchinoModMenus() {
    }
}
