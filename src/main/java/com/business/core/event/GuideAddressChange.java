/*
 * Empty class: its instances carry no data, only their type.
 */
package com.business.core.event;

public class GuideAddressChange {
}
