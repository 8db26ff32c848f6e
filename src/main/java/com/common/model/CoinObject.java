/*
 * Wraps a list of CoinItem coin change records in one response object.
 */
package com.common.model;

import java.util.List;

public class CoinObject {
    public List<CoinItem> list;//	列表
}
