// Stand-in for Bukkit's API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Holds only player and drops, unlike Bukkit's fuller event.
 */
public record PlayerDeathEvent(Player getEntity, List<ItemStack> getDrops) {
}
