// Stand-in of the Bukkit API (see README.md): a configuration read from and written to YAML by SnakeYAML,
// with each ItemStack as a mapping tagged !item.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends ConfigurationSection {

    private static final Tag ITEM = new Tag("!item");
    private static final Yaml YAML = yaml();
    private YamlConfiguration defaults;

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /**
     * A missing or empty file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch(IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        // Malformed YAML throws here, where Bukkit logs the error and returns an empty
        // configuration.
        Object values = YAML.load(reader);
        if(values instanceof Map) {
            configuration.values = (Map<String, Object>) values;
        }
        return configuration;
    }

    public void save(File file) throws IOException {
        // The parent folders are not created, unlike Bukkit's save, so a missing folder makes this
        // throw.
        Files.write(file.toPath(), YAML.dump(values).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A value missing here is read from the defaults.
     */
    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    public YamlConfiguration options() {
        return this;
    }

    /**
     * With true, each default that is missing here is copied in.
     */
    public YamlConfiguration copyDefaults(boolean copy) {
        if(copy && defaults != null) {
            // Only missing top-level keys are copied, and only at this call. A top-level section
            // present here gains none of the keys the defaults hold under it, while Bukkit fills
            // in defaults at every depth. The copied maps are shared with the defaults, not
            // duplicated.
            defaults.values.forEach(values::putIfAbsent);
        }
        return this;
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new Representer(options) {{
            representers.put(ItemStack.class, data -> {
                ItemStack item = (ItemStack) data;
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("type", item.getType().name());
                fields.put("amount", item.getAmount());
                if(item.getItemMeta().hasDisplayName()) {
                    fields.put("name", item.getItemMeta().getDisplayName());
                }
                if(item.getItemMeta().getLore() != null) {
                    fields.put("lore", item.getItemMeta().getLore());
                }
                return representMapping(ITEM, fields, DumperOptions.FlowStyle.BLOCK);
            });
        }};
        Constructor constructor = new Constructor(new LoaderOptions()) {{
            yamlConstructors.put(ITEM, new AbstractConstruct() {
                @Override
                public Object construct(Node node) {
                    Map<Object, Object> fields = constructMapping((MappingNode) node);
                    ItemStack item = new ItemStack(Material.valueOf((String) fields.get("type")), (Integer) fields.get("amount"));
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName((String) fields.get("name"));
                    meta.setLore((List<String>) fields.get("lore"));
                    item.setItemMeta(meta);
                    return item;
                }
            });
        }};
        return new Yaml(constructor, representer, options);
    }
}
