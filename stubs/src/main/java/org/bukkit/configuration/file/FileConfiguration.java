// Stand-in for Bukkit's API.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    public FileConfiguration(InputStream in, InputStream defaults) {
        values.putAll(load(defaults));
        values.putAll(load(in));
    }

    private static Map<String, Object> load(InputStream in) {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        return map == null ? Map.of() : map;
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean copyDefaults) {
        return this;
    }

    public String getString(String path) {
        // Paths are looked up as whole top-level keys, unlike Bukkit, which splits them at dots
        // into nested sections.
        return Objects.toString(values.get(path), null);
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return values.get(path) instanceof Number number ? number.doubleValue() : 0;
    }
}
