/*
 * Groups a list of string ids under one point id.
 */
package com.business.model;

import java.util.ArrayList;
import java.util.List;

public class PointGroup {
    public String pointId;
    public List<String> ids;

    /**
     * Starts with an empty, mutable ids list so callers can add to it at once.
     */
    public static PointGroup create(String pid) {
        PointGroup group = new PointGroup();
        group.pointId = pid;
        group.ids = new ArrayList<>( );
        return group;
    }
}
