/*
 * Spawns a batch of entities of the configured type at the destination and launches each along the
 * destination's facing, scaled by force and jittered by random. Each one that is a Projectile gets
 * the user as shooter. Each also gets two metadata entries: the firing behaviour, and a bounded
 * copy of the modifiers parsed from the 'setup' list. All of this is done in the spawn callback,
 * before the entity enters the world.
 */
package com.jalratra.rpgcorearrows.Mechanic;

import com.jalratra.AbstractRPGCore.Entity.LivingEntity;
import com.jalratra.AbstractRPGCore.Entity.Location.AbstractDirectionalLocation;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Mechanic.AbstractMechanic;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Skill;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.SkillModuleV4;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Variable;
import com.jalratra.AbstractRPGCore.Util.Attribute.Container.DoubleModifier;
import com.jalratra.AbstractRPGCore.Util.Attribute.Container.ModifierExpiration;
import com.jalratra.AbstractRPGCore.Util.Config.IConfiguration;
import com.jalratra.AbstractRPGCore.Util.Seed;
import com.jalratra.craftrpgcore.CraftRPGCore;
import com.jalratra.craftrpgcore.CraftWrapper.CraftWorldHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/**
 * Spawns projectiles at the given location, fired in its direction.
 */
public class CraftProjectileMechanic extends AbstractMechanic {

    /**
     * Re-evaluated on every loop pass and truncated by the int cast: 2.9 spawns two projectiles,
     * and zero or a negative value spawns none.
     */
    @Variable.VariableLoader(key = "count", defaults = "1")
    public Variable count;

    /**
     * Half-width of the per-axis spread: each axis gets (Math.random()*2-1)*random, so the default
     * 0.15 adds an independent offset in [-0.15, 0.15) to x, y and z.
     */
    @Variable.VariableLoader(key = "random", defaults = "0.15")
    public Variable random;

    /**
     * Multiplies the unit facing vector from Location.getDirection, so the default 0.7 gives a
     * base speed of 0.7 before the random offset is added.
     */
    @Variable.VariableLoader(key = "force", defaults = "0.7")
    public Variable force;

    /**
     * Configured modifiers keyed by string; each projectile's PROJ_MODS metadata is built from
     * this map through createBoundedCopy.
     */
    private final Map<String, List<DoubleModifier>> modifiers;

    // spawn in projectiles
    public EntityType projectileType = getConfig().getEnum("type", EntityType.class, EntityType.ARROW);

    public CraftProjectileMechanic(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        super(configuration, skillModule, skill);
        // Parsed once at construction from the 'setup' string list, with an empty seed and a fresh
        // expiration.
        this.modifiers = skillModule.getHandle().acceptToParser(Seed.empty(), new ModifierExpiration(), configuration.getStringList("setup"));
    }

    public CraftProjectileMechanic(String key, SkillModuleV4 skillModule, Skill skill) {
        super(key, skillModule, skill);
        // Built from a key with no 'setup' list, so the modifier map starts empty.
        this.modifiers = new HashMap<>();
    }

    @Override
    protected void applyMechanicInternal(SimpleBehaviourHandler.BehaviourWrapper behaviour, LivingEntity<?> user, AbstractDirectionalLocation destination, Map<String, Object> globalMap) {

        // Any world other than a CraftWorldHandle throws ClassCastException here.
        World world = ((CraftWorldHandle) destination.getWorld()).getHandle();
        // spawn in some projectiles towards our direction
        double gForce = force.getValue(user, behaviour, globalMap);
        // force and random are read once per call and shared by every projectile in the batch,
        // unlike count in the loop condition.
        double gRandom = random.getValue(user, behaviour, globalMap);
        for (int i = 0; i < (int) count.getValue(user, behaviour, globalMap); i++) {
            world.spawn(CraftRPGCore.adapt(destination), projectileType.getEntityClass(), entity -> {
                // yeet it in the direction its looking at, with a random spread
                entity.setVelocity(CraftRPGCore.adapt(destination).getDirection()
                    .multiply(gForce)
                    .add(new Vector(
                        (Math.random() * 2 - 1) * gRandom,
                        (Math.random() * 2 - 1) * gRandom,
                        (Math.random() * 2 - 1) * gRandom)));
                // fired as the user's, so the triggers of "your arrow" see it
                if (entity instanceof Projectile) ((Projectile) entity).setShooter((ProjectileSource) user.getHandle());
                // setup the wrapper to grant modifiers to arrows
                entity.setMetadata("RPGCORE_FIRED", new FixedMetadataValue(CraftRPGCore.inst(), behaviour));
                // attach the modifiers configured under 'setup'
                entity.setMetadata("PROJ_MODS", new FixedMetadataValue(CraftRPGCore.inst(),
                    createBoundedCopy(modifiers, behaviour, globalMap, getSkillModule(), user)
                ));
            });
        }
    }

}
