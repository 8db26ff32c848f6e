/*
 * Wrapper for a list of IconModel; the list stays null until assigned.
 */
package com.common.model;

import java.util.List;

public class IconList {
    public List<IconModel> list;
}
