/*
 * Wraps a list of GroupActionEntity entries as a single object.
 */
package com.business.model;

import com.common.model.bean.GroupActionEntity;

import java.util.List;

public class HomeIcons {
    public List<GroupActionEntity> list;
}
