/*
 * Plain data row that pairs a PayChannel with its display title, image resource and discount text.
 */
package com.business.core.libs.tools.pay.model;

import com.business.core.libs.tools.pay.sdk.PayChannel;

/**
 * 微信等渠道子支付方式
 */
public class ChannelDetailModel {
    public String title;
    public PayChannel channle;
    public int imgSrc;
    public String discountInfo;
}
