/*
 * Mutable data holder for one entry keyed by prepare_id: icon, background, title, description,
 * cadence and help strings, index, type and difficulty ints, price data, a tag list and an online
 * user count. Nothing is validated or derived; every getter returns the field exactly as last set,
 * and unset fields keep Java defaults.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

public class BreathInfo {

    /**
     * Declared long, unlike the int func_id, so ids beyond 2,147,483,647 fit here.
     */
    private long prepare_id;
    private String prepare_icon;
    private String prepare_icon_big;
    private String prepare_bg;
    private String prepare_title;
    private String prepare_desc;
    private int prepare_index;
    private String prepare_breath;
    private String prepare_cadence;
    /**
     * A second cadence string kept separate from prepare_cadence; this class never relates the
     * two.
     */
    private String prepare_cadence2;
    private String prepare_help;
    private int prepare_type;
    private int prepare_difficult;
    /**
     * Prices are kept as strings with no parsing, while needcoin beside them is an int, so any
     * number format is left to whoever reads them.
     */
    private String price;
    private String price_origin;
    private int needcoin;
    /**
     * Null until setOnline_tag runs, since there is no constructor or initializer.
     */
    private List<TagInfo> online_tag;
    private int func_id;
    private int func_type;

    /**
     * Declared apart from the rest; as an int it starts at 0.
     */
    private int online_users;

    public String getPrepare_cadence2() {
        return prepare_cadence2;
    }

    public void setPrepare_cadence2(String prepare_cadence2) {
        this.prepare_cadence2 = prepare_cadence2;
    }

    public long getPrepare_id() {
        return prepare_id;
    }

    public void setPrepare_id(long prepare_id) {
        this.prepare_id = prepare_id;
    }

    public String getPrepare_icon() {
        return prepare_icon;
    }

    public void setPrepare_icon(String prepare_icon) {
        this.prepare_icon = prepare_icon;
    }

    public String getPrepare_icon_big() {
        return prepare_icon_big;
    }

    public void setPrepare_icon_big(String prepare_icon_big) {
        this.prepare_icon_big = prepare_icon_big;
    }

    public String getPrepare_bg() {
        return prepare_bg;
    }

    public void setPrepare_bg(String prepare_bg) {
        this.prepare_bg = prepare_bg;
    }

    public String getPrepare_title() {
        return prepare_title;
    }

    public void setPrepare_title(String prepare_title) {
        this.prepare_title = prepare_title;
    }

    public String getPrepare_desc() {
        return prepare_desc;
    }

    public void setPrepare_desc(String prepare_desc) {
        this.prepare_desc = prepare_desc;
    }

    /**
     * A plain int with no bounds check; it reads 0 both when unset and when set to 0, so the two
     * cases can't be told apart here.
     */
    public int getPrepare_index() {
        return prepare_index;
    }

    public void setPrepare_index(int prepare_index) {
        this.prepare_index = prepare_index;
    }

    public String getPrepare_breath() {
        return prepare_breath;
    }

    public void setPrepare_breath(String prepare_breath) {
        this.prepare_breath = prepare_breath;
    }

    public String getPrepare_cadence() {
        return prepare_cadence;
    }

    public void setPrepare_cadence(String prepare_cadence) {
        this.prepare_cadence = prepare_cadence;
    }

    public String getPrepare_help() {
        return prepare_help;
    }

    public void setPrepare_help(String prepare_help) {
        this.prepare_help = prepare_help;
    }

    public int getPrepare_type() {
        return prepare_type;
    }

    public void setPrepare_type(int prepare_type) {
        this.prepare_type = prepare_type;
    }

    /**
     * Returns the raw int; this class enforces no scale or range for it.
     */
    public int getPrepare_difficult() {
        return prepare_difficult;
    }

    public void setPrepare_difficult(int prepare_difficult) {
        this.prepare_difficult = prepare_difficult;
    }

    public int getNeedcoin() {
        return needcoin;
    }

    public void setNeedcoin(int needcoin) {
        this.needcoin = needcoin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    public int getFunc_type() {
        return func_type;
    }

    public void setFunc_type(int func_type) {
        this.func_type = func_type;
    }

    public int getFunc_id() {
        return func_id;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    /**
     * Hands back the stored list reference, so edits by a caller change this object's tags too.
     */
    public List<TagInfo> getOnline_tag() {
        return online_tag;
    }

    public void setOnline_tag(List<TagInfo> online_tag) {
        this.online_tag = online_tag;
    }

    public int getOnline_users() {
        return online_users;
    }

    /**
     * Takes any int, including negatives; no range is enforced.
     */
    public void setOnline_users(int online_users) {
        this.online_users = online_users;
    }
}
