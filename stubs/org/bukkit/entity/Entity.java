// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.metadata.*;
import org.bukkit.util.Vector;

public class Entity {
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public void teleport(Location location) { this.location = location.clone(); }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    /**
     * Bukkit keeps a value per key and plugin; this stub keeps one per key, replacing any earlier
     * one.
     */
    public void setMetadata(String key, FixedMetadataValue value) { metadata.put(key, value); }
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    public List<FixedMetadataValue> getMetadata(String key) { return hasMetadata(key) ? List.of(metadata.get(key)) : List.of(); }

    public EntityType getType() {
        for (EntityType type : EntityType.values()) if (type.getEntityClass() == getClass()) return type;
        return null;
    }
}
