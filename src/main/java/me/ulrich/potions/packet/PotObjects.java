/*
 * Holds one potion entry: an id, a use cooldown, a permission string, a list of effect strings and
 * a PotItemStack. Every field is mutable through plain getters and setters, with no validation.
 */
package me.ulrich.potions.packet;

import java.util.List;

public class PotObjects {

    private String id;
    private int cooldownUse;
    private String permissionUse;
    private List<String> effects;
    private PotItemStack itemstack;

    /**
     * Assigns every field through its setter, so null arguments are stored as given.
     */
    public PotObjects(String id, int cooldownUse, String permissionUse, List<String> effects, PotItemStack itemstack) {
        this.setId(id);
        this.setCooldownUse(cooldownUse);
        this.setPermissionUse(permissionUse);
        this.setEffects(effects);
        this.setItemstack(itemstack);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCooldownUse() {
        return cooldownUse;
    }

    public void setCooldownUse(int cooldownUse) {
        this.cooldownUse = cooldownUse;
    }

    public String getPermissionUse() {
        return permissionUse;
    }

    public void setPermissionUse(String permissionUse) {
        this.permissionUse = permissionUse;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by this
     * object.
     */
    public List<String> getEffects() {
        return effects;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setEffects(List<String> effects) {
        this.effects = effects;
    }

    public PotItemStack getItemstack() {
        return itemstack;
    }

    public void setItemstack(PotItemStack itemstack) {
        this.itemstack = itemstack;
    }
}
