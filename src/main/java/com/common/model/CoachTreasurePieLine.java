package com.common.model;

import java.util.List;

public class CoachTreasurePieLine {

    public String title;//说明 可能存在或不存在
    public String today_income;
    public String total_income;//总收益
    public String tip_text;//说明 可能存在或不存在
    public String tip_bg_color;//说明 可能存在或不存在
    public String tip_icon;//说明 可能存在或不存在
    public List<PieItem> recent_income;
    public List<PieItem> list;
    /**
     * Pie chart entries; recent_income and list use the same PieItem shape.
     */
    public List<PieItem> map;//饼状图

    /**
     * A non-static inner class, so creating one directly needs an enclosing instance.
     */
    public class PieItem {
        public String date;//说明 可能存在或不存在
        public String note;//说明 可能存在或不存在
        public String money;
        public float percent;//说明 可能存在或不存在
        public float f_money;//说明 可能存在或不存在
    }
}
