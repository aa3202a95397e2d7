// Stand-in for Bukkit's API.
package org.bukkit.enchantments;

public enum Enchantment {
    LUCK
}
