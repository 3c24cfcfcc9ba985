/*
 * Tests write PNG textures into a temporary resource pack, point the mod at it through the
 * arlecchino.resources system property, and reload resources. Stacks given a red-to-blue change
 * are then drawn as worn armour, as GUI icons, through the item renderer, through
 * CMItemstackRenderer and through ArlecchinoTintedBufferSource. A proxy VertexConsumer logs every
 * non-default call, and a MultiBufferSource logs each RenderType asked for, so the tests can check
 * which textures and vertex calls come out. Recoloured textures appear under arlecchino:generated/
 * and are checked to stay cached until the next resource reload.
 */
package welnerio.arlecchino.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.client.render.CMItemstackRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.ForgeHooksClient;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Coloured stacks drawn each way the game draws them, from textures in a resource pack. */
class ArlecchinoRenderTest {
    /**
     * The vanilla iron armour layer that the chestplate tests recolour.
     */
    private static final String ARMOR = "minecraft:textures/models/armor/iron_layer_1.png";
    /**
     * RED and GREEN are opaque ARGB values, as written into the PNGs and as read back by
     * GuiGraphics.getPixel.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    /**
     * JUnit gives each test a new directory, so every test starts from its own pack.
     */
    @TempDir
    Path pack;
    private Game game;
    private final List<String> drawn = new ArrayList<>();
    private final List<RenderType> types = new ArrayList<>();
    /**
     * Logs each abstract call as its name plus arguments. Fluent calls get the proxy back so call
     * chains keep going.
     */
    private final VertexConsumer recorder = (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> {
                // Default methods run their real body, so only the abstract calls they make are
                // logged.
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                drawn.add(method.getName() + Arrays.toString(args));
                return method.getReturnType() == VertexConsumer.class ? proxy : null;
            });
    /**
     * Every render type gets the same recorder, so drawn interleaves the calls from all types in
     * order.
     */
    private final MultiBufferSource buffer = type -> {
        types.add(type);
        return recorder;
    };

