/*
 * Models one inventory item as a flat set of integer fields and moves it to and from a positional
 * JSON array whose slots 0 to 13 map to fields in a fixed order. Two writers differ only in how
 * the attribute and power lists are stored: as JSON text, which the JSONArray constructor parses
 * back, or as nested arrays. Six parallel slots in attrs and pows hold the options; an attr of 0
 * marks a slot as free. Option rolling and scoring read item metadata through ItemMetaDataManager,
 * and the random values come from RandomMaker.
 */
package com.caldedor.vs4_3.data;

import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.Map;

import org.json.JSONArray;

public class InvenItem {
    /**
     * Attribute codes drawn for random options of types 24 and 26.
     */
    final int[] random_attrs = {
          1,2,3,4,
          5,6};
    /**
     * Wider pool of attribute codes drawn for random options of types 25 and 27.
     */
    final int[] random_attrs2 = {
          1,2,3,4,
          5,6,7,9,8};

    public int user_item_no = -1;
    public int item_no;
    public int tier = 0;
    public int grade = 0;
    public int set_id = 0;
    public int target_hero = 0;
    public int target_hero_opt = 0;
    public int position_in_bag = 0;
    public int level = 1;
    public int cnt = 1;
    public int selected = 0;
    /**
     * Parallel to pows: pows[i] is the power of the attribute code in attrs[i], and the two arrays
     * must keep the same length.
     */
    public int [] attrs = {0, 0, 0,
                           0, 0, 0};
    public int [] pows = {0, 0, 0,
                          0, 0, 0};
    public int locked = 0;

    public int tmp_new_eqp_idx = -1;
    public int tmp_new_eqp_added = -1;
    public int tmp_org_pos = 0;

    public InvenItem() {}

