// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Util.Config;

import java.util.*;

public class MapConfiguration implements IConfiguration {
    private final Map<?, ?> values;

    public MapConfiguration(Map<?, ?> values) { this.values = values; }

    public Object get(String key) { return values.get(key); }
}
