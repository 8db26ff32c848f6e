/*
 * Contract for writing a message to statistics, with a shared banner prefix constant.
 */
package com.business.core.common;

public interface Statistical {
    String BANNER = "banner_";
    void writeToStatistical(String msg);
}
