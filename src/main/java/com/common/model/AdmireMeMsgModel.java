package com.common.model;

/**
 * One entry of the admire-me message list.
 */
public class AdmireMeMsgModel {
}
