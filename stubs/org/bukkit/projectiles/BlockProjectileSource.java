// Stand-in for the Bukkit API.
package org.bukkit.projectiles;

import org.bukkit.block.*;

public interface BlockProjectileSource extends ProjectileSource {
    Block getBlock();
}
