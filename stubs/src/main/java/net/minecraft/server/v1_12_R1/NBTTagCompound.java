// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

import java.util.Map;
import java.util.TreeMap;

public class NBTTagCompound {

	final Map<String, String> map = new TreeMap<>();

	public void setString(String key, String value) {
		map.put(key, value);
	}

	/** "" for a missing key. */
	public String getString(String key) {
		return map.containsKey(key) ? map.get(key) : "";
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	public NBTTagCompound copy() {
		NBTTagCompound copy = new NBTTagCompound();
		copy.map.putAll(map);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NBTTagCompound && map.equals(((NBTTagCompound) other).map);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
