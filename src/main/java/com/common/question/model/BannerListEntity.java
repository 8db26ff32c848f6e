/*
 * Groups banner lists by placement: home top, bottom and bottom-right, and before or after exams
 * and practice. There are no setters, so the private snake_case fields are filled only by whatever
 * populates them by field name. Each getter returns its field as is, null if never set.
 */
package com.common.question.model;

import com.common.model.bean.BannerEntity;

import java.util.List;

public class BannerListEntity {
    private List<BannerEntity> home_top;
    private List<BannerEntity> exam_after;
    private List<BannerEntity> practice_after;
    private List<BannerEntity> exam_before;
    private List<BannerEntity> practice_before;
    private List<BannerEntity> home_bottom;
    private List<BannerEntity> home_right_bottom; // 右下角浮窗

    public List<BannerEntity> getHomeTop() {
        return home_top;
    }

    public List<BannerEntity> getHomeBottom() {
        return home_bottom;
    }

    public List<BannerEntity> getHomeRightBottom() {
        return home_right_bottom;
    }

    public List<BannerEntity> getExamAfter() {
        return exam_after;
    }

    public List<BannerEntity> getPracticeAfter() {
        return practice_after;
    }

    public List<BannerEntity> getExamBefore() {
        return exam_before;
    }

    public List<BannerEntity> getPracticeBefore() {
        return practice_before;
    }
}
