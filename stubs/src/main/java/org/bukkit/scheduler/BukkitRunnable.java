// Stand-in for Bukkit's BukkitRunnable: a task the server's scheduler runs as ticks pass, until cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private long delay;
    private long period;
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.delay = delay;
        this.period = period;
        Bukkit.getServer().tasks.add(this);
    }

    // One tick passes: runs the task when it is due; false once it is cancelled
    public boolean tick() {
        if (!cancelled && --delay <= 0) {
            delay = period;
            run();
        }

        return !cancelled;
    }
}
