/*
 * Menu entry that Gson fills from server JSON, plus static factories that build fixed local
 * entries. Each factory sets a title, a url and an icon key. getIconRes turns such a key into a
 * drawable id, and openView launches WebViewActivity with the title and url as extras. Every icon
 * key set by these factories is one of the cases getIconRes handles, so those entries resolve to
 * real drawables.
 */
package com.common.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.business.activity.WebViewActivity;
import com.velvotec.club.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 功能项
 */

public class FunctionItem {
    @SerializedName("id")
    @Expose
    public String id; //功能项ID

    @SerializedName("title")
    @Expose
    public String title; //功能项标题


    @Expose
    @SerializedName("sub_title")
    public String sub_title; //功能说明


    @Expose
    @SerializedName("show_badge")
    public boolean showBadge;

    @SerializedName("url")
    @Expose
    public String url; //跳转URL


    @SerializedName("icon")
    @Expose
    public String icon; //图标


    @SerializedName("count")
    @Expose
    public String count; //数量


    @SerializedName("extend_info")
    @Expose
    public String extend_info; //扩展信息


    @SerializedName("type")
    @Expose
    public int type; //特殊效果


    public static FunctionItem money() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "我的钱包";
        functionItem.url = "mj://mywallet/home";
        functionItem.icon = "mine_wallet";
        return functionItem;
    }


    public static FunctionItem qrMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "我的二维码";
        functionItem.url = "mj://my/qrcode";
        functionItem.icon = "icon_my_qr";
        return functionItem;
    }

    public static FunctionItem sendSMSMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "违章查询";
        // Unlike the other factories, this one points at an http address, which openView hands to
        // WebViewActivity in the same way.
        functionItem.url = "http://link.example/url/dstXte";
        functionItem.icon = "icon_cwz";
        return functionItem;
    }

    public static FunctionItem feedbackMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "意见反馈";
        functionItem.url = "autopaiwz://feedback/homepage";
        functionItem.type = -2;
        functionItem.icon = "icon_feedback";
        return functionItem;
    }

    /**
     * 邀请学员菜单
     */
    public static FunctionItem invitationStudentMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "邀请学员";
        // invitationStudentMenu is the only factory that fills sub_title.
        functionItem.sub_title = "最新最全题库 不过包赔";
        functionItem.url = "mj://invite/student";
        functionItem.icon = "icon_invite_student";
        return functionItem;
    }

    /**
     * 邀请教练菜单
     */
    public static FunctionItem invitationCoachMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "邀请教练";
        functionItem.url = "mj://invite/coach";
        functionItem.icon = "icon_invite_coach";
        return functionItem;
    }

    /**
     * 立即评价
     */
    public static FunctionItem appraiseMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "立即评价";
        functionItem.url = "mj://appraise/app";
        functionItem.icon = "icon_appraise_app";
        return functionItem;
    }

    /**
     * 学员评价
     */
    public static FunctionItem commentsMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "学员评价";
        functionItem.url = "mj://appraise/student";
        functionItem.icon = "icon_student_comments";
        return functionItem;
    }

    /**
     * 设置
     */
    public static FunctionItem settingMenu() {
        FunctionItem functionItem = new FunctionItem();
        functionItem.title = "设置";
        functionItem.url = "mj://app/setting";
        functionItem.icon = "icon_app_setting";
        return functionItem;
    }

    public static void openView(Context context, FunctionItem functionItem) {
        // Does nothing when either argument is null. Otherwise it passes the title under
        // "title_name" and the url under "url", whatever the url scheme.
        if (functionItem != null && context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title_name", functionItem.title);
            intent.putExtra("url", functionItem.url);
            context.startActivity(intent);
        }
    }

    public static int getIconRes(String type) {
        // Null or empty keys fall back to R.drawable.mine_student, which is also what
        // icon_invite_student maps to, so those two cases look alike.
        int resId = R.drawable.mine_student;
        // Checked before the switch because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return resId;
        }
        switch (type) {
            case "icon_appraise_app":
                resId = R.drawable.ic_pingjia;
                break;

            case "mine_wallet":
                resId = R.drawable.mine_wallet;
                break;

            case "icon_cwz":
                resId = R.drawable.mine_page_cwz;
                break;
            case "icon_my_qr":
                resId = R.drawable.erweima3;
                break;
            case "icon_student_comments":
                resId = R.drawable.mine_comment;
                break;
            case "icon_invite_student":
                resId = R.drawable.mine_student;
                break;
            case "icon_invite_coach":
                resId = R.drawable.mine_coach;
                break;
            case "icon_feedback":
                resId = R.drawable.mine_page_feedback;
                break;
            case "icon_mine_contactus":
                resId = R.drawable.mine_contactus;
                break;
            case "icon_app_setting":
                resId = R.drawable.mine_page_setting;
                break;
            default:
                // Any unlisted key yields -1, which is not a valid resource id, so callers must
                // check for it before using the result as a drawable.
                resId = -1;
                break;
        }

        return resId;
    }

}
