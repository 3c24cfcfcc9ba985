/*
 * Reads and writes an item's recolour settings in its NBT, under an "Arlecchino" compound holding
 * an Enabled flag and a Changes list with one compound per colour change. Writers append a change
 * built from the first source and destination cells plus the full cell lists. They mask colours to
 * 24 bits, clamp tolerance to 0..1 and keep multipliers at least 0. getColorChanges turns each
 * stored compound back into a ColorChange, filling defaults for absent keys. ColorCell pairs a
 * colour with grid coordinates.
 */
package welnerio.arlecchino.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Stores and reads Arlecchino color settings from item NBT.
 */
public final class ArlecchinoColorData {
	private static final String TAG = "Arlecchino";
	private static final String ENABLED = "Enabled";
	private static final String CHANGES = "Changes";
	private static final String TARGET_COLOR = "TargetColor";
	private static final String TOLERANCE = "Tolerance";
	private static final String OUTPUT_COLOR = "OutputColor";
	private static final String CHROMA_MULTIPLIER = "ChromaMultiplier";
	private static final String LUMINOSITY_MULTIPLIER = "LuminosityMultiplier";
	private static final String SOURCE_CELLS = "SourceCells";
	private static final String DESTINATION_CELLS = "DestinationCells";
	private static final String EXCLUDED_CELLS = "ExcludedCells";
	private static final String COLOR = "Color";
	private static final String GRID_X = "GridX";
	private static final String GRID_Y = "GridY";

	private ArlecchinoColorData() {
	}

	/**
	 * True only for a non-empty stack whose Arlecchino compound has Enabled set and a non-empty
	 * Changes list. Type id 9 is the NBT list type and 10 the compound type.
	 */
	public static boolean hasColorData(ItemStack stack) {
		if (stack == null || stack.m_41619_()) {
			return false;
		}
		CompoundTag root = stack.m_41783_();
		if (root == null || !root.m_128441_(TAG)) {
			return false;
		}
		CompoundTag tag = root.m_128469_(TAG);
		if (!tag.m_128471_(ENABLED)) {
			return false;
		}
		return tag.m_128425_(CHANGES, 9) && !tag.m_128437_(CHANGES, 10).isEmpty();
	}

	/**
	 * Returns a fresh list, empty when the compound or its Changes list is absent. Unlike
	 * hasColorData it does not look at Enabled, and the stack must not be null.
	 */
	public static List<ColorChange> getColorChanges(ItemStack stack) {
		List<ColorChange> changes = new ArrayList<>();
		CompoundTag root = stack.m_41783_();
		if (root == null || !root.m_128441_(TAG)) {
			return changes;
		}

		CompoundTag tag = root.m_128469_(TAG);
		if (!tag.m_128425_(CHANGES, 9)) {
			return changes;
		}

		ListTag list = tag.m_128437_(CHANGES, 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag changeTag = list.m_128728_(i);
			// Only the low 24 bits are kept, so a stored 0xFF336699 reads as 0x336699. Absent keys
			// fall to the defaults below: tolerance 0.20, output 0xFF0000 and both multipliers 1.
			int targetColor = changeTag.m_128451_(TARGET_COLOR) & 0x00FFFFFF;
			float tolerance = 0.20F;
			int outputColor = 0x00FF0000;
			float chromaMultiplier = 1.0F;
			float luminosityMultiplier = 1.0F;
			if (changeTag.m_128441_(TOLERANCE)) {
				// Stored values are clamped again on read, so NBT holding tolerance 1.5 reads as
				// 1.0 and a negative multiplier as 0.
				tolerance = clamp01(changeTag.m_128457_(TOLERANCE));
			}
			if (changeTag.m_128441_(OUTPUT_COLOR)) {
				outputColor = changeTag.m_128451_(OUTPUT_COLOR) & 0x00FFFFFF;
			}
			if (changeTag.m_128441_(CHROMA_MULTIPLIER)) {
				chromaMultiplier = Math.max(0.0F, changeTag.m_128457_(CHROMA_MULTIPLIER));
			}
			if (changeTag.m_128441_(LUMINOSITY_MULTIPLIER)) {
				luminosityMultiplier = Math.max(0.0F, changeTag.m_128457_(LUMINOSITY_MULTIPLIER));
			}
			List<ColorCell> sourceCells = readCellList(changeTag, SOURCE_CELLS);
			List<ColorCell> destinationCells = readCellList(changeTag, DESTINATION_CELLS);
			List<ColorCell> excludedCells = readCellList(changeTag, EXCLUDED_CELLS);
			changes.add(new ColorChange(targetColor, tolerance, outputColor, chromaMultiplier, luminosityMultiplier,
					sourceCells, destinationCells, excludedCells));
		}
		return changes;
	}

