/*
 * One page of a list result: items, page number, page size and total count.
 */
package com.common.model;

import java.util.List;

public class BaseListModel<T> {
    public List<T> lists;
    public int page;
    public int page_size;
    public int total_count;
}
