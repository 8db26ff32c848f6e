/*
 * Declares no fields or methods.
 */
package com.business.model;

public class QuestionCheck {
}
