// Example on the stand-ins: loads the plug-in, grants skills, drives shots and hits, prints what spawns.
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler.BehaviourWrapper;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Skill;
import com.jalratra.AbstractRPGCore.Util.Config.MapConfiguration;
import com.jalratra.craftrpgcore.CraftRPGCore;
import com.jalratra.rpgcorearrows.RPGCoreArchery.ProjectileWrapper;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.projectiles.BlockProjectileSource;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class ArcheryExample {
    static final World world = new World();
    static final Map<Object, String> names = new HashMap<>();
    static final CraftRPGCore core = new CraftRPGCore();

    public static void main(String[] args) throws Exception {
        core.getServer().getPluginManager().loadPlugin("plugin.yml").onEnable();
        LivingEntity archer = mob("archer", 0, 0), zombie = mob("zombie", 0, 10);
        mob("skeleton", 4, 13);
        mob("spider", 6, 17);
        mob("creeper", 0, 40);
        grant(archer, "volley", "shoot-bow: {min-power: 80%}", "count: 2.9, type: snowball");
        grant(archer, "ricochet", "shoot-bow: {}", "random: 0, force: 2, setup: [chain 2]");
        grant(archer, "splinter", "shoot-bow: {}", "random: 0, force: 2, setup: [fork 1, pierce 1]");
        grant(archer, "mark", "my-arrow-hit: {allow-missed: true}", "");
        for (String kind : new String[] {"chained", "forked", "pierced"}) grant(archer, "on-" + kind, "arrow-" + kind + ": {}", "");
        grant(zombie, "thorns", "hit-by-arrow: {permit-regular: false}", "");

        Arrow weak = shoot(archer), strong = shoot(archer);
        fire("the archer shoots at 20% power, below every min-power", new EntityShootBowEvent(archer, weak, 0.2f));
        fire("the archer shoots at 90% power", new EntityShootBowEvent(archer, strong, 0.9f));
        land("the 90% arrow", strong);
        fire("the 20% arrow lands on a block", new ProjectileHitEvent(weak, null, new Block(new Location(world, 0, 64, 6, 0, 0))));
        Arrow dispensed = world.spawn(new Location(world, 0, 64, 20, 0, 0), Arrow.class, arrow -> arrow.setVelocity(new Vector(0, 0, -2)));
        dispensed.setShooter((BlockProjectileSource) () -> new Block(new Location(world, 0, 64, 21, 180, 0)));
        land("an arrow from a dispenser", dispensed);
        // the ricochet and splinter arrows, and each one that chained, forked or pierced from them, land in turn
        for (int i = 0; i < world.getEntities().size(); i++) {
            Entity next = world.getEntities().get(i);
            if (Set.of("ricochet", "splinter").contains(by(next))) land(name(next), (Projectile) next);
        }
    }

    static LivingEntity mob(String name, double x, double z) {
        LivingEntity mob = world.spawn(new Location(world, x, 64, z, 0, 0), LivingEntity.class, entity -> { });
        names.put(mob, name);
        return mob;
    }

    // a skill whose trigger, with its settings, fires the projectile mechanic
    static void grant(LivingEntity user, String name, String trigger, String projectile) throws Exception {
        Skill skill = core.getSkillModule().loadSkill(new MapConfiguration(new Yaml().load("{" + trigger + ", triggers: [" + trigger.split(":")[0]
            + "], mechanics: [projectile], projectile: {" + projectile + "}}")));
        names.put(skill, name);
        core.getSkillModule().grant(CraftRPGCore.wrap(user), skill);
    }

    static Arrow shoot(LivingEntity shooter) {
        return world.spawn(shooter.getLocation(), Arrow.class, arrow -> {
            arrow.setShooter(shooter);
            arrow.setVelocity(shooter.getLocation().getDirection().multiply(2));
        });
    }

    // the projectile lands on the nearest living entity on its path, else on a block ahead
    static void land(String what, Projectile projectile) throws Exception {
        Location from = projectile.getLocation();
        Vector heading = projectile.getVelocity().normalize();
        Entity hit = null;
        for (Entity entity : world.getEntities()) {
            double distance = entity.getLocation().distance(from);
            if (entity instanceof LivingEntity && entity != projectile.getShooter() && (hit == null || distance < hit.getLocation().distance(from))
                    && from.clone().add(heading.clone().multiply(distance)).distance(entity.getLocation()) < 1) hit = entity;
        }
        Block block = hit == null ? new Block(from.add(heading.multiply(5))) : null;
        fire(what + " lands on " + (hit == null ? "a block at " + at(block.getLocation().toVector()) : names.get(hit)), new ProjectileHitEvent(projectile, hit, block));
    }

    static void fire(String what, Event event) throws Exception {
        int before = world.getEntities().size();
        System.out.println(what);
        core.getServer().getPluginManager().callEvent(event);
        for (Entity spawned : world.getEntities().subList(before, world.getEntities().size())) {
            ProjectileWrapper counts = new ProjectileWrapper((Projectile) spawned);
            System.out.printf("  + %s at %s heading %s, chained %d forked %d pierced %d%n", name(spawned), at(spawned.getLocation().toVector()),
                at(spawned.getVelocity()), counts.getTotalChained(), counts.getTotalForked(), counts.getTotalPierced());
        }
    }

    static String name(Entity entity) {
        return names.computeIfAbsent(entity, e -> by(entity) + "'s " + entity.getType() + " #" + names.size());
    }

    static String by(Entity projectile) {
        return projectile.hasMetadata("RPGCORE_FIRED") ? names.get(((BehaviourWrapper) projectile.getMetadata("RPGCORE_FIRED").get(0).value()).skill) : "";
    }

    static String at(Vector vector) {
        return String.format("(%.1f, %.1f, %.1f)", vector.getX(), vector.getY(), vector.getZ());
    }
}
