// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Util;

public class Seed {
    public static Seed empty() { return new Seed(); }
}
