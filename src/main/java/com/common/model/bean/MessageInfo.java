package com.common.model.bean;

/**
 * One sent SMS message kept in the cached message list.
 */
public class MessageInfo {
}
