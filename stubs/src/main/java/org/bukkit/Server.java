// Stand-in for a Minecraft server: loads the jars in plugins/, then runs console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File plugins = new File("plugins");
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(jar, plugins);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            try {
                server.run(line);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    public void load(File jar, File plugins) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put(name.toString(), new Command(name.toString()));
        }
        plugin.enable(this, new File(plugins, (String) yml.get("name")), commands);
        System.out.println("Enabled " + yml.get("name"));
    }

    /**
     * Returns the server itself; in Bukkit the plugin manager is a separate object.
     */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void fire(Object event) throws Exception {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                // Only public handler methods are found here; Bukkit also registers handlers
                // declared non-public in the listener class.
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public void run(String line) throws Exception {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0]);
        if (command != null) {
            command.execute(System.out::println, words[0], Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        Player player = words.length > 1 ? player(words[1]) : null;
        switch (words[0]) {
            case "give" -> player.getInventory().getContents().add(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
            case "set" -> {
                player.setHealth(Double.parseDouble(words[2]));
                player.setFoodLevel(Integer.parseInt(words[3]));
            }
            case "kill" -> {
                Player killer = words.length > 2 ? player(words[2]) : null;
                List<ItemStack> drops = new ArrayList<>();
                player.setHealth(0);
                player.setKiller(killer);
                fire(new PlayerDeathEvent(player, drops));
                System.out.println("Drops: " + drops);
                if (killer != null) {
                    // Drops go straight into the killer's inventory; Bukkit drops them on the
                    // ground where the player died.
                    killer.getInventory().getContents().addAll(drops);
                }
                player.setHealth(20);
            }
            case "eat" -> {
                Material type = Material.valueOf(words[2].toUpperCase());
                ItemStack item = player.getInventory().getContents().stream()
                        .filter(stack -> stack.getType() == type).findFirst().orElse(null);
                player.getInventory().setItemInHand(item);
                fire(new PlayerInteractEvent(player, item, Action.valueOf(words.length > 3 ? words[3].toUpperCase() : "RIGHT_CLICK_AIR"),
                        Event.Result.valueOf(words.length > 4 ? words[4].toUpperCase() : "DEFAULT")));
            }
            default -> {
                System.out.println("Unknown command");
                return;
            }
        }
        System.out.println(player);
    }
}
