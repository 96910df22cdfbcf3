// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Module.SkillsV4.Trigger;

import com.jalratra.AbstractRPGCore.Entity.*;
import com.jalratra.AbstractRPGCore.Entity.Location.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler.BehaviourWrapper;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Mechanic.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.*;
import com.jalratra.AbstractRPGCore.Util.Config.*;
import java.util.*;

public abstract class AbstractTrigger<T> {
    private final IConfiguration configuration;
    private final SkillModuleV4 skillModule;
    private final Skill skill;

    public AbstractTrigger(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        this.configuration = configuration;
        this.skillModule = skillModule;
        this.skill = skill;
        Variable.load(this, configuration);
    }

    public AbstractTrigger(String key, SkillModuleV4 skillModule, Skill skill) { this(new MapConfiguration(Map.of()), skillModule, skill); }

    public IConfiguration getConfig() { return configuration; }
    public SkillModuleV4 getSkillModule() { return skillModule; }

    public abstract LivingEntity<?> getPrimaryOf(T context);
    public abstract Collection<AbstractDirectionalLocation> getSecondaryOf(T context);
    public abstract boolean checkGeneral(T context);
    public abstract boolean checkSpecific(T context, BehaviourWrapper behaviour, Map<String, Object> globalMap);
    public abstract TriggerHandleList<T> getHandleList();

    // the triggers of one class from every loaded skill
    public static class TriggerHandleList<T> {
        private final boolean flag;
        private final List<AbstractTrigger<T>> triggers = new ArrayList<>();

        public TriggerHandleList(boolean flag, Class<?> clazz) { this.flag = flag; }

        public void add(AbstractTrigger<T> trigger) { triggers.add(trigger); }

        // runs the event through each trigger, for each behaviour of its skill that the primary holds
        public void fire(T context) {
            for (AbstractTrigger<T> trigger : triggers) {
                if (!trigger.checkGeneral(context)) continue;
                LivingEntity<?> primary = trigger.getPrimaryOf(context);
                for (BehaviourWrapper behaviour : trigger.skillModule.getBehaviours(primary, trigger.skill)) {
                    Map<String, Object> globalMap = new HashMap<>();
                    if (!trigger.checkSpecific(context, behaviour, globalMap)) continue;
                    for (AbstractMechanic mechanic : trigger.skill.mechanics) {
                        for (AbstractDirectionalLocation target : trigger.getSecondaryOf(context)) mechanic.applyMechanic(behaviour, primary, target, globalMap);
                    }
                }
            }
        }
    }
}
