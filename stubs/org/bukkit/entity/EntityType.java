// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType {
    /**
     * Only two of Bukkit's types.
     */
    ARROW(Arrow.class), SNOWBALL(Snowball.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

    public Class<? extends Entity> getEntityClass() { return entityClass; }
}
