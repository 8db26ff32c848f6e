/*
 * Enum with two constants, IMAGE and MORE, compared by identity.
 */
package com.common.model;

public enum ImageSourceType {
    IMAGE,MORE
}
