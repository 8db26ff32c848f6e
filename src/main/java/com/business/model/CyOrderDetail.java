/*
 * Order record holding an app id, order number, channel names and serial number.
 */
package com.business.model;

import java.util.List;

public class CyOrderDetail {
    public String appid;
    public String orderNo;
    public List<String> channels;
    public String serial_number;
}
