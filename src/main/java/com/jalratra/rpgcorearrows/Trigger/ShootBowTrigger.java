/*
 * Reacts to any entity firing a bow, taking the shooter as both user and sole target. Every shot
 * passes checkGeneral; checkSpecific then compares the event's draw force with min-power,
 * evaluated for the shooter in the current behaviour and global map.
 */
package com.jalratra.rpgcorearrows.Trigger;

import com.jalratra.AbstractRPGCore.Entity.LivingEntity;
import com.jalratra.AbstractRPGCore.Entity.Location.AbstractDirectionalLocation;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Skill;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.SkillModuleV4;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Trigger.AbstractTrigger;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Variable;
import com.jalratra.AbstractRPGCore.Util.Config.IConfiguration;
import com.jalratra.craftrpgcore.CraftRPGCore;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.bukkit.event.entity.EntityShootBowEvent;

/**
 * Fires when you shoot a bow.
 *
 * <p>To permit shooting at yourself setup the following:
 *
 * <pre>
 * condition:
 *  diff:
 *   - '$$?focus$$ != $$?user.self(true)$$'
 * </pre>
 */
public class ShootBowTrigger extends AbstractTrigger<EntityShootBowEvent> {

    /**
     * Static list shared by all instances, created with true where the chained, forked and pierced
     * triggers pass false.
     */
    public static TriggerHandleList<EntityShootBowEvent> handle = new TriggerHandleList<>(true, ShootBowTrigger.class);

    /**
     * Bukkit reports bow force from 0.0 to 1.0, so this must evaluate on that scale; a value above
     * 1 blocks every shot.
     */
    @Variable.VariableLoader(key = "min-power", defaults = "30%")
    public Variable minPower;

    public ShootBowTrigger(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        super(configuration, skillModule, skill);
    }

    public ShootBowTrigger(String key, SkillModuleV4 skillModule, Skill skill) {
        super(key, skillModule, skill);
    }

    @Override
    public LivingEntity<?> getPrimaryOf(EntityShootBowEvent context) {
        // EntityShootBowEvent.getEntity already returns a LivingEntity, so no cast is needed.
        return CraftRPGCore.wrap(context.getEntity());
    }

    @Override
    public Collection<AbstractDirectionalLocation> getSecondaryOf(EntityShootBowEvent context) {
        return Arrays.asList(getPrimaryOf(context));
    }

    @Override
    public boolean checkGeneral(EntityShootBowEvent context) {
        return true;
    }

    @Override
    public boolean checkSpecific(EntityShootBowEvent context, SimpleBehaviourHandler.BehaviourWrapper behaviour, Map<String, Object> globalMap) {
        // Inclusive test: a force equal to min-power passes; if it evaluates to 0.3, a half draw
        // of 0.5 passes and 0.25 fails.
        return context.getForce() >= minPower.getValue(getPrimaryOf(context), behaviour, globalMap);
    }

    @Override
    public TriggerHandleList<EntityShootBowEvent> getHandleList() {
        return handle;
    }

}
