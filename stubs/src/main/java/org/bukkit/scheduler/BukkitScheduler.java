// Part of the stand-in for the Paper server API (stubs/): repeating tasks, run as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        this.tasks.add(new Task(task, this.tick + Math.max(1, delay), Math.max(1, period)));
    }

    /** Stand-in only: lets the given number of ticks pass. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            this.tick++;
            for (Task task : new ArrayList<>(this.tasks)) {
                if (task.due <= this.tick) {
                    task.due += task.period;
                    task.runnable.run();
                }
            }
        }
    }
}
