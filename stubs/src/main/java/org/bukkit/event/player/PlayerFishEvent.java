// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event implements Cancellable {
    private final Player player;
    private final Entity caught;
    private final State state;

    public PlayerFishEvent(Player player, Entity caught, State state) {
        this.player = player;
        this.caught = caught;
        this.state = state;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Entity getCaught() {
        return this.caught;
    }

    public State getState() {
        return this.state;
    }

    /**
     * Bukkit's State has more values, such as BITE and IN_GROUND, and only these four exist here.
     */
    public enum State {
        FISHING, CAUGHT_FISH, CAUGHT_ENTITY, REEL_IN
    }
}
