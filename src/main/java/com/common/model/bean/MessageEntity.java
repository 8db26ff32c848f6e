package com.common.model.bean;

/**
 * One message of the message list.
 */
public class MessageEntity {
}
