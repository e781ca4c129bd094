/* Stand-in of the Bukkit API: an enchantment on an item. */
package org.bukkit.enchantments;

public abstract class Enchantment {
}
