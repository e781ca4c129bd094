/*
 * Builds one item stack with a custom display name and an optional enchantment, for the plugin's
 * menu and kit items.
 */
package lansaRex;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

public static ItemStack getItem(Material item, String name, int amount, Enchantment enchant, int level) {
		
		  ItemStack is = new ItemStack(item, amount);
		  ItemMeta meta = is.getItemMeta();
		  meta.setDisplayName(name);
		  is.setItemMeta(meta);
		  // Callers pass null and level 0 to get an item that is not enchanted.
		  if (enchant != null) {
		    is.addEnchantment(enchant, level);
		  }
		  return is;
		}
	}
