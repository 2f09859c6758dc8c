// Part of the stand-in for the Paper server API (stubs/). The cancelled flag lives here once;
// only events that implement Cancellable expose it as such.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