	/**
	 * Wraps the single target and output colours as one-cell source and destination lists at grid
	 * 0,0, with no exclusions.
	 */
	public static void addColorChange(ItemStack stack, int targetColor, float tolerance, int outputColor, float chromaMultiplier, float luminosityMultiplier) {
		List<ColorCell> sourceCells = new ArrayList<>();
		sourceCells.add(new ColorCell(targetColor, 0, 0));
		List<ColorCell> destinationCells = new ArrayList<>();
		destinationCells.add(new ColorCell(outputColor, 0, 0));
		addGridColorChange(stack, sourceCells, destinationCells, new ArrayList<>(), tolerance, chromaMultiplier, luminosityMultiplier);
	}

	public static void addGridColorChange(ItemStack stack, List<ColorCell> sourceCells, List<ColorCell> destinationCells,
										  float tolerance, float chromaMultiplier, float luminosityMultiplier) {
		addGridColorChange(stack, sourceCells, destinationCells, new ArrayList<>(), tolerance, chromaMultiplier, luminosityMultiplier);
	}

	public static void addGridColorChange(ItemStack stack, List<ColorCell> sourceCells, List<ColorCell> destinationCells, List<ColorCell> excludedCells,
										  float tolerance, float chromaMultiplier, float luminosityMultiplier) {
		if (stack == null || stack.m_41619_()) {
			return;
		}
		// Null or empty cell lists make the call a silent no-op; excluded cells may be empty but
		// not null.
		if (sourceCells == null || destinationCells == null || excludedCells == null) {
			return;
		}
		if (sourceCells.isEmpty() || destinationCells.isEmpty()) {
			return;
		}

		CompoundTag root = stack.m_41784_();
		CompoundTag tag = root.m_128469_(TAG);
		ListTag list;
		// Existing changes are kept and the new one is appended, so repeated calls stack changes
		// in call order.
		if (tag.m_128425_(CHANGES, 9)) {
			list = tag.m_128437_(CHANGES, 10);
		} else {
			list = new ListTag();
		}

		// Target and output colours come from the first cell of each list; the remaining cells are
		// stored only in the cell lists.
		int targetColor = sourceCells.get(0).getColor();
		int outputColor = destinationCells.get(0).getColor();

		CompoundTag changeTag = new CompoundTag();
		changeTag.m_128405_(TARGET_COLOR, targetColor & 0x00FFFFFF);
		changeTag.m_128350_(TOLERANCE, clamp01(tolerance));
		changeTag.m_128405_(OUTPUT_COLOR, outputColor & 0x00FFFFFF);
		changeTag.m_128350_(CHROMA_MULTIPLIER, Math.max(0.0F, chromaMultiplier));
		changeTag.m_128350_(LUMINOSITY_MULTIPLIER, Math.max(0.0F, luminosityMultiplier));
		changeTag.m_128365_(SOURCE_CELLS, writeCellList(sourceCells));
		changeTag.m_128365_(DESTINATION_CELLS, writeCellList(destinationCells));
		changeTag.m_128365_(EXCLUDED_CELLS, writeCellList(excludedCells));
		list.add(changeTag);

		// Writing Enabled and both compounds back under their keys keeps the change stored,
		// whether the compound and list were read from the stack or newly made.
		tag.m_128379_(ENABLED, true);
		tag.m_128365_(CHANGES, list);
		root.m_128365_(TAG, tag);
	}

	public static void setColorData(ItemStack stack, int targetColor, float tolerance, int outputColor, float chromaMultiplier, float luminosityMultiplier) {
		// Clearing first leaves exactly one change, replacing any earlier ones.
		clearColorData(stack);
		addColorChange(stack, targetColor, tolerance, outputColor, chromaMultiplier, luminosityMultiplier);
	}

	public static void clearColorData(ItemStack stack) {
		CompoundTag root = stack.m_41783_();
		if (root == null) {
			return;
		}
		// Removes the whole Arlecchino compound, Enabled flag included. A stack with no tag is
		// left as is.
		root.m_128473_(TAG);
	}

