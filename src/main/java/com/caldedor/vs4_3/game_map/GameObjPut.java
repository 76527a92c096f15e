/*
 * Holds one placement record for a map object, read from a 13-slot float array or a JSON array,
 * and turns it into a live game object through make. make either builds a special item or missile
 * for the reserved type codes 10000, 20000 and 30000, or creates a GObject and applies the
 * record's id, special option code, equipment, level and skill flags to it. The static powerUp
 * scales an object's health and attack from the globally selected game type, difficulty and
 * chapter, using isBoss and getBossTier to pick a boss rate. setSpBuff turns special option codes
 * into buffs or stat changes, and make hands it every code it does not handle itself.
 */
package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EatFactory;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

import java.util.ArrayList;

import org.json.JSONArray;

public class GameObjPut {
    /**
     * A put_opt2 code that only unlocks the first skill in make; like the other put_opt2 codes
     * below, it is compared against the put_opt2 field.
     */
    public final static int put_opt2_sk1 = 800;

    public final static int put_opt2_hpX3_atkX3 = 994;

    /**
     * Per-chapter multipliers for difficulty 0, chapters 0 to 5. powerUp uses them directly for
     * regular enemies and as the factor on the boss rate.
     */
    public final static float tier1_1_f = 1.5f;
    public final static float tier1_2_f = 1.3f;
    public final static float tier1_3_f = 1.0f;
    public final static float tier1_4_f = 1.1f;
    public final static float tier1_5_f = 1.8f;
    public final static float tier1_6_f = 1.7f;
    public final static float tier1_boss_f = 1.0f;

    /**
     * Single multipliers for difficulties 1, 2 and 3, applied whatever the chapter.
     */
    public final static float tier2_f = 3.0f;
    public final static float tier2_boss_f = 1.0f;

    public final static float tier3_f = 6.5f;
    public final static float tier3_boss_f = 1.0f;

    public final static float tier4_f = 8.5f;
    public final static float tier4_boss_f = 1.0f;

    /**
     * Extra factors that powerUp applies on top of the tier scaling when the game type is 3 or an
     * AI game is running.
     */
    public final static float enhance_for_pve_h = 1.1f;
    public final static float enhance_for_pve_a = 1.1f;
    public final static float enhance_for_pve_exp = 1.0f;


    public int type;
    public int dir;
    public int level;
    public int team;
    public float x, y, z;

    public String say;
    public int say_opt;
    public int drop_opt;
    /**
     * A non-zero value becomes the object's __id in make, and 99999 also marks the object as an AI
     * hero.
     */
    public int put_opt1;
    /**
     * Neither constructor sets put_opt3 or eqps, so they stay 0 and null unless a caller assigns
     * them before make. A put_opt3 of 1 unlocks all three skills.
     */
    public int put_opt3;
    /**
     * Filled from slot 7 truncated to an integer, so a value such as 1.5 is stored as 1.0; make
     * does not read it.
     */
    public float health_f;
    public int put_opt2;
    public ArrayList<Eqp> eqps;

    public boolean put_baba_boss = false;

    /**
     * make handles 999, 998, 993 and 800 itself and passes every other non-zero code, including
     * 997, 996, 995 and 994, to setSpBuff.
     */
    final static public int put_opt2_boss = 999;
    final static public int put_opt2_super = 997;
    final static public int put_opt2_mujuk = 996;
    final static public int put_opt2_stunimmune = 995;
    final static public int put_opt2_stimpack = 993;
    final static public int put_opt2_bigger = 998;







