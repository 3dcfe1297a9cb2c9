package me.trails;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	private ConfigWrapper TrailConfig;
	private ConfigWrapper TrailData;

    @Override
    public void onEnable() {
    	getServer().getPluginManager().registerEvents(this, this);
    	getServer().getPluginManager().registerEvents(new TrailsItem(this), this);
    	// This executor is a separate TrailsItem instance from the registered listener, so the two
    	// share no fields; their wrappers share each file's configuration.
    	getCommand("trails").setExecutor(new TrailsItem(this));
    	TrailConfig = new ConfigWrapper(this, null, "config.yml");
    	TrailData = new ConfigWrapper(this, null, "userData.yml");
    	TrailData.saveConfig();
    	
    	
    }
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
    	
    	if(e.getPlayer().hasPermission("lobbypro.trails")) {
    		// Re-reads userData.yml from disk before every lookup, so the trail used is whatever
    		// the file holds at that moment; a player with no entry there has no trail.
    		TrailData.reloadConfig();
        	if(!TrailData.getConfig().getString(e.getPlayer().getUniqueId() + ".trail", "none").equalsIgnoreCase("none")) {
        		// only draw the trail when the player actually changed position
        		if(e.getFrom().getX() == e.getTo().getX() && e.getFrom().getY() == e.getTo().getY() && e.getFrom().getZ() == e.getTo().getZ()) {
        			
        		}else {
        			// The stored name is upper-cased to match an Effect constant, so "smoke"
        			// becomes SMOKE; a name with no matching constant makes valueOf throw
        			// IllegalArgumentException.
        			e.getPlayer().getLocation().getWorld().playEffect(e.getPlayer().getLocation(), Effect.valueOf(TrailData.getConfig().getString(e.getPlayer().getUniqueId() + ".trail").toUpperCase()), 15);
        		}
        	}
    	}
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
    	// Gives new players a "none" entry, which the move handler treats as no trail; existing
    	// choices are left untouched.
    	if(!TrailData.getConfig().contains(e.getPlayer().getUniqueId() + ".trail")) {
    		TrailData.getConfig().set(e.getPlayer().getUniqueId() + ".trail", "none");
    	}
        TrailData.saveConfig();
    	
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
         // Only "simpletrails" is handled here; "trails" goes to TrailsItem.
         if (cmd.getName().equalsIgnoreCase("simpletrails")) {
        	 if (args.length < 1) {
	        		sender.sendMessage("§8§l§m====================================");
	        		sender.sendMessage("§f ");
	        		// This lookup only finds the plugin if it is registered as "SimpleTrails".
	        		sender.sendMessage(" §b§lSimple§c§lTrails §a§lv" + Bukkit.getServer().getPluginManager().getPlugin("SimpleTrails").getDescription().getVersion() + "§7 | Developed by Pixelwright");
	        		sender.sendMessage(" §eReload Configuration: §c/simpletrails reload");
	        		sender.sendMessage("§f ");
	        		sender.sendMessage("§8§l§m====================================");
	        	}
	        	else if(sender.hasPermission("simpletrails.reload")) {
		    		if(args[0].equalsIgnoreCase("reload")) {
		    			TrailConfig.reloadConfig();
		    			//reload your config
		    			sender.sendMessage("§a§oSimpleTrails configuration successfully reloaded.");
		    		}
		    	}else {
		    		sender.sendMessage("§4§oYou do not have permission to reload the config.");
		    	}
        	 }
        return true; 
    } 
}
