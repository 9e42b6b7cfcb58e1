// Stand-in for Bukkit's BlockState: a snapshot of a block, here only a sign's (Sign) has contents.
package org.bukkit.block;

/**
 * Empty, unlike Bukkit's BlockState.
 */
public class BlockState {
}
