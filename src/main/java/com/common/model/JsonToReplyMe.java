/*
 * Maps a JSON response about replies into Data: a topic, floors, a post list, a user map, pos and
 * a quote map, each bound by its @SerializedName. getListData overrides the JsonBaseToObject hook
 * and offers the post list as the list content, so callers get posts without reaching into Data.
 */
package com.common.model;

import com.common.bis.model.forum.ForumTopicModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class JsonToReplyMe extends JsonBaseToObject {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public List<?> getListData() {
        // A response without a data object yields null instead of throwing. A data object without
        // post also yields null, since getPost returns the field as stored.
        if (data != null){
            return data.getPost();
        }
        return null;
    }

    public static class Data {

        @Expose
        @SerializedName("topic")
        private ForumTopicModel topic;
        @Expose
        @SerializedName("floors")
        private List<FloorsModel> floors;

        private List<ReplyToMeModel> post_new;

        @Expose
        @SerializedName("post")
        private List<ReplyToMeModel> post;

        @Expose
        @SerializedName("user")
        private Map<String,UserInfo> user;

        @Expose
        @SerializedName("pos")
        private String pos;

        @Expose
        @SerializedName("quote")
        private Map<String,ReplyToMeModel> quote;

        public ForumTopicModel getTopic() {
            return topic;
        }

        public void setTopic(ForumTopicModel topic) {
            this.topic = topic;
        }

        public List<ReplyToMeModel> getPost_new() {
            return post_new;
        }

        public void setPost_new(List<ReplyToMeModel> post_new) {
            this.post_new = post_new;
        }

        public List<FloorsModel> getFloors() {
            return floors;
        }

        public void setFloors(List<FloorsModel> floors) {
            this.floors = floors;
        }

        public List<ReplyToMeModel> getPost() {
            return post;
        }

        public void setPost(List<ReplyToMeModel> post) {
            this.post = post;
        }

        public Map<String, UserInfo> getUser() {
            return user;
        }

        public void setUser(Map<String, UserInfo> user) {
            this.user = user;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public Map<String, ReplyToMeModel> getQuote() {
            return quote;
        }

        public void setQuote(Map<String, ReplyToMeModel> quote) {
            this.quote = quote;
        }
    }
}
