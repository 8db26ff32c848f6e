/*
 * Holds six CoachTipEntity lists tied to subject numbers 0, 1, 2, 3, 4 and 100. getTipsBySubject
 * picks one list by that number, and getStuListTip turns a list into StudentDetailTip items. The
 * two can be chained as getStuListTip(getTipsBySubject(n)), but only after checking for null,
 * since getTipsBySubject returns null for unknown codes and for lists that were never set.
 */
package com.common.model.bean;

import com.common.model.bean.student.StudentDetailTip;

import java.util.ArrayList;
import java.util.List;

public class CoachTipList {


    /**
     * The fields are not declared in numeric order; only getTipsBySubject ties each number to its
     * list.
     */
    private List<CoachTipEntity> subject1;//筛选标签
    private List<CoachTipEntity> subject3;//筛选标签
    private List<CoachTipEntity> subject2;//筛选标签
    private List<CoachTipEntity> subject4;//筛选标签
    private List<CoachTipEntity> subject0;//筛选标签
    private List<CoachTipEntity> subject100;//筛选标签

    public List<CoachTipEntity> getSubject1() {
        return subject1;
    }

    public void setSubject1(List<CoachTipEntity> subject1) {
        this.subject1 = subject1;
    }

    public List<CoachTipEntity> getSubject3() {
        return subject3;
    }

    public void setSubject3(List<CoachTipEntity> subject3) {
        this.subject3 = subject3;
    }

    public List<CoachTipEntity> getSubject2() {
        return subject2;
    }

    public void setSubject2(List<CoachTipEntity> subject2) {
        this.subject2 = subject2;
    }

    public List<CoachTipEntity> getSubject4() {
        return subject4;
    }

    public void setSubject4(List<CoachTipEntity> subject4) {
        this.subject4 = subject4;
    }

    public List<CoachTipEntity> getSubject0() {
        return subject0;
    }

    public void setSubject0(List<CoachTipEntity> subject0) {
        this.subject0 = subject0;
    }

    public List<CoachTipEntity> getSubject100() {
        return subject100;
    }

    public void setSubject100(List<CoachTipEntity> subject100) {
        this.subject100 = subject100;
    }

    /**
     * Builds a new list with one StudentDetailTip per entry, in the same order, copying title and
     * type and starting each one unselected. An empty input gives an empty list, while a null
     * input throws NullPointerException in the for-each.
     */
    public List<StudentDetailTip> getStuListTip(List<CoachTipEntity> list) {
        List<StudentDetailTip> mList = new ArrayList<>();
        for (CoachTipEntity coachTipEntity : list) {
            StudentDetailTip studentDetailTip = new StudentDetailTip();
            studentDetailTip.setTitle(coachTipEntity.getTitle());
            studentDetailTip.setSelected(false);
            studentDetailTip.setType(coachTipEntity.getType());
            mList.add(studentDetailTip);
        }
        return mList;
    }

    /**
     * For example, 3 returns subject3, 100 returns subject100, and 5 falls through to default and
     * returns null. A known code can still return null if that list was never set.
     */
    public List<CoachTipEntity> getTipsBySubject(int subject) {
        switch (subject) {
            case 100: // 昼夜
                return  getSubject100();
            case 1: //科目一
                return  getSubject1();
            case 2: //科目二
                return getSubject2();
            case 3:     //科目三
                return getSubject3();
            case 4:     //科目四
                return getSubject4();
            case 0:     //没考科目
                return getSubject0();
            default:
                return null;
        }
    }
}
