/*
 * Loads YAML files from the plugin's data folder into Bukkit configurations. A missing file is
 * created and filled from the bundled resource of the same name. setupFiles registers the "config"
 * and "potions" instances in the shared static map, which getConfig and getPotions read back, so
 * it must run before those accessors. Every lookup helper reads through the static getConfig, so
 * it always reads the config file, whichever instance it is called on. The helpers return fallback
 * values instead of throwing.
 */
package me.ulrich.potions.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ulrich.potions.Potions;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileManager {

	private Plugin plugin;
	private FileConfiguration configuration;
	private File pdfile;
	private String name;
	
	/**
	 * Static and shared by every caller, keyed by the short names given in setupFiles.
	 */
	public static HashMap<String, FileManager> files = new HashMap<>();
	
	public FileManager(String path, String name, String resource) {
		this.name = name;
		
		this.plugin = Potions.getCore();
				
		// The path is string-concatenated onto the data folder, so "" gives <dataFolder>/name.yml
		// and "/lang" gives <dataFolder>/lang/name.yml.
		this.pdfile = new File(plugin.getDataFolder() + path, name + ".yml");
		
		// Only a missing file is created and seeded, so an existing file keeps any edits and
		// bundled defaults never overwrite it.
		if(!this.pdfile.exists()) {
			try {
				pdfile.getParentFile().mkdirs();
				pdfile.createNewFile();
				// With a null resource the new file is left empty.
				if(resource != null)
					copy(Potions.getCore().getResource(resource + ".yml"), pdfile);
			} catch(IOException ex) {
				System.out.println("Could not create " + name + ".yml!");
			}
		}
		
		this.configuration = YamlConfiguration.loadConfiguration(pdfile);
		
	}
	
	public static void setupFiles() {
		
		files.put("config", new FileManager("", "config", "config"));
		files.put("potions", new FileManager("", "potions", "potions"));
		
	}
	
	public FileConfiguration get() {
		return configuration;
	}
	
	public File getFile() {
		return pdfile;
	}
	
	public void save() {
		try {
			configuration.save(pdfile);
		} catch (IOException ex) {
			System.out.println("Could not save " + name + ".yml!");
		}
	}
	
	/**
	 * The configuration object is replaced, so a configuration taken earlier from get() still
	 * holds the old data.
	 */
	public void reload() {
		try {
			configuration = YamlConfiguration.loadConfiguration(pdfile);
		} catch (Exception ex) {
			System.out.println("Could not reload " + name + ".yml!");
		}
	}
	
	/**
	 * Streams in 1024-byte chunks until read returns -1, then closes both streams.
	 */
	public static void copy(InputStream is, File file) {
		try {
		      OutputStream out = new FileOutputStream(file);
		      byte[] buf = new byte[1024];
		      int len;
		      while ((len = is.read(buf)) > 0) {
		        out.write(buf, 0, len);
		      }
		      out.close();
		      is.close();
		    }
		    catch (Exception ex) {
		      ex.printStackTrace();
		    }
	
	}
	
	public FileManager getFiles() { return this; }
	
	/**
	 * Translates '&' colour codes, so "&aHi" becomes a green "Hi"; a null key is returned
	 * unchanged.
	 */
	public String getColor(String key) {
	    try {
	      return ChatColor.translateAlternateColorCodes('&', key);
	    } catch (NullPointerException e) {
	    	return key;
	    }
	  }
	/**
	 * Replaces %tag% with the value of Config.tag, then colours the text. On any failure, such as
	 * a missing key, it returns a red "{key}" so the path shows up in chat.
	 */
	public String getText(String key)
	  {
	    try {
	      String text = getConfig().get().getString(key).replace("%tag%", getConfig().get().getString("Config.tag"));
	      return getColor(text);
	    } catch (Exception e) {
	    	return ChatColor.RED + "{" + key + "}";
	    }
	  }
	
	/**
	 * Returns null when the key or Config.tag is missing, because the replace call then throws
	 * NullPointerException.
	 */
	public String getKey(String key) throws NullPointerException {
	    try {
	      return getConfig().get().getString(key).replace("%tag%", getConfig().get().getString("Config.tag"));
	    } catch (NullPointerException e) {
	        return null;
	    }
	}
	  /**
	   * Because it reads through getKey, %tag% is substituted first; it is true only for text
	   * equal to "true" in any case, and false when the key is missing.
	   */
	  public boolean getBoolean(String key) {
	    try {
	      return getKey(key).equalsIgnoreCase("true");
	    } catch (NullPointerException ignore) {
	    	return false;
	    }
	  }
	  
	public Object getObject(String key) {
	    try {
	      return getConfig().get().get(key);
	    } catch (NullPointerException ignore) {
	      return null;
	    }
	}
	
	public int getInteger(String key) {
	    try {
	      return getConfig().get().getInt(key);
	    } catch (NullPointerException ignore) {
	    	return 0;
	    }
	  }
	/**
	 * Lists only direct child names (false means not deep). A missing section yields a one-element
	 * set holding a red "Not Key {key}" marker.
	 */
	public Set<String> getSection(String key) {
	    try {
	      return getConfig().get().getConfigurationSection(key).getKeys(false);
	    } catch (NullPointerException e) {
	      Set<String> error = new HashSet<String>();
	      error.add(ChatColor.RED + "Not Key {" + key + "}");
	      return error;
	    }
	}
	
	public List<String> getTextList(String key) {
	    try {
	      return getConfig().get().getStringList(key);
	    } catch (NullPointerException e) {
	      List<String> error = new ArrayList<String>();
	      error.add(ChatColor.RED + "Not Key {" + key + "}");
	      return error;

	    }
	}
	public Double getDouble(String key) {
	    try {
	      return getConfig().get().getDouble(key);
	    } catch (NullPointerException ignore) {
	      return null;
	    }
	}
	public static HashMap<String, FileManager> getHashFiles(){
		return files;
	}
	/**
	 * Null until setupFiles has run.
	 */
	public static FileManager getConfig() {
		return getHashFiles().get("config");
	}
	public static FileManager getPotions() {
		return getHashFiles().get("potions");
	}
}
