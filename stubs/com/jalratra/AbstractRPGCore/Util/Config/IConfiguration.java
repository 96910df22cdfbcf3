// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Util.Config;

import java.util.*;

public interface IConfiguration {
    Object get(String key);

    default String getString(String key, String defaults) { return get(key) == null ? defaults : String.valueOf(get(key)); }
    default boolean getBoolean(String key) { return getBoolean(key, false); }
    default boolean getBoolean(String key, boolean defaults) { return Boolean.parseBoolean(getString(key, "" + defaults)); }
    default IConfiguration getSection(String key) { return get(key) instanceof Map ? new MapConfiguration((Map<?, ?>) get(key)) : null; }

    default <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaults) {
        for (E constant : type.getEnumConstants()) if (constant.name().equalsIgnoreCase(getString(key, ""))) return constant;
        return defaults;
    }

    default List<String> getStringList(String key) {
        return get(key) instanceof List ? ((List<?>) get(key)).stream().map(String::valueOf).toList() : List.of();
    }
}
