// Stand-in for Bukkit's API.
package org.bukkit;

public enum Material {
    AIR, ROTTEN_FLESH, SPIDER_EYE, COOKED_RABBIT
}
