// Stand-in for the Bukkit API.
package org.bukkit.util;

/**
 * Holds a three-component vector whose arithmetic changes it in place; unlike Bukkit's Vector,
 * equals and hashCode are not overridden, so vectors compare by identity.
 */
public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector add(Vector o) { return set(x + o.x, y + o.y, z + o.z); }
    public Vector subtract(Vector o) { return set(x - o.x, y - o.y, z - o.z); }
    public Vector multiply(double factor) { return set(x * factor, y * factor, z * factor); }
    public Vector normalize() { return multiply(1 / length()); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vector clone() { return new Vector(x, y, z); }

    private Vector set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
