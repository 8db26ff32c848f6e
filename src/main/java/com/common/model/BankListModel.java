/*
 * JsonBaseResult subclass whose data payload is a list of strings.
 */
package com.common.model;

import java.util.List;

public class BankListModel extends JsonBaseResult {
    public List<String> data;
}
