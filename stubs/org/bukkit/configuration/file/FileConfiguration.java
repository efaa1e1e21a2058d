// Stand-in for the Bukkit API, which no registry here serves: a YAML file's top-level keys, over
// the defaults that the plug-in bundles.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> defaults;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(Map<String, Object> defaults) {
        this.defaults = defaults;
    }

    public void load(File file) throws IOException {
        Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
        if (loaded != null) {
            values.putAll(loaded);
        }
    }

    /** Writes the values, and with copyDefaults also the default keys that they lack. */
    public void save(File file) throws IOException {
        Map<String, Object> written = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        written.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(written));
    }

    /** Bukkit keeps its options in an object of their own; here the one option lives on the configuration. */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** A new list of the entries as text, which the caller may change. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> entries) {
            for (Object entry : entries) {
                list.add(String.valueOf(entry));
            }
        }
        return list;
    }
}
