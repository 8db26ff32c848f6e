/*
 * Serializable container pairing the activity config with its list of active red-bag entries.
 */
package com.common.model;

import java.io.Serializable;
import java.util.List;

public class RedBagHomeModel implements Serializable {
    public RedBagActivityConfigModel activity_config;
    public List<RedBagHomeActiveModel> list;
}
