package com.jalratra.rpgcorearrows;

import com.jalratra.AbstractRPGCore.Module.SkillsV4.SkillModuleV4;
import com.jalratra.AbstractRPGCore.Util.Attribute.Container.DoubleModifier;
import com.jalratra.craftrpgcore.CraftRPGCore;
import com.jalratra.rpgcorearrows.Mechanic.CraftProjectileMechanic;
import com.jalratra.rpgcorearrows.Trigger.ArrowChainedTrigger;
import com.jalratra.rpgcorearrows.Trigger.ArrowForkedTrigger;
import com.jalratra.rpgcorearrows.Trigger.ArrowPiercedTrigger;
import com.jalratra.rpgcorearrows.Trigger.HitByArrowTrigger;
import com.jalratra.rpgcorearrows.Trigger.MyArrowHitTrigger;
import com.jalratra.rpgcorearrows.Trigger.ShootBowTrigger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * Adds the archery triggers and the projectile mechanic to the RPG core, and lets projectiles
 * chain, fork and pierce as far as their modifiers allow.
 */
public class RPGCoreArchery extends JavaPlugin implements Listener {

    // how far a chained or forked projectile looks for targets, and how many a fork takes
    public static final double RANGE = 10;
    public static final int FORKS = 2;

    // how often a projectile and the ones it came from have chained, forked and pierced
    private static final String CHAINED = "ARROW_CHAINED";
    private static final String FORKED = "ARROW_FORKED";
    private static final String PIERCED = "ARROW_PIERCED";

    @Override
    public void onEnable() {
        SkillModuleV4 skillModule = CraftRPGCore.inst().getSkillModule();
        skillModule.registerMechanic("projectile", CraftProjectileMechanic.class);
        skillModule.registerTrigger("shoot-bow", ShootBowTrigger.class);
        skillModule.registerTrigger("hit-by-arrow", HitByArrowTrigger.class);
        skillModule.registerTrigger("my-arrow-hit", MyArrowHitTrigger.class);
        skillModule.registerTrigger("arrow-chained", ArrowChainedTrigger.class);
        skillModule.registerTrigger("arrow-forked", ArrowForkedTrigger.class);
        skillModule.registerTrigger("arrow-pierced", ArrowPiercedTrigger.class);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onShootBow(EntityShootBowEvent event) {
        // only arrows shot from a bow count as regular arrows for the hit triggers
        event.getProjectile().setMetadata("ORIGINAL_ARROW", new FixedMetadataValue(this, true));
        ShootBowTrigger.handle.fire(event);
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        HitByArrowTrigger.handle.fire(event);
        MyArrowHitTrigger.handle.fire(event);
        if (!(event.getHitEntity() instanceof LivingEntity)) {
            return;
        }
        ProjectileWrapper projectile = new ProjectileWrapper(event.getEntity());
        LivingEntity struck = (LivingEntity) event.getHitEntity();
        // chain on towards the nearest other entity
        if (projectile.getTotalChained() < projectile.getAllowance("chain") && spread(event.getEntity(), struck, 1, CHAINED)) {
            ArrowChainedTrigger.handle.fire(event);
        }
        // fork towards the nearest others
        if (projectile.getTotalForked() < projectile.getAllowance("fork") && spread(event.getEntity(), struck, FORKS, FORKED)) {
            ArrowForkedTrigger.handle.fire(event);
        }
        // pierce through, going on in the projectile's own direction
        if (projectile.getTotalPierced() < projectile.getAllowance("pierce")) {
            launch(event.getEntity(), struck, event.getEntity().getVelocity(), PIERCED);
            ArrowPiercedTrigger.handle.fire(event);
        }
    }

    /**
     * Launches a projectile towards each of the nearest living entities in range of the struck
     * one, but for itself and the shooter. False when there are none.
     */
    private boolean spread(Projectile parent, LivingEntity struck, int amount, String kind) {
        List<LivingEntity> targets = new ArrayList<>();
        for (Entity entity : struck.getWorld().getNearbyEntities(struck.getLocation(), RANGE, RANGE, RANGE)) {
            if (entity instanceof LivingEntity && entity != struck && entity != parent.getShooter()) {
                targets.add((LivingEntity) entity);
            }
        }
        targets.sort(Comparator.comparingDouble(target -> target.getLocation().distance(struck.getLocation())));
        for (LivingEntity target : targets.subList(0, Math.min(amount, targets.size()))) {
            launch(parent, struck, target.getLocation().toVector().subtract(struck.getLocation().toVector()), kind);
        }
        return !targets.isEmpty();
    }

    /**
     * Spawns a projectile of the parent's type just past the struck entity, flying in the given
     * direction at the parent's speed, with its shooter, modifiers and counts, one more of this kind.
     */
    private void launch(Projectile parent, LivingEntity struck, Vector direction, String kind) {
        Vector unit = direction.clone().normalize();
        ProjectileWrapper wrapper = new ProjectileWrapper(parent);
        struck.getWorld().spawn(struck.getLocation().add(unit), parent.getType().getEntityClass(), entity -> {
            entity.setVelocity(unit.clone().multiply(parent.getVelocity().length()));
            ((Projectile) entity).setShooter(parent.getShooter());
            for (String key : Arrays.asList("RPGCORE_FIRED", "PROJ_MODS")) {
                if (parent.hasMetadata(key)) {
                    entity.setMetadata(key, parent.getMetadata(key).get(0));
                }
            }
            for (String key : Arrays.asList(CHAINED, FORKED, PIERCED)) {
                entity.setMetadata(key, new FixedMetadataValue(this, wrapper.getTotal(key) + (key.equals(kind) ? 1 : 0)));
            }
        });
    }

    /**
     * How often a projectile and the ones it came from have chained, forked and pierced, and how
     * often its modifiers allow it to.
     */
    public static class ProjectileWrapper {

        private final Projectile projectile;

        public ProjectileWrapper(Projectile projectile) {
            this.projectile = projectile;
        }

        public int getTotalChained() {
            return getTotal(CHAINED);
        }

        public int getTotalForked() {
            return getTotal(FORKED);
        }

        public int getTotalPierced() {
            return getTotal(PIERCED);
        }

        private int getTotal(String key) {
            return projectile.hasMetadata(key) ? projectile.getMetadata(key).get(0).asInt() : 0;
        }

        /**
         * The sum of one attribute's modifiers in PROJ_MODS, zero without any.
         */
        @SuppressWarnings("unchecked")
        private double getAllowance(String attribute) {
            if (!projectile.hasMetadata("PROJ_MODS")) {
                return 0;
            }
            Map<String, List<DoubleModifier>> modifiers = (Map<String, List<DoubleModifier>>) projectile.getMetadata("PROJ_MODS").get(0).value();
            return modifiers.getOrDefault(attribute, new ArrayList<>()).stream().mapToDouble(DoubleModifier::getValue).sum();
        }
    }

}
