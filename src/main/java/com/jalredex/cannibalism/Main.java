/*
 * Adds marked food drops when a player is killed by another player, and lets players eat those
 * drops for configured healing and hunger, with a chance of poison. onPlayerDeath builds rotten
 * flesh, spider eye and cooked rabbit stacks, names them with formatNames, and tags each with a
 * hidden LUCK enchantment. onCannibalism looks for that enchantment when a player right-clicks,
 * which links the drops to the eating effects. Every value is read from getConfig() at the moment
 * it is used, so after reloadCustomConfig the new settings apply without restarting the plugin.
 */
package com.jalredex.cannibalism;

import java.io.File;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener, CommandExecutor {

    @Override
    public void onEnable() {
        // Copying defaults and then calling saveDefaultConfig writes the bundled config.yml only
        // when no file exists yet, so existing edits are kept.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // The same instance serves as listener and command executor, so both events and /cbl read
        // the same configuration.
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("cbl").setExecutor(this);

        reloadCustomConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every path returns true, so Bukkit never prints the usage text from the plugin
        // descriptor. An unknown first argument produces no reply.
        if (cmd.getName().equalsIgnoreCase("cbl")) {
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("reload")) {
                    // The message is sent before reloading, so reload-message comes from the
                    // configuration that was loaded before this reload.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("reload-message")));
                    reloadCustomConfig();
                    return true;
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&f[&bxP//&f] &f/cbl reload"));
                return true;
            }
        }
        return true;
    }

    /**
     * If config.yml was deleted while the server was running, the defaults are written back first,
     * so reloadConfig has a file to read.
     */
    public void reloadCustomConfig() {
        File file = new File(getDataFolder() + File.separator + "config.yml");
        if (!file.exists()) {
            getConfig().options().copyDefaults(true);
            saveDefaultConfig();
        }

        reloadConfig();
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();
        if (p.isDead()) {
            if (p.getKiller() instanceof Player) {
                Player killer = p.getKiller();
                Random rndm = new Random();
                // nextInt(n) + 1 gives a count from 1 to n. For example, flesh-amount 3 gives 1, 2
                // or 3. A configured value of zero or less makes nextInt throw
                // IllegalArgumentException.
                int fleshAmt = rndm.nextInt(getConfig().getInt("flesh-amount")) + 1;
                int eyeAmt = rndm.nextInt(getConfig().getInt("eye-amount")) + 1;
                int brainAmt = rndm.nextInt(getConfig().getInt("brain-amount")) + 1;

                ItemStack flesh = new ItemStack(Material.ROTTEN_FLESH, fleshAmt);
                ItemMeta fleshMeta = flesh.getItemMeta();
                fleshMeta.setDisplayName(formatNames(getConfig().getString("flesh-name"), p.getName(), killer.getName()));
                // The LUCK enchantment is the marker that onCannibalism checks for. HIDE_ENCHANTS
                // hides its line from the item tooltip.
                fleshMeta.addEnchant(Enchantment.LUCK, 1, true);
                fleshMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                flesh.setItemMeta(fleshMeta);

                ItemStack eye = new ItemStack(Material.SPIDER_EYE, eyeAmt);
                ItemMeta eyeMeta = eye.getItemMeta();
                eyeMeta.setDisplayName(formatNames(getConfig().getString("eye-name"), p.getName(), killer.getName()));
                eyeMeta.addEnchant(Enchantment.LUCK, 1, true);
                eyeMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                eye.setItemMeta(eyeMeta);

                ItemStack brain = new ItemStack(Material.COOKED_RABBIT, brainAmt);
                ItemMeta brainMeta = brain.getItemMeta();
                brainMeta.setDisplayName(formatNames(getConfig().getString("brain-name"), p.getName(), killer.getName()));
                brainMeta.addEnchant(Enchantment.LUCK, 1, true);
                brainMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                brain.setItemMeta(brainMeta);

                // Math.random() is in [0, 1), so the test passes when the roll is at most
                // pct-chance. For example, 0.25 passes about a quarter of the time, and 1 or more
                // always passes. One roll decides all three stacks together.
                if (Math.random() - getConfig().getDouble("pct-chance") <= 0) {
                    event.getDrops().add(brain);
                    event.getDrops().add(eye);
                    event.getDrops().add(flesh);
                }
            }
        }
    }

    public void poisonChance(Player player) {
        // This uses the same roll-versus-threshold test as the drop chance, with poison-chance as
        // the threshold.
        if (Math.random() - getConfig().getDouble("poison-chance") <= 0) {
            // The duration is in ticks at 20 per second, so poison-length 5 gives 100 ticks.
            // Amplifier 1 is the second level of Poison.
            PotionEffect poison = new PotionEffect(PotionEffectType.POISON, getConfig().getInt("poison-length") * 20, 1);
            poison.apply(player);
        }
    }

    /**
     * Placeholders are substituted before & colour codes are translated, so codes written around
     * {victim} or {killer} still apply. String.replace replaces every occurrence of a placeholder,
     * not only the first.
     */
    public String formatNames(String string, String victim, String killer) {
        String newString = string;
        if (string.contains("{victim}")) {
            newString = newString.replace("{victim}", victim);
        }
        if (string.contains("{killer}")) {
            newString = newString.replace("{killer}", killer);
        }
        return ChatColor.translateAlternateColorCodes('&', newString);
    }

    /**
     * At MONITOR priority this handler runs after the others, so it sees any DENY result they set
     * on item use.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onCannibalism(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Checking that the hand is not empty first means e.getItem() is expected to hold an item
        // in the checks below.
        if (p.getItemInHand().getType() != Material.AIR && (e.getAction() == Action.RIGHT_CLICK_AIR
                || e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.useItemInHand() != Result.DENY) {
            // Any item of these three types that carries LUCK qualifies, whether or not it came
            // from onPlayerDeath.
            if (e.getItem().containsEnchantment(Enchantment.LUCK)) {
                if (e.getItem().getType() == Material.ROTTEN_FLESH) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("flesh-eat-message")));
                    // Health is capped at 20. For example, 17 plus flesh-heal-amt 6 would be 23,
                    // so health is set to 20.
                    if (p.getHealth() + getConfig().getDouble("flesh-heal-amt") > 20) {
                        p.setHealth(20);
                    } else {
                        p.setHealth(p.getHealth() + getConfig().getDouble("flesh-heal-amt"));
                    }
                    // Food level is capped at 20 in the same way as health.
                    if (p.getFoodLevel() + getConfig().getInt("flesh-food-amt") > 20) {
                        p.setFoodLevel(20);
                    } else {
                        p.setFoodLevel(p.getFoodLevel() + getConfig().getInt("flesh-food-amt"));
                    }
                    // One item is consumed per click. When the stack holds a single item, it is
                    // removed from the inventory instead of being set to zero.
                    if (p.getInventory().getItemInHand().getAmount() > 1) {
                        p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);
                    } else {
                        p.getInventory().removeItem(p.getInventory().getItemInHand());
                    }
                    // The poison roll happens only after healing and feeding have been applied.
                    poisonChance(p);
                } else if (e.getItem().getType() == Material.SPIDER_EYE) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("eye-eat-message")));
                    if (p.getHealth() + getConfig().getDouble("eye-heal-amt") > 20) {
                        p.setHealth(20);
                    } else {
                        p.setHealth(p.getHealth() + getConfig().getDouble("eye-heal-amt"));
                    }
                    if (p.getFoodLevel() + getConfig().getInt("eye-food-amt") > 20) {
                        p.setFoodLevel(20);
                    } else {
                        p.setFoodLevel(p.getFoodLevel() + getConfig().getInt("eye-food-amt"));
                    }
                    if (p.getInventory().getItemInHand().getAmount() > 1) {
                        p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);
                    } else {
                        p.getInventory().removeItem(p.getInventory().getItemInHand());
                    }
                    poisonChance(p);
                } else if (e.getItem().getType() == Material.COOKED_RABBIT) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("brain-eat-message")));
                    if (p.getHealth() + getConfig().getDouble("brain-heal-amt") > 20) {
                        p.setHealth(20);
                    } else {
                        p.setHealth(p.getHealth() + getConfig().getDouble("brain-heal-amt"));
                    }
                    if (p.getFoodLevel() + getConfig().getInt("brain-food-amt") > 20) {
                        p.setFoodLevel(20);
                    } else {
                        p.setFoodLevel(p.getFoodLevel() + getConfig().getInt("brain-food-amt"));
                    }
                    if (p.getInventory().getItemInHand().getAmount() > 1) {
                        p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);
                    } else {
                        p.getInventory().removeItem(p.getInventory().getItemInHand());
                    }
                    // Each of the three branches ends with its own poison roll.
                    poisonChance(p);
                }
            }
        }
    }

}
