/*
 * Mutable holder for one shop entry, filled field by field by ProductFactory.makePrd. price_amount
 * is read in the unit named by price_type, one of the PRODUCT_PRICE_TYPE codes. Each slot in items
 * starts at -1, meaning empty, through an instance initializer that runs on every construction.
 */
package com.caldedor.vs4_3.data;

public class Product {

    public int product_id;
    public int price_type;
    public int price_amount;
    public int product_img_res;
    public int product_desc;
    public int sale_per = 0;

    public int p_idx = 0;

    //google product
    public String google_prd_id;
    public String google_prd_price;

    public String product_name;

    //for package product
    public int[] items = new int[3]; {items[0] = -1; items[1] = -1; items[2] = -1;} //value : it_id
    /**
     * -1 means no hero is attached to this product.
     */
    public int hero_type = -1;
    public int benefit_gold;
    public int benefit_bosuk;
    public int cond = 0;
    public boolean noad = false;

    //price type
    public static final int PRODUCT_PRICE_TYPE_CASH=1;
    public static final int PRODUCT_PRICE_TYPE_BOSUK=2;
    public static final int PRODUCT_PRICE_TYPE_GOLD=3;
    public static final int PRODUCT_PRICE_TYPE_FREE_TIME=4;
    public static final int PRODUCT_PRICE_TYPE_AD_TIME=5;

}
