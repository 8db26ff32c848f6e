/*
 * Page of OrderDetailModel entries together with its paging counters.
 */
package com.business.model;

import java.util.List;

public class OrderListEntity {
    public int total_count;
    public int page_size;
    public int total;
    public int page;
    public List<OrderDetailModel> list;
}
