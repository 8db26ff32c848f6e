package com.common.question.model;

/**
 * 选择某道题目
 *
 */
public class OnQuestionSelected {
}
