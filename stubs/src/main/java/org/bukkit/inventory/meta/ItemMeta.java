// Stand-in for Bukkit's API.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new HashMap<>();
    private String displayName;

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }

    /**
     * Flags are ignored here; Bukkit records them on the meta.
     */
    public void addItemFlags(ItemFlag... itemFlags) {
    }

    public Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : displayName + " ") + enchants;
    }
}
