/*
 * Public-field pair of a status string and a site name.
 */
package com.common.model.bean.student;

public class FeedStatusEntity {

	public String status;
	public String siteName;

}
