// Stand-in for the Bukkit API.
package org.bukkit.metadata;

import org.bukkit.plugin.java.*;

public class FixedMetadataValue {
    private final Object value;

    /**
     * Unlike Bukkit, drops the plugin.
     */
    public FixedMetadataValue(JavaPlugin owningPlugin, Object value) { this.value = value; }

    public Object value() { return value; }
    public int asInt() { return ((Number) value).intValue(); }
}
