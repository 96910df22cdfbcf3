// Stand-in for the RPG core's Bukkit side.
package com.jalratra.craftrpgcore;

import org.bukkit.*;

public class CraftWrapper {
    public static class CraftWorldHandle {
        private final World handle;

        public CraftWorldHandle(World handle) { this.handle = handle; }

        public World getHandle() { return handle; }
    }
}
