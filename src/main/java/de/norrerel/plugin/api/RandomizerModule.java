package de.norrerel.plugin.api;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.Listener;

/**
 * Contract that all randomizer modules implement.
 * By implementing this interface a module gains:
 * <ul>
 *     <li>its own menu icon and description (used by the main menu)
 *     <li>participation in the master toggle
 *     <li>its own toggle / mode control (via RandomizerManager)
 *     <li>the registration in RandomizerRegistry done by RandomizerPlugin
 * </ul>
 *
 * RandomizerPlugin registers every module as a Bukkit listener.
 * This interface only describes the externally visible properties.
 */
public interface RandomizerModule extends Listener {

    /** @return the type of this randomizer. */
    RandomizerType getType();

    /** @return the Material shown in the main menu. */
    Material getMenuIcon();

    /** @return the lore for the main menu tile. */
    List<String> getMenuDescription();
}
