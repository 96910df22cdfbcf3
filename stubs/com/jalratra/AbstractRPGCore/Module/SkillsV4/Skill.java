// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Module.SkillsV4;

import com.jalratra.AbstractRPGCore.Module.SkillsV4.Mechanic.*;
import com.jalratra.AbstractRPGCore.Module.SkillsV4.Trigger.*;
import java.util.*;

public class Skill {
    public final List<AbstractTrigger<?>> triggers = new ArrayList<>();
    public final List<AbstractMechanic> mechanics = new ArrayList<>();
}
