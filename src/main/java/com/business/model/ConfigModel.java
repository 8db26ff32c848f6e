/*
 * Groups the VIP product item and the question configuration into one object.
 */
package com.business.model;

public class ConfigModel {
    public ProductItem vipSku;
    public QuestionModel questionConfig;
}
