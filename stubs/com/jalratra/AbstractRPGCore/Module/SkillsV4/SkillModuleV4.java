// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Module.SkillsV4;

import com.jalratra.AbstractRPGCore.Entity.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler.BehaviourWrapper;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Mechanic.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Trigger.*;
import com.jalratra.AbstractRPGCore.*;
import com.jalratra.AbstractRPGCore.Util.Config.*;
import java.util.*;

public class SkillModuleV4 {
    private final RPGCore handle;
    private final Map<String, Class<?>> ids = new HashMap<>();
    private final Map<Object, SimpleBehaviourHandler> handlers = new HashMap<>();

    public SkillModuleV4(RPGCore handle) { this.handle = handle; }

    public RPGCore getHandle() { return handle; }
    public void registerTrigger(String id, Class<? extends AbstractTrigger<?>> clazz) { ids.put(id, clazz); }
    public void registerMechanic(String id, Class<? extends AbstractMechanic> clazz) { ids.put(id, clazz); }

    // "triggers" and "mechanics" list ids; an id with a section of its own is set up from it
    public Skill loadSkill(IConfiguration configuration) throws ReflectiveOperationException {
        Skill skill = new Skill();
        for (String id : configuration.getStringList("mechanics")) skill.mechanics.add((AbstractMechanic) create(id, configuration, skill));
        for (String id : configuration.getStringList("triggers")) skill.triggers.add(enlist((AbstractTrigger<?>) create(id, configuration, skill)));
        return skill;
    }

    private Object create(String id, IConfiguration configuration, Skill skill) throws ReflectiveOperationException {
        IConfiguration section = configuration.getSection(id);
        Class<?> key = section == null ? String.class : IConfiguration.class;
        return ids.get(id).getConstructor(key, SkillModuleV4.class, Skill.class).newInstance(section == null ? id : section, this, skill);
    }

    private static <T> AbstractTrigger<T> enlist(AbstractTrigger<T> trigger) {
        trigger.getHandleList().add(trigger);
        return trigger;
    }

    public void grant(LivingEntity<?> user, Skill skill) {
        handlers.computeIfAbsent(user.getHandle(), handle -> new SimpleBehaviourHandler()).behaviours.add(new BehaviourWrapper(skill, user));
    }

    public List<BehaviourWrapper> getBehaviours(LivingEntity<?> user, Skill skill) {
        List<BehaviourWrapper> behaviours = new ArrayList<>(handlers.getOrDefault(user.getHandle(), new SimpleBehaviourHandler()).behaviours);
        behaviours.removeIf(behaviour -> behaviour.skill != skill);
        return behaviours;
    }
}
