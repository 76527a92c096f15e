/*
 * Sets no attributes or life time of its own, keeping Buff's defaults.
 */
package com.caldedor.vs4_3.game_object.buff;

public class BrBomb extends Buff {

	public BrBomb() {
	}
}
