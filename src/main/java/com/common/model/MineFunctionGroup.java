package com.common.model;

import java.util.ArrayList;

/**
 * One group (one card) of function items on the mine page, in display order.
 */
public class MineFunctionGroup extends ArrayList<FunctionItem> {
}
