/*
 * Describes one bottom tab's title, colours and icons. The three tab factories build default tabs
 * whose icon fields hold local drawable names with useLocalRes true, and getLocalNormalRes turns
 * such a name into a drawable id. copyTab overlays server-supplied values onto a default tab.
 * getTabs returns the defaults in home, VIP, mine order.
 */
package com.common.model;

import com.business.core.common.util.StringUtils;
import com.velvotec.club.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabModel {

    /**
     * Default font and background colours given to the home, VIP and mine tabs; getTopNav does not
     * set them.
     */
    public static final String FONT_COLOR = "#ffffff";
    public static final String BACKGROUND_COLOR = "#ff0000";
    public String id;
    public String title;
    public String normalTextColor;
    public String highlightTextColor;
    public String normalIcon;
    public String signIcon;
    public String unSignIcon;
    public String highlightIcon;
    public String bgUrl;
    public String navLogoUrl;
    public boolean hiddenNavLogo;
    public String normalIconErrorOrPlaceHolder;
    public String highlightIconErrorOrPlaceHolder;

    public String msgIconUrl;
    public int beyond_bounds;

    public int hide_title;
    public boolean statusBarLight;
    public int index;
    public String fontColor;
    public String backgroundColor;
    public boolean show_badge;
    public boolean useLocalRes;

    /**
     * Returns 0 when StringUtils.isEmptyNull accepts the path or the name is not listed; the early
     * return also matters because a switch on a null String throws NullPointerException.
     */
    public static int getLocalNormalRes(String path) {
        if (StringUtils.isEmptyNull(path)) {
            return 0;
        }
        int icon = 0;
        // Names need not match drawable names: "my_student_page_normal" yields
        // R.drawable.tab_student_normal and "icon_bottom_tab_money_pressed" yields
        // R.drawable.tab_make_money_selected.
        switch (path) {
            case "main_page_pressed":
                icon = R.drawable.main_page_pressed;
                break;
            case "tab_home_prompt_normal":
                icon = R.drawable.tab_home_prompt_normal;
                break;
            case "tab_home_prompt_pressed":
                icon = R.drawable.tab_home_prompt_pressed;
                break;
            case "my_student_page_normal":
                icon = R.drawable.tab_student_normal;
                break;
            case "my_student_page_pressed":
                icon = R.drawable.tab_student_selected;
                break;
            case "mine_page_normal":
                icon = R.drawable.mine_page_normal;
                break;
            case "tab_home_normal":
                icon = R.drawable.tab_home_normal;
                break;
            case "mine_page_pressed":
                icon = R.drawable.mine_page_pressed;
                break;
            case "icon_bottom_tab_money_pressed":
                icon = R.drawable.tab_make_money_selected;
                break;
            case "icon_bottom_tab_money_normal":
                icon = R.drawable.tab_make_money_normal;
                break;
        }
        return icon;
    }

    /**
     * Overlays the non-empty strings of m onto tab and returns tab itself. A null m leaves tab
     * unchanged.
     */
    public static BottomTabModel copyTab(BottomTabModel tab, BottomTabModel m) {
        // tab must not be null whenever m is non-null, or the first assignment throws.
        if (m != null) {
            if (!StringUtils.isEmptyNull(m.title)) {
                tab.title = m.title;
            }
            if (!StringUtils.isEmptyNull(m.normalIcon)) {
                // A supplied icon clears useLocalRes, so tab no longer uses its local drawable
                // names.
                tab.normalIcon = m.normalIcon;
                tab.useLocalRes = false;
            }
            if (!StringUtils.isEmptyNull(m.highlightIcon)) {
                tab.highlightIcon = m.highlightIcon;
                tab.useLocalRes = false;
            }

            if (!StringUtils.isEmptyNull(m.id)) {
                tab.id = m.id;
            }
            if (!StringUtils.isEmptyNull(m.normalTextColor)) {
                tab.normalTextColor = m.normalTextColor;
            }
            if (!StringUtils.isEmptyNull(m.highlightTextColor)) {
                tab.highlightTextColor = m.highlightTextColor;
            }
            if (!StringUtils.isEmptyNull(m.signIcon)) {
                tab.signIcon = m.signIcon;
            }
            if (!StringUtils.isEmptyNull(m.unSignIcon)) {
                tab.unSignIcon = m.unSignIcon;
            }
            // Unlike the string fields, these three are copied unconditionally, so m's default
            // false or 0 overwrites whatever tab held.
            tab.show_badge = m.show_badge;
            tab.hide_title = m.hide_title;
            tab.beyond_bounds = m.beyond_bounds;
        }
        return tab;
    }

    /**
     * Sets only useLocalRes and hiddenNavLogo; every text, colour and icon field stays null.
     */
    public static BottomTabModel getTopNav() {
        BottomTabModel model = new BottomTabModel();
        model.useLocalRes = true;
        model.hiddenNavLogo = false;
        return model;
    }

    public static BottomTabModel getHomeTab() {
        BottomTabModel model = new BottomTabModel();
        // Icon names are getLocalNormalRes keys, e.g. "tab_home_normal" gives
        // R.drawable.tab_home_normal; the placeholder fields reuse the same names.
        model.title = "考试";
        model.normalIcon = "tab_home_normal";
        model.normalIconErrorOrPlaceHolder = "tab_home_normal";
        model.highlightIcon = "main_page_pressed";
        model.highlightIconErrorOrPlaceHolder = "main_page_pressed";
        model.normalTextColor = "#999999";
        model.highlightTextColor = "#098AE5";
        model.backgroundColor = BACKGROUND_COLOR;
        model.fontColor = FONT_COLOR;
        model.useLocalRes = true;
        // Index matches this tab's position in getTabs.
        model.index = 0;
        return model;
    }

    public static BottomTabModel getMineTab() {
        BottomTabModel model = new BottomTabModel();
        model.title = "我的";
        model.normalIcon = "mine_page_normal";
        model.normalIconErrorOrPlaceHolder = "mine_page_normal";
        model.highlightIcon = "mine_page_pressed";
        model.highlightIconErrorOrPlaceHolder = "mine_page_pressed";
        model.useLocalRes = true;
        model.normalTextColor = "#999999";
        model.highlightTextColor = "#098AE5";
        model.backgroundColor = BACKGROUND_COLOR;
        model.fontColor = FONT_COLOR;
        // Mine comes last in getTabs, position 2, after VIP at 1.
        model.index = 2;
        return model;
    }

    public static BottomTabModel getVipTab() {
        BottomTabModel model = new BottomTabModel();
        // Normal and highlighted text share one colour, so only the icon changes on selection.
        model.title = "2小时过理论";
        model.normalIcon = "tab_home_prompt_normal";
        model.normalIconErrorOrPlaceHolder = "tab_home_prompt_normal";
        model.highlightIcon = "tab_home_prompt_pressed";
        model.highlightIconErrorOrPlaceHolder = "tab_home_prompt_pressed";
        model.normalTextColor = "#F8BE29";
        model.highlightTextColor = "#F8BE29";
        model.backgroundColor = BACKGROUND_COLOR;
        model.fontColor = FONT_COLOR;
        model.useLocalRes = true;
        model.index = 1;
        return model;
    }

    /**
     * Adds tabs in index order, so each tab's list position equals its index field.
     */
    public static List<BottomTabModel> getTabs() {
        List<BottomTabModel> list = new ArrayList<>();
        list.add(getHomeTab());
        list.add(getVipTab());
        list.add(getMineTab());
        return list;
    }
}
