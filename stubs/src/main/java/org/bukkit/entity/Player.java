// Stand-in for Bukkit's API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.inventory.*;
import org.bukkit.potion.PotionEffect;

public class Player {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<PotionEffect> effects = new ArrayList<>();
    private double health = 20;
    private int foodLevel = 20;
    private Player killer;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is kept here; Bukkit throws IllegalArgumentException for health outside zero
        // to the maximum.
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean isDead() {
        return health <= 0;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public String toString() {
        return name + ": health " + health + ", food " + foodLevel + ", effects " + effects + ", items " + inventory.getContents();
    }
}
