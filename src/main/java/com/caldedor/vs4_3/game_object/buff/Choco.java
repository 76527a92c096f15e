/*
 * Keeps all of Buff's defaults except that it does not blink.
 */
package com.caldedor.vs4_3.game_object.buff;

public class Choco extends Buff {
	public Choco() {
		blink = false;	//깜빡이지 않는다
	}
}
