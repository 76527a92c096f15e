/*
 * Declares GameItem, an empty public class in the game UI package with no members.
 */
package com.caldedor.vs4_3.game_ui;

public class GameItem {
}
