/*
 * Serializable banner entry holding an image address and a link.
 */
package com.common.model;

import java.io.Serializable;

public class ActiveBannerModel implements Serializable {
    public String img;
    public String url;
}
