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

/**
 * Fires when your arrow hits someone within proximity.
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
public class MyArrowHitTrigger extends AbstractTrigger<ProjectileHitEvent> {

    public static TriggerHandleList<ProjectileHitEvent> handle = new TriggerHandleList<>(false, MyArrowHitTrigger.class);

    /**
     * Read with no explicit default; field initializers run after super(), so the configuration is
     * already available here.
     */
    private boolean allowMissed = getConfig().getBoolean("allow-missed");
    // what types you permit the effect to work on
    private final boolean regular;
    private final boolean chained;
    private final boolean forked;
    private final boolean pierced;

    public MyArrowHitTrigger(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        super(configuration, skillModule, skill);
        // Both constructors read the same keys with the same defaults; regular arrows are the only
        // type admitted by default.
        this.regular = getConfig().getBoolean("permit-regular", true);
        this.chained = getConfig().getBoolean("permit-chained", false);
        this.forked = getConfig().getBoolean("permit-forked", false);
        this.pierced = getConfig().getBoolean("permit-pierced", false);
    }

    public MyArrowHitTrigger(String key, SkillModuleV4 skillModule, Skill skill) {
        super(key, skillModule, skill);
        this.regular = getConfig().getBoolean("permit-regular", true);
        this.chained = getConfig().getBoolean("permit-chained", false);
        this.forked = getConfig().getBoolean("permit-forked", false);
        this.pierced = getConfig().getBoolean("permit-pierced", false);
    }

    @Override
    public LivingEntity<?> getPrimaryOf(ProjectileHitEvent context) {
        // Returns null for non-living shooters; checkGeneral rejects those events, so null only
        // appears when this is called unchecked.
        if (context.getEntity().getShooter() instanceof org.bukkit.entity.LivingEntity) {
            return CraftRPGCore.wrap((org.bukkit.entity.LivingEntity) context.getEntity().getShooter());
        }
        return null;
    }

    @Override
    public Collection<AbstractDirectionalLocation> getSecondaryOf(ProjectileHitEvent context) {
        if (context.getHitEntity() instanceof org.bukkit.entity.LivingEntity) {
            // A living hit entity always takes precedence over the block location, even when
            // allow-missed is set.
            return Arrays.asList(CraftRPGCore.wrap((org.bukkit.entity.LivingEntity) context.getHitEntity()));
        } else if (allowMissed) {
            // When allow-missed is set and no living entity was struck, the target is the location
            // of the block, or else of the non-living entity, that was hit.
            return Arrays.asList(CraftRPGCore.adapt(context.getHitBlock() == null ? context.getHitEntity().getLocation() : context.getHitBlock().getLocation()));
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean checkGeneral(ProjectileHitEvent context) {
        // With allow-missed, block hits and non-living entity hits also pass, but the shooter must
        // still be living. Enabled permit flags are alternatives, as in HitByArrowTrigger.
        return (context.getHitEntity() instanceof org.bukkit.entity.LivingEntity || allowMissed)
            && context.getEntity().getShooter() instanceof org.bukkit.entity.LivingEntity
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
