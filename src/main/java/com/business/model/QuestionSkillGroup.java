/*
 * Wraps a list of AnswerQuestionSkillModel entries as a single object.
 */
package com.business.model;

import com.common.model.AnswerQuestionSkillModel;

import java.util.List;

public class QuestionSkillGroup {
    public List<AnswerQuestionSkillModel> list;
}
