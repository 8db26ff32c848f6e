/*
 * Reads online configuration values through CyOnlineParams behind a lazily created singleton and
 * turns two payment switches into booleans.
 */
package com.common.utils;

import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.common.bis.utils.StringUtils;

/**
 * 应用配置数据处理类.
 * 
 */
public class AppConfigAgent {
    private static AppConfigAgent INSTANCE = null;

    private AppConfigAgent() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppConfigAgent instance() {
        if (null == INSTANCE) {
            INSTANCE = new AppConfigAgent();
        }
        return INSTANCE;
    }
    
    public String getConfigParams(String key){
    	return  CyOnlineParams.getInstance().getConfigParam(key);
    }
    public long  getLongValue(String key){
        return  CyOnlineParams.getInstance().getConfigParamLong(key);
    }

    public boolean isWeChatPayOk() {
        String str = getConfigParams("o_we_chat_pay");
        // Only an empty value or exactly "1" enables the option; e.g. "0" or "true" turns it off.
        // isAliPayOk follows the same rule.
        return StringUtils.isEmpty(str) || "1".equalsIgnoreCase(str);
    }

    public boolean isAliPayOk() {
        String str = getConfigParams("o_ali_pay");
        return StringUtils.isEmpty(str) || "1".equalsIgnoreCase(str);
    }
}
