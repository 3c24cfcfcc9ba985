/*
 * Builds a container menu with three custom slots (equipment at container index 0, a chroma item
 * at 1, and a result at 2) followed by the player's 27 main inventory slots and 9 hotbar slots.
 * Shift-click routing sends stacks from the menu slots back into the player's inventory. From the
 * player's side, it sends chroma items to slot 1 and equipment to slot 0. The getters read the
 * same container the slots wrap, so callers see exactly what the slots hold.
 */
package welnerio.arlecchino.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;

import welnerio.arlecchino.init.ArlecchinoModMenus;

public class ArlecchinoMenu extends AbstractContainerMenu {
	private final Container container;

	/**
	 * The buffer is never read; this side gets a fresh empty three-slot container.
	 */
	public ArlecchinoMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
		this(containerId, playerInventory, new SimpleContainer(3));
	}

	public ArlecchinoMenu(int containerId, Inventory playerInventory, Container container) {
		super(ArlecchinoModMenus.ARLECCHINO_MENU.get(), containerId);
		this.container = container;
		// Adding these three first fixes their menu indices at 0, 1 and 2, which the quick-move
		// ranges below depend on.
		this.m_38897_(new EquipmentSlot(container, 0, 79, 21));
		this.m_38897_(new ChromaSlot(container, 1, 79, 43));
		this.m_38897_(new ResultSlot(container, 2, 145, 34));
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// Inventory indices 9 to 35 become menu indices 3 to 29; for example, row 1,
				// column 2 maps to inventory index 20 drawn at x 44, y 102.
				this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			// Hotbar inventory indices 0 to 8 become menu indices 30 to 38.
			this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		this.m_150411_(player, this.container);
	}

	// Slots 0-2 belong to the menu; the player's inventory starts at index 3.
	@Override
	public ItemStack m_7648_(Player player, int index) {
		// The copy is taken before moving, so the returned stack keeps the original count; an
		// empty return means nothing moved.
		ItemStack result = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_())
			return result;
		ItemStack stack = slot.m_7993_();
		result = stack.m_41777_();
		if (index < 3) {
			if (!this.m_38903_(stack, 3, this.f_38839_.size(), true))
				return ItemStack.f_41583_;
		} else if (isChroma(stack)) {
			if (!this.m_38903_(stack, 1, 2, false))
				return ItemStack.f_41583_;
		} else if (isEquipment(stack)) {
			if (!this.m_38903_(stack, 0, 1, false))
				return ItemStack.f_41583_;
		} else {
			// Player-side items that are neither chroma nor equipment are left where they are.
			return ItemStack.f_41583_;
		}
		// The merge shrinks the stack in place; an emptied source slot is cleared, otherwise it is
		// marked changed.
		if (stack.m_41619_()) {
			slot.m_5852_(ItemStack.f_41583_);
		} else {
			slot.m_6654_();
		}
		return result;
	}

	public ItemStack getEquipmentStack() {
		return this.container.m_8020_(0);
	}

	public ItemStack getChromaStack() {
		return this.container.m_8020_(1);
	}

	public ItemStack getResultStack() {
		return this.container.m_8020_(2);
	}

	public Container getContainer() {
		return this.container;
	}

	public static boolean isChroma(ItemStack stack) {
		ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
		// Only an item registered exactly as arlecchino:chroma matches; a null id gives false.
		return id != null && "arlecchino".equals(id.m_135827_()) && "chroma".equals(id.m_135815_());
	}

	public static boolean isEquipment(ItemStack stack) {
		if (stack.m_41619_() || isChroma(stack))
			return false;
		// Any item with a maximum stack size of 1 counts, even if it is none of the listed types.
		return stack.m_41741_() == 1 || stack.m_41720_() instanceof ArmorItem
				|| stack.m_41720_() instanceof TieredItem || stack.m_41720_() instanceof BowItem
				|| stack.m_41720_() instanceof CrossbowItem || stack.m_41720_() instanceof TridentItem
				|| stack.m_41720_() instanceof ShieldItem;
	}

	private static class EquipmentSlot extends Slot {
		public EquipmentSlot(Container container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
			return isEquipment(stack);
		}

		@Override
		public int m_6641_() {
			// Caps this slot at one item whatever the stack's own limit.
			return 1;
		}
	}

	private static class ChromaSlot extends Slot {
		public ChromaSlot(Container container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
			return isChroma(stack);
		}
	}

	private static class ResultSlot extends Slot {
		public ResultSlot(Container container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
			// Players can never place items here; its contents come only from writes to container
			// index 2.
			return false;
		}
	}
}
