/*
 * Bean for one recruit template: its text, image text colour and size, coach and QR-code placement
 * strings, QR width and url, and usage text. It also holds two coach-info lists, plus a seal icon
 * and coach name whose JSON keys are set with @SerializedName. The accessors only read or assign
 * fields, with no validation. List getters hand out the stored reference itself, so edits made
 * through them change this model.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitItemModel {

    /**
     * tid : 1
     * content : 兼职教练哪家强？结果出来了吗？
     * image_text_color : #00FF00
     * image_text_size : 16
     * image_coach_coords : 695,1009
     * qrcode_coords : 913,1200
     * qrcode_width : 112
     * qrcode_url : [APP_IMG_PATH]/application/views/common_2016/images/qrcode.png
     * useCount : 使用人数:12  浏览量：11
     * content_coach_info : [{"coach_id":...,"coach_name":...}]
     * image_coach_info : [{"coach_id":...,"coach_name":...}]
     */

    private String tid;
    private String content;
    private String image_text_color;
    private int image_text_size;
    /**
     * Kept as one string. The class comment's sample shows a comma-separated pair, so users must
     * split and parse it themselves.
     */
    private String image_coach_coords;
    private String qrcode_coords;
    private int qrcode_width;
    private String qrcode_url;
    /**
     * Display text rather than a number; the sample holds labels and two figures in one string.
     */
    private String useCount;
    private List<ContentCoachInfoBean> content_coach_info;
    /**
     * Shares the element type ContentCoachInfoBean with content_coach_info.
     */
    private List<ContentCoachInfoBean> image_coach_info;

    /**
     * The JSON key comes from the annotation, so the Java name can change freely but the
     * annotation value cannot.
     */
    @SerializedName("signet_icon")
    private String signetIcon;//印章url
    @SerializedName("coach_name")
    private String coachName;//教练名称

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_text_color() {
        return image_text_color;
    }

    public void setImage_text_color(String image_text_color) {
        this.image_text_color = image_text_color;
    }

    public int getImage_text_size() {
        return image_text_size;
    }

    public void setImage_text_size(int image_text_size) {
        this.image_text_size = image_text_size;
    }

    public String getImage_coach_coords() {
        return image_coach_coords;
    }

    public void setImage_coach_coords(String image_coach_coords) {
        this.image_coach_coords = image_coach_coords;
    }

    public String getQrcode_coords() {
        return qrcode_coords;
    }

    public void setQrcode_coords(String qrcode_coords) {
        this.qrcode_coords = qrcode_coords;
    }

    public int getQrcode_width() {
        return qrcode_width;
    }

    public void setQrcode_width(int qrcode_width) {
        this.qrcode_width = qrcode_width;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    /**
     * Returns the live list, or null when none was set.
     */
    public List<ContentCoachInfoBean> getContent_coach_info() {
        return content_coach_info;
    }

    public void setContent_coach_info(List<ContentCoachInfoBean> content_coach_info) {
        this.content_coach_info = content_coach_info;
    }

    public List<ContentCoachInfoBean> getImage_coach_info() {
        return image_coach_info;
    }

    /**
     * Stores the given reference as-is; null is accepted.
     */
    public void setImage_coach_info(List<ContentCoachInfoBean> image_coach_info) {
        this.image_coach_info = image_coach_info;
    }

    public String getSignetIcon() {
        return signetIcon;
    }

    public void setSignetIcon(String signetIcon) {
        this.signetIcon = signetIcon;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
}
