/*
 * Gathers everything shown for one coach detail view: the coach's user info, a remark, sparring
 * data, benefits, classes, comments with their total count, and practice addresses.
 */
package com.common.model;

import com.common.question.model.TgUserInfo;

import java.util.List;

public class CoachDetailModel {
    public TgUserInfo coachInfo;
    public String remark;
    public Sparring sparring;
    public List<Benefit> coachBenefitList;
    public List<VisitingCardStatusModel.ClassesBean> coachClassList;
    public List<CommentsInfo> coachCommentInfo;
    public int coachCommentTotal;
    public List<AddressModel> practiceAddressList;

}
