/*
 * Holds fixed in-app data: a static list of two PopUpModel entries, and a JSON string literal with
 * a phoneList of three entries plus contact and link fields.
 */
package com.common.utils;

import com.business.model.PopUpModel;

import java.util.ArrayList;
import java.util.List;

public class LocalDataConfig {

    public static final List<PopUpModel> popUpModels = new ArrayList<>();

    static {
        // 24 * 3600L evaluates to 86400, which is passed as the second argument of
        // PopUpModel.create for both entries.
        popUpModels.add(PopUpModel.create("1", 24 * 3600L, "new"));
        popUpModels.add(PopUpModel.create("2",  24 * 3600L, "old"));
    }

    public static String test = "{\"phoneList\":[{\"dialogId\":\"测试31\",\"name\":\"拨打客服电话咨询\"," +
            "\"phone\":\"13800000000\",\"extras\":null},{\"dialogId\":\"测试32\",\"name\":\"拨打客服电话咨询\"," +
            "\"phone\":\"13800000000\",\"extras\":null},{\"dialogId\":\"3\",\"name\":\"测试3\"," +
            "\"phone\":\"13800000000\",\"extras\":null}],\"contactUsPhone\":\"13800000000\",\"contactUsQQ\":\"13800000000\",\"audioServiceTel\":\"13800000000\",\"contactUsWX\":\"wx13800000000\",\"officialUrl\":\"http://www.app.example\",\"clauseUrl\":\"http://www.app.example\",\"slogan\":\"题小星，答题你最强！\"}";

}
