// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import java.util.function.*;
import org.bukkit.entity.*;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity;
        try {
            entity = clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        entity.teleport(location);
        function.accept(entity);
        entities.add(entity);
        return entity;
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public List<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location l = entity.getLocation();
            // Only each entity's position is tested against the box, where Bukkit tests the
            // entity's bounding box.
            if (Math.abs(l.getX() - at.getX()) <= x && Math.abs(l.getY() - at.getY()) <= y && Math.abs(l.getZ() - at.getZ()) <= z) nearby.add(entity);
        }
        return nearby;
    }
}
