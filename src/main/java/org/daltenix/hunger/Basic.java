/*
 * Runs a hunger-games style round as a Bukkit plugin: a nested listener reacts to player deaths,
 * respawns, quits and block breaks, and onCommand handles the setlobby, spawnchest and gamemaker
 * commands. The two share plugin fields: cfg holds the lobby coordinates that setlobby writes and
 * respawns read, and gamemakername, gamemakercount and isGamemaker record which single player
 * holds the gamemaker role. onEnable must run first, because it fills log and cfg, which the
 * listener and the commands use. The role is claimed with /gamemaker, is required by /spawnchest,
 * blocks that player's block breaking, and is released when that player quits.
 */
package org.daltenix.hunger;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Basic extends JavaPlugin {
	
	/**
	 * Set in onEnable and again in onDisable, so logging works in both lifecycle calls.
	 */
	Logger log;
	/**
	 * Becomes true on the first successful /gamemaker and is only checked by spawnchest, together
	 * with the stored name.
	 */
	boolean isGamemaker = false;
	/**
	 * Stays at 0 or 1: /gamemaker only raises it from 0, and a quit by the named gamemaker lowers
	 * it again, which lets the next /gamemaker succeed.
	 */
	int gamemakercount = 0;
	/**
	 * Empty while no one holds the role, so the name comparisons in the quit, block-break and
	 * spawnchest code match no player then.
	 */
	String gamemakername = "";
	/**
	 * Same configuration object that saveConfig writes out, so values set by setlobby are both
	 * persisted and visible to later respawns without a reload.
	 */
	private FileConfiguration cfg;
	
	public void onEnable() {
		log = getLogger();
        
        log.info("[GraveSurvival] enabled");
        PluginManager pm = getServer().getPluginManager();

        // The listener is an inner class, so it reads the gamemaker fields and cfg of this plugin
        // instance.
        pm.registerEvents(new myPlayerListener(), this);
        
        cfg = getConfig();

	}
	
	
	public void onDisable() {
		
		log = getLogger();
        
        log.info("[GraveSurvival] disabled");

    }
	public class myPlayerListener implements Listener {

		@EventHandler
		public void onEntityDeath(EntityDeathEvent event) {

		    // Non-player entity deaths (mobs, animals) are ignored entirely.
		    if (event.getEntity() instanceof Player) {
		            Player player = (Player) event.getEntity();
		            String name = player.getName();
		            // only deaths caused by another player are announced
		            Player killerPlayer = event.getEntity().getKiller();
		            if (killerPlayer == null) {
		                return;
		            }
		            String killer = killerPlayer.getName();
		            // Broadcast goes to every online player, e.g. "Player Alex got killed by
		            // Steve!" with gold, red and green colouring.
		            getServer().broadcastMessage(ChatColor.GOLD + "Player " + ChatColor.RED + name + ChatColor.GOLD + " got killed by " + ChatColor.GREEN + " " 
		            + killer + "!");
		        }
		}
		@EventHandler
		public void onPlayerRespawn(PlayerRespawnEvent event) {
			final Player player = event.getPlayer();
	        player.sendMessage("You will now respawn at the Sponsorlobby");
	        

			// Each axis falls back to the world spawn block coordinate when the key is absent, so
			// before any /setlobby players respawn at world spawn; after /setlobby at 12, 64, -30
			// they respawn at those block coordinates.
			int x = cfg.getInt("Location.Lobbyspawn.X",player.getWorld().getSpawnLocation().getBlockX());
			int y = cfg.getInt("Location.Lobbyspawn.Y",player.getWorld().getSpawnLocation().getBlockY());
			int z = cfg.getInt("Location.Lobbyspawn.Z",player.getWorld().getSpawnLocation().getBlockZ());

            
			// Built from whole block coordinates, so the respawn point is the block corner rather
			// than the exact spot where /setlobby was run.
			event.setRespawnLocation(new Location(player.getWorld(), x, y, z));
			
			PlayerInventory inventory = player.getInventory();
			ItemStack apples = new ItemStack(Material.APPLE, 2);
			// Two apples are given on every respawn, whether or not a lobby has been set.
			inventory.addItem(apples);
		}
		@EventHandler
		public void onPlayerLeave(PlayerQuitEvent event) {
			Player player = event.getPlayer();
			// Only the player whose name matches the stored gamemaker frees the role; other quits
			// change nothing.
			if (gamemakername.equals(player.getName())){
				gamemakercount--;
				gamemakername = "";
				getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker left the game.");
			}
		}
		@EventHandler
		public void onBlockBreak(BlockBreakEvent event) {
			Player player = event.getPlayer();
			if (gamemakername.equals(player.getName())){
				// Cancelling keeps the block in place; other players' breaks are untouched.
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You can't break blocks while being the gamemaker!");
			}
		}
	}	
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, 
                             String commandLabel, String[] args) {
      // Non-player senders such as the console get an error and false for every command, including
      // unknown ones.
      if (sender instanceof Player) {
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("setlobby")){
			// Without the permission nothing is stored; the command still returns true, so no
			// usage text is shown.
			if (player.hasPermission("myhungergames.lobby")){
				cfg.set("Location.Lobbyspawn.X", player.getLocation().getBlockX() );
				cfg.set("Location.Lobbyspawn.Y", player.getLocation().getBlockY() );
				cfg.set("Location.Lobbyspawn.Z", player.getLocation().getBlockZ() );
                // Persists the three coordinates so the lobby survives a restart.
                saveConfig();
                player.sendMessage("Lobby is now set!");
			}else{
				player.sendMessage(ChatColor.RED + "You don't have enough permissions to execute this command!");
			}
			// Returning true marks the command as handled; only the final else returns false,
			// which makes Bukkit show the command's usage.
			return true;
    			
		}else if (cmd.getName().equalsIgnoreCase("spawnchest")){
	        // Only the current gamemaker gets a chest; anyone else is told so below.
	        if (isGamemaker == true && gamemakername.equals(player.getName())) {					
                     final Location loc = player.getLocation();
                     final Block block = loc.getBlock();
                     loc.getBlock().setType(Material.CHEST);
                     // The state is read after setType, so it reflects the newly placed chest and
                     // the cast to Chest matches.
                     final Chest chest = (Chest) block.getState();
                     Inventory inv = chest.getInventory();
                     
                     // roll 1-100 to pick the chest contents
                     Random random = new Random();
                     int roll = random.nextInt(100) + 1; 
                     // nextInt(100) yields 0..99, so roll runs 1..100. The ranges share their end
                     // values and the first matching branch wins, so roll 10 goes to the first
                     // branch, roll 20 to the 10–20 branch, roll 99 to the 90–99 branch, and only
                     // roll 100 reaches the last branch.
                     if (roll <= 10){
            			  // Rolls 1 to 10 land here, ten of the hundred values, so about a 10%
            			  // chance.
            			  ItemStack golden_apple = new ItemStack(Material.IRON_INGOT, 2);
            			  ItemStack arrows = new ItemStack(Material.STICK, 2);
            			  ItemStack arrow = new ItemStack(Material.PORK, 2);
            			  inv.addItem(golden_apple, arrows, arrow);
    					  getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");
            			
            		}else if (roll >= 10 && roll <=20){
           			    // Rolls 11 to 20, since 10 was already taken by the branch above.
           			    ItemStack golden_apple = new ItemStack(Material.BOWL, 3);
        			    ItemStack arrows = new ItemStack(Material.STONE_SWORD, 1);
        			    inv.addItem(golden_apple, arrows);
					    getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");
            			

            		}else if (roll >= 20 && roll <= 30 ){
 				   	    // Rolls 21 to 30 reach this branch.
 				   	    ItemStack golden_apple = new ItemStack(Material.STRING, 2);
					    ItemStack arrows = new ItemStack(Material.STICK, 3);
					    ItemStack arrow = new ItemStack(Material.COOKED_BEEF, 2);
					    inv.addItem(golden_apple, arrows, arrow);
  					    getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");
            			
            		}else if (roll >= 30 && roll <= 40 ){
 				   	    // Rolls 31 to 40 reach this branch.
 				   	    ItemStack golden_apple = new ItemStack(Material.CHAINMAIL_LEGGINGS, 1);
					    ItemStack arrows = new ItemStack(Material.STICK, 1);
					    inv.addItem(golden_apple, arrows);
  					    getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");
            			

            		}else if (roll >= 40 && roll <= 50 ){
 				   	    // Rolls 41 to 50; for example roll 45 yields a bow and 8 wheat.
 				   	    ItemStack golden_apple = new ItemStack(Material.BOW, 1);
					    ItemStack arrows = new ItemStack(Material.WHEAT, 8);
					    inv.addItem(golden_apple, arrows);
  					    getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");
            		}else if (roll >= 50 && roll <= 60 ){
 				   	    // Rolls 51 to 60 reach this branch.
 				   	    ItemStack golden_apple = new ItemStack(Material.BREAD, 1);
					    ItemStack arrows = new ItemStack(Material.DIAMOND, 1);
					    inv.addItem(golden_apple, arrows);
  					    getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");
            		}else if (roll >= 60 && roll <= 70 ){
		 				  // Rolls 61 to 70 reach this branch.
		 				  ItemStack apples = new ItemStack(Material.APPLE, 2);
		 				  ItemStack armor = new ItemStack(Material.LEATHER_HELMET, 1);
		 				  inv.addItem(apples, armor);
		  				  getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");;
            		}else if (roll >= 70 && roll <= 80 ){
		 				  // Rolls 71 to 80 reach this branch.
		 				  ItemStack sword = new ItemStack(Material.STONE_SWORD, 1);
		 				  ItemStack arrows = new ItemStack(Material.ARROW, 5);
		 				  inv.addItem(sword, arrows);
		  				  getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");;
            		}else if (roll >= 80 && roll <= 90 ){
		 				  // Rolls 81 to 90 reach this branch.
		 				  ItemStack armor = new ItemStack(Material.LEATHER_BOOTS, 1);
		 				  ItemStack rawfish = new ItemStack(Material.RAW_FISH, 2);
		 				  inv.addItem(armor, rawfish);
		  				  getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");;
            		}else if (roll >= 90 && roll <= 99 ){
		 				  // Rolls 91 to 99, nine values, so about a 9% chance.
		 				  ItemStack apple = new ItemStack(Material.APPLE, 1);
		 				  ItemStack flint = new ItemStack(Material.FLINT, 2);
		 				  ItemStack feathers = new ItemStack(Material.FEATHER, 2);
		 				  ItemStack stick = new ItemStack(Material.STICK, 2);
		 				  inv.addItem(apple, flint, feathers, stick);
		  				  getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");;
		  		    }else if (roll == 100 ){
		 				  // Reached only by roll 100, a 1% chance.
		 				  ItemStack golden_apple = new ItemStack(Material.GOLDEN_APPLE, 1);
		 				  ItemStack arrows = new ItemStack(Material.ARROW, 10);
		 				  inv.addItem(golden_apple, arrows);
		  				  getServer().broadcastMessage(ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!");;
		  		    }
	         }else{
	        	  // The chest is neither placed nor filled for anyone but the current gamemaker.
	        	  player.sendMessage("You are not the Gamemaker!");
	         }
	         return true;
    			
	    }else if (cmd.getName().equalsIgnoreCase("gamemaker")){
	    	if (player.hasPermission("myhungergames.gamemaker")){
				// Only one gamemaker at a time; a second claimant is refused until the first
				// quits.
				if (gamemakercount == 0){
					isGamemaker = true;
					gamemakercount += 1;
					// The name is what the listener and spawnchest compare against.
					gamemakername = player.getName();
					player.sendMessage("You are now the gamemaker!");
					 // setFlying is only attempted when the player is already allowed to fly;
					 // otherwise the role is still granted, just without flight.
					 if(!player.getAllowFlight()){
						 player.sendMessage(ChatColor.GOLD + "Flying is not enabled on this Server!");    
					        }else{
					            player.setFlying(true);
					      }
				}else{
					player.sendMessage(ChatColor.RED + "There is already one gamemaker in game");
				}
			}else{
    			player.sendMessage(ChatColor.RED + "You don't have enough permissions to execute this command!");
			}
			return true;
    			
	    }
	    else{
    	  // Unknown command names return false so Bukkit can show the usage for them.
    	  return false;
          }
      }else{ 
        sender.sendMessage(ChatColor.RED + "You must be a player to trigger this command!");
        return false;
      }
    }
}
