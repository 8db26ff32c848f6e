/*
 * Holds a list of home-screen action entries plus red-dot styling, and builds a fixed default list
 * for a subject. create always returns a model with a non-null list. The list is empty when the
 * subject is null; otherwise it holds eight entries built through GroupActionEntity.create with a
 * cover URL, each pointing at a page URL that carries the subject's value as the course parameter.
 * GroupListModel and MiddleBanner are separate holders that create does not use.
 */
package com.common.model.bean;

import com.common.model.Subject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupModel {

    /**
     * Pairs a section title with its action list; the list is null until setList is called.
     */
    public  static class GroupListModel {

        private String title;
        private List<GroupActionEntity> actionList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<GroupActionEntity> list) {
            actionList = list;
        }

        public List<GroupActionEntity> getList() {
            return actionList;
        }

        /**
         * Returns null when the list is null or position is at or past its size, e.g. size 3 and
         * position 3. A negative position passes this check and is handed to List.get, whose
         * contract throws IndexOutOfBoundsException.
         */
        public GroupActionEntity getItem(int position) {
            if (actionList != null && actionList.size() > position) return actionList.get(position);
            return null;
        }
    }


    public List<GroupActionEntity> list;

    @Expose
    @SerializedName("redDot")
    private RedDotModel redDotModel;


    public static HomeGroupModel create(Subject subject){

        HomeGroupModel homeGroupModel = new HomeGroupModel();
        homeGroupModel.list =new ArrayList<>();


        // A null subject still yields an empty, non-null list, so callers can iterate without a
        // null check.
        if(subject == null){
            return  homeGroupModel;
        }


        // All eight entries share one cover and differ in name and page path; String.format
        // inserts subject.value() through %s, so each URL ends in course= followed by that value's
        // string form.
        homeGroupModel.list.add(GroupActionEntity.create("必学500题","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/simplifyQuestions?course=%s",subject.value())));
        homeGroupModel.list.add(GroupActionEntity.create("真实考场模拟","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/realExam?course=%s",subject.value())));
        homeGroupModel.list.add(GroupActionEntity.create("专项练习","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/subjects?course=%s",subject.value())));

        homeGroupModel.list.add(GroupActionEntity.create("图标速记","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/trafficMark?course=%s",subject.value())));
        homeGroupModel.list.add(GroupActionEntity.create("考前秘卷","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/beforeExamGuide?course=%s",subject.value())));
        homeGroupModel.list.add(GroupActionEntity.create("速记口诀","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/answerSkills?course=%s",subject.value())));
        homeGroupModel.list.add(GroupActionEntity.create("错题·收藏","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/wrongAndFav?course=%s",subject.value())));
        homeGroupModel.list.add(GroupActionEntity.create("理论速成","https://files.app.example/mj_images/202412/df101c66-0867-4438-97a7-77a1be8bfe88.png",
                String.format("mj://page/jk/vipCourse?course=%s",subject.value())));


        return homeGroupModel;
    }

    public RedDotModel getRedDotModel() {
        return redDotModel;
    }
    public void setRedDotModel(RedDotModel redDotModel) {
        this.redDotModel = redDotModel;
    }

    public static class RedDotModel {
        public String fontColor;
        public String backgroundColor;
    }

    public static class MiddleBanner{
        public String title; //标题
        public  String img; //图片url
        public  String url; // 行为

    }
}
