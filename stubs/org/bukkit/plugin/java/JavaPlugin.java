// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.*;

public class JavaPlugin {
    private static final Server SERVER = new Server();

    public void onEnable() { }
    public Server getServer() { return SERVER; }
}
