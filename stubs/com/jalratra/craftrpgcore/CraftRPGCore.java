// Stand-in for the RPG core's Bukkit side.
package com.jalratra.craftrpgcore;

import com.jalratra.AbstractRPGCore.Entity.*;
import com.jalratra.AbstractRPGCore.Entity.Location.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.*;
import com.jalratra.AbstractRPGCore.*;
import com.jalratra.craftrpgcore.CraftWrapper.*;
import org.bukkit.*;
import org.bukkit.plugin.java.*;

public class CraftRPGCore extends JavaPlugin {
    private static CraftRPGCore instance;
    private final SkillModuleV4 skillModule = new SkillModuleV4(new RPGCore());

    public CraftRPGCore() { instance = this; }

    public static CraftRPGCore inst() { return instance; }
    public SkillModuleV4 getSkillModule() { return skillModule; }

    public static LivingEntity<org.bukkit.entity.LivingEntity> wrap(org.bukkit.entity.LivingEntity entity) {
        return new LivingEntity<>(entity, adapt(entity.getLocation()));
    }

    public static Location adapt(AbstractDirectionalLocation l) {
        return new Location(((CraftWorldHandle) l.getWorld()).getHandle(), l.x, l.y, l.z, l.yaw, l.pitch);
    }

    public static AbstractDirectionalLocation adapt(Location l) {
        return new AbstractDirectionalLocation(new CraftWorldHandle(l.getWorld()), l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
    }
}
