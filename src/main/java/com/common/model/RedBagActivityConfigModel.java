package com.common.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the fields changes the default id and older
 * serialized copies fail to read.
 */
public class RedBagActivityConfigModel implements Serializable {
    /**
     * header_url : http://
     * pool_img : http://
     * pool : http://
     * title : 活动红包
     */
    public String header_url;
    public String pool_img;
    public String pool;
    public String title;
}
