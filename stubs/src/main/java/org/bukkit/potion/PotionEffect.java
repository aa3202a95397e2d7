// Stand-in for Bukkit's API.
package org.bukkit.potion;

import org.bukkit.entity.Player;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {

    public void apply(Player player) {
        // Effects of the same type pile up here; in Bukkit an entity holds one effect per type.
        player.getActivePotionEffects().add(this);
    }
}
