/*
 * Supplies the top text, icon and two bottom lines for a share or screenshot page. randomModel
 * picks a fixed or randomly chosen set of texts by type, and buildModel packs the chosen values
 * into a new instance.
 */
package com.common.model;

import com.velvotec.club.R;

import java.util.Random;

public class ScreenShotModel {
    //截屏页Model
    public static final int TYPE_SCREENSHOT = 1;
    //PK页Model
    public static final int TYPE_PK = 2;
    //随机type 包含TYPE_SCREENSHOT和TYPE_PK以及新添加的PK页
    public static final int TYPE_RANDOM = 3;
    //随机type 新PK
    public static final int TYPE_PK_NEW = 4;

    //顶部按钮显示文本
    public String topText;
    //二维码左侧图标
    public int iconResId;
    //二维码底部第一行
    public String bottomText1;
    //二维码底部第二行
    public String bottomText2;
    /**
     * Copies the four arguments into a new model without checks; nulls are stored as given.
     */
    public static ScreenShotModel buildModel(String topText, int iconResId, String bottomText1,
                                             String bottomText2) {
        ScreenShotModel model = new ScreenShotModel();

        model.topText = topText;
        model.iconResId = iconResId;
        model.bottomText1 = bottomText1;
        model.bottomText2 = bottomText2;

        return model;
    }

    /**
     * 随机生成Model
     *
     * @param modelType TYPE_SCREENSHOT
     *                  TYPE_PK
     */
    public static ScreenShotModel randomModel(int modelType) {
        // Only TYPE_PK_NEW and TYPE_SCREENSHOT get fixed texts. Every other value, including
        // TYPE_PK and TYPE_RANDOM, falls through to the random branch.
        if (modelType == TYPE_PK_NEW) {
            return ScreenShotModel.buildModel("我在玩驾考PK赛 加入一起战啊",
                    R.drawable.logo_splash, "长按二维码", "一起来PK");

        } else if (modelType == TYPE_SCREENSHOT) {
            return ScreenShotModel.buildModel("不过包赔卡免费领：考试不过 平台赔补考费",
                    R.drawable.logo_splash, "长按二维码", "领取100元不过包赔卡");
        } else {
            // nextInt(2) gives 0 or 1, so randomFlag is 1 or 2. A value of 2 picks the first
            // variant and 1 the second. A new Random is created on every call.
            int randomFlag = new Random().nextInt(2) + 1;
            if (randomFlag % 2 == 0) {
                // Both random variants share the icon and bottom lines and differ only in the top
                // text.
                return ScreenShotModel.buildModel("不过包赔卡免费领：考试不过 平台赔补考费",
                        R.drawable.logo_splash, "长按二维码", "体验权威题库");
            } else {
                return ScreenShotModel.buildModel("官方合作 权威题库 同步更新",
                        R.drawable.logo_splash, "长按二维码", "体验权威题库");
            }
        }


    }
}
