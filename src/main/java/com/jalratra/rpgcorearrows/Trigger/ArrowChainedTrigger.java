/*
 * Reacts to a ProjectileHitEvent in which a living shooter's projectile strikes a living entity,
 * making the shooter the user and the struck entity the sole target. checkGeneral screens the
 * event, the two accessors cast the entities it tested, and checkSpecific adds nothing. The
 * projectile itself is never inspected, so these checks match the forked and pierced triggers.
 */
package com.jalratra.rpgcorearrows.Trigger;

import com.jalratra.AbstractRPGCore.Entity.LivingEntity;
import com.jalratra.AbstractRPGCore.Entity.Location.AbstractDirectionalLocation;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Skill;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.SkillModuleV4;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Trigger.AbstractTrigger;
import com.jalratra.AbstractRPGCore.Util.Config.IConfiguration;
import com.jalratra.craftrpgcore.CraftRPGCore;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.bukkit.event.entity.ProjectileHitEvent;

/**
 * Fires when your arrow chains to another entity in proximity.
 *
 * <p>To permit shooting at yourself setup the following:
 *
 * <pre>
 * condition:
 *  diff:
 *   - '$$?focus$$ != $$?user.self(true)$$'
 * </pre>
 */
public class ArrowChainedTrigger extends AbstractTrigger<ProjectileHitEvent> {

    /**
     * Static, so all instances share the one list returned by getHandleList.
     */
    public static TriggerHandleList<ProjectileHitEvent> handle = new TriggerHandleList<>(false, ArrowChainedTrigger.class);

    public ArrowChainedTrigger(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        super(configuration, skillModule, skill);
    }

    public ArrowChainedTrigger(String key, SkillModuleV4 skillModule, Skill skill) {
        super(key, skillModule, skill);
    }

    @Override
    public LivingEntity<?> getPrimaryOf(ProjectileHitEvent context) {
        // The cast relies on checkGeneral's living-shooter test; a block projectile source would
        // throw ClassCastException.
        return CraftRPGCore.wrap((org.bukkit.entity.LivingEntity) context.getEntity().getShooter());
    }

    @Override
    public Collection<AbstractDirectionalLocation> getSecondaryOf(ProjectileHitEvent context) {
        // Wraps the struck entity in an immutable one-element set.
        return Collections.singleton(CraftRPGCore.wrap((org.bukkit.entity.LivingEntity) context.getHitEntity()));
    }

    @Override
    public boolean checkGeneral(ProjectileHitEvent context) {
        // instanceof is false for null, so hits on blocks and shooterless projectiles fail here.
        if (context.getHitEntity() instanceof org.bukkit.entity.LivingEntity) {
            if (context.getEntity().getShooter() instanceof org.bukkit.entity.LivingEntity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkSpecific(ProjectileHitEvent context, SimpleBehaviourHandler.BehaviourWrapper behaviour, Map<String, Object> globalMap) {
        return true;
    }

    @Override
    public TriggerHandleList<ProjectileHitEvent> getHandleList() {
        return handle;
    }

}
