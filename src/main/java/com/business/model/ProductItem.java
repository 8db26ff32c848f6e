/*
 * Holds the list of SkuItem products offered as one item.
 */
package com.business.model;

import java.util.List;

public class ProductItem {
    public List<SkuItem> product_list;
}
