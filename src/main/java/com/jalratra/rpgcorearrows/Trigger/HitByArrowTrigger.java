package com.jalratra.rpgcorearrows.Trigger;

import com.jalratra.AbstractRPGCore.Entity.LivingEntity;
import com.jalratra.AbstractRPGCore.Entity.Location.AbstractDirectionalLocation;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Skill;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.SkillModuleV4;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Trigger.AbstractTrigger;
import com.jalratra.AbstractRPGCore.Util.Config.IConfiguration;
import com.jalratra.craftrpgcore.CraftRPGCore;
import com.jalratra.rpgcorearrows.RPGCoreArchery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.BlockProjectileSource;

/**
 * Fires when an arrow hits you within proximity.
 *
 * <p>To permit shooting at yourself setup the following:
 *
 * <pre>
 * condition:
 *  diff:
 *   - '$$?focus$$ != $$?user.self(true)$$'
 * </pre>
 *
 * Permit Types:
 * - regular
 * - chained
 * - forked
 * - pierced
 */
public class HitByArrowTrigger extends AbstractTrigger<ProjectileHitEvent> {

    /**
     * Shared by every instance of this trigger class.
     */
    public static TriggerHandleList<ProjectileHitEvent> handle = new TriggerHandleList<>(true, HitByArrowTrigger.class);

    // what types you permit the effect to work on
    private final boolean regular = getConfig().getBoolean("permit-regular", true);
    /**
     * By default only regular arrows are admitted.
     */
    private final boolean chained = getConfig().getBoolean("permit-chained", false);
    private final boolean forked = getConfig().getBoolean("permit-forked", false);
    private final boolean pierced = getConfig().getBoolean("permit-pierced", false);

    public HitByArrowTrigger(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        super(configuration, skillModule, skill);
    }

    public HitByArrowTrigger(String key, SkillModuleV4 skillModule, Skill skill) {
        super(key, skillModule, skill);
    }

    @Override
    public LivingEntity<?> getPrimaryOf(ProjectileHitEvent context) {
        // Unlike the shooter-side triggers, the primary here is the entity that was hit; the cast
        // relies on checkGeneral.
        return CraftRPGCore.wrap((org.bukkit.entity.LivingEntity) context.getHitEntity());
    }

    @Override
    public Collection<AbstractDirectionalLocation> getSecondaryOf(ProjectileHitEvent context) {
        // A living shooter becomes the target, a block source such as a dispenser contributes its
        // block location, and any other source yields no targets.
        if (context.getEntity().getShooter() instanceof org.bukkit.entity.LivingEntity) {
            return Arrays.asList(CraftRPGCore.wrap((org.bukkit.entity.LivingEntity) context.getEntity().getShooter()));
        } else if (context.getEntity().getShooter() instanceof BlockProjectileSource) {
            // The block's location is used, so the target carries that location's orientation
            // rather than a shooter's facing.
            return Arrays.asList(CraftRPGCore.adapt(((BlockProjectileSource) context.getEntity().getShooter()).getBlock().getLocation()));
        }
        return new ArrayList<>();
    }

    /**
     * Each enabled permit flag admits one more type of arrow; with none enabled, any arrow passes.
     * The shooter only has to be non-null, so block sources pass.
     */
    @Override
    public boolean checkGeneral(ProjectileHitEvent context) {
        // hit entity, source entity and correct projectile
        return context.getHitEntity() instanceof org.bukkit.entity.LivingEntity
            && context.getEntity().getShooter() != null
            // predefined permissions on arrow types
            && (!(regular || chained || forked || pierced)
                || regular && context.getEntity().hasMetadata("ORIGINAL_ARROW")
                || chained && new RPGCoreArchery.ProjectileWrapper(context.getEntity()).getTotalChained() > 0
                || forked && new RPGCoreArchery.ProjectileWrapper(context.getEntity()).getTotalForked() > 0
                || pierced && new RPGCoreArchery.ProjectileWrapper(context.getEntity()).getTotalPierced() > 0);
    }

    @Override
    public boolean checkSpecific(ProjectileHitEvent context, SimpleBehaviourHandler.BehaviourWrapper behaviour, Map<String, Object> map) {
        return true;
    }

    @Override
    public TriggerHandleList<ProjectileHitEvent> getHandleList() {
        return handle;
    }

}
