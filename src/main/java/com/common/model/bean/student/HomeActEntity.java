/*
 * Public-field pair of an icon URL and a target URL.
 */
package com.common.model.bean.student;

public class HomeActEntity {
	public String iconUrl;
	public String url;
}
