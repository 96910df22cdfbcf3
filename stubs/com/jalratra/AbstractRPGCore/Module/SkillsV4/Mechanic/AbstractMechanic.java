// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Module.SkillsV4.Mechanic;

import com.jalratra.AbstractRPGCore.Entity.*;
import com.jalratra.AbstractRPGCore.Entity.Location.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler.BehaviourWrapper;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.*;
import com.jalratra.AbstractRPGCore.Util.Attribute.Container.*;
import com.jalratra.AbstractRPGCore.Util.Config.*;
import java.util.*;

public abstract class AbstractMechanic {
    private final IConfiguration configuration;
    private final SkillModuleV4 skillModule;

    public AbstractMechanic(IConfiguration configuration, SkillModuleV4 skillModule, Skill skill) {
        this.configuration = configuration;
        this.skillModule = skillModule;
        Variable.load(this, configuration);
    }

    public AbstractMechanic(String key, SkillModuleV4 skillModule, Skill skill) { this(new MapConfiguration(Map.of()), skillModule, skill); }

    public IConfiguration getConfig() { return configuration; }
    public SkillModuleV4 getSkillModule() { return skillModule; }

    protected abstract void applyMechanicInternal(BehaviourWrapper behaviour, LivingEntity<?> user, AbstractDirectionalLocation destination, Map<String, Object> globalMap);

    public void applyMechanic(BehaviourWrapper behaviour, LivingEntity<?> user, AbstractDirectionalLocation destination, Map<String, Object> globalMap) {
        applyMechanicInternal(behaviour, user, destination, globalMap);
    }

    // a new map with new lists, so one holder's modifiers are never another's
    public Map<String, List<DoubleModifier>> createBoundedCopy(Map<String, List<DoubleModifier>> modifiers, BehaviourWrapper behaviour,
            Map<String, Object> globalMap, SkillModuleV4 skillModule, LivingEntity<?> user) {
        Map<String, List<DoubleModifier>> copy = new HashMap<>();
        modifiers.forEach((attribute, list) -> copy.put(attribute, new ArrayList<>(list)));
        return copy;
    }
}
