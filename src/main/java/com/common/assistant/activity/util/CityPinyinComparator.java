/*
 * Orders SortObject entries by their letter string: "@" comes before everything, "#" after
 * everything, and other letters follow natural String order. Equal letters tie first.
 */
package com.common.assistant.activity.util;

import com.common.assistant.model.SortObject;

import java.util.Comparator;

/**
 * 排列
 */
public class CityPinyinComparator implements Comparator<SortObject> {

	@Override
	public int compare(SortObject o1, SortObject o2) {
		String l1 = o1.getLetter();
		String l2 = o2.getLetter();
        if (l1 != null && l1.equals(l2)) {
            return 0;
        } else if ("@".equals(l1) || "#".equals(l2)) {
            return -1;
        } else if ("#".equals(l1) || "@".equals(l2)) {
            return 1;
        } else {
            return l1.compareTo(l2);
        }
	}

}
