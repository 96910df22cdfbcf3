// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.projectiles.*;

public class LivingEntity extends Entity implements ProjectileSource {
}
