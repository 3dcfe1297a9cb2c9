/*
 * Stand-in for the Bukkit API, not the real library.
 */
package org.bukkit.event;

public interface Listener {
}
