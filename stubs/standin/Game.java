// The stand-in host's game: loads the mod as Forge would, then starts a world with one player, the
// Arlecchino block placed and the server's commands built. The console and the tests play through it.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    /** A single-player world with cheats on gives its player permission level 2. */
    public static final int PERMISSION_LEVEL = 2;
    public static final BlockPos BLOCK_POS = new BlockPos(0, 64, 0);
    private static boolean loaded;
    public final Level level = new Level(false);
    public final ServerPlayer player;
    public final Commands commands = new Commands();
    public final Minecraft minecraft = Minecraft.m_91087_();

    private Game(int permissionLevel) {
        player = new ServerPlayer(level, permissionLevel);
        minecraft.f_91080_ = null;
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_);
        minecraft.connection = player.f_8906_.f_9742_;
        level.setBlock(BLOCK_POS, new BlockState(BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("arlecchino", "arlecchino_block"))));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Loads the mods once, then starts a new world whose player has the given permission level. */
    public static Game start(int permissionLevel) {
        if (!loaded) {
            loadMods();
            loaded = true;
        }
        return new Game(permissionLevel);
    }

    public static Game start() {
        return start(PERMISSION_LEVEL);
    }

    /** Constructs the @Mod class, subscribes the mod's event bus subscribers, then fires the loading events. */
    private static void loadMods() {
        Items.AIR.getMaxStackSize();
        EventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        List<Class<?>> classes = modClasses();
        try {
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getDeclaredConstructor().newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (ResourceKey<?> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.MENU, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(key));
        }
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.VANILLA) {
            modBus.post(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(key.m_135782_()), key));
        }
        modBus.post(new RegisterClientReloadListenersEvent((ReloadableResourceManager) Minecraft.m_91087_().m_91098_()));
    }

    /** The classes of the mod file: the classes folder that holds META-INF/mods.toml. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = Path.of(Game.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
            for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    /** A chat line typed by the player; the source keeps what the command said. */
    public CommandSourceStack type(String line) {
        CommandSourceStack source = new CommandSourceStack(player, player.permissionLevel);
        commands.performPrefixedCommand(source, line);
        return source;
    }

    /** Puts a stack in the player's inventory; the client's copy follows. */
    public void give(ItemStack stack) {
        player.m_150109_().add(stack);
        player.f_36095_.m_38946_();
    }

    public void select(int hotbarSlot) {
        player.m_150109_().f_35977_ = hotbarSlot;
        minecraft.f_91074_.m_150109_().f_35977_ = hotbarSlot;
    }

    /** A right-click on the Arlecchino block. */
    public void use() {
        BlockState state = level.getBlockState(BLOCK_POS);
        state.getBlock().m_6227_(state, level, BLOCK_POS, player, InteractionHand.MAIN_HAND, new BlockHitResult(BLOCK_POS));
    }
}
