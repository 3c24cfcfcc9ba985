// The stand-in host's console: plays the game's part for one player (permission level 2, the Arlecchino
// block placed) by reading lines from standard input. The verbs are listed in the README.
package standin;

import com.github.L_Ender.cataclysm.client.render.CMItemstackRenderer;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

public final class Console {
    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        Minecraft minecraft = game.minecraft;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null;) {
            String[] word = line.trim().split(" +");
            try {
                switch (word[0]) {
                    case "give" -> {
                        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(word[1]));
                        game.give(new ItemStack(item, word.length > 2 ? Integer.parseInt(word[2]) : 1));
                    }
                    case "select" -> game.select(Integer.parseInt(word[1]));
                    case "inventory" -> {
                        Inventory inventory = game.player.m_150109_();
                        for (int i = 0; i < inventory.m_6643_(); i++) {
                            ItemStack stack = inventory.m_8020_(i);
                            if (!stack.m_41619_()) {
                                System.out.println(i + (i == inventory.f_35977_ ? "*" : "") + ": " + stack + " " + stack.m_41783_());
                            }
                        }
                    }
                    case "use" -> game.use();
                    case "shift" -> ((AbstractContainerScreen<?>) minecraft.f_91080_).shiftClick(Integer.parseInt(word[1]));
                    case "click" -> minecraft.f_91080_.m_6375_(Double.parseDouble(word[1]), Double.parseDouble(word[2]),
                            word.length > 3 && word[3].equals("right") ? 1 : 0);
                    case "screenshot" -> {
                        GuiGraphics graphics = new GuiGraphics(minecraft);
                        minecraft.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
                        graphics.writeToFile(Path.of(word[1]));
                    }
                    case "close" -> minecraft.f_91080_.m_7933_(256, 0, 0);
                    case "render" -> render(game, Path.of(word[1]));
                    case "reload" -> minecraft.reloadResourcePacks();
                    default -> {
                        CommandSourceStack source = game.type(line);
                        source.successes.forEach(message -> System.out.println(message.getString()));
                        source.failures.forEach(message -> System.out.println("failed: " + message.getString()));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.println("screen: " + (minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.getClass().getSimpleName()));
        }
    }

    /** The held item drawn each way the game draws it; every texture used is saved as a PNG. */
    private static void render(Game game, Path folder) throws IOException {
        Files.createDirectories(folder);
        ItemStack stack = game.player.m_21205_();
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        String armor = ForgeHooksClient.getArmorTexture(game.player, stack,
                id.m_135827_() + ":textures/models/armor/" + id.m_135815_() + ".png", EquipmentSlot.CHEST, null);
        save(game, "armor", new ResourceLocation(armor), folder);
        GuiGraphics graphics = new GuiGraphics(game.minecraft);
        graphics.m_280480_(stack, 0, 0);
        graphics.writeToFile(folder.resolve("screen.png"));
        System.out.println("screen -> " + folder.resolve("screen.png"));
        List<RenderType> types = new ArrayList<>();
        VertexConsumer sink = (VertexConsumer) Proxy.newProxyInstance(Console.class.getClassLoader(), new Class<?>[] {VertexConsumer.class},
                (proxy, method, arguments) -> method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, arguments)
                        : method.getReturnType() == VertexConsumer.class ? proxy : null);
        MultiBufferSource buffer = type -> {
            types.add(type);
            return sink;
        };
        ItemRenderer renderer = game.minecraft.m_91291_();
        renderer.m_115143_(stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, new PoseStack(), buffer, 15, 0,
                renderer.m_174264_(stack, game.level, game.player, 0));
        new CMItemstackRenderer().renderByItem(stack, ItemDisplayContext.GUI, new PoseStack(), buffer, 15, 0);
        for (int i = 0; i < types.size(); i++) {
            save(game, (i < types.size() - 2 ? "hand-" : "cataclysm-") + i, types.get(i).getTexture(), folder);
        }
    }

    private static void save(Game game, String name, ResourceLocation texture, Path folder) throws IOException {
        NativeImage image = game.minecraft.m_91097_().getImage(texture);
        Path file = folder.resolve(name + ".png");
        if (image != null) {
            image.writeToFile(file);
        }
        System.out.println(name + ": " + texture + (image == null ? " (no image)" : " -> " + file));
    }
}