    /**
     * Reads one record of at least 13 floats starting at offset i: position, team, type, dir,
     * level and health_f, then say_opt, drop_opt, put_opt1 and put_opt2 from slots 9 to 12. Slot 8
     * is skipped because a float array cannot carry the say text, which is set to empty. If the
     * array is too short for i + 12, the trace is printed and the exception rethrown.
     */
    public GameObjPut(float arr[], int i) {
        try{
            x = arr[i + 0];
            y = arr[i + 1];
            z = arr[i + 2];
            team = (int) arr[i + 3];
            type = (int) arr[i + 4];

            dir = (int) arr[i + 5];
            level = (int) arr[i + 6];
            health_f = (int) arr[i + 7];
            say = "";
            say_opt = (int) arr[i + 9];
            drop_opt = (int) arr[i + 10];
            put_opt1 = (int) arr[i + 11];
            put_opt2 = (int) arr[i + 12];
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Uses the same slot layout as the float constructor, but slot 8 supplies the say string.
     * Integer slots go through getInt, so a JSON value of 2.7 becomes 2. A missing or mistyped
     * slot throws after the trace is printed.
     */
    public GameObjPut(JSONArray arr) throws Exception {
        try{
            x = (float) arr.getDouble(0);
            y = (float) arr.getDouble(1);
            z = (float) arr.getDouble(2);
            team = arr.getInt(3);
            type = arr.getInt(4);
            dir = arr.getInt(5);
            level = arr.getInt(6);
            health_f = arr.getInt(7);
            say = arr.getString(8);
            say_opt = arr.getInt(9);
            drop_opt = arr.getInt(10);
            put_opt1 = arr.getInt(11);
            put_opt2 = arr.getInt(12);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }



    /**
     * Scales obj in place, so a second call on the same object compounds the multipliers.
     * need_boss_bonus makes the object a boss through setBoss and leaves both multipliers at 1.0,
     * so only the PvE factor changes its stats.
     */
    public static void powerUp(GObject obj, boolean need_boss_bonus) {


        // Only game types 1 and 3 are scaled; any other type leaves the object untouched.
        if (GlobalValues.selected_game_type != 3 && GlobalValues.selected_game_type != 1) return;



        // Team 0 is not scaled; its health is only refilled to the real maximum.
        if (obj.team == 0) {
            obj.health = obj.getRealHealthMax();
            return;
        }


        float health_multi = 1.0f;
        float atk_multi = 1.0f;

        int boss_tier;

        float is_boss = isBoss(obj.type, GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage);

        if (need_boss_bonus) {
            obj.setBoss();
        } else {

            if (is_boss > 0.0f) {
                // 특정 보스들에 대해서만 스펙 덧칠하기
                boss_tier = GameObjPut.getBossTier(obj.type, GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage);

                float tmp_f = 0.0f;

                // 난이도와 보스 티어의 차이에 따른 기본 배율
                if (GlobalValues.selected_difficulty - boss_tier == 0) {
                    // A non-zero sp_buff, set by setSpBuff, raises the rate at every difference.
                    if (obj.sp_buff != 0) {
                        tmp_f = 0.40f;
                    } else {
                        tmp_f = 0.30f;
                    }
                } else if (GlobalValues.selected_difficulty - boss_tier == 1) {
                    if (obj.sp_buff != 0) {
                        tmp_f = 0.80f;
                    } else {
                        tmp_f = 0.60f;
                    }
                } else if (GlobalValues.selected_difficulty - boss_tier == 2) {
                    if (obj.sp_buff != 0) {
                        tmp_f = 1.00f;
                    } else {
                        tmp_f = 0.90f;
                    }
                }


                // The boss rate is multiplied by the difficulty's tier factor. For difficulty 2
                // and a tier 1 boss without sp_buff the difference is 1, so 0.60 times 6.5 gives
                // 3.9. A difference below 0 or above 2 leaves tmp_f at 0 and both multipliers at
                // 1.0.
                if (tmp_f != 0) {
                    if (GlobalValues.selected_difficulty == 0) {
                        if (GlobalValues.selected_chapter == 0) {
                            float chapter_bonus = tier1_1_f;
                            health_multi = tmp_f * chapter_bonus;
                        } else if (GlobalValues.selected_chapter == 1) {
                            float chapter_bonus = tier1_2_f;
                            health_multi = tmp_f * chapter_bonus;
                        } else if (GlobalValues.selected_chapter == 2) {
                            float chapter_bonus = tier1_3_f;
                            health_multi = tmp_f * chapter_bonus;
                        } else if (GlobalValues.selected_chapter == 3) {
                            float chapter_bonus = tier1_4_f;
                            health_multi = tmp_f * chapter_bonus;
                        } else if (GlobalValues.selected_chapter == 4) {
                            float chapter_bonus = tier1_5_f;
                            health_multi = tmp_f * chapter_bonus;
                        } else if (GlobalValues.selected_chapter == 5) {
                            float chapter_bonus = tier1_6_f;
                            health_multi = tmp_f * chapter_bonus;
                        }
                    } else if (GlobalValues.selected_difficulty == 1) {
                        float chapter_bonus = tier2_f;
                        health_multi = tmp_f * chapter_bonus;
                    } else if (GlobalValues.selected_difficulty == 2) {
                        float chapter_bonus = tier3_f;
                        health_multi = tmp_f * chapter_bonus;
                    } else if (GlobalValues.selected_difficulty == 3) {
                        float chapter_bonus = tier4_f;
                        health_multi = tmp_f * chapter_bonus;
                    }
                }

                // Attack follows the health multiplier, and both are clamped to at least 1.0, so a
                // small product never weakens a boss. Difficulty 1 with a tier 1 boss gives 0.30
                // times 3.0 = 0.9, which becomes 1.0.
                atk_multi = health_multi;
                if (health_multi < 1.0f) health_multi = 1.0f;
                if (atk_multi < 1.0f) atk_multi = 1.0f;

            } else {
                // Regular enemies take the tier factor directly for both health and attack. At
                // difficulty 0, a chapter outside 0 to 5 leaves both at 1.0.
                if (GlobalValues.selected_difficulty == 0) {
                    if (GlobalValues.selected_chapter == 0) {
                        float chapter_bonus = tier1_1_f;
                        health_multi = chapter_bonus;
                        atk_multi = chapter_bonus;

                    } else if (GlobalValues.selected_chapter == 1) {
                        float chapter_bonus = tier1_2_f;
                        health_multi = chapter_bonus;
                        atk_multi = chapter_bonus;
                    } else if (GlobalValues.selected_chapter == 2) {
                        float chapter_bonus = tier1_3_f;
                        health_multi = chapter_bonus;
                        atk_multi = chapter_bonus;
                    } else if (GlobalValues.selected_chapter == 3) {
                        float chapter_bonus = tier1_4_f;
                        health_multi = chapter_bonus;
                        atk_multi = chapter_bonus;
                    } else if (GlobalValues.selected_chapter == 4) {
                        // These literals equal tier1_5_f and tier1_6_f, so changing those
                        // constants does not change non-boss scaling for chapters 4 and 5.
                        float chapter_bonus = 1.8f;
                        health_multi = chapter_bonus;
                        atk_multi = chapter_bonus;
                    } else if (GlobalValues.selected_chapter == 5) {
                        float chapter_bonus = 1.7f;
                        health_multi = chapter_bonus;
                        atk_multi = chapter_bonus;
                    }
                } else if (GlobalValues.selected_difficulty == 1) {
                    float chapter_bonus = tier2_f;
                    health_multi = chapter_bonus;
                    atk_multi = chapter_bonus;
                } else if (GlobalValues.selected_difficulty == 2) {
                    float chapter_bonus = tier3_f;
                    health_multi = chapter_bonus;
                    atk_multi = chapter_bonus;
                } else if (GlobalValues.selected_difficulty == 3) {
                    float chapter_bonus = tier4_f;
                    health_multi = chapter_bonus;
                    atk_multi = chapter_bonus;
                }
            }
        }


        // health is reset to the scaled maximum, so any damage taken before the call is discarded.
        obj.health_max *= health_multi;
        obj.health = obj.health_max;
        obj.atk *= atk_multi;

        // Because of the early return, ai_game only adds the PvE factor when the game type is 1. A
        // regular enemy at difficulty 1 in game type 3 ends at 3.0 times 1.1 = 3.3 times its
        // health and attack.
        if ((GlobalValues.selected_game_type == 3) ||  GlobalValues.ai_game) {
            obj.health_max *= enhance_for_pve_h;
            obj.health = obj.health_max;
            obj.atk *= enhance_for_pve_a;
        }


    }




    /**
     * Returns null for a type 30000 record whose stage reward was already given, so callers must
     * handle a null result. Calling make also rewrites the type field when it is -200.
     */
    public BaseObject make(GLRenderer renderer) {

        // Types 10000 and 30000 both build an eat object from dir, position and level; only 30000
        // is limited per stage.
        if (type == 10000) {
            return EatFactory.makeEat(dir, x, y, z, level, 0, renderer, true);
        } else if (type == 20000) {
            // 난이도에 따라 고정 피해량 결정
            float mag_dmg = 70.0f;

            // Fixed damage doubles with each difficulty step: 70, 140, 280 and 560 for
            // difficulties 0 to 3. Any other difficulty keeps 70.
            if (GlobalValues.selected_difficulty == 1) {
                mag_dmg = 70.0f * 2;
            } else if (GlobalValues.selected_difficulty == 2) {
                mag_dmg = 70.0f * 4;
            } else if (GlobalValues.selected_difficulty == 3) {
                mag_dmg = 70.0f * 8;
            }


            // The missile is placed from the map's first line_y value and spans four tile widths
            // from it; the record's own position and dir are not used.
            GMissile temp_missile = MissileFactory.makeMissile(42, 0, renderer.map.line_y[0], renderer.map.line_y[0] + (renderer.mTileWidth * 4), 0, 0, null);

            temp_missile.fixed_dmg = mag_dmg;

            return temp_missile;

        } else if (type == 30000) {
            // 스테이지마다 한 번만 지급

            if (LocalDataManager.getRecallBossGiven(GlobalValues.selected_difficulty, GlobalValues.selected_chapter,
                    GlobalValues.selected_stage, renderer.mContext)) {
                return null;
            } else {
                // The given flag is stored before the item is made, so the item is granted at most
                // once per difficulty, chapter and stage, even if this record is placed again.
                LocalDataManager.setRecallBossGiven(GlobalValues.selected_difficulty, GlobalValues.selected_chapter,
                        GlobalValues.selected_stage, renderer.mContext);
            }
            return EatFactory.makeEat(dir, x, y, z, level, 0, renderer, true);


        }




        GObject obj;
        // The field itself is overwritten with the user hero's type. Later calls on this record
        // build that type directly, and the type < 100 check below sees the hero type.
        if(type == -200) {
            // 사용자 영웅과 같은 타입으로 배치
            type = renderer.objectController.getUserHero(0, false).type;
        }
        obj = ObjectFactory.makeObj(type, x, y, z, team, dir, 0, 0, true, renderer);
        obj.drop_opt = drop_opt;
        // An empty say keeps whatever text the factory gave the object.
        if (!say.equals("")) obj.say = say;


        if (put_opt1 != 0) {
            obj.__id = put_opt1;
            if (put_opt1 == 99999) {
                obj.is_ai_hero = true;
            }
        }


        if (put_opt2 != 0) {

            if (put_opt2 == put_opt2_boss) {
                obj.setOpt2(put_opt2);
            } else if (put_opt2 == put_opt2_bigger) {
                obj.setBigger();

                // Types 354 and 251 also get buff 10 when enlarged, the same buff setSpBuff gives
                // for the stun-immune code.
                if (obj.type == 354 || obj.type == 251) {
                    BuffFactory.addBuff(obj, 10, 0, 0, 0);
                }

            } else if (put_opt2 == put_opt2_sk1) {
                obj.can_skill1 = true;
            } else if (put_opt2 == put_opt2_stimpack) {
                BuffFactory.addBuff(obj, 11, 999999, 0, 1);
            } else {
                setSpBuff(obj, put_opt2);
            }


            // Any non-boss with a put_opt2 code and a type below 100 becomes an AI hero with all
            // three skills. is_boss is read after the option code has been applied.
            if (!obj.is_boss) {
                if (type < 100) {
                    obj.is_ai_hero = true;
                    obj.can_skill1 = true;
                    obj.can_skill2 = true;
                    obj.can_skill3 = true;
                }
            }
        }
        // The record's list replaces the object's equipment, and health is refilled to
        // getRealHealthMax after the assignment.
        if (eqps != null) {
            obj.eqps = eqps;
            obj.health = obj.getRealHealthMax();
            obj.need_inven_update = true;
        }

        // The active set is chosen before levelling, then levelUpOnlySpec runs level - 1 times. A
        // record with level 4 applies three level-ups, and level 0 or 1 applies none.
        if (level > 1) {
            ItemSetMetaDataManager.setActiveSetId(obj);
            for (int i = 1; i < level; ++i) obj.levelUpOnlySpec();
            obj.need_level_ui_update = true;
        }

        if (put_opt3 == 1) {
            obj.can_skill1 = true;
            obj.can_skill2 = true;
            obj.can_skill3 = true;
        }

        // An object placed with x below 10 is flagged as starting on the left.
        if (this.x < 10) obj.is_left_origin = true;
        else obj.is_left_origin = false;


        return obj;
    }


    /**
     * Stores the code in sp_buff, which powerUp reads to pick the higher boss rate, then applies
     * its effect. 997 adds buffs 4, 3 and 2, 996 adds buff 14, 995 adds buff 10, and 994 triples
     * health and attack. Any other code is used directly as a buff id.
     */
    public static void setSpBuff(GObject obj, int eqp_id) {



        obj.sp_buff = eqp_id;

        if (eqp_id == put_opt2_super) {
            BuffFactory.addBuff(obj, 4, 0, 0, 0);
            BuffFactory.addBuff(obj, 3, 0, 0, 0);
            BuffFactory.addBuff(obj, 2, 0, 0, 0);
        } else if (eqp_id == put_opt2_mujuk) {
            BuffFactory.addBuff(obj, 14, 0 , 0, 0);
        } else if (eqp_id == put_opt2_stunimmune) {
            BuffFactory.addBuff(obj, 10, 0 , 0, 0);
        } else if (eqp_id == put_opt2_hpX3_atkX3) {
            obj.health_max *= 3;
            obj.health = obj.health_max;
            obj.atk *= 3;
        } else {
            BuffFactory.addBuff(obj, eqp_id, 0, 0, 0);
        }

        // Types 212 to 215 keep the buffs just applied but have sp_buff cleared, so powerUp gives
        // these bosses the lower rate.
        if (obj.type == 212 || obj.type == 213 || obj.type == 214 || obj.type == 215) {
            obj.sp_buff = 0;
        }
    }



    // 보스 타입별 티어, 보스가 아니면 0
    public static int getBossTier(int boss_type, int selected_difficulty, int selected_chapter, int selected_stage) {
        // The difficulty, chapter and stage arguments are not read, so the tier depends on the
        // type alone. powerUp subtracts the tier from the difficulty, so tier 4 types such as 370
        // and 215 get no boss rate at difficulties 0 to 3.
        if (boss_type == 160) {
            return 1;
        } else if (boss_type == 161) {
            return 1;
        } else if (boss_type == 212) {
            return 1;
        }else if (boss_type == 5) {
            return 1;
        }else if (boss_type == 256) {
            return 1;
        } else if (boss_type == 363) {
            return 1;
        } else if (boss_type == 8) {
            return 1;
        } else if (boss_type == 162) {
            return 2;
        } else if (boss_type == 213) {
            return 2;
        } else if (boss_type == 261) {
            return 2;
        } else if (boss_type == 316) {
            return 2;
        }  else if (boss_type == 370) {
            return 4;
        } else if (boss_type == 374) {
            return 2;
        } else if (boss_type == 164) {
            return 3;
        } else if (boss_type == 165) {
            return 3;
        } else if (boss_type == 214) {
            return 3;
        }else if (boss_type == 260) {
            return 3;
        }else if (boss_type == 310) {
            return 3;
        }else if (boss_type == 372) {
            return 3;
        } else if (boss_type == 262) {
            return 3;
        } else if (boss_type == 163) {
            return 2;
        } else if (boss_type == 215) {
            return 4;
        } else if (boss_type == 314) {
            return 4;
        } else if (boss_type == 371) {
            return 4;
        } else if (boss_type == 312) {
            return 4;
        }



        return 0;
    }



    /**
     * Returns 1 for exactly the types that getBossTier maps to a tier and 0 otherwise, so the two
     * lists have to change together. The other arguments are not read.
     */
    public static float isBoss(int boss_type, int selected_difficulty, int selected_chapter, int selected_stage) {

        if (boss_type == 160) {
            return 1;
        } else if (boss_type == 161) {
            return 1;
        } else if (boss_type == 212) {
            return 1;
        }else if (boss_type == 5) {
            return 1;
        }else if (boss_type == 256) {
            return 1;
        } else if (boss_type == 363) {
            return 1;
        } else if (boss_type == 8) {
            return 1;
        } else if (boss_type == 162) {
            return 1;
        } else if (boss_type == 213) {
            return 1;
        } else if (boss_type == 261) {
            return 1;
        } else if (boss_type == 316) {
            return 1;
        }else if (boss_type == 370) {
            return 1;
        } else if (boss_type == 374) {
            return 1;
        } else if (boss_type == 164) {
            return 1;
        } else if (boss_type == 165) {
            return 1;
        } else if (boss_type == 214) {
            return 1;
        }else if (boss_type == 260) {
            return 1;
        }else if (boss_type == 310) {
            return 1;
        }else if (boss_type == 372) {
            return 1;
        } else if (boss_type == 262) {
            return 1;
        } else if (boss_type == 163) {
            return 1;
        } else if (boss_type == 215) {
            return 1;
        } else if (boss_type == 314) {
            return 1;
        } else if (boss_type == 371) {
            return 1;
        } else if (boss_type == 312) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns the type unchanged; the other arguments are not read.
     */
    public static int realBossType(int boss_type, int selected_difficulty, int selected_chapter, int selected_stage) {
        return boss_type;
    }



}
