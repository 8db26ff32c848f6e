package com.common.model;

/**
 * binded stays 0 (unbound) when absent.
 */
public class BindStatus {
    /**
     * binded 微信绑定状态 0=未绑定 1=已绑定
     */
    public int binded;
}