	private static List<ColorCell> readCellList(CompoundTag changeTag, String key) {
		List<ColorCell> cells = new ArrayList<>();
		// A missing list, or a key holding something other than a list, yields an empty list. Grid
		// coordinates are read as stored, without bounds.
		if (!changeTag.m_128425_(key, 9)) {
			return cells;
		}
		ListTag list = changeTag.m_128437_(key, 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag cellTag = list.m_128728_(i);
			int color = cellTag.m_128451_(COLOR) & 0x00FFFFFF;
			int gridX = cellTag.m_128451_(GRID_X);
			int gridY = cellTag.m_128451_(GRID_Y);
			cells.add(new ColorCell(color, gridX, gridY));
		}
		return cells;
	}

	private static ListTag writeCellList(List<ColorCell> cells) {
		ListTag list = new ListTag();
		for (ColorCell cell : cells) {
			CompoundTag cellTag = new CompoundTag();
			// Colours are masked to 24 bits on write as well as in ColorCell, so no alpha byte
			// reaches the NBT.
			cellTag.m_128405_(COLOR, cell.getColor() & 0x00FFFFFF);
			cellTag.m_128405_(GRID_X, cell.getGridX());
			cellTag.m_128405_(GRID_Y, cell.getGridY());
			list.add(cellTag);
		}
		return list;
	}

	private static float clamp01(float value) {
		if (value < 0.0F) {
			return 0.0F;
		}
		if (value > 1.0F) {
			return 1.0F;
		}
		return value;
	}

	/**
	 * One recolour rule. The constructor re-applies the same masking and clamping as the NBT
	 * readers, so a directly built instance obeys the same ranges.
	 */
	public static final class ColorChange {
		private final int targetColor;
		private final float tolerance;
		private final int outputColor;
		private final float chromaMultiplier;
		private final float luminosityMultiplier;
		private final List<ColorCell> sourceCells;
		private final List<ColorCell> destinationCells;
		private final List<ColorCell> excludedCells;

		public ColorChange(int targetColor, float tolerance, int outputColor, float chromaMultiplier, float luminosityMultiplier,
						   List<ColorCell> sourceCells, List<ColorCell> destinationCells, List<ColorCell> excludedCells) {
			this.targetColor = targetColor & 0x00FFFFFF;
			this.tolerance = clamp01(tolerance);
			this.outputColor = outputColor & 0x00FFFFFF;
			this.chromaMultiplier = Math.max(0.0F, chromaMultiplier);
			this.luminosityMultiplier = Math.max(0.0F, luminosityMultiplier);

			// The cell lists are copied into new lists, so later edits to the caller's lists do
			// not reach this change.
			this.sourceCells = new ArrayList<>();
			this.destinationCells = new ArrayList<>();
			this.excludedCells = new ArrayList<>();

			// If either list is null or empty, both are replaced by single cells of the target and
			// output colours at 0,0. For example, empty sources with three destinations keep none
			// of the three.
			if (sourceCells == null || destinationCells == null || sourceCells.isEmpty() || destinationCells.isEmpty()) {
				this.sourceCells.add(new ColorCell(this.targetColor, 0, 0));
				this.destinationCells.add(new ColorCell(this.outputColor, 0, 0));
			} else {
				this.sourceCells.addAll(sourceCells);
				this.destinationCells.addAll(destinationCells);
			}
			if (excludedCells != null) {
				this.excludedCells.addAll(excludedCells);
			}
		}

		public int getTargetColor() {
			return targetColor;
		}

		public float getTolerance() {
			return tolerance;
		}

		public int getOutputColor() {
			return outputColor;
		}

		public float getChromaMultiplier() {
			return chromaMultiplier;
		}

		public float getLuminosityMultiplier() {
			return luminosityMultiplier;
		}

		public List<ColorCell> getSourceCells() {
			return sourceCells;
		}

		public List<ColorCell> getDestinationCells() {
			return destinationCells;
		}

		public List<ColorCell> getExcludedCells() {
			return excludedCells;
		}
	}

	/**
	 * A colour with its grid position. The colour is cut to 24 bits; the coordinates are kept
	 * unchecked.
	 */
	public static final class ColorCell {
		private final int color;
		private final int gridX;
		private final int gridY;

		public ColorCell(int color, int gridX, int gridY) {
			this.color = color & 0x00FFFFFF;
			this.gridX = gridX;
			this.gridY = gridY;
		}

		public int getColor() {
			return color;
		}

		public int getGridX() {
			return gridX;
		}

		public int getGridY() {
			return gridY;
		}
	}
}
