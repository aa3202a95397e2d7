/*
 * Tests the plugin built into target/classes by loading it into the stub Server with a fresh
 * temporary plugins folder. Each test feeds it console lines, then checks the printed text, the
 * written config.yml and the players' state. run captures what one line prints, and configure
 * rewrites one config key and then reloads through the plugin's own cbl reload command. JUnit
 * builds a new instance for each test, so each test starts with no players.
 */
package com.jalredex.cannibalism;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final Server server = new Server();
    private File config;

    @Before
    public void enable() throws Exception {
        // The classes folder is loaded as the plugin's class path. The data folder is the plugins
        // root plus the name from its plugin.yml, and the config path below assumes that name is
        // Cannibalism.
        server.load(new File("target/classes"), plugins.getRoot());
        config = new File(plugins.getRoot(), "Cannibalism/config.yml");
    }

    private String run(String line) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            server.run(line);
        } finally {
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    private void configure(String key, String value) throws Exception {
        // Replaces the whole line of a top-level key only; a nested or absent key leaves the file
        // unchanged.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replaceAll("(?m)^" + key + ":.*", key + ": " + value));
        run("cbl reload");
    }

    @Test
    public void enablingWritesTheDefaultConfig() throws Exception {
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config.toPath()));
    }

    @Test
    public void cblShowsUsageAndReloadRereadsTheConfig() throws Exception {
        assertTrue(run("cbl").endsWith("/cbl reload"));
        configure("reload-message", "edited");
        assertEquals("edited", run("cbl reload"));
        config.delete();
        run("cbl reload");
        assertTrue(config.exists());
    }

    @Test
    public void playerKilledByPlayerDropsNamedParts() throws Exception {
        configure("pct-chance", "1");
        run("kill bob alice");
        assertTrue(server.player("alice").toString().matches(".*items \\[1 COOKED_RABBIT \u00a7cbob's Brain \\{LUCK=1}, "
                + "[12] SPIDER_EYE \u00a7cbob's Eye \\{LUCK=1}, [1-3] ROTTEN_FLESH \u00a7cbob's Flesh \\{LUCK=1}]"));
        assertTrue(run("kill carol").startsWith("Drops: []"));
    }

    @Test
    public void eatingPartsHealsFeedsUsesUpAndPoisons() throws Exception {
        configure("pct-chance", "1");
        configure("poison-chance", "1");
        run("kill bob alice");
        List<ItemStack> items = server.player("alice").getInventory().getContents();
        // Index 2 is the flesh, third in drop order; a second unit lets one bite leave a stack
        // behind.
        ItemStack flesh = items.get(2);
        flesh.setAmount(2);
        run("set alice 10 10");
        run("eat alice rotten_flesh left_click_air");
        run("eat alice rotten_flesh right_click_block deny");
        // The two earlier bites, a left click and a denied right click, changed nothing, so this
        // one takes health from 10 to 14 and food from 10 to 16.
        assertTrue(run("eat alice rotten_flesh").contains("You ate human flesh.\nalice: health 14.0, food 16, effects [PotionEffect[type=POISON, duration=100, amplifier=1]]"));
        assertEquals(1, flesh.getAmount());
        run("set alice 19 19");
        assertTrue(run("eat alice rotten_flesh").contains("health 20.0, food 20"));
        // The last flesh was used up, so its stack left the inventory.
        assertEquals(2, items.size());
        run("set alice 10 10");
        assertTrue(run("eat alice spider_eye").contains("You ate an eye.\nalice: health 12.0, food 13"));
        assertTrue(run("eat alice cooked_rabbit").contains("You ate a brain.\nalice: health 18.0, food 20"));

        // An unnamed stack from give, and an item carl does not have, both leave carl's printed
        // state as it was after set.
        run("give carl rotten_flesh 1");
        String carl = run("set carl 10 10");
        assertEquals(carl, run("eat carl rotten_flesh"));
        assertEquals(carl, run("eat carl spider_eye"));
    }
}
