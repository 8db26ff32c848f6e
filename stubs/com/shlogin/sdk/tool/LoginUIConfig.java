// Stand-in for com.shlogin.sdk.tool.LoginUIConfig of the Shanyan one-key login SDK (a vendor AAR,
// not served by the registry). Written from the app's call sites.
package com.shlogin.sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Look of the one-key login page (navigation bar, number field, login button, privacy line,
 * check box, app views), built with {@link Builder}.
 */
public class LoginUIConfig {

    private String navText;
    private Drawable navReturnImg;
    private boolean navReturnImgHidden;
    private boolean logoHidden;
    private boolean sloganHidden;
    private final List<CLCustomViewSetting> customViews = new ArrayList<>();
    private View relativeCustomView;
    private boolean relativeCustomViewFinish;
    private final int[] relativeCustomViewMargins = new int[4];
    private View.OnClickListener relativeCustomViewListener;
    private int numFieldOffsetY;
    private int numberSize;
    private boolean numberBold;
    private int logBtnOffsetY;
    private Drawable logBtnImg;
    private String logBtnText;
    private int logBtnTextColor;
    private int logBtnHeight;
    private int logBtnWidth;
    private int logBtnTextSize;
    private boolean privacyState;
    private int privacyTextSize;
    private final int[] checkBoxMargins = new int[4];
    private boolean checkBoxTipDisable;
    private boolean checkBoxHidden;
    private int privacyOffsetBottomY;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private int privacyWidth;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    private String[] privacyTexts;
    private Drawable uncheckedImg;
    private Drawable checkedImg;
    private int checkBoxWidth;
    private int checkBoxHeight;

    private LoginUIConfig() {
    }

    /** Collects the settings; every setter returns this builder. */
    public static class Builder {
        private final LoginUIConfig c = new LoginUIConfig();

        public Builder() {
        }

        public Builder setNavText(String text) {
            c.navText = text;
            return this;
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            c.navReturnImg = drawable;
            return this;
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            c.navReturnImgHidden = hidden;
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            c.logoHidden = hidden;
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            c.sloganHidden = hidden;
            return this;
        }

        public Builder addCustomView(CLCustomViewSetting setting) {
            c.customViews.add(setting);
            return this;
        }

        public Builder setRelativeCustomView(View view, boolean finishOnClick, int left, int top, int right, int bottom,
                                             View.OnClickListener listener) {
            c.relativeCustomView = view;
            c.relativeCustomViewFinish = finishOnClick;
            c.relativeCustomViewMargins[0] = left;
            c.relativeCustomViewMargins[1] = top;
            c.relativeCustomViewMargins[2] = right;
            c.relativeCustomViewMargins[3] = bottom;
            c.relativeCustomViewListener = listener;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            c.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberSize(int size) {
            c.numberSize = size;
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            c.numberBold = bold;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            c.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            c.logBtnImg = drawable;
            return this;
        }

        public Builder setLogBtnText(String text) {
            c.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            c.logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            c.logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            c.logBtnWidth = width;
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            c.logBtnTextSize = size;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            c.privacyState = checked;
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            c.privacyTextSize = size;
            return this;
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            c.checkBoxMargins[0] = left;
            c.checkBoxMargins[1] = top;
            c.checkBoxMargins[2] = right;
            c.checkBoxMargins[3] = bottom;
            return this;
        }

        public Builder setCheckBoxTipDisable(boolean disable) {
            c.checkBoxTipDisable = disable;
            return this;
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            c.checkBoxHidden = hidden;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            c.privacyOffsetBottomY = offsetY;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            c.privacyBaseColor = baseColor;
            c.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setPrivacyWidth(int width) {
            c.privacyWidth = width;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            c.privacyOneName = name;
            c.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            c.privacyTwoName = name;
            c.privacyTwoUrl = url;
            return this;
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            c.privacyTexts = new String[]{text1, text2, text3, text4, text5};
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            c.uncheckedImg = drawable;
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            c.checkedImg = drawable;
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            c.checkBoxWidth = width;
            c.checkBoxHeight = height;
            return this;
        }

        public LoginUIConfig build() {
            return c;
        }
    }
}
