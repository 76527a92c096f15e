/*
 * Tracks, per target object, a countdown during which it counts as already hit; tick decrements
 * every entry and removes those reaching zero, checkPass reports a live entry.
 */
package com.caldedor.vs4_3.game_object;

import java.util.List;

//记录攻击记录
public class AttackedTimeChecker {
	public GObject obj;
	public int time;

	public static void tick(List<AttackedTimeChecker> set) {
		for (int i = 0; i < set.size(); i++) {
			AttackedTimeChecker check = set.get(i);
			check.time--;
			if (check.time == 0) {
				set.remove(i);
				i--;
			}
		}
	}

	public static boolean checkPass(List<AttackedTimeChecker> set, GObject obj) {
		for (AttackedTimeChecker check : set) {
			if (check.time > 0 && check.obj == obj) {
				return true;
			}
		}

		return false;
	}
}
