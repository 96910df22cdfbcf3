// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.util.*;

public class Location {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public Vector toVector() { return new Vector(x, y, z); }
    /**
     * Bukkit throws IllegalArgumentException for locations in different worlds; this stub ignores
     * the worlds and compares coordinates only.
     */
    public double distance(Location other) { return toVector().subtract(other.toVector()).length(); }
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    public Vector getDirection() {
        double xz = Math.cos(Math.toRadians(pitch));
        return new Vector(-xz * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)), xz * Math.cos(Math.toRadians(yaw)));
    }

    public Location add(Vector vector) {
        x += vector.getX();
        y += vector.getY();
        z += vector.getZ();
        return this;
    }
}
