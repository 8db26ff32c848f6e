package com.common.model;

import java.io.Serializable;

/**
 * One city of a city list. Serializable because CityListEntity is.
 */
public class CityModel implements Serializable {
}
