/*
 * Holds a single token string.
 */
package com.common.question.model;

public class TokenModel {
	public String token;

}
