// Stand-in for the game's server: worlds and task queue.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.class_3218;

public record MinecraftServer(List<class_3218> method_3738, LinkedBlockingQueue<Runnable> tasks) {
    public MinecraftServer(List<class_3218> worlds) {
        this(worlds, new LinkedBlockingQueue<>());
    }

    /**
     * Only queues the task, which runs only when a caller polls tasks().
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }
}
