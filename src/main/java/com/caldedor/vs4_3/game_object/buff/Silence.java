/*
 * Has no members of its own; it differs from Buff only by class.
 */
package com.caldedor.vs4_3.game_object.buff;

public class Silence extends Buff
{
}
