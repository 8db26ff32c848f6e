/*
 * Serializable holder of one image URL string.
 */
package com.common.model;

import java.io.Serializable;

public class ImageEntity implements Serializable {

    public String img_url;

}
