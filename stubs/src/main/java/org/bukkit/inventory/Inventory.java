/* Stand-in of the Bukkit API: a titled row of slots, a menu or a player's inventory. */
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		contents = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	/** Puts the item in the first free slot; a full inventory takes nothing. */
	public void addItem(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				contents[i] = item;
				return;
			}
		}
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	public String toString() {
		StringBuilder text = new StringBuilder(title);
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				text.append("\n  ").append(i).append(": ").append(contents[i]);
			}
		}
		return text.toString();
	}
}
