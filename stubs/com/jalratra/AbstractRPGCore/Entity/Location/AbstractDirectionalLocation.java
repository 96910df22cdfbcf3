// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Entity.Location;

public class AbstractDirectionalLocation {
    public final Object world;
    public final double x, y, z;
    public final float yaw, pitch;

    public AbstractDirectionalLocation(Object world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Object getWorld() { return world; }
}
