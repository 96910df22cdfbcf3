// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore;

import com.jalratra.AbstractRPGCore.Util.Attribute.Container.*;
import com.jalratra.AbstractRPGCore.Util.*;
import java.util.*;

public class RPGCore {
    // each line is 'attribute value'; lines of one attribute add to its list
    public Map<String, List<DoubleModifier>> acceptToParser(Seed seed, ModifierExpiration expiration, List<String> lines) {
        Map<String, List<DoubleModifier>> modifiers = new HashMap<>();
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            modifiers.computeIfAbsent(words[0], key -> new ArrayList<>()).add(new DoubleModifier(Double.parseDouble(words[1])));
        }
        return modifiers;
    }
}
