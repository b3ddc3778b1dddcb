// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inventory {
	public final List<ItemStack> items = new ArrayList<>();

	public void addItem(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
	}
}
