// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.projectiles.*;

/**
 * Projectile is a class here, while Bukkit's Projectile is an interface.
 */
public class Projectile extends Entity {
    private ProjectileSource shooter;

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
}
