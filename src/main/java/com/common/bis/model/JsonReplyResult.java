/*
 * Response model for replies: it extends the shared base result and wraps one Data object whose
 * fields are bound to JSON keys by Gson annotations. Data holds a list of reply models under post,
 * an ex_info object, string-keyed quote and user maps, and a single topic. Every field carries
 * @Expose, so a Gson instance set to serialize only exposed fields still reads and writes all of
 * them.
 */
package com.common.bis.model;

import com.common.bis.model.forum.ForumTopicModel;
import com.common.model.ExtralInfoModel;
import com.common.model.JsonBaseResult;
import com.common.model.ReplyToMeModel;
import com.common.model.UserInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class JsonReplyResult extends JsonBaseResult {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Field declarations are mixed in among the accessors; Gson matches each field by its
     * SerializedName key, not by where it sits in the class.
     */
    public static class Data {
        @Expose
        @SerializedName("post")
        private List<ReplyToMeModel> post;

        public List<ReplyToMeModel> getPost() {
            return post;
        }

        public void setPost(List<ReplyToMeModel> post) {
            this.post = post;
        }

        @Expose
        @SerializedName("ex_info")
        private ExtralInfoModel ex_info;
        @Expose
        @SerializedName("quote")
        private Map<String,ReplyToMeModel> quote;
        public Map<String, UserInfo> getUser() {
            return user;
        }

        public void setUser(Map<String, UserInfo> user) {
            this.user = user;
        }

        public ExtralInfoModel getEx_info() {
            return ex_info;
        }

        public void setEx_info(ExtralInfoModel ex_info) {
            this.ex_info = ex_info;
        }
        public ForumTopicModel getTopic() {
            return topic;
        }

        public void setTopic(ForumTopicModel topic) {
            this.topic = topic;
        }
        /**
         * Declared after getUser and setUser refer to it; this compiles because Java resolves
         * fields across the whole class body.
         */
        @Expose
        @SerializedName("user")
        private Map<String, UserInfo> user;
        @Expose
        @SerializedName("topic")
        private ForumTopicModel topic;

        public Map<String, ReplyToMeModel> getQuote() {
            return quote;
        }

        public void setQuote(Map<String, ReplyToMeModel> quote) {
            this.quote = quote;
        }
    }


}