    /**
     * Writes a PNG at assets/<namespace>/<path> inside the pack, taking each pixel from argbAt(x,
     * y).
     */
    private void texture(String location, int width, int height, IntBinaryOperator argbAt) throws IOException {
        ResourceLocation id = new ResourceLocation(location);
        Path file = pack.resolve("assets/" + id.m_135827_() + "/" + id.m_135815_());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, argbAt.applyAsInt(x, y));
            }
        }
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    /** A stack whose one change turns red into blue. */
    private static ItemStack coloured(Item item) {
        ItemStack stack = new ItemStack(item);
        // Tolerance 0.1 around pure red and both multipliers 1, so the all-red textures turn fully
        // blue.
        ArlecchinoColorData.addColorChange(stack, 0xFF0000, 0.1F, 0x0000FF, 1.0F, 1.0F);
        return stack;
    }

    @BeforeEach
    void startWithAPack() throws IOException {
        // Set before Game.start so the game reads textures from this test's pack.
        System.setProperty("arlecchino.resources", pack.toString());
        // Three 16x16 all-red textures, including an armour texture named after the sword.
        for (String path : List.of(ARMOR, "minecraft:textures/item/iron_sword.png", "minecraft:textures/models/armor/iron_sword.png")) {
            texture(path, 16, 16, (x, y) -> RED);
        }
        // A four-frame strip whose frames are ever darker reds.
        texture("minecraft:textures/item/iron_chestplate.png", 16, 64, (x, y) -> 0xFF000000 | (255 - 50 * (y / 16)) << 16);
        game = Game.start();
        // Reload so the textures just written are actually loaded.
        game.minecraft.reloadResourcePacks();
    }

    @Test
    void armorTextureIsRecolouredOnceUntilAReload() throws IOException {
        ItemStack chestplate = coloured(Items.IRON_CHESTPLATE);
        String id = ForgeHooksClient.getArmorTexture(game.player, chestplate, ARMOR, EquipmentSlot.CHEST, null);
        // A coloured chestplate's armour path is swapped for a generated one.
        assertTrue(id.startsWith("arlecchino:generated/armor/"), id);
        // ABGR: opaque blue.
        assertEquals(0xFFFF0000, game.minecraft.m_91097_().getImage(new ResourceLocation(id)).m_84985_(3, 3));
        // The source texture is recorded against the stack as observed.
        assertTrue(ArlecchinoObservedTextures.getObserved(chestplate).contains(new ResourceLocation(ARMOR)));
        // A plain chestplate keeps the vanilla path.
        assertEquals(ARMOR, ForgeHooksClient.getArmorTexture(game.player, new ItemStack(Items.IRON_CHESTPLATE), ARMOR, EquipmentSlot.CHEST, null));
        ItemStack excluding = new ItemStack(Items.IRON_CHESTPLATE);
        List<ArlecchinoColorData.ColorCell> red = List.of(new ArlecchinoColorData.ColorCell(0xFF0000, 0, 0));
        // The destination ColorCell(255, 0, 0) has colour 255, which is 0x0000FF, and red is also
        // excluded.
        ArlecchinoColorData.addGridColorChange(excluding, red, List.of(new ArlecchinoColorData.ColorCell(255, 0, 0)), red, 0.1F, 1, 1);
        // The exclusion wins, so the pixel stays red, which reads as 0xFF0000FF in ABGR.
        assertEquals(0xFF0000FF, game.minecraft.m_91097_().getImage(new ResourceLocation(ForgeHooksClient.getArmorTexture(game.player, excluding, ARMOR, EquipmentSlot.CHEST, null))).m_84985_(3, 3));

        // Overwriting the file without a reload changes nothing: the id is the same and the cached
        // image is still blue.
        texture(ARMOR, 16, 16, (x, y) -> GREEN);
        assertEquals(id, ForgeHooksClient.getArmorTexture(game.player, chestplate, ARMOR, EquipmentSlot.CHEST, null));
        assertEquals(0xFFFF0000, game.minecraft.m_91097_().getImage(new ResourceLocation(id)).m_84985_(3, 3));
        game.minecraft.reloadResourcePacks();
        // A reload drops the generated image.
        assertEquals(null, game.minecraft.m_91097_().getImage(new ResourceLocation(id)));
        // Asking again reuses the same id but rebuilds from the now green file. Green is outside
        // red's radius, so it stays green, and 0xFF00FF00 reads the same in ABGR.
        assertEquals(id, ForgeHooksClient.getArmorTexture(game.player, chestplate, ARMOR, EquipmentSlot.CHEST, null));
        assertEquals(0xFF00FF00, game.minecraft.m_91097_().getImage(new ResourceLocation(id)).m_84985_(3, 3));
    }

    @Test
    void screensDrawColouredIconsFromTheirRecolouredTexture() throws IOException {
        GuiGraphics graphics = new GuiGraphics(game.minecraft);
        // Coloured sword at x 0 and plain sword at x 20. The pixels read at 5 and 25 lie inside
        // each icon.
        graphics.m_280480_(coloured(Items.IRON_SWORD), 0, 0);
        graphics.m_280480_(new ItemStack(Items.IRON_SWORD), 20, 0);
        game.minecraft.f_91073_.setGameTime(4);
        graphics.m_280480_(coloured(Items.IRON_CHESTPLATE), 40, 0);
        // getPixel returns ARGB, so opaque blue is 0xFF0000FF here, unlike the ABGR NativeImage
        // reads above.
        assertEquals(0xFF0000FF, graphics.getPixel(5, 5));
        assertEquals(RED, graphics.getPixel(25, 5));
        // Game time 4 shows frame 2 of the strip: red 155 turned blue.
        assertEquals(0xFF00009B, graphics.getPixel(45, 5));

        texture("minecraft:textures/item/iron_sword.png", 16, 16, (x, y) -> GREEN);
        // Drawn after the file changed but before a reload, so the cached blue icon is used.
        graphics.m_280480_(coloured(Items.IRON_SWORD), 60, 0);
        game.minecraft.reloadResourcePacks();
        graphics.m_280480_(coloured(Items.IRON_SWORD), 80, 0);
        assertEquals(0xFF0000FF, graphics.getPixel(65, 5));
        // After the reload the icon is rebuilt from the green file, which does not match red and
        // so draws green.
        assertEquals(GREEN, graphics.getPixel(85, 5));
    }

    @Test
    void itemRendererDrawsEachQuadOfAColouredItemWithItsTexture() {
        ItemRenderer renderer = game.minecraft.m_91291_();
        ItemStack sword = coloured(Items.IRON_SWORD);
        // Drawn in the ground context with light 15 and overlay 0.
        renderer.m_115143_(sword, ItemDisplayContext.GROUND, false, new PoseStack(), buffer, 15, 0, renderer.m_174264_(sword, null, null, 0));
        assertEquals(2, types.size());
        // The second render type requested uses a generated item texture, not the atlas.
        assertTrue(types.get(1).getTexture().toString().startsWith("arlecchino:generated/item/"), types.toString());
        // Calls with arguments (0, 0) and (1, 1) appear, along with four m_5752_ calls, the same
        // count the plain sword produces below.
        assertTrue(drawn.contains("m_7421_[0.0, 0.0]") && drawn.contains("m_7421_[1.0, 1.0]"), drawn.toString());
        assertEquals(4, drawn.stream().filter(call -> call.startsWith("m_5752_")).count());
        // Damage leaves the colours, so the texture stays.
        sword.m_41784_().m_128405_("Damage", 3);
        renderer.m_115143_(sword, ItemDisplayContext.GROUND, false, new PoseStack(), buffer, 15, 0, renderer.m_174264_(sword, null, null, 0));
        // Index 3 is the second render's generated type. It equals index 1, so the same texture is
        // reused.
        assertEquals(types.get(1), types.get(3));

        types.clear();
        drawn.clear();
        ItemStack plain = new ItemStack(Items.IRON_SWORD);
        renderer.m_115143_(plain, ItemDisplayContext.GROUND, false, new PoseStack(), buffer, 15, 0, renderer.m_174264_(plain, null, null, 0));
        // A plain sword asks only for the atlas render type.
        assertEquals(List.of(RenderType.m_110497_(ItemRenderer.ATLAS)), types);
        assertEquals(4, drawn.stream().filter(call -> call.startsWith("m_5752_")).count());
    }

    @Test
    void cataclysmRendererGetsRecolouredTextures() {
        new CMItemstackRenderer().renderByItem(coloured(Items.IRON_SWORD), ItemDisplayContext.GUI, new PoseStack(), buffer, 15, 0);
        // Both render types the third-party renderer asks for point at generated item textures.
        assertTrue(types.get(0).toString().startsWith("armor_cutout_no_cull[arlecchino:generated/item/"), types.toString());
        assertTrue(types.get(1).toString().startsWith("entity_cutout_no_cull[arlecchino:generated/item/"), types.toString());
    }

    @Test
    void tintedBufferRecoloursEveryColourAndPassesTheRest() {
        // Wraps the recording buffer with the coloured sword's changes.
        VertexConsumer consumer = new ArlecchinoTintedBufferSource(buffer, coloured(Items.IRON_SWORD)).m_6299_(RenderType.m_110497_(ItemRenderer.ATLAS));
        consumer.m_5483_(1.0, 2.0, 3.0).m_6122_(255, 0, 0, 128).m_7421_(0.25F, 0.5F);
        consumer.m_6122_(100, 100, 200, 255);
        // Colour calls are recoloured with alpha kept: red (255, 0, 0) becomes (0, 0, 255), and
        // (100, 100, 200) comes out as (0, 0, 200). Position and texture-coordinate calls pass
        // through unchanged.
        assertEquals(List.of("m_5483_[1.0, 2.0, 3.0]", "m_6122_[0, 0, 255, 128]", "m_7421_[0.25, 0.5]",
                "m_6122_[0, 0, 200, 255]"), drawn);
    }
}
