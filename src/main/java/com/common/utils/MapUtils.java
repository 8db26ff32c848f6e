/*
 * Great-circle distance in metres between two degree coordinates, longitude first, by the
 * haversine formula on a 6378137 m sphere; points one degree of latitude apart give about 111319
 * m.
 */
package com.common.utils;

public class MapUtils {

    public static double Distance(double longts1, double lats1, double longts2, double lats2) {
        double a, b, la1, la2;
        la1 = lats1 * Math.PI / 180.0;
        la2 = lats2 * Math.PI / 180.0;
        a = la1 - la2;
        b = (longts1 - longts2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2 * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(la1) * Math.cos(la2) * sb2 * sb2));
        // 地球赤道半径（米）乘以圆心角
        return 6378137.0 * d;
    }
}
