// Stand-in for Bukkit's Event, holding the cancelled flag that the three events here share (Bukkit's Cancellable).
package org.bukkit.event;

/**
 * Every event here can be cancelled, unlike Bukkit, where only Cancellable events can.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
