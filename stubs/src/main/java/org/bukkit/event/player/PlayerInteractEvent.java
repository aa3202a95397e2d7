// Stand-in for Bukkit's API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * No setUseItemInHand here, unlike Bukkit.
 */
public record PlayerInteractEvent(Player getPlayer, ItemStack getItem, Action getAction, Event.Result useItemInHand) {
}
