// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
