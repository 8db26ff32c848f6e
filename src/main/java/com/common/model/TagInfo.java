package com.common.model;

import java.io.Serializable;

/**
 * Online tag attached to audio items (online_tag lists).
 */
public class TagInfo implements Serializable {
}
