/*
 * Response model for a user's received-admire messages: it extends the shared base result and
 * carries one payload object with the message list, string-keyed maps of users and topics, and a
 * pos string, each exposed only through its getter and setter.
 */
package com.common.bis.model;

import com.common.bis.model.forum.ForumTopicModel;
import com.common.model.AdmireMeMsgModel;
import com.common.model.JsonBaseResult;
import com.common.model.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 用户接收到的 被点赞的消息  Json model
 */
public class JsonAdmireMeMsgModel extends JsonBaseResult {

    private BisAdmireMeMsgModel data;

    public BisAdmireMeMsgModel getData() {
        return data;
    }

    public void setData(BisAdmireMeMsgModel data) {
        this.data = data;
    }

    /**
     * Each field starts null and stays null until its setter is called or a deserializer fills it,
     * so callers must check before iterating the list or reading from a map.
     */
    public static class BisAdmireMeMsgModel{

        private List<AdmireMeMsgModel> admire_list;
        //点赞人的用户信息
        private java.util.HashMap<String, UserInfo> users;
        //点赞贴子的贴子信息
        private HashMap<String,ForumTopicModel> topics;


        /**
         * pos is kept as an opaque string; nothing here parses it, and getPos returns exactly what
         * was set.
         */
        private String pos;

        public List<AdmireMeMsgModel> getAdmire_list() {
            return admire_list;
        }

        public void setAdmire_list(List<AdmireMeMsgModel> admire_list) {
            this.admire_list = admire_list;
        }

        public HashMap<String, UserInfo> getUsers() {
            return users;
        }

        public void setUsers(HashMap<String, UserInfo> users) {
            this.users = users;
        }

        public HashMap<String, ForumTopicModel> getTopics() {
            return topics;
        }

        public void setTopics(HashMap<String, ForumTopicModel> topics) {
            this.topics = topics;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }
    }

}
