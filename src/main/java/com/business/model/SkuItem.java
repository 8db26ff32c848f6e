/*
 * Product offer with display prices, labels and a payment time limit, plus two factories that
 * build fixed offers.
 */
package com.business.model;

public class SkuItem {
    public String product_id;
    public String product_type;

    public String product_img;

    public String name;
    public String dis_price;
    public String price;
    public String orig_price;
    public String unit_title;
    public String unit_detail;
    public String desc1;
    public String desc2;
    public String desc3;
    public String tip1;
    public String tip2;
    /**
     * Starts at 900 unless the object is filled with another value.
     */
    public int pay_time_limit = 900;


    /**
     * Fixed one-month offer with an empty original price and a "recommended" tip; product_id and
     * product_type stay null.
     */
    public static SkuItem sku3() {
        SkuItem sku1 = new SkuItem();
        sku1.name = "体验会员";
        sku1.price = "49.8";
        sku1.orig_price = "";
        sku1.unit_title = "1个月";
        sku1.desc1 = "考不过无补偿";
        sku1.tip1 = "推荐";
        return sku1;
    }

    /**
     * Fixed permanent offer. Like sku3, it leaves product_id and product_type null, and it sets
     * tip1 to an empty string rather than null.
     */
    public static SkuItem sku4() {
        SkuItem sku4 = new SkuItem();
        sku4.name = "永久会员";
        sku4.price = "68";
        sku4.orig_price = "";
        sku4.unit_title = "永久";
        sku4.desc1 = "考不过补贴100元";
        sku4.tip1 = "";
        return sku4;
    }
}
