// Stand-in for Bukkit's API.
package org.bukkit.event;

public class Event {
    public enum Result {
        DENY, DEFAULT
    }
}
