/*
 * Models one home-screen action entry (name, optional tag, cover URL or resource id, target URL)
 * and builds entries either directly or from app config. The two create overloads just fill three
 * fields and leave fuckType at 0. The three getHome factories share one pipeline. Each reads a
 * JSON string from AppConfigAgent under its own key and parses it into this class with GsonHelper.
 * It falls back to hard-coded defaults when the string is empty or parsing yields null, then
 * appends the course to the URL as a query parameter and sets fuckType to a fixed code.
 */
package com.common.model.bean;

import com.business.core.libs.net.GsonHelper;
import com.common.bis.utils.StringUtils;
import com.common.utils.AppConfigAgent;

public class GroupActionEntity {

    public String  id;
    /**
     * Left at 0 by both create overloads; the three getHome factories set it last, so any value
     * parsed from config JSON is overwritten.
     */
    public  int fuckType = 0; //1 本地题库 2 理论速成 3 autoTT
    public String name;
    public String tag;
    public  String cover;
    public String url;
    /**
     * Filled only by create(String, int, String) among the shown factories; otherwise 0 unless
     * parsed JSON supplies it.
     */
    public int resId;
    /**
     * No shown factory writes this; it stays false unless parsed JSON or a caller sets it.
     */
    public boolean isFork;

    /**
     * Returns cover as is; entries built with the resource-id overload have no cover and return
     * null.
     */
    public String getImageUrl(){
        return  cover;
    }


    public static  GroupActionEntity create(String name, int resId, String url){

        GroupActionEntity groupActionEntity =new GroupActionEntity();
        groupActionEntity.name =name;
        groupActionEntity.resId =resId;
        groupActionEntity.url =url;

        return  groupActionEntity;
    }
    public static  GroupActionEntity create(String name, String cover, String url){

        GroupActionEntity groupActionEntity =new GroupActionEntity();
        groupActionEntity.name =name;
        groupActionEntity.cover =cover;
        groupActionEntity.url =url;

        return  groupActionEntity;
    }
    /**
     * The name argument is used only when no config entity is obtained; a parsed entity keeps
     * whatever name its JSON held, possibly null.
     */
    public static  GroupActionEntity getHomeIconLocalEntity(String name, int course){


        String homeIconLocalEntityJson = AppConfigAgent.instance().getConfigParams("homeIconLocalEntity");

        GroupActionEntity groupActionEntity = null;
        // Parsing is attempted only for a non-empty config string; an empty or missing one goes
        // straight to the defaults below.
        if(StringUtils.isNotEmpty(homeIconLocalEntityJson)){

            groupActionEntity =  GsonHelper.safeJsonToType(homeIconLocalEntityJson, GroupActionEntity.class);
        }
        if(groupActionEntity == null){

            groupActionEntity = new GroupActionEntity();

            groupActionEntity.name =name;
            groupActionEntity.cover ="https://cdn.app.example/202406/03f4bf71-16cd-483d-a243-e92880e9470c.png";
            groupActionEntity.url = "mj://page/jk/localQuestion"; // 默认是 车考的题库
        }

        // A parsed entity with no url is returned without the course parameter. Otherwise the
        // separator depends on an existing query: with course 1, a url of page/a becomes
        // page/a?course=1, and page/a?x=2 becomes page/a?x=2&course=1.
        if(StringUtils.isNotEmpty(groupActionEntity.url)){
            if(groupActionEntity.url.contains("?")){
                groupActionEntity.url = groupActionEntity.url + "&course=" + course;
            }else{
                groupActionEntity.url = groupActionEntity.url + "?course=" + course;
            }
        }



        groupActionEntity.fuckType = 1;
        return groupActionEntity;
    }

    /**
     * 理论速成
     */
    public static GroupActionEntity getHomeIconLLscEntity(int course){

        String homeIconLlscEntityJson = AppConfigAgent.instance().getConfigParams("homeIconLlscEntity");

        GroupActionEntity groupActionEntity = null;
        if(StringUtils.isNotEmpty(homeIconLlscEntityJson)){

           groupActionEntity =  GsonHelper.safeJsonToType(homeIconLlscEntityJson, GroupActionEntity.class);
        }
        // Unlike the other two factories this fallback also sets tag, and its name is fixed rather
        // than taken from an argument.
        if(groupActionEntity == null){

            groupActionEntity = new GroupActionEntity();

            groupActionEntity.name ="理论速成";
            groupActionEntity.tag ="不过补贴";
            groupActionEntity.cover ="https://cdn.app.example/202405/c86229f9-cbc1-404a-b62f-393f6a9fa563.png";
            groupActionEntity.url = "mj://page/jk/vipCourse";
        }

        if(StringUtils.isNotEmpty(groupActionEntity.url)){
            if(groupActionEntity.url.contains("?")){
                groupActionEntity.url = groupActionEntity.url + "&course=" + course;
            }else{
                groupActionEntity.url = groupActionEntity.url + "?course=" + course;
            }
        }



        groupActionEntity.fuckType = 2;
        return groupActionEntity;
    }


    public static GroupActionEntity getHomeAutoTTEntity(String name, int course){

        String homeIconAutoTTJson = AppConfigAgent.instance().getConfigParams("homeIconAutoTTEntity");

        GroupActionEntity groupActionEntity = null;
        if(StringUtils.isNotEmpty(homeIconAutoTTJson)){

            groupActionEntity =  GsonHelper.safeJsonToType(homeIconAutoTTJson, GroupActionEntity.class);
        }
        if(groupActionEntity == null){

            groupActionEntity = new GroupActionEntity();

            groupActionEntity.name =name;
            groupActionEntity.cover ="https://cdn.app.example/202406/03f4bf71-16cd-483d-a243-e92880e9470c.png";
            groupActionEntity.url = "mj://page/jk/autoTT";
        }

        // Same course-append rule as in getHomeIconLocalEntity.
        if(StringUtils.isNotEmpty(groupActionEntity.url)){
            if(groupActionEntity.url.contains("?")){
                groupActionEntity.url = groupActionEntity.url + "&course=" + course;
            }else{
                groupActionEntity.url = groupActionEntity.url + "?course=" + course;
            }
        }

        groupActionEntity.fuckType = 3;
        return groupActionEntity;
    }
}
