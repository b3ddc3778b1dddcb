// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements LivingEntity, CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public Location location;
	public boolean op, allowFlight, flying;
	public Player killer;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}

	public boolean hasPermission(String permission) {
		// Answers op whatever the permission is, while Bukkit also checks the permission's own
		// settings.
		return op;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setFlying(boolean flying) {
		// Bukkit throws here when allowFlight is off.
		this.flying = flying;
	}

	public Player getKiller() {
		return killer;
	}
}
