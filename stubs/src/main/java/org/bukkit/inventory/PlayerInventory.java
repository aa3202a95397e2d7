// Stand-in for Bukkit's API.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();
    private ItemStack hand;

    public List<ItemStack> getContents() {
        return contents;
    }

    public ItemStack getItemInHand() {
        return contents.contains(hand) ? hand : new ItemStack(Material.AIR, 0);
    }

    public void setItemInHand(ItemStack item) {
        hand = item;
    }

    public void removeItem(ItemStack... items) {
        // Removes these exact stack objects; Bukkit instead removes matching items by type and
        // amount.
        contents.removeAll(List.of(items));
    }
}
