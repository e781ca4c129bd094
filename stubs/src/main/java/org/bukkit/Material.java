/* Stand-in of the Bukkit API: the item types that the plug-in names, and AIR for an empty slot. */
package org.bukkit;

public enum Material {
	AIR, BARRIER, CAKE, CHAINMAIL_CHESTPLATE, DIAMOND_BOOTS, DIAMOND_CHESTPLATE, DIAMOND_SWORD, EMERALD, IRON_BOOTS,
	IRON_CHESTPLATE, IRON_HELMET, IRON_LEGGINGS, IRON_SWORD, MUSHROOM_SOUP, STAINED_GLASS_PANE
}
