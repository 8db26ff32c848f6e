/*
 * Serializable holder for a list of CityModel entries with an int force_update flag.
 */
package com.common.model;

import java.io.Serializable;
import java.util.List;

public class CityListEntity implements Serializable {
    /**
     * force_update : 0
     * list : []
     */

    public int force_update;
    public List<CityModel> list;

}
