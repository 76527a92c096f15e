/*
 * Builds Product objects for the shop from a fixed set of PRD_ ids. makePrd creates a fresh
 * Product, records the id and the caller's p_idx, then fills price, reward, name and art fields
 * for that id. Names are resolved to text immediately through the passed Context, while
 * descriptions and images stay as resource ids. Reward amounts are written as literals rather than
 * computed from sale_per.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;

import com.caldedor.vs4_3.R;

public class ProductFactory {
    /**
     * Product ids. The number in a name need not match what makePrd grants: PRD_BOSUK3000 grants
     * 3150 bosuk and PRD_GOLD10000 grants 5000 gold.
     */
    public static final int PRD_BOSUK1000=1;
    public static final int PRD_BOSUK3000=2;
    public static final int PRD_BOSUK10000=3;
    public static final int PRD_BOSUK30000=4;
    public static final int PRD_GOLD10000=10;
    public static final int PRD_GOLD50000=11;
    public static final int PRD_GOLD100000=12;
    public static final int PRD_GOLD500000=13;
    public static final int PRD_NOAD=20;
    public static final int PRD_DK=40;
    public static final int PRD_GATCHA1=30;
    public static final int PRD_GATCHA2=31;
    public static final int PRD_GATCHA3=32;
    public static final int PRD_GATCHA4=33;

    //package
    public static final int PRD_PKG_BG=50;
    public static final int PRD_PKG_NOAD=51;
    public static final int PRD_PKG_IT=52;
    public static final int PRD_PKG_ADV=53;
    public static final int PRD_PKG_TRSC=54;


    /**
     * Every call returns a new Product. An id that matches no branch still returns one that
     * carries only product_id and p_idx, with price_type 0 and product_name null. Every known id
     * calls context.getString, so context must be non-null for those ids.
     */
    public static Product makePrd(int product_id, Context context, int p_idx){
        Product prd = new Product();
        prd.product_id = product_id;
        prd.p_idx = p_idx;
        // Bosuk packs cost cash at 500 bosuk per unit of price_amount, plus the sale_per bonus
        // baked into benefit_bosuk: 6 × 500 = 3000, plus 5% gives 3150; 20 gives 10000 plus 10%,
        // or 11000; 60 gives 30000 plus 15%, or 34500.
        if (product_id==PRD_BOSUK1000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_CASH;
            prd.price_amount = 2;
            prd.benefit_bosuk = 1000;
            prd.product_name = context.getString(R.string.prd_name_bosuk1);
            prd.product_desc = R.string.prd_desc_bosuk1;
            prd.product_img_res = R.drawable.inapp_bosuk_1;
            // sale_per and benefit_bosuk are independent literals, so editing one does not update
            // the other.
            prd.sale_per = 0;
        }else if (product_id==PRD_BOSUK3000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_CASH;
            prd.price_amount = 6;
            prd.benefit_bosuk = 3150;
            prd.product_name = context.getString(R.string.prd_name_bosuk2);
            prd.product_desc = R.string.prd_desc_bosuk2;
            prd.product_img_res = R.drawable.inapp_bosuk_2;
            prd.sale_per = 5;
        }else if (product_id==PRD_BOSUK10000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_CASH;
            prd.price_amount = 20;
            prd.benefit_bosuk = 11000;
            prd.product_name = context.getString(R.string.prd_name_bosuk3);
            prd.product_desc = R.string.prd_desc_bosuk3;
            prd.product_img_res = R.drawable.inapp_bosuk_3;
            prd.sale_per = 10;
        }else if (product_id==PRD_BOSUK30000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_CASH;
            prd.price_amount = 60;
            prd.benefit_bosuk = 34500;
            prd.product_name = context.getString(R.string.prd_name_bosuk4);
            prd.product_desc = R.string.prd_desc_bosuk4;
            prd.product_img_res = R.drawable.inapp_bosuk_4;
            prd.sale_per = 15;
        }else if (product_id==PRD_GOLD10000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_BOSUK;
            prd.price_amount = 100;
            prd.benefit_gold = 5000;
            prd.product_name = context.getString(R.string.prd_name_gold1);
            prd.product_desc = R.string.prd_desc_gold1;
            prd.product_img_res = R.drawable.inapp_gold_1;
        }else if (product_id==PRD_GOLD50000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_BOSUK;
            prd.price_amount = 500;
            prd.benefit_gold = 26250;
            prd.product_name = context.getString(R.string.prd_name_gold2);
            prd.product_desc = R.string.prd_desc_gold2;
            prd.product_img_res = R.drawable.inapp_gold_2;
            prd.sale_per = 5;
        }else if (product_id==PRD_GOLD100000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_BOSUK;
            prd.price_amount = 1000;
            prd.benefit_gold = 55000;
            prd.product_name = context.getString(R.string.prd_name_gold3);
            prd.product_desc = R.string.prd_desc_gold3;
            prd.product_img_res = R.drawable.inapp_gold_3;
            prd.sale_per = 10;
        }else if (product_id==PRD_GOLD500000){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_BOSUK;
            prd.price_amount = 5000;
            prd.benefit_gold = 287500;
            prd.product_name = context.getString(R.string.prd_name_gold4);
            prd.product_desc = R.string.prd_desc_gold4;
            prd.product_img_res = R.drawable.inapp_gold_4;
            prd.sale_per = 15;
        }else if (product_id==PRD_NOAD){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_CASH;
            prd.price_amount = 12;
            prd.product_name = context.getString(R.string.prd_name_noad);
            prd.product_desc = R.string.prd_desc_noad;
            prd.product_img_res = R.drawable.ui_noad;
        }else if (product_id==PRD_DK){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_CASH;
            prd.product_name = context.getString(R.string.h_dk_name);
            prd.hero_type = 10;
        }else if (product_id==PRD_GATCHA1){
            // price_amount is read in the unit of the price type, so here it is an amount of
            // FREE_TIME rather than currency; PRD_GATCHA2 does the same with AD_TIME.
            prd.price_type = Product.PRODUCT_PRICE_TYPE_FREE_TIME;
            prd.price_amount = 7200;
            prd.product_name = context.getString(R.string.prd_name_ga1);
            prd.product_desc = R.string.prd_desc_ga1;
            prd.product_img_res = R.drawable.bt_ga1;
        }else if (product_id==PRD_GATCHA2){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_AD_TIME;
            prd.price_amount = 21600;
            prd.product_name = context.getString(R.string.prd_name_ga2);
            prd.product_desc = R.string.prd_desc_ga2;
            prd.product_img_res = R.drawable.bt_ga2;
        }else if (product_id==PRD_GATCHA3){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_GOLD;
            prd.price_amount = 1000;
            prd.product_name = context.getString(R.string.prd_name_ga3);
            prd.product_desc = R.string.prd_desc_ga3;
            prd.product_img_res = R.drawable.bt_ga3;
        }else if (product_id==PRD_GATCHA4){
            prd.price_type = Product.PRODUCT_PRICE_TYPE_BOSUK;
            prd.price_amount = 500;
            prd.product_name = context.getString(R.string.prd_name_ga4);
            prd.product_desc = R.string.prd_desc_ga4;
            prd.product_img_res = R.drawable.bt_ga4;
        }
        else if (product_id==PRD_PKG_BG){
            // Package branches set no price_type, price_amount, product_desc or product_img_res,
            // so those keep their default 0. Instead they carry a hero_type, bonus currency and
            // item ids.
            prd.benefit_gold = 5000;
            prd.hero_type = 13;
            // Item ids fill the slots in order, and any slot left unset keeps -1, as in PRD_PKG_IT
            // (two items) and PRD_PKG_ADV (one).
            prd.items[0] = 129;
            prd.items[1] = 131;
            prd.items[2] = 130;

            prd.product_name = context.getString(R.string.prd_name_pkg1);
        }
        else if (product_id==PRD_PKG_NOAD){
            prd.hero_type = 5;
            // noad is set only in this branch; the standalone PRD_NOAD product leaves it false.
            prd.noad = true;
            prd.benefit_gold = 10000;
            prd.product_name = context.getString(R.string.prd_name_pkg2);
        }
        else if (product_id==PRD_PKG_IT){
            prd.hero_type = 11;
            prd.items[0] = 134;
            prd.items[1] = 138;
            // cond is set only by PRD_PKG_IT (1) and PRD_PKG_ADV (2); every other product keeps 0.
            prd.cond = 1;
            prd.benefit_bosuk = 500;

            prd.product_name = context.getString(R.string.prd_name_pkg3);
        }
        else if (product_id==PRD_PKG_ADV){
            prd.hero_type = 14;
            prd.cond = 2;
            prd.items[0] = 273;
            prd.benefit_bosuk = 2000;
            prd.product_name = context.getString(R.string.prd_name_pkg4);
        }
        else if (product_id==PRD_PKG_TRSC){
            prd.hero_type = 10;
            prd.benefit_bosuk = 50000;
            prd.benefit_gold = 50000;
            prd.items[0] = 269;
            prd.items[1] = 158;
            prd.items[2] = 157;

            prd.product_name = context.getString(R.string.prd_name_pkg5);
        }

        return prd;
    }

}
