/* Stand-in of the Bukkit API: slots 0 to 35 (0 to 8 the hotbar), then boots, leggings, chestplate, helmet in 36 to 39. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(40, "Inventory");
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	/** An empty hand holds AIR. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}
}
