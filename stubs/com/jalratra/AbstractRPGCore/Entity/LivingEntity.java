// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Entity;

import com.jalratra.AbstractRPGCore.Entity.Location.*;

public class LivingEntity<T> extends AbstractDirectionalLocation {
    private final T handle;

    public LivingEntity(T handle, AbstractDirectionalLocation at) {
        super(at.world, at.x, at.y, at.z, at.yaw, at.pitch);
        this.handle = handle;
    }

    public T getHandle() { return handle; }
}