    public InvenItem(JSONArray item_arr) {
        try {
            // Slot 13 (locked) is read before 11 and 12. Any missing or mistyped slot throws, and
            // the catch leaves the fields set so far plus defaults for the rest.
            user_item_no = item_arr.getInt(0);
            item_no = item_arr.getInt(1);
            tier = item_arr.getInt(2);
            grade = item_arr.getInt(3);
            set_id = item_arr.getInt(4);
            target_hero = item_arr.getInt(5);
            target_hero_opt = item_arr.getInt(6);
            position_in_bag = item_arr.getInt(7);
            level = item_arr.getInt(8);
            cnt = item_arr.getInt(9);
            selected = item_arr.getInt(10);
            locked = item_arr.getInt(13);

            // Slot 11 holds the attribute list as JSON text. Slots past its length are reset to 0,
            // so a shorter list frees the remaining slots.
            JSONArray attr_arr = new JSONArray(item_arr.getString(11));
            for(int i=0;i<attrs.length;i++) {
                if(attr_arr.length() > i) {
                    attrs[i] = attr_arr.getInt(i);
                } else {
                    attrs[i] = 0;
                }
            }

            JSONArray attr_pow_arr = new JSONArray(item_arr.getString(12));
            for(int i=0;i<pows.length;i++) {
                if(attr_pow_arr.length() > i) {
                    pows[i] = attr_pow_arr.getInt(i);
                } else {
                    pows[i] = 0;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray toJsonArray() {
        JSONArray item_arr = new JSONArray();
        item_arr.put(user_item_no);
        item_arr.put(item_no);
        item_arr.put(tier);
        item_arr.put(grade);
        item_arr.put(set_id);
        item_arr.put(target_hero);
        item_arr.put(target_hero_opt);
        item_arr.put(position_in_bag);
        item_arr.put(level);
        item_arr.put(cnt);
        item_arr.put(selected);

        JSONArray attrs_arr = new JSONArray();
        for(int i=0;i<attrs.length;i++) {
            attrs_arr.put(attrs[i]);
        }
        // Stored as a string so the JSONArray constructor can parse it back from slot 11.
        item_arr.put(attrs_arr.toString());

        JSONArray pows_arr = new JSONArray();
        for(int i=0;i<pows.length;i++) {
            pows_arr.put(pows[i]);
        }
        item_arr.put(pows_arr.toString());

        item_arr.put(locked);

        return item_arr;
    }

    public JSONArray toJsonArrayForGame() {
        JSONArray item_arr = new JSONArray();
        item_arr.put(user_item_no);
        item_arr.put(item_no);
        item_arr.put(tier);
        item_arr.put(grade);
        item_arr.put(set_id);
        item_arr.put(target_hero);
        item_arr.put(target_hero_opt);
        item_arr.put(position_in_bag);
        item_arr.put(level);
        item_arr.put(cnt);
        item_arr.put(selected);

        JSONArray attrs_arr = new JSONArray();
        for(int i=0;i<attrs.length;i++) {
            attrs_arr.put(attrs[i]);
        }
        // Unlike toJsonArray, this nests the arrays directly rather than storing them as strings.
        item_arr.put(attrs_arr);

        JSONArray pows_arr = new JSONArray();
        for(int i=0;i<pows.length;i++) {
            pows_arr.put(pows[i]);
        }
        item_arr.put(pows_arr);

        item_arr.put(locked);

        return item_arr;
    }

    public static InvenItem getItemByItemNo(int item_id) {
        // An id of -1 yields null instead of an item.
        if(item_id==-1)
            return null;

        InvenItem item = new InvenItem();
        item.item_no = item_id;

        // Tier Set
        ItemMetaDataManager.setTier(item);
        ItemMetaDataManager.setGradeIfUnique(item);

        return item;
    }

    /**
     * With fixedPow > 0 the result is the non-random minimum scaled by that percentage, and
     * is_rand_option is ignored: a minimum of 20 with fixedPow 150 gives 30. Otherwise it is
     * uniform in the inclusive range [min, max].
     */
    public int getRandomPow(int attr, int fixedPow, boolean is_rand_option) {
        if(fixedPow>0) {
            return (int) (ItemMetaDataManager.getPossiblePowMin(attr, this, false) * fixedPow / 100.0f);
        }

        return ItemMetaDataManager.getPossiblePowMin(attr, this, is_rand_option)
                + RandomMaker.getRd().nextInt(
                ItemMetaDataManager.getPossiblePowMax(attr, this, is_rand_option)
                        - ItemMetaDataManager.getPossiblePowMin(attr, this, is_rand_option)
                        + 1);
    }

    public void setOpt() {
        // Metadata keys come in pairs per slot i: 10+2i holds the ability type and 11+2i its fixed
        // power. When a type is present, its power key must be present too, or the int cast fails.
        Map<Integer, Object> meta_data = ItemMetaDataManager.getItemMetaData(item_no, null, 0);
        // Runs before the slot loop, so any attributes it sets are already in attrs when
        // duplicates are checked.
        ItemMetaDataManager.setRandomAttr(meta_data, this);
        for(int i=0;i<attrs.length;i++) {
            Object ability_type_obj = meta_data.get(10+i*2);
            if(ability_type_obj!=null) {
                int ability_type = (int) ability_type_obj;
                int fixedPow = (int) meta_data.get(11+i*2);

                if(ability_type==24 || ability_type==25 || ability_type==26 || ability_type==27) {
                    // types 26 and 27 add a random option only half of the time
                    if(ability_type==26 || ability_type==27) {
                        // A draw of 1 skips this slot entirely, so roughly half of type 26 and 27
                        // slots add nothing.
                        if(RandomMaker.getRd().nextInt(2)==1) continue;
                    }
                    while(true) {
                        // A draw from random_attrs is always made, even when the type then
                        // replaces it with a draw from random_attrs2.
                        int rand_pos = random_attrs[RandomMaker.getRd().nextInt(random_attrs.length)];
                        if(ability_type==25 || ability_type==27) {
                            rand_pos = random_attrs2[RandomMaker.getRd().nextInt(random_attrs2.length)];
                        }

                        boolean is_same = false;
                        // Only slots before i are checked. The loop redraws until it finds a code
                        // not among them.
                        for(int j=0;j<i;j++) {
                            if(attrs[j] == rand_pos) {
                                is_same = true;
                                break;
                            }
                        }

                        if(!is_same) {
                            // addOpt fills the first free slot, which need not be slot i. If no
                            // slot is free, the option is dropped.
                            addOpt(rand_pos, getRandomPow(rand_pos, fixedPow, true));
                            break;
                        }
                    }

                } else {
                    // Fixed ability types go straight into slot i.
                    setOpt(ability_type, getRandomPow(ability_type, fixedPow, false), i);
                }
            }
        }
    }

    public void addOpt(int attr, int pow) {
        for(int i=0;i<attrs.length;i++) {
            if(attrs[i]==0) {
                attrs[i] = attr;
                pows[i] = pow;
                break;
            }
        }
    }

    public void setOpt(int attr, int pow, int idx) {
        attrs[idx] = attr;
        pows[idx] = pow;
    }

    /**
     * Mutates the map passed in. It drops every random-option pair (types 24 to 27), then, if key
     * 20 is empty, appends this item's nonzero options starting from index opt_cnt. Example: keys
     * 10 and 12 present gives opt_cnt 2; attrs[2]=5 and pows[2]=40 become keys 14=5 and 15=40.
     */
    public void setDataByOpt(Map<Integer, Object> add_upper_data) {
        for(int i=0;i<attrs.length;i++) {
             Object ability_type_obj = add_upper_data.get(10+i*2);
             if(ability_type_obj!=null) {
                 int ability_type = (int) ability_type_obj;
                 if(ability_type==24 || ability_type==25 || ability_type==26 || ability_type==27) {
                     add_upper_data.remove(10+i*2);
                     add_upper_data.remove(11+i*2);
                 }
             }
        }

        int opt_cnt = 0;
        if(add_upper_data.get(10)!=null)    opt_cnt++;
        if(add_upper_data.get(12)!=null)    opt_cnt++;
        if(add_upper_data.get(14)!=null)    opt_cnt++;
        if(add_upper_data.get(16)!=null)    opt_cnt++;
        if(add_upper_data.get(18)!=null)    opt_cnt++;
        if(add_upper_data.get(20)==null) {
            for(int i=opt_cnt;i<attrs.length;i++) {
                if(attrs[i]>0) {
                    add_upper_data.put(10 + opt_cnt * 2, attrs[i]);
                    add_upper_data.put(11 + opt_cnt * 2, pows[i]);
                    opt_cnt++;
                    if(opt_cnt > 5) break;
                }
            }
        }
    }

    /**
     * Scales the stored power by level: for example, pow 40 at level 4 gives 40 × 1.5 = 60. Levels
     * outside 1 to 6 keep a multiplier of 1.
     */
    public int getRealPow(int idx) {
        float tier_mul = 1.0f;
        if(level==1) {}
        else if(level==2) tier_mul = 1.15f;
        else if(level==3) tier_mul = 1.30f;
        else if(level==4) tier_mul = 1.50f;
        else if(level==5) tier_mul = 1.70f;
        else if(level==6) tier_mul = 2.0f;

        return (int) (pows[idx] * tier_mul);
    }

    /**
     * Each used slot adds its real power divided by the base power, with a floor of 1. Set ids 1
     * and 2 add 10, and higher ids add 15. Example: attr 4 with real power 60 gives 2.0, and attr
     * 1 with power 3 gives 1.5; with set_id 1 the total is 13.5, which rounds to 14.
     */
    public int getScore() {
        float score = 0;
        for(int i=0;i<attrs.length;i++) {
            if(attrs[i]!=0) {
                float cur_pow = (float) getRealPow(i) / getBasePow(attrs[i]);
                if(cur_pow<1) cur_pow = 1f;
                score += cur_pow;
            }
        }

        if(set_id==1 || set_id==2) score += 10;
        else if(set_id > 2) score += 15;

        score = Math.round(score);
        return (int) score;
    }

    /**
     * Codes not listed, including 10, return 0.
     */
    public static int getBasePow(int attr) {
        int base_pow = 0;

        if(attr==1 || attr==2 || attr==3) {
            base_pow = 2;
        } else if(attr==4) {
            base_pow = 30;
        } else if(attr==5 || attr==6) {
            base_pow = 3;
        } else if(attr==7 || attr==8 || attr == 9) {
            base_pow = 2;
        } else if(attr==11) {
            base_pow = 15;
        }

        return base_pow;
    }


    /**
     * Packs an index and a power into one int, for example 3 and 45 give 3045. This only decodes
     * unambiguously while pow stays within 0 to 999.
     */
    public int getRandomAttrOptValue(int opt_idx, int pow) {
        return opt_idx * 1000 + pow;
    }
}
