// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	public Material type = Material.AIR;
	public final Inventory inventory = new Inventory();

	public void setType(Material type) {
		this.type = type;
	}

	public BlockState getState() {
		// Only CHEST yields a Chest state here; Bukkit also gives other block types their own
		// BlockState subtypes.
		return type == Material.CHEST ? (Chest) () -> inventory : new BlockState() {};
	}
}
