/*
 * Contract for any type that can report a phone number as a string.
 */
package com.common.model.bean.student;

public interface IPhoneNumber {

	public String getPhone();
}
