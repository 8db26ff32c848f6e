/*
 * Holds one guide item's display and pricing data as a mutable bean: an id, descriptions, a
 * resource URL, a nested category, tag lists, colors, a background image and counters. Values pass
 * in and out unchanged through plain getters and setters, with no validation or derived state. The
 * only behavior beyond access is toString, which joins a chosen subset of the fields into one line
 * of text.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

public class GuideInfo {

    /**
     * A nested object, null until set. toString prints it through its own toString, or as null.
     */
    private CategoryInfo category_info;

    private String price;

    private String price_origin;

    /**
     * A long, wider than the int id in MusicInfo. Narrowing it to int keeps only the low 32 bits,
     * so an id of 4294967297 would become 1.
     */
    private long id;
    private String musicdesc;
    private String resdesc;
    private String resurl;
    private int func_type;
    private List<TagInfo> keywords;
    private String color_bigcard;
    private String page_bg_img;
    /**
     * first_keyword is a separate string, not computed from keywords. keywords and online_tag are
     * separate TagInfo lists, and their getters return the stored lists themselves, so edits made
     * through them change this bean.
     */
    private String first_keyword;
    /**
     * The play count is text while musiclength is an int, so only musiclength can be used in
     * arithmetic without parsing first.
     */
    private String music_play_count;
    private int musiclength;
    private int online_listen;
    private String bg_detail;
    private int needvip;
    private String typeOtherName;
    private List<TagInfo> online_tag;

    public String getTypeOtherName() {
        return typeOtherName;
    }

    public void setTypeOtherName(String typeOtherName) {
        this.typeOtherName = typeOtherName;
    }

    public List<TagInfo> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<TagInfo> keywords) {
        this.keywords = keywords;
    }

    public String getColor_bigcard() {
        return color_bigcard;
    }

    public void setColor_bigcard(String color_bigcard) {
        this.color_bigcard = color_bigcard;
    }

    public String getFirst_keyword() {
        return first_keyword;
    }

    public void setFirst_keyword(String first_keyword) {
        this.first_keyword = first_keyword;
    }

    public String getBg_detail() {
        return bg_detail;
    }

    public void setBg_detail(String bg_detail) {
        this.bg_detail = bg_detail;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicdesc() {
        return musicdesc;
    }

    public void setMusicdesc(String musicdesc) {
        this.musicdesc = musicdesc;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public String getResurl() {
        return resurl;
    }

    public void setResurl(String resurl) {
        this.resurl = resurl;
    }

    public CategoryInfo getCategory_info() {
        return category_info;
    }

    public void setCategory_info(CategoryInfo category_info) {
        this.category_info = category_info;
    }

    public int getMusiclength() {
        return musiclength;
    }

    public void setMusiclength(int musiclength) {
        this.musiclength = musiclength;
    }

    public int getOnline_listen() {
        return online_listen;
    }

    public void setOnline_listen(int online_listen) {
        this.online_listen = online_listen;
    }

    public List<TagInfo> getOnline_tag() {
        return online_tag;
    }

    public void setOnline_tag(List<TagInfo> online_tag) {
        this.online_tag = online_tag;
    }

    public int getFunc_type() {
        return func_type;
    }

    public void setFunc_type(int func_type) {
        this.func_type = func_type;
    }

    public String getPage_bg_img() {
        return page_bg_img;
    }

    public void setPage_bg_img(String page_bg_img) {
        this.page_bg_img = page_bg_img;
    }

    public int getNeedvip() {
        return needvip;
    }

    public void setNeedvip(int needvip) {
        this.needvip = needvip;
    }

    public String getMusic_play_count() {
        return music_play_count;
    }

    public void setMusic_play_count(String music_play_count) {
        this.music_play_count = music_play_count;
    }

    /**
     * Builds the text by string concatenation. A null string prints as the word null inside
     * quotes, such as musicdesc='null', and an unset int prints as 0. category_info and online_tag
     * print through their own toString, or as null. keywords, color_bigcard and typeOtherName are
     * not part of the output, and a new field appears only after it is added to this chain.
     */
    @Override
    public String toString() {
        return "GuideInfo{" +
                "id=" + id +
                ", musicdesc='" + musicdesc + '\'' +
                ", resdesc='" + resdesc + '\'' +
                ", resurl='" + resurl + '\'' +
                ", category_info=" + category_info +
                ", func_type=" + func_type +
                ", page_bg_img='" + page_bg_img + '\'' +
                ", music_play_count='" + music_play_count + '\'' +
                ", musiclength=" + musiclength +
                ", online_listen=" + online_listen +
                ", bg_detail='" + bg_detail + '\'' +
                ", needvip=" + needvip +
                ", price='" + price + '\'' +
                ", price_origin='" + price_origin + '\'' +
                ", online_tag=" + online_tag +
                ", first_keyword='" + first_keyword + '\'' +
                '}';
    }
}
