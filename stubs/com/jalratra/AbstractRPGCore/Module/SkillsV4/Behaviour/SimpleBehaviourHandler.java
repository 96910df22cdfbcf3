// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour;

import com.jalratra.AbstractRPGCore.Entity.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.*;
import java.util.*;

// the behaviours of one entity: each a skill granted to it
public class SimpleBehaviourHandler {
    public final List<BehaviourWrapper> behaviours = new ArrayList<>();

    public static class BehaviourWrapper {
        public final Skill skill;
        public final LivingEntity<?> user;

        public BehaviourWrapper(Skill skill, LivingEntity<?> user) {
            this.skill = skill;
            this.user = user;
        }
    }
}
