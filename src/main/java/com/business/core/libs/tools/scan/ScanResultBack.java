package com.business.core.libs.tools.scan;

import java.util.Map;

/**
 * Interface
 * <p>说明 : 扫描回调接口
 */

public interface ScanResultBack {
    /**
     * F 一维码扫描回调
     * @param result        一维码数据
     */
    void onF(String result);

    /**
     * E 二维码扫描回调
     * @param result        二维码数据
     */
    void onE(String result);

    /**
     * N 车牌扫描回调
     * @param result        车牌数据
     */
    void onN(String result);

    /**
     * Q 识别回调
     * @param result        识别结果
     */
    void onQ(Map<String, String> result);

    /**
     * P 识别回调
     * @param result        识别结果
     */
    void onP(Map<String, String> result);

    /**
     * R 识别回调
     * @param result        识别结果
     */
    void onR(String result);

    /**
     * 扫描类型切换
     * @param type        切换后识别类型
     */
    void onTypeChanged(@ScanType int type);

    /**
     * 是否需要返回结果
     */
    boolean needResult();
}
