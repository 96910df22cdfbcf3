// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Module.SkillsV4;

import com.jalratra.AbstractRPGCore.Entity.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Behaviour.SimpleBehaviourHandler.BehaviourWrapper;
import com.jalratra.AbstractRPGCore.Util.Config.*;
import java.lang.annotation.*;
import java.lang.reflect.*;
import java.util.*;

public class Variable {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface VariableLoader {
        String key();
        String defaults();
    }

    private final String text;

    public Variable(String text) { this.text = text.trim(); }

    // a plain number, or a percentage: "30%" is 0.3
    public double getValue(LivingEntity<?> user, BehaviourWrapper behaviour, Map<String, Object> globalMap) {
        return text.endsWith("%") ? Double.parseDouble(text.substring(0, text.length() - 1)) / 100 : Double.parseDouble(text);
    }

    // fills the owner's public Variable fields that carry @VariableLoader from the configuration
    public static void load(Object owner, IConfiguration configuration) {
        try {
            for (Field field : owner.getClass().getFields()) {
                VariableLoader loader = field.getAnnotation(VariableLoader.class);
                if (loader != null) field.set(owner, new Variable(configuration.getString(loader.key(), loader.defaults())));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
