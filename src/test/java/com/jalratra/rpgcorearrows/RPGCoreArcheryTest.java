/*
 * Drives the archery plug-in end to end: each test loads skills from YAML text, grants them to
 * mobs, calls bow-shot and projectile-hit events itself and then counts what each skill spawned. A
 * skill's projectiles are those whose RPGCORE_FIRED metadata names it, and launch copies that key
 * onto every chained, forked or pierced projectile, so the counts include them. The core is static
 * and enabled once, while JUnit's default lifecycle gives each test a fresh world and fresh mobs.
 * Hits are called directly, so the test sets where a projectile lands, not its flight.
 */
package com.jalratra.rpgcorearrows;

import static org.junit.jupiter.api.Assertions.*;

import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler.BehaviourWrapper;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Skill;
import com.jalratra.AbstractRPGCore.Util.Attribute.Container.DoubleModifier;
import com.jalratra.AbstractRPGCore.Util.Config.MapConfiguration;
import com.jalratra.craftrpgcore.CraftRPGCore;
import com.jalratra.rpgcorearrows.RPGCoreArchery.ProjectileWrapper;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.projectiles.BlockProjectileSource;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import org.yaml.snakeyaml.Yaml;

class RPGCoreArcheryTest {
    static final CraftRPGCore core = new CraftRPGCore();
    final World world = new World();
    /**
     * The zombie is 10 from the archer and the skeleton 5 from the zombie (offsets 4 and 3), so a
     * projectile landing on the zombie chains or forks to the skeleton first.
     */
    final LivingEntity archer = mob(0, 0), zombie = mob(0, 10), skeleton = mob(4, 13);

    @BeforeAll
    static void enable() throws Exception {
        core.getServer().getPluginManager().loadPlugin("plugin.yml").onEnable();
    }

    LivingEntity mob(double x, double z) {
        return world.spawn(new Location(world, x, 64, z, 0, 0), LivingEntity.class, mob -> { });
    }

    // a skill of the user's whose trigger, with its settings or given alone (null), spawns projectiles
    Skill grant(LivingEntity user, String trigger, String settings, String projectile) throws Exception {
        // For example grant(archer, "shoot-bow", "min-power: 50%", "") builds {triggers:
        // [shoot-bow], shoot-bow: {min-power: 50%}, mechanics: [projectile], projectile: {}}; with
        // null settings the trigger's own key is left out.
        Skill skill = core.getSkillModule().loadSkill(new MapConfiguration(new Yaml().load("{triggers: [" + trigger + "], "
            + (settings == null ? "" : trigger + ": {" + settings + "}, ") + "mechanics: [projectile], projectile: {" + projectile + "}}")));
        core.getSkillModule().grant(CraftRPGCore.wrap(user), skill);
        return skill;
    }

