// Stand-in for the RPG core.
package com.jalratra.AbstractRPGCore.Util.Attribute.Container;

public class ModifierExpiration {
}
