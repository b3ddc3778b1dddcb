// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