    List<Projectile> spawnedBy(Skill skill) {
        List<Projectile> spawned = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            // Skills are told apart by identity, and the tests read the list's order as spawn
            // order, so get(0) is the first projectile of that skill and its offspring follow it.
            if (entity.hasMetadata("RPGCORE_FIRED") && ((BehaviourWrapper) entity.getMetadata("RPGCORE_FIRED").get(0).value()).skill == skill) spawned.add((Projectile) entity);
        }
        return spawned;
    }

    Arrow shoot(float force) throws Exception {
        Arrow arrow = world.spawn(archer.getLocation(), Arrow.class, a -> a.setShooter(archer));
        core.getServer().getPluginManager().callEvent(new EntityShootBowEvent(archer, arrow, force));
        return arrow;
    }

    void hit(Projectile projectile, Entity entity, Block block) throws Exception {
        // Callers give either the entity or the block; onProjectileHit fires the hit triggers for
        // both, but spreads only from a living entity.
        core.getServer().getPluginManager().callEvent(new ProjectileHitEvent(projectile, entity, block));
    }

    // a shot whose skill spawns a projectile with this setup, which lands on the zombie
    Skill ricochet(String setup) throws Exception {
        Skill skill = grant(archer, "shoot-bow", null, "random: 0, setup: [" + setup + "]");
        shoot(1);
        hit(spawnedBy(skill).get(0), zombie, null);
        return skill;
    }

    // the projectile flies from the zombie towards the entity
    void assertFlies(Entity to, Projectile projectile) {
        Vector way = to.getLocation().toVector().subtract(zombie.getLocation().toVector());
        // Only directions count: for the skeleton the way is (4, 0, 3), whose unit vector is (0.8,
        // 0, 0.6).
        assertEquals(0, projectile.getVelocity().normalize().subtract(way.normalize()).length(), 1e-9);
    }

    @Test
    void shootBowAtMinPower() throws Exception {
        Skill half = grant(archer, "shoot-bow", "min-power: 50%", ""), alone = grant(archer, "shoot-bow", null, "");
        assertTrue(shoot(0.29f).hasMetadata("ORIGINAL_ARROW"));
        for (float force : new float[] {0.3f, 0.49f, 0.5f}) shoot(force);
        // Of the forces 0.29, 0.3, 0.49 and 0.5, the 50% skill is expected to fire only at 0.5,
        // and the skill without settings at the last three.
        assertEquals(List.of(1, 3), List.of(spawnedBy(half).size(), spawnedBy(alone).size()));
    }

    @Test
    void hitByArrowFromTheShooterOrADispenser() throws Exception {
        Skill regular = grant(zombie, "hit-by-arrow", null, ""), any = grant(zombie, "hit-by-arrow", "permit-regular: false", "");
        hit(shoot(1), zombie, null);
        assertEquals(0, spawnedBy(regular).get(0).getLocation().distance(archer.getLocation()));
        Block dispenser = new Block(new Location(world, 0, 64, 20, 0, 0));
        hit(world.spawn(dispenser.getLocation(), Arrow.class, a -> a.setShooter((BlockProjectileSource) () -> dispenser)), zombie, null);
        assertEquals(1, spawnedBy(regular).size());
        // The permit-regular: false skill is expected to fire for both arrows, so its index 1 is
        // the dispenser's, while the default skill is not expected to fire for the dispenser
        // arrow, which onShootBow never tagged.
        assertEquals(0, spawnedBy(any).get(1).getLocation().distance(dispenser.getLocation()));
    }

    @Test
    void myArrowHitAndAllowMissed() throws Exception {
        Skill strict = grant(archer, "my-arrow-hit", null, ""), missed = grant(archer, "my-arrow-hit", "allow-missed: true", "");
        hit(shoot(1), zombie, null);
        assertEquals(0, spawnedBy(strict).get(0).getLocation().distance(zombie.getLocation()));
        Block block = new Block(new Location(world, 0, 64, 6, 0, 0));
        hit(shoot(1), null, block);
        assertEquals(1, spawnedBy(strict).size());
        assertEquals(0, spawnedBy(missed).get(1).getLocation().distance(block.getLocation()));
        Entity cart = world.spawn(new Location(world, 0, 64, 8, 0, 0), Entity.class, entity -> { });
        hit(shoot(1), cart, null);
        // A non-living entity is expected to count as a hit for allow-missed; the listener fires
        // the hit triggers before it returns for such an entity.
        assertEquals(0, spawnedBy(missed).get(2).getLocation().distance(cart.getLocation()));
    }

    @Test
    void permitFlagsAreAlternatives() throws Exception {
        Skill both = grant(archer, "my-arrow-hit", "permit-chained: true", ""), hitBy = grant(skeleton, "hit-by-arrow", "permit-chained: true", "");
        Skill chained = grant(archer, "my-arrow-hit", "permit-regular: false, permit-chained: true", "");
        hit(shoot(1), zombie, null);
        hit(spawnedBy(ricochet("chain 1")).get(1), skeleton, null);
        // Ricochet's own projectile on the zombie is neither regular nor chained and is expected
        // to count for none; the bow arrow and the chained child make two for the
        // default-plus-chained skill.
        assertEquals(List.of(2, 1, 1), List.of(spawnedBy(both).size(), spawnedBy(chained).size(), spawnedBy(hitBy).size()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void projectileMechanic() throws Exception {
        Skill volley = grant(archer, "shoot-bow", null, "count: 2.9, type: snowball, setup: [chain 2]"), none = grant(archer, "shoot-bow", null, "count: 0");
        shoot(1);
        List<Projectile> spawned = spawnedBy(volley);
        assertEquals(List.of(2, 0), List.of(spawned.size(), spawnedBy(none).size()));
        for (Projectile projectile : spawned) {
            Vector velocity = projectile.getVelocity();
            assertTrue(projectile instanceof Snowball && projectile.getShooter() == archer);
            assertTrue(Math.abs(velocity.getX()) <= 0.15 && Math.abs(velocity.getY()) <= 0.15 && velocity.getZ() >= 0.55 && velocity.getZ() < 0.85);
        }
        // Differing x parts show that the two projectiles are spread apart.
        assertNotEquals(spawned.get(0).getVelocity().getX(), spawned.get(1).getVelocity().getX());
        // each projectile holds its own copy of the modifiers
        ((Map<String, List<DoubleModifier>>) spawned.get(0).getMetadata("PROJ_MODS").get(0).value()).get("chain").clear();
        assertEquals(2, ((Map<String, List<DoubleModifier>>) spawned.get(1).getMetadata("PROJ_MODS").get(0).value()).get("chain").get(0).getValue());
    }

    @Test
    void arrowChainedUpToItsAllowance() throws Exception {
        LivingEntity spider = mob(6, 17);
        Skill onChain = grant(archer, "arrow-chained", null, "");
        Skill ricochet = ricochet("chain 2");
        List<Projectile> arrows = spawnedBy(ricochet);
        Projectile parent = arrows.get(0), child = arrows.get(1);
        assertEquals(List.of(2, 1), List.of(arrows.size(), spawnedBy(onChain).size()));
        assertFlies(skeleton, child);
        assertEquals(parent.getVelocity().length(), child.getVelocity().length(), 1e-9);
        assertSame(archer, child.getShooter());
        // launch hands the child the parent's PROJ_MODS value itself, so a chain shares one
        // modifier map.
        assertSame(parent.getMetadata("PROJ_MODS").get(0), child.getMetadata("PROJ_MODS").get(0));
        assertFalse(child.hasMetadata("ORIGINAL_ARROW"));
        hit(child, skeleton, null);
        ProjectileWrapper counts = new ProjectileWrapper(spawnedBy(ricochet).get(2));
        // From the skeleton the spider (about 4.5) is nearer than the zombie (5), so the second
        // chain goes there, and its projectile carries 2 chained.
        assertEquals(List.of(2, 0, 0), List.of(counts.getTotalChained(), counts.getTotalForked(), counts.getTotalPierced()));
        hit(spawnedBy(ricochet).get(2), spider, null);
        // Two chained meets the allowance of 2, so the hit on the spider launches nothing more.
        assertEquals(3, spawnedBy(ricochet).size());
    }

    @Test
    void noChainWithOnlyTheShooterInRange() throws Exception {
        skeleton.teleport(new Location(world, 0, 64, 40, 0, 0));
        Skill onChain = grant(archer, "arrow-chained", null, "");
        // With the skeleton 30 away, only the archer, who is the shooter, is near the zombie, so
        // spread finds no target and the chained trigger never fires.
        assertEquals(List.of(1, 0), List.of(spawnedBy(ricochet("chain 2")).size(), spawnedBy(onChain).size()));
    }

    @Test
    void arrowForked() throws Exception {
        LivingEntity spider = mob(6, 17);
        // About 11.3 from the zombie, this mob is third nearest after the skeleton (5) and the
        // spider (about 9.2), so with FORKS = 2 it gets no fork.
        mob(-8, 18);
        Skill onFork = grant(archer, "arrow-forked", null, "");
        List<Projectile> arrows = spawnedBy(ricochet("fork 1"));
        assertEquals(List.of(3, 1, 1), List.of(arrows.size(), spawnedBy(onFork).size(), new ProjectileWrapper(arrows.get(2)).getTotalForked()));
        assertFlies(skeleton, arrows.get(1));
        assertFlies(spider, arrows.get(2));
    }

    @Test
    void arrowPierced() throws Exception {
        Skill onPierce = grant(archer, "arrow-pierced", null, "");
        List<Projectile> arrows = spawnedBy(ricochet("pierce 1"));
        assertEquals(List.of(1, 1), List.of(spawnedBy(onPierce).size(), new ProjectileWrapper(arrows.get(1)).getTotalPierced()));
        assertEquals(0, arrows.get(1).getVelocity().subtract(arrows.get(0).getVelocity()).length(), 1e-9);
        // The pierced projectile appears one unit past the zombie along its heading, at z 11, so
        // the parent is expected to fly straight along +z.
        assertEquals(0, arrows.get(1).getLocation().distance(new Location(world, 0, 64, 11, 0, 0)), 1e-9);
    }
}
