/*
 * Event object carrying one integer position for a question.
 */
package com.business.core.event

class QuestionPositionEvent(val position: Int)
