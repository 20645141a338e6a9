package me.ulrich.potions.packet;

import java.util.List;

/**
 * Holder for a potion's item entry in potions.yml. The id and the click entries (left-actions,
 * right-actions, click-price, click-permission, click-permission-message) are read with the entry,
 * but nothing in the plugin acts on them, so they are not kept.
 */
public class PotItemStack {

    private String material;
    private int data;
    private int amount;
    private String name;
    private List<String> lore;
    private List<String> enchants;
    private List<String> flags;

    public PotItemStack(String id, String material, int data, int amount, String name, List<String> lore, List<String> enchants,
            List<String> flags, List<String> leftActions, List<String> rightActions, double clickPrice, String clickPermission,
            String clickPermissionMessage) {
        this.material = material;
        this.data = data;
        this.amount = amount;
        this.name = name;
        this.lore = lore;
        this.enchants = enchants;
        this.flags = flags;
    }

    public String getMaterial() {
        return material;
    }

    public int getData() {
        return data;
    }

    public int getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }

    public List<String> getEnchants() {
        return enchants;
    }

    public List<String> getFlags() {
        return flags;
    }
}
