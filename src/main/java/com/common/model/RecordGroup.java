/*
 * Groups record items under a title, with a flag telling whether more entries exist.
 */
package com.common.model;

import java.util.List;

public class RecordGroup {
    public String title;
    public List<RecordItem> list;
    public boolean more;
}
