/*
 * Keeps the live game world in parallel lists of objects, effects, missiles and pickups, and runs
 * each tick's update and draw passes over them. moveAll is the per-tick update: status changes and
 * removals first, then status post-processing, movement, attacks, and finally pushing overlapping
 * enemies apart, while drawAll paints the lists in a fixed layer order. The only_move and
 * only_move_missile fields can take over a tick, so that just one object or missile advances while
 * everything else waits. Many query methods reuse the shared scratch lists tmp_ret1, tmp_ret2,
 * tmp_ret3 and tmp, so a caller must finish with one result before calling another method that
 * fills the same list.
 */
package com.caldedor.vs4_3.game_object;

import android.util.Log;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.BackgroundEffectDrawer;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_eat.GEat;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GEffect;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObjectController {
	public int __max_id = 0;
	
	/**
	 * Master list of game objects; its order decides which match the first-match queries such as
	 * findTarget and getObjInRange return.
	 */
	public ArrayList<GObject> objs = new ArrayList<>();
	public ArrayList<GEffect> effects = new ArrayList<>();
	public ArrayList<GMissile> missiles = new ArrayList<>();
	public ArrayList<GEat> eats = new ArrayList<>();

	public ArrayList<Eqp> eqps = new ArrayList<>();
	public ArrayList<Eqp> eqps2 = new ArrayList<>();
	public ArrayList<Eqp> eat_eqps = new ArrayList<>();
	public ArrayList<Eqp> eat_eqps2 = new ArrayList<>();
	
	/**
	 * While non-null, doOnlyMove advances only this object and moveAll returns before any other
	 * object moves or attacks.
	 */
	public GObject only_move = null;
	/**
	 * Same exclusive role for a single missile; it is cleared and removed once its move reports
	 * that it has finished.
	 */
	public GMissile only_move_missile = null;

	final int wait_line1 = 30;
	final int wait_line2 = 30;
	final int wait_line3 = 30;
	final int wait_line4 = 30;
	
	public ObjectController() {
		
	}
	
	public void removeEffect(GEffect e) {
		e.parent = null;
		effects.remove(e);
	}
	public void removeMissile(GMissile m) {
		m.parent = null;
		m.target = null;
		missiles.remove(m);
	}
	public void removeEat(GEat e) {
		e.eat_obj = null;
		eats.remove(e);
	}

	/**
	 * Draws in layers, with later passes on top: pre_draw effects, then objects in any status
	 * except 2 and 3, then status 2, then status 3, then the object the UI has targeted, then
	 * missiles, then plain effects, post_draw effects and pickups. An effect whose draw returns
	 * true has finished and is removed mid-loop, and i-- keeps the next element from being
	 * skipped.
	 */
	public void drawAll(Drawer d, float vpm[]) {
		int i;

		for (i = 0; i < effects.size(); i++) {
			GEffect e = effects.get(i);
			if (!e.pre_draw) continue;
			if (e.draw(vpm, d)) {
				removeEffect(e);
				i--;
			}
		}
		GObject move_obj = null;
		// The UI target id -1 means no object is targeted, so move_obj stays null and the final
		// object pass draws nothing.
		if (d.mRenderer.gameUiManager.getTarget() != -1) {
			move_obj = getObject(d.mRenderer.gameUiManager.getTarget());
		}
		for (GObject o : objs) {
			if (o == move_obj) continue;
			// A hidden object is skipped only when it is off team 0, so the player's own hidden
			// units still appear.
			if (o.hide && o.team != 0) continue;
			if (o.status == 2) continue;
			if (o.status == 3) continue;
			d.t_obj = o;
			o.draw(vpm, d);
			o.drawPost(vpm, d);
		}
		for (GObject o : objs) {
			if (o == move_obj) continue;
			if (o.hide && o.team != 0) continue;
			if (o.status != 2) continue;
			d.t_obj = o;
			o.draw(vpm, d);
			o.drawPost(vpm, d);
		}		
		for (GObject o : objs) {
			if (o == move_obj) continue;
			if (o.hide && o.team != 0) continue;
			if (o.status != 3) continue;
			d.t_obj = o;
			o.draw(vpm, d);
			o.drawPost(vpm, d);
		}
		// The targeted object is drawn last with no hide or status filter, so it always sits above
		// the others.
		for (GObject o : objs) {
			if (o != move_obj) continue;
			d.t_obj = o;
			o.draw(vpm, d);
			o.drawPost(vpm, d);
		}
		// t_obj is reset here because the missile and effect passes are not drawn on behalf of any
		// object.
		d.t_obj = null;
		for (GMissile m : missiles) {
			m.draw(vpm, d);
		}
		for (i = 0; i < effects.size(); i++) {
			GEffect e = effects.get(i);
			if (e.pre_draw || e.post_draw) continue;
			if (e.draw(vpm, d)) {
				removeEffect(e);
				i--;
			}
		}
		for (i = 0; i < effects.size(); i++) {
			GEffect e = effects.get(i);
			if (!e.post_draw) continue;
			if (e.draw(vpm, d)) {
				removeEffect(e);
				i--;
			}
		}
		for (GEat e: eats) {
			e.draw(vpm, d);
		}

	}
	/**
	 * Returns true when the exclusive object or missile consumed this tick, which makes moveAll
	 * return at once. With s == 0 the object first runs statusChange, and a true result ends the
	 * exclusive mode; with any other s it skips straight to statusChangePost, move and attack.
	 * Once only_move is dropped, the missile, if any, gets its turn in the same call.
	 */
	boolean doOnlyMove(GLRenderer mRenderer, int s) {
		if (only_move != null) {
			boolean ret = false;
			if (s == 0) {
				ret = !only_move.statusChange();
			}
			else {
				ret = true;
			}
			// only_move is checked again after statusChange because the update calls dereference
			// it.
			if (ret && only_move != null) {
				only_move.statusChangePost();
				only_move.move();
				only_move.attack();
				return true;
			}
			only_move = null;
		}
		if (only_move_missile != null) {
			// move returning true means the missile is done, so it is removed and exclusive mode
			// ends; false means it keeps flying and attacks this tick.
			boolean ret = only_move_missile.move();
			if (!ret) {
				only_move_missile.attack();
				return true;
			}
			else {
				removeMissile(only_move_missile);
				only_move_missile = null;
			}
		}
		return false;
	}

	
	/**
	 * Runs one world tick. Objects whose statusChange reports true are removed, with their targets
	 * cleared and, for the player's hero, the last status reported to the UI. Survivors may be
	 * woken from or put into status 8. After a second chance for exclusive mode, every object runs
	 * statusChangePost, then everything moves and attacks, and finally overlapping enemies on the
	 * ground are pushed apart.
	 */
	public void moveAll(GLRenderer mRenderer) {
		int i;
		// Background motion advances even on ticks where exclusive mode returns early below.
		BackgroundEffectDrawer.move();
		if (doOnlyMove(mRenderer, 0))
			return;
		if (only_move_missile != null) {
			boolean ret = only_move_missile.move();
			if (!ret) {
				only_move_missile.attack();
				return;
			}
			else {
				removeMissile(only_move_missile);
				only_move_missile = null;
			}
		}
		for (i = 0; i < objs.size(); i++) {
			GObject o = objs.get(i);
			if (o.statusChange()) {
				// removeObj shifts later elements down one place, so i-- below lets the loop visit
				// the element that slid into slot i.
				GObject r = removeObj(o);
				if (r.is_hero && r.team == 0) {					
					// Which UI report is used depends on the game type: type 1 chooses by the
					// ai_game flag, type 3 always uses the PVE variant, and other types make no
					// report.
					if (GlobalValues.selected_game_type == 1) {
						if (GlobalValues.ai_game) {
							mRenderer.uiManager.setLastHeroStatusForPVE(r);							
						}
						else {
							mRenderer.uiManager.setLastHeroStatus(r);
						}
					}
					else if (GlobalValues.selected_game_type == 3) {
						mRenderer.uiManager.setLastHeroStatusForPVE(r);
					}
				}
				i--;
				// Any object still aiming at the removed one loses that target, so nothing keeps
				// acting on an object that has left the world.
				for (int j = 0; j < objs.size(); j++) {
					GObject oo = objs.get(j);
					if (oo.target == o) oo.target = null;
				}
				if ((GlobalValues.selected_game_type == 3 || 
					GlobalValues.selected_game_type == 2
					|| GlobalValues.ai_game)
					&& o.is_hero && o.team == 0) {
					mRenderer.uiManager.need_slot_update = true;
				}
				
			}
			else {
				// Status 8 is a hold state. In scene 0 a held object on org_line 0 to 3 wakes once
				// progress reaches 30. In later scenes a held object wakes 60 progress units after
				// the scene started, but only while no game event runs (game_event_status 0).
				if (mRenderer.map.scene_idx == 0) {
					/*스테이지에서 분맞으면 홀드에서 깨운다.*/
					if (o.status == 8 && o.org_line == 0 &&
							mRenderer.progress >= 30) {
						o.status = 0;
					}
					if (o.status == 8 && o.org_line == 1 &&
							mRenderer.progress >= 30) {
						o.status = 0;
					}
					if (o.status == 8 && o.org_line == 2 &&
							mRenderer.progress >= 30) {
						o.status = 0;
					}
					if (o.status == 8 && o.org_line == 3 &&
							mRenderer.progress >= 30) {
						o.status = 0;
					}
				}
				else {
					if (o.status == 8 && mRenderer.game_event_status == 0) {
						if (mRenderer.gameEventManager.scene_start_progress + 60 <= mRenderer.progress) {
							o.status = 0;
						}
					}
				}
				// While a game event runs (game_event_status 1), any object in status 0 is moved
				// back into hold status 8.
				if (o.status == 0) {
					if (mRenderer.game_event_status == 1) {
						o.status = 8;
					}
					else {
						if (o.status == 8) o.status = 0;
					}
				}
			}
		}
		if (doOnlyMove(mRenderer, 1))
			return;
		for (GObject o : objs) {
			o.statusChangePost();
		}
		for (GObject o : objs) {
			o.move();
		}
		// Missiles and pickups whose move returns true have finished and are dropped, with i-- to
		// stay aligned after removal.
		for (i = 0; i < missiles.size(); i++) {
			GMissile m = missiles.get(i);
			boolean ret = m.move();
			if (ret) {
				removeMissile(m);
				i--;
			}
		}
		for (i = 0; i < eats.size(); i++) {
			GEat e = eats.get(i);
			boolean ret = e.move();
			if (ret) {
				removeEat(e);
				i--;
			}
		}
		// Attacks run only after every object, missile and pickup has moved, so hits are checked
		// against this tick's final positions.
		for (GObject o : objs) {
			o.attack();
		}
		for (GMissile m : missiles) m.attack();
		for (GEat e: eats) e.attack();
		
		/*겹치는부분에 대해서 옆으로 밀어 내는 것을 수행한다.*/
		for (GObject o : objs) {
			// Objects that are stun-attached, weightless, in the stun combination 5/5, heavy or
			// free-moving are never pushed here.
			if (o.drawByStunParent) continue;
			if (o.weight == 0) continue;
			if (o.status == 5 && o.status_stun == 5) continue;
			if (o.heavy) continue;
			if (o.free_move) continue;
			// min_v tracks the nearest overlapping enemy, final_v is the push chosen for this
			// object, max_dist is the deepest overlap, and is_overlap marks an enemy at exactly
			// the same x.
			float min_v = 9999;
			float final_v = 0;
			float max_dist = 0;
			boolean is_overlap = false;
			for (GObject co : objs) {
				if (co.drawByStunParent) continue;
				if (co.weight == 0) continue;
				if (co.status == 5 && co.status_stun == 5) continue;
				if (o.free_move) continue;
				if (!o.isAlive()) continue;
				if (!co.isAlive()) continue;
				if (o.team == co.team) continue;
				if (o.z != 0) continue;
				if (co.z != 0) continue;
				float dist = getDistanceY(o, co);
				// Only enemies on the ground whose vertical gap lies within one tile width
				// (getDistanceY returns 0) can overlap.
				if (dist != 0) continue;
				dist = Math.abs(o.x-co.x);
				
				if (dist >= o.ch_x_radius + co.ch_x_radius) continue;
				// Overlap depth. For example, radii 8 and 8 with centres 10 apart give dist2 = 16
				// - 10 = 6.
				float dist2 = o.ch_x_radius + co.ch_x_radius - dist;
				if (max_dist < dist2) max_dist = dist2;
				// At an identical x the side cannot be told from position, so when the two face
				// different ways the object steps back against its own dir by one unit width.
				if (dist == 0) {
					is_overlap = true;
					if (co.dir != o.dir) {
						final_v = -o.dir * o.mRenderer.mUnitWidth;
					}
					continue;
				}
				if (min_v > dist) {
					min_v = dist;
					// The push is away from the nearest enemy: left when the object is on its
					// left, right otherwise, one unit width at a time.
					if (o.x < co.x) final_v = -o.mRenderer.mUnitWidth;
					else final_v = o.mRenderer.mUnitWidth;
				}
			}
			// If stacked exactly on an enemy with no push chosen, it steps left, unless that would
			// cross the left edge sx, in which case it steps right.
			if (is_overlap && final_v == 0) {
				final_v = -(o.mRenderer.mUnitWidth);
				if (o.x + final_v < o.mRenderer.sx) final_v = o.mRenderer.mUnitWidth;
			}	
			// The push never exceeds the deepest overlap. With unit width 10 and overlap 6,
			// final_v of -10 becomes -6, so the object moves only until the bodies touch.
			if (max_dist < Math.abs(final_v)) {
				if (final_v < 0) final_v = -max_dist;
				else if (final_v > 0) final_v = max_dist;				
			}
			o.x += final_v;
			// The result is clamped to the playfield between sx and ex.
			if (o.x < o.mRenderer.sx) o.x = o.mRenderer.sx;
			if (o.x > o.mRenderer.ex) o.x = o.mRenderer.ex;
			
		}
		
	}
	/**
	 * Returns the first object in list order that canAttack accepts, with same-line targets
	 * allowed; it is not the nearest.
	 */
	public GObject findTarget(GObject o) {
		if (!o.isAlive()) return null;
		for (GObject to : objs) {
			if (canAttack(o, to, true)) {
				return to;
			}
		}
		return null;
	} 
	/**
	 * Picks the attackable, visible enemy with the smallest horizontal distance. If the attacker
	 * is on the ground, lacks is_attack_shoot, and the target is at least 1.5 tile widths high and
	 * higher than the attacker's radius, the target gets a penalty of 20 tile widths. With tile
	 * width 40, an airborne enemy 100 away scores 900 and loses to a reachable one 300 away.
	 */
	public GObject findTargetNearest(GObject o) {
		GObject ret = null;
		if (!o.isAlive()) return null;
		if (o.hide) return null;
		float min_v = 999999;
		for (GObject to : objs) {
			if (to.hide) continue;
			if (!canAttack(o, to, true)) continue;
			float v = getDistanceX(o, to);
			if (!o.is_attack_shoot && to.z >= o.mRenderer.mTileWidth*1.5f && o.z == 0 && o.radius < to.z) {
				v += o.mRenderer.mTileWidth*20;
			}
			if (v < min_v) {
				min_v = v;
				ret = to;
			}
		}
		return ret;
	}
	/**
	 * Same scoring as findTargetNearest, but it still searches when the attacker itself is hidden.
	 */
	public GObject findTargetNearestInHide(GObject o) {
		GObject ret = null;
		if (!o.isAlive()) return null;
		float min_v = 999999;
		for (GObject to : objs) {
			if (to.hide) continue;
			if (!canAttack(o, to, true)) continue;
			float v = getDistanceX(o, to);
			if (!o.is_attack_shoot && to.z >= o.mRenderer.mTileWidth*1.5f && o.z == 0 && o.radius < to.z) {
				v += o.mRenderer.mTileWidth*20;
			}			
			if (v < min_v) {
				min_v = v;
				ret = to;
			}
		}
		return ret;
	}	
	/**
	 * Variant that skips the given target and any enemy higher than max_z, for example when
	 * picking a second target.
	 */
	public GObject findTargetNearest(GObject o, GObject target, float max_z) {
		GObject ret = null;
		if (!o.isAlive()) return null;
		if (o.hide) return null;
		float min_v = 999999;
		for (GObject to : objs) {
			if (to.hide) continue;
			if (to.z > max_z) continue;
			if (to == target) continue;
			if (!canAttack(o, to, true)) continue;
			float v = getDistanceX(o, to);
			if (!o.is_attack_shoot && to.z >= o.mRenderer.mTileWidth*1.5f && o.z == 0 && o.radius < to.z) {
				v += o.mRenderer.mTileWidth*20;
			}			
			if (v < min_v) {
				min_v = v;
				ret = to;
			}
		}
		return ret;
	}	
	/**
	 * Nearest enemy to a point by getDistance, skipping dead, stun-attached, unattackable, neutral
	 * (team -1), same-team and hidden objects.
	 */
	public GObject findTargetNearestFrom(float x, float y, float z, int my_team) {
		GObject ret = null;
		float min_v = 999999f;
		for (GObject to : objs) {
			if (!to.isAlive()) continue;
			if (to.drawByStunParent) continue;
			if (!DmgCalculator.isCanBeAttacked(to)) continue;
			if (to.team == -1) continue;
			if (to.team == my_team) continue;
			if (to.hide) continue;
			float v = getDistance(to, x, y, z);
			if (v < min_v) {
				min_v = v;
				ret = to;
			}
		}
		return ret;
	}	
	/**
	 * Same as findTargetNearestFrom, without the DmgCalculator.isCanBeAttacked filter.
	 */
	public GObject findTargetNearestFrom2(float x, float y, float z, int my_team) {
		GObject ret = null;
		float min_v = 999999f;
		for (GObject to : objs) {
			if (!to.isAlive()) continue;
			if (to.drawByStunParent) continue;
			if (to.team == -1) continue;
			if (to.team == my_team) continue;
			if (to.hide) continue;
			float v = getDistance(to, x, y, z);
			if (v < min_v) {
				min_v = v;
				ret = to;
			}
		}
		return ret;
	}	
	
	/**
	 * Shared result list for isInRangeForAll, getAllInRange, getAllTargetEnemy, getAllInRangeOnlyX
	 * and getAllStunUsers; each call clears it, so an earlier result is overwritten.
	 */
	ArrayList<GObject> tmp_ret1 = new ArrayList<>();
	public ArrayList<GObject> isInRangeForAll(GObject o, float range, int dir) {
		tmp_ret1.clear();
		for (GObject to : objs) {
			if (to == o) continue;
			if (!to.isAlive()) continue;
			// An attacker on team -1 does not get this same-team filter.
			if (o.team != -1 && to.team == o.team) continue;
			if (!DmgCalculator.isCanBeAttacked(to)) continue;
			if (!canAttack(o, to, false)) continue;
			if (isInXDistance(o, to, range, dir)) {
				tmp_ret1.add(to);
			}
		}
		return tmp_ret1;
		
	}
	public boolean isInRange(GObject o, GObject to, float range) {
		if (!DmgCalculator.isCanBeAttacked(to)) return false;
		if (!canAttack(o, to, false)) return false;
		else {
			return isInXDistance(o, to, range);
		}
	}	
	public boolean isInRange(GObject o, GObject to, float range, int dir) {
		if (!DmgCalculator.isCanBeAttacked(to)) return false;
		if (!canAttack(o, to, false)) return false;
		else {
			return isInXDistance(o, to, range, dir);
		}
	}	
	/**
	 * The reach is the sum of both half-widths plus either the extra range (when atk_range is 0)
	 * or atk_range tiles. With radii 10 and 12 and tile width 40, atk_range 0 with range 5 allows
	 * distance 27, while atk_range 2 allows 102 and ignores range.
	 */
	public boolean isInXDistance(GObject o, GObject to, float range) {
		
		if (getDistanceX(o, to) <= (o.atk_range == 0 ? 
				(o.ch_x_radius + to.ch_x_radius) + (o.atk_range*o.mRenderer.mTileWidth + range):
					(o.ch_x_radius + to.ch_x_radius) + o.atk_range*o.mRenderer.mTileWidth)) {
			return true;
		}
		return false;
	}
	public boolean isInXDistance(GObject o, GObject to, float range, int dir) {
		// The dir variant also requires the target to lie on the dir side: positive means the
		// target's x is not less than the attacker's, negative means not greater.
		if (dir > 0 && o.x > to.x) return false;
		if (dir < 0 && o.x < to.x) return false;
		if (getDistanceX(o, to) <= (o.atk_range == 0 ? 
				(o.ch_x_radius + to.ch_x_radius) + (o.atk_range*o.mRenderer.mTileWidth + range):
					(o.ch_x_radius + to.ch_x_radius) + o.atk_range*o.mRenderer.mTileWidth)) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Collects enemies whose box overlaps the query rectangle. The horizontal extent is x plus or
	 * minus ch_x_radius. The vertical extent is centred at y+z+radius with half-height
	 * radius*ch_y_radius. With my_team -1 no team is excluded.
	 */
	public ArrayList<GObject> getAllInRange(float x, float x_r, float y, float y_r, int my_team) {
		tmp_ret1.clear();
		for (GObject o : objs) {
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (!(o.x+o.ch_x_radius>=x-x_r)) continue;
			if (!(o.x-o.ch_x_radius<=x+x_r)) continue;
			if (!(((o.y+o.z)+(o.radius)+(o.radius*o.ch_y_radius)>=y-y_r ))) continue;
			if (!((o.y+o.z + (o.radius) - ((o.radius)*o.ch_y_radius) <=y+y_r ))) continue;			
			tmp_ret1.add(o);
		}
		return tmp_ret1;
	}
	/**
	 * Passing -1 for y or z turns that filter off; otherwise the match needs exact float equality
	 * with the object's y or z.
	 */
	public ArrayList<GObject> getAllTargetEnemy(float y, float z, int my_team) {
		tmp_ret1.clear();
		for (GObject o : objs) {
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (y!=-1 && o.y!=y) continue;
			if (z!=-1 && o.z!=z) continue;
			tmp_ret1.add(o);
		}
		return tmp_ret1;
	}	
	public ArrayList<GObject> getAllInRangeOnlyX(float x, float x_r, int my_team) {
		tmp_ret1.clear();
		for (GObject o : objs) {
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (!(o.x+o.ch_x_radius>=x-x_r)) continue;
			if (!(o.x-o.ch_x_radius<=x+x_r)) continue;		
			tmp_ret1.add(o);
		}
		return tmp_ret1;
	}
	/**
	 * Unlike getAllInRange, the horizontal test uses only the object's centre x, and the first
	 * match in list order is returned.
	 */
	public GObject getObjInRange(float x, float x_r, float y, float y_r, int my_team) {
		return getObjInRange(x, x_r, y, y_r, my_team, false);
	}
	public GObject getObjInRange(float x, float x_r, float y, float y_r, int my_team, boolean only_hero) {
		for (GObject o : objs) {
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (only_hero && !o.is_hero) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (!(o.x >=x-x_r)) continue;
			if (!(o.x <=x+x_r)) continue;
			if (!(((o.y+o.z)+(o.radius)+(o.radius*o.ch_y_radius)>=y-y_r ))) continue;
			if (!((o.y+o.z + (o.radius) - ((o.radius)*o.ch_y_radius) <=y+y_r ))) continue;			
			return o;
		}
		return null;
	}	
	/**
	 * Grab queries also skip objects flagged cannot_be_grab and those already in stun 7 or about
	 * to enter it (will_stun 7).
	 */
	public GObject getObjInRangeForGrab(float x, float x_r, float y, float y_r, int my_team) {
		return getObjInRangeForGrab(x, x_r, y, y_r, my_team, false);
	}
	public GObject getObjInRangeForGrab(float x, float x_r, float y, float y_r, int my_team, boolean only_hero) {
		for (GObject o : objs) {
			if (o.cannot_be_grab) continue;
			if (o.status == 5 && o.status_stun == 7) continue;
			if (o.will_stun == 7) continue;
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (only_hero && !o.is_hero) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (!(o.x+o.ch_x_radius>=x-x_r)) continue;
			if (!(o.x-o.ch_x_radius<=x+x_r)) continue;
			if (!(((o.y+o.z)+(o.radius)+(o.radius*o.ch_y_radius)>=y-y_r ))) continue;
			if (!((o.y+o.z + (o.radius) - ((o.radius)*o.ch_y_radius) <=y+y_r ))) continue;			
			return o;
		}
		return null;
	}	
	/**
	 * Fills the shared tmp list, which is also the result of getAllUserHero(false) and
	 * getAllUserObjs(false).
	 */
	public ArrayList<GObject> getObjsInRangeForGrab(float x, float x_r, float y, float y_r, int my_team, boolean only_hero) {
		tmp.clear();
		for (GObject o : objs) {
			if (o.cannot_be_grab) continue;
			if (o.status == 5 && o.status_stun == 7) continue;
			if (o.will_stun == 7) continue;
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (only_hero && !o.is_hero) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (!(o.x+o.ch_x_radius>=x-x_r)) continue;
			if (!(o.x-o.ch_x_radius<=x+x_r)) continue;
			if (!(((o.y+o.z)+(o.radius)+(o.radius*o.ch_y_radius)>=y-y_r ))) continue;
			if (!((o.y+o.z + (o.radius) - ((o.radius)*o.ch_y_radius) <=y+y_r ))) continue;			
			tmp.add(o);
		}
		return tmp;
	}	
	/**
	 * Pickup test on point positions only: the object's x and y+z must fall inside the rectangle,
	 * with no attackability check.
	 */
	public GObject getObjInRangeForEat(float x, float x_r, float y, float y_r, int my_team, boolean only_hero) {
		for (GObject o : objs) {
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (only_hero && !o.is_hero) continue;
			if (!(o.x>=x-x_r)) continue;
			if (!(o.x<=x+x_r)) continue;
			if (!(o.y + o.z >=y-y_r)) continue;
			if (!(o.y + o.z <=y+y_r)) continue;			
			return o;
		}
		return null;
	}
	
	/**
	 * Plain 2D distance using y+z as the vertical axis. For example, an object at x 3 with y+z 4
	 * against a point at 0, 0 gives 5.
	 */
	public float getDistance(GObject src, float x, float y, float z) {
		float sqrt = 
				(src.x-x)*(src.x-x) + (src.y+src.z-(y+z))*(src.y+src.z-(y+z));
		sqrt = (float) Math.sqrt(sqrt);
		return sqrt;
	}	
	
	public float getDistanceX(GObject src, GObject tgt) {
		return Math.abs(src.x-tgt.x);
	}
	/**
	 * A vertical gap under one tile width counts as 0, or same row, and larger gaps are reduced by
	 * one tile width. With tile width 40, a gap of 30 gives 0 and a gap of 55 gives 15.
	 */
	public float getDistanceY(GObject o, GObject co) {
		float y = Math.abs(((o.y+o.z) - (co.y+co.z)));
		if (y < (o.mRenderer.mTileWidth*1.0f)) return 0;
		return y - o.mRenderer.mTileWidth*1.0f;
	}

	/**
	 * Team -1 is never attackable. Targets beyond -10% to 110% of the screen width are ignored, so
	 * with width 1000 the allowed x range is -100 to 1100. A gap of under one tile width always
	 * passes. Otherwise it passes with can_sameline and isSameLine, then through the airborne
	 * rules: a ranged attacker (atk_range over 1) with the same y reaches vertically within
	 * atk_range tiles, and a short-range one needs the same y with its radius above the target's
	 * z.
	 */
	public boolean canAttack(GObject o, GObject to, boolean can_sameline) {
		if (to.team == -1) return false;
		if (to.team == o.team) return false;
		if (!DmgCalculator.isCanBeAttacked(to)) return false;
		if (!o.can_attack) return false;
		if (!to.isAlive()) return false;
		if (to.x < -o.mRenderer.mScreenWidth*0.1f || to.x > o.mRenderer.mScreenWidth*1.1f) {
			return false;
		}
		float y = getDistanceY(o, to);
		if (y == 0) return true;
		
		if (can_sameline) {
			if (isSameLine(o, to))
				return true;
		}
		if (o.z > 0 || to.z > 0) {
			if (o.atk_range > 1.0f) {
				y = Math.abs(((o.y+o.z) - (to.y+to.z)));
				if (o.y == to.y && y < o.atk_range*o.mRenderer.mTileWidth) {
					return true;
				}				
			}
			else if (o.atk_range <= 1.0f) {
				if (o.y == to.y && o.radius > to.z) return true;
			}
		}
		else if (o.atk_range <= 1.0f) {
			if (o.y == to.y && o.radius > to.z) return true; 
		}
		return false;
	}
	/**
	 * Only the team, attackability, can_attack and alive checks, with no screen or line geometry.
	 */
	public boolean canAttackWithoutRange(GObject o, GObject to) {
		if (to.team == -1) return false;
		if (to.team == o.team) return false;
		if (!DmgCalculator.isCanBeAttacked(to)) return false;
		if (!o.can_attack) return false;
		if (!to.isAlive()) return false;
		return true;
	}	
	/**
	 * Returns the x the object may move to when heading for x, stopping it against enemies on the
	 * same line within half a tile of height. If already overlapping an enemy, it may only move
	 * away, and otherwise it stays at its current x. For example, at x 100 aiming for 120, an
	 * enemy at 130 with radii 10 and 10 stops it at 130 - 10 - 10 + 1 = 111. Weightless objects
	 * are never blocked.
	 */
	public float isBlock(GObject o, float x) {
		if (o.weight == 0) return x;
		for (GObject oo : objs) {
			if (oo == o) continue;
			if (!oo.isAlive()) continue;
			if (oo.team == o.team) continue;
			if (oo.drawByStunParent) continue;
			if (oo.weight == 0) continue;
			if (!isSameLine(o, oo)) continue;
			
			if (Math.abs(o.z - oo.z) < o.mRenderer.mTileWidth/2) {
				if (Math.abs(o.x-oo.x) < o.ch_x_radius+oo.ch_x_radius) {
					if (o.x == oo.x) {					
						if (x > o.x && o.dir == -1) continue;
						else if (x < o.x && o.dir == 1) continue;
						else return o.x;
					}
					else if (o.x < oo.x && x < o.x) {
						continue;
					}
					else if (o.x > oo.x && x > o.x) {
						continue;
					}
					else {
						return o.x;
					}
				}
				if (Math.abs(x - oo.x) < o.ch_x_radius+oo.ch_x_radius) {
					if (o.x < x && o.x < oo.x)
						return oo.x - oo.ch_x_radius - o.ch_x_radius + 1;
					else if (o.x > x && o.x > oo.x)
						return oo.x+oo.ch_x_radius + o.ch_x_radius-1;
				}
			}
		}
		return x;
	}
	
	public boolean hasSameBaseLineEnemy(GObject o) {
		for (GObject co : objs) {
			if (co.team == o.team) continue;
			if (!co.isAlive()) continue;
			if (co.base_line == o.base_line) return true;
		}
		return false;
	}
	
	/**
	 * True within half a tile width of combined height, and otherwise only when both share
	 * base_line.
	 */
	public boolean isSameLine(GObject o, GObject co) {
		float diff = Math.abs(((o.y+o.z) - (co.y+co.z)));
		if (diff <= co.mRenderer.mTileWidth/2) return true;
		else return co.base_line == o.base_line;
	}
	/**
	 * With base_line -1 any base line matches; with hide true, hidden heroes are skipped. Returns
	 * the first team-0 hero in list order.
	 */
	public GObject getUserHero(int base_line, boolean hide) {
		for (GObject o : objs) {
			if (hide && o.hide) continue;
			if (o.team != 0) continue;
			if (!o.is_hero) continue;
			if (o.base_line == base_line || base_line == -1)
				return o;
		}
		return null;
	}
	public List<GObject> getAllUserHero(int base_line) {
		List<GObject> ret = new ArrayList<>();
		for (GObject o : objs) {
			if (o.team != 0) continue;
			if (!o.is_hero) continue;
			if (o.base_line == base_line || base_line == -1)
				ret.add(o);
		}
		return ret;
	}	
	
	public List<GObject> getAllTeamHero(int team) {
		List<GObject> ret = new ArrayList<>();
		for (GObject o : objs) {
			if (o.team != team) continue;
			if (!o.is_hero) continue;
			ret.add(o);
		}
		return ret;
	}	
	public GObject getPlayerHero(int team) {
		for (GObject o : objs) {
			if (o.team != team) continue;
			if (!o.is_hero) continue;
			return o;
		}		
		return null;
	}	
	ArrayList<GObject> tmp = new ArrayList<>();
	/**
	 * With mult_thread false the shared tmp list is refilled and returned; with true a new list is
	 * built, so the result is not overwritten by the next call.
	 */
	public ArrayList<GObject> getAllUserHero(boolean mult_thread) {
		if (!mult_thread) {			
			tmp.clear();
			for (GObject o : objs) {
				if (o.team != 0) continue;
				if (!o.is_hero) continue;
				tmp.add(o);
			}
			return tmp;
		}
		else {
			ArrayList<GObject> ret = new ArrayList<>();
			for (GObject o : objs) {
				if (o.team != 0) continue;
				if (!o.is_hero) continue;
				ret.add(o);
			}
			return ret;
		}
	}	
	public ArrayList<GObject> getAllUserObjs(boolean mult_thread) {
		if (!mult_thread) {			
			tmp.clear();
			for (GObject o : objs) {
				if (o.team != 0) continue;
				tmp.add(o);
			}
			return tmp;
		}
		else {
			ArrayList<GObject> ret = new ArrayList<>();
			for (GObject o : objs) {
				if (o.team != 0) continue;
				ret.add(o);
			}
			return ret;
		}
	}	
	/**
	 * Collects living, attackable enemies in stun status 5 whose status_stun equals stun1, stun2
	 * or stun3. A match on the value 6 counts only when the object's z is at least 6.
	 */
	public List<GObject> getAllStunUsers(int my_team, int stun1, int stun2, int stun3, int stun_7) {
		tmp_ret1.clear();
		for (GObject o : objs) {
			if (!o.isAlive()) continue;
			if (my_team != -1 && o.team == my_team) continue;
			if (!DmgCalculator.isCanBeAttacked(o)) continue;
			if (o.status != 5) continue;
			
			boolean b = false;
			if (stun1 == o.status_stun && !(stun1 == 6 && o.z < stun1))
				b = true;
			else b = false;
			if (b == false && stun2 == o.status_stun && !(stun2 == 6 && o.z < stun2))
				b = true;
			if (b == false && stun3 == o.status_stun && !(stun3 == 6 && o.z < stun3))
				b = true;
			if (b)
				tmp_ret1.add(o);
		}
		return tmp_ret1;
	}
	public void removeAllMissile() {
		for (GMissile m: missiles) {
			m.target = null;
			m.parent = null;
		}
		missiles.clear();
	}
	/**
	 * Each removeObj call also clears other objects' targets, so the loop keeps removing index 0
	 * until the list is empty.
	 */
	public void removeAllObj() {
		while (objs.size() > 0) {
			removeObj(objs.get(0));
		}
	}
	
	public void removeAllEff() {
		for (GEffect e: effects) e.parent = null;
		effects.clear();
	}
	public void removeAllEats() {
		for (GEat e: eats) {
			e.eat_obj = null;
		}
		eats.clear();
	}	
	public void removeAllEnemyMissile(int my_team) {
		for (int i=0;i<missiles.size();i++) {
			GMissile m = missiles.get(i);
			if (m.team == my_team) continue;
			removeMissile(m);
			i--;
		}
	}	
	/**
	 * Every object in objs must be a GAniObject; otherwise the cast throws ClassCastException.
	 */
	public void removeAllGObjEffect() {
		for (GObject o: objs) {
			((GAniObject) o).clearGObjEffect();
		}
	}
	/**
	 * Removes objects in status 6 or flagged will_die, with i-- after each removal to stay
	 * aligned.
	 */
	public void removeAllDeadGObject() {
		for (int i=0;i<objs.size();i++) {
			GObject o = objs.get(i);
			if (o.status == 6 || o.will_die) {	
				removeObj(o);
				i--;
			}
		}
	}	

	public void removeAllEnemy() {
		for (int i=0;i<objs.size();i++) {
			GObject o = objs.get(i);
			if (o.team != 0) {
				removeObj(o);
				i--;
			}
		}
	}
	/**
	 * Resets every object to status 0 on the ground, with no target, grab target, stun sub-state
	 * or animation counters.
	 */
	public void setNormalAll() {		
		for (GObject o: objs) {
			if (o.target != null) o.target = null;
			if (o.grab_target != null) o.grab_target = null;
			o.setStatus(0, 0);
			o.status_stun = 0;
			o.ani = 0;
			o.ani_ju = 0;
			o.jump_atk_ani = 0;
			o.drop = false;
			o.z = 0;
		}
	}	
	public void setAllUserHeroSetLevel6() {
		for (GObject o: objs) {
			if (o.team == 0 && o.is_hero) {
				// Each pass sets exp to the threshold for the current level from max_exp[level-1]
				// and calls levelUp. The loop ends only once levelUp has raised level to 6.
				while(o.level < 6) {
					o.exp = GObject.max_exp[o.level-1];
					o.levelUp(0);
				}
				o.can_skill1 = true;
				o.can_skill2 = true;
				o.can_skill3 = true;
				o.skill_point = 0;
			}
		}		
	}

	/**
	 * Linear search by __id, returning null when no object has that id.
	 */
	public GObject getObject(int obj) {
		for (GObject o: objs) {
			if (o.__id == obj) return o;
		}
		return null;
	}
	
	/**
	 * Radius and ch_x_radius are converted from tile units to pixels (times tile width times 1.2)
	 * before the cap check, so an object refused at 80 entries is still rescaled. For example,
	 * radius 0.5 with tile width 40 becomes 24.
	 */
	public void addGObjectInGame(GObject o) {
		o.radius = o.radius*o.mRenderer.mTileWidth*1.2f; 
		o.ch_x_radius = o.ch_x_radius*o.mRenderer.mTileWidth*1.2f;
		if (objs.size() >= 80) {
			Log.d("kkk", "too many objects");
		}
		else
			objs.add(o);
	}
	/**
	 * Pushes every other object along x by tile width / distance * 20, with distance floored at 1
	 * and the push capped at three unit widths. With tile width 40, an object 200 away moves 4.
	 * Positive sign moves objects away from org_obj and negative moves them toward it.
	 */
	public static void moveOutAllFrom(GObject org_obj, float sign) {
		for (GObject o: org_obj.mRenderer.objectController.objs) {
			if (org_obj == o) continue;

			float distX = Math.abs(o.x-org_obj.x);
			if (distX < 1) distX = 1;
			float x = (org_obj.mRenderer.mTileWidth/distX * 20);
			if (x > 3*org_obj.mRenderer.mUnitWidth) x = 3*org_obj.mRenderer.mUnitWidth;
			if (org_obj.x > o.x) {
				o.moveToTx(o.x - x*sign, true, false);
			}
			else {
				o.moveToTx(o.x + x*sign, true, false);
			}
		}		
	}
	/**
	 * Shared result list for getSameLineMyTeam and getSameLineEnemy, so one call overwrites the
	 * other's result.
	 */
	ArrayList<GObject> tmp_ret2 = new ArrayList<>();
	public ArrayList<GObject> getSameLineMyTeam(GObject org_o) {
		tmp_ret2.clear();
		for (GObject o : objs) {
			if (o == org_o) continue;
			if (o.team != org_o.team) continue;
			// Same-line teammates are matched by org_line, not by position.
			if (o.org_line != org_o.org_line) continue;			
			tmp_ret2.add(o);
		}
		return tmp_ret2;
	}
	/**
	 * Collects every other object that is neither on org_o's team nor neutral, with no line check
	 * applied.
	 */
	public List<GObject> getSameLineEnemy(GObject org_o) {
		tmp_ret2.clear();
		for (GObject o : objs) {
			if (o == org_o) continue;
			if (o.team == org_o.team) continue;
			if (o.team == -1) continue;
			tmp_ret2.add(o);
		}
		return tmp_ret2;
	}	
	/**
	 * Plays the sound, damages every enemy in the rectangle around (x, y+z), and always adds
	 * explosion effect 6 afterward. Knockback direction comes from which side of x each victim is
	 * on. A giveDamage result of 1 adds hit effect 3 and, with stun 1, a stun of 60; result 2 sets
	 * alpha2 to 1002. Returns true if any result other than 4 occurred.
	 */
	public boolean doExp(float x, float y, float z, GObject parent, float x_r, float y_r, int stun, float accuracy, float damage, float exp_scale, int my_team, int exp_wav, int dmg_type) {
		SoundManager.sound(15, exp_wav);
		List<GObject> l = getAllInRange(x, x_r, y+z, y_r, my_team);
		boolean hit = false;
		for (GObject co :l) {
			int dir = 1;
			if (co.x > x)
				dir = 1;
			else
				dir = -1;
			int ret = DmgCalculator.giveDamage(parent, co, accuracy, damage, dir, dmg_type, 0);
			if (ret == 1 || ret == 2) {
				if (ret == 1) {
					GObjEffFactory.addGObjEffect(co, 3, 
							dir, 0, 0);
					if (stun == 1) {
						StunManager.setStun(parent, co, 1, 
								0, 
								0, dir, 60);
					}
				}
				else {
					co.alpha2 = 1002;
				}
			}
			if (ret != 4) hit = true;
		}
		EffectFactory.addEff(6, x, y, z, exp_scale, parent);
		return hit;
	}
	
	/**
	 * Searches only eqps and removes the first entry with a matching id; removeEqpByIdFor2 does
	 * the same for eqps2.
	 */
	public Eqp removeEqpById(int id) {
		for (int i=0;i<eqps.size();i++) {
			Eqp eqp = eqps.get(i);
			if (eqp.__id == id) {
				eqps.remove(i);
				return eqp;
			}
		}	
		return null;
	}	
	public Eqp removeEqpByIdFor2(int id) {
		for (int i=0;i<eqps2.size();i++) {
			Eqp eqp = eqps2.get(i);
			if (eqp.__id == id) {
				eqps2.remove(i);
				return eqp;
			}
		}	
		return null;
	}	
	/**
	 * Looks in eqps, then eqps2, then the equipment of every team-0 hero, returning the first
	 * match without removing it.
	 */
	public Eqp getEqpById(int id) {
		for (int i=0;i<eqps.size();i++) {
			Eqp eqp = eqps.get(i);
			if (eqp.__id == id) {
				return eqps.get(i);
			}
		}
		for (int i=0;i<eqps2.size();i++) {
			Eqp eqp = eqps2.get(i);
			if (eqp.__id == id) {
				return eqps2.get(i);
			}
		}	
		List<GObject> heros = getAllUserHero(-1);
		for (GObject o: heros) {
			for (Eqp eqp: o.eqps) {
				if (eqp.__id == id)
					return eqp;
			}
		}
		return null;
	}
	
	/**
	 * Clears every reference to the object held by others' targets and by itself, and empties its
	 * stun and buff collections before removal. If the object is not in objs, indexOf gives -1 and
	 * remove throws IndexOutOfBoundsException.
	 */
	public GObject removeObj(GObject to) {
		for (int i=0;i<objs.size();i++) {
			GObject op = objs.get(i);
			if (op.target == to) {
				op.target = null;
			}
		}
		to.parent = null;
		to.target = null;
		to.last_hit_enemy = null;
		to.stun_parent = null;
		to.stun_attacked.clear();
		to.buffs.clear();
		int index = objs.indexOf(to);
		return objs.remove(index);
	}
	/**
	 * Gives the object new buff and stun containers, since removeObj emptied the old ones.
	 */
	public void reAddObj(GObject g) {
		objs.add(g);
		g.buffs = new ArrayList<>();
		g.stun_attacked = new HashMap<>();
	}
	ArrayList<GObject> tmp_ret3 = new ArrayList<>();
	public ArrayList<GObject> getChildren(GObject o) {
		tmp_ret3.clear();
		for (GObject co:objs) {
			if (co.parent == o) tmp_ret3.add(co);
		}
		return tmp_ret3;
	}
	
	/**
	 * Searches enemies with exactly the same y at any height. A boss is returned at once. Heroes
	 * beat non-heroes regardless of distance, and among equals the furthest wins by strictly
	 * greater distance, so an enemy at distance 0 is never chosen as the first pick.
	 */
	public GObject getStrongestAndFurthest(GObject o) {
		GObject ret = null;
		float value = 0f;
		List<GObject> elis = getAllTargetEnemy(o.y, -1, o.team);
		for (GObject eo: elis) {
			if (eo.hide) continue;
			if (eo.is_boss) return eo;
			float dist = getDistanceX(o, eo);
			if (ret != null && !ret.is_hero && eo.is_hero) {
				ret = eo;
				value = dist;
				continue;
			}
			else if (ret != null && ret.is_hero && !eo.is_hero) continue;
			if (dist > value) {
				ret = eo;
				value = dist;
			}
		}
		return ret;
	}
	
	/**
	 * The first pass finds the highest non-boss enemy at least one tile width up, returning a boss
	 * immediately. If one exists it wins. Otherwise the second pass makes the same hero-first,
	 * furthest choice as getStrongestAndFurthest.
	 */
	public GObject getStrongestAndFurthestAndHighest(GObject o) {
		GObject ret = null;
		GObject highest = null;
		float value = 0f;
		List<GObject> elis = getAllTargetEnemy(o.y, -1, o.team);
		for (GObject eo: elis) {
			if (eo.hide) continue;
			if (eo.z < eo.mRenderer.mTileWidth) continue;
			
			if (eo.is_boss) return eo;
			if (highest == null || highest.z < eo.z) {
				highest = eo;
			}
		}
		value = 0f;
		for (GObject eo: elis) {
			if (eo.hide) continue;
			if (eo.is_boss) return eo;
			float dist = getDistanceX(o, eo);
			if (ret != null && !ret.is_hero && eo.is_hero) {
				ret = eo;
				value = dist;
				continue;
			}
			else if (ret != null && ret.is_hero && !eo.is_hero) continue;
			if (dist > value) {
				ret = eo;
				value = dist;
			}
		}
		if (highest != null)
			return highest;
		return ret;
	}	
	/**
	 * Prefers the lowest enemy under one tile width high. Only when there is none does the
	 * furthest, hero-first search run, starting with ret still null.
	 */
	public GObject getStrongestAndFurthestAndLowest(GObject o) {
		GObject ret = null;
		float value = 0f;
		List<GObject> elis = getAllTargetEnemy(o.y, -1, o.team);
		for (GObject eo: elis) {
			if (eo.hide) continue;
			if (eo.z >= eo.mRenderer.mTileWidth) continue;
			if (eo.is_boss) return eo;
			if (ret == null || ret.z > eo.z) {
				ret = eo;
			}
		}
		if (ret != null)
		return ret;
		value = 0f;
		for (GObject eo: elis) {
			if (eo.hide) continue;
			if (eo.is_boss) return eo;
			float dist = getDistanceX(o, eo);
			if (ret != null && !ret.is_hero && eo.is_hero) {
				ret = eo;
				value = dist;
				continue;
			}
			else if (ret != null && ret.is_hero && !eo.is_hero) continue;
			if (dist > value) {
				ret = eo;
				value = dist;
			}
		}
		return ret;
	}		

	/**
	 * First another team-0 hero on o's base line, and failing that the first called boss on o's
	 * team.
	 */
	GObject getFriendOrCallBoss(GObject o) {
		GObject ret = null;
		List<GObject> hl = o.mRenderer.objectController.getAllUserHero(o.base_line);
		for (GObject fo: hl) {
			if (fo == o) continue;
			ret = fo;
			break;
		}
		if (ret == null) {
			for (GObject fo: o.mRenderer.objectController.objs) {
				if (fo.is_called_boss && fo.team == o.team) {
					ret = fo;
					break;
				}
			}
		}
		return ret;		
	}
	GObject getFriend(GObject o) {
		GObject ret = null;
		List<GObject> hl = o.mRenderer.objectController.getAllUserHero(o.base_line);
		for (GObject fo: hl) {
			if (fo == o) continue;
			ret = fo;
			break;
		}
		return ret;		
	}	
	GObject getCallBoss(GObject o) {
		GObject ret = null;
		for (GObject fo: o.mRenderer.objectController.objs) {
			if (fo.is_called_boss && fo.team == o.team) {
				ret = fo;
				break;
			}
		}
		return ret;
	}
	
	public void setAllUserObjNormal(GLRenderer renderer) {
		for (GObject o: renderer.objectController.objs) {
			if (o.team != 0) continue;
			o.setStatus(0, 0);
		}
	}
	public void recoveryBossRecallHealth(int h, float rh) {
		GObject ko = getUserHero(0, false);
		if (ko == null) return;
		for (GObject o: ko.mRenderer.objectController.objs) {		
			if (o.is_called_boss && o.team == ko.team) {
				if (o.type == 370) continue;
				if (o.type == 215) continue;
				if (o.type == 314) continue;
				if (o.type == 371) continue;
				if (o.type == 312) continue;
				if (o.health < o.getRealHealthMax()) {
					o.health += o.getRealHealthMax()*rh/100.0f;
					if (o.health > o.getRealHealthMax())
						o.health = o.getRealHealthMax();
					if (o.health > 0 && o.will_die) {
						o.will_die = false;
					}
				}
				GObjEffFactory.addGObjEffect(o, 2, o.dir, 0, 0);
				SoundManager.sound(291, 3);
			}
		}
	}
	/**
	 * True for type values 1 through 15, unless the object is a boss.
	 */
	public static boolean isHeroObj(GObject o) {
		return ((o.type == 1
				|| o.type == 3 || o.type == 2
				|| o.type == 4
				|| o.type == 5
				|| o.type == 6
				|| o.type == 7
				|| o.type == 8
				|| o.type == 9
				|| o.type == 12
				|| o.type == 15
				|| o.type == 13
				|| o.type == 11
				|| o.type == 14
				|| o.type == 10) && !o.is_boss) ;
	}
}
