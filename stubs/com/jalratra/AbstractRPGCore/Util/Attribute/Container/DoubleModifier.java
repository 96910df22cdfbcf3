// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Util.Attribute.Container;

public class DoubleModifier {
    private final double value;

    public DoubleModifier(double value) { this.value = value; }

    public double getValue() { return value; }
}
