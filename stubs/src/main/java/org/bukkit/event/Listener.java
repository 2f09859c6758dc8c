// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event;

public interface Listener {
}
