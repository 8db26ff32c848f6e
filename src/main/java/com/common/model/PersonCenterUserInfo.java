/*
 * Holds the personal-center profile that Gson parses from keys such as base_info, school_info and
 * coach_card, and carries it between components as a Parcelable. Nested models for school, coach,
 * user, university, forum, topic and post ride inside the same parcel through their own creators
 * or class loaders, and CoachCard is a nested Parcelable for the coach certificate. coachStatus
 * and isVip turn the raw card and int flags into display states. writeToParcel and the Parcel
 * constructor must stay in step, since the parcel carries no field names.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.bis.model.forum.ForumTopicModel;
import com.common.bis.model.forum.JsonReplyMeMsgModel;
import com.common.model.forum.ForumModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All fields below cross a parcel, including avatar_icon, coachCard and the four int flags.
 */
public class PersonCenterUserInfo implements Parcelable {
    @Expose
    @SerializedName("avatar_icon")
    public String avatar_icon;
    /**
     * Parcelable copy of the coach certificate from coach_card. Its six strings are written and
     * read in declaration order, and coachStatus looks only at auth.
     */
    public static class CoachCard implements Parcelable {
        //驾校教练证
        public String cid;

        /**
         * 是否已认证("1"为已认证)
         */
        public String auth;
        /**
         * 所属驾校名称
         */
        public String school_name;
        /**
         * 教练昵称
         */
        public String nick;
        /**
         * 头像
         */
        public String avatar;
        /**
         * 所在地
         */
        public String city_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cid);
            dest.writeString(this.auth);
            dest.writeString(this.school_name);
            dest.writeString(this.nick);
            dest.writeString(this.avatar);
            dest.writeString(this.city_name);
        }

        public CoachCard() {
        }

        protected CoachCard(Parcel in) {
            this.cid = in.readString();
            this.auth = in.readString();
            this.school_name = in.readString();
            this.nick = in.readString();
            this.avatar = in.readString();
            this.city_name = in.readString();
        }

        public static final Parcelable.Creator<CoachCard> CREATOR = new Parcelable.Creator<CoachCard>() {
            @Override
            public CoachCard createFromParcel(Parcel source) {
                return new CoachCard(source);
            }

            @Override
            public CoachCard[] newArray(int size) {
                return new CoachCard[size];
            }
        };
    }
    //认证教练证
    @SerializedName("coach_card")
    public CoachCard coachCard;

    @Expose
    @SerializedName("school_info")
    private PersonCenterSchoolInfo schoolInfo;
    @Expose
    @SerializedName("coach_info")
    private Coach coachInfo;
    @Expose
    @SerializedName("base_info")
    private UserInfo base_info;
    @SerializedName("university_info")
    private UniversityInfo universityInfo;

    public PersonCenterSchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(PersonCenterSchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public Coach getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(Coach coachInfo) {
        this.coachInfo = coachInfo;
    }

    public UniversityInfo getUniversityInfo() {
        return universityInfo;
    }

    public void setUniversityInfo(UniversityInfo universityInfo) {
        this.universityInfo = universityInfo;
    }

    @Expose
    @SerializedName("is_vip")
    public int is_vip;
    @Expose
    @SerializedName("is_expire")
    public int is_expire;
    @Expose
    @SerializedName("is_coach")
    public int is_coach;
    @Expose
    @SerializedName("learn_stage")
    public int learn_stage;

    public boolean isVip() {
        // True only when is_vip is 1 and is_expire is not 1: is_vip 1 with is_expire 0 gives true,
        // is_vip 1 with is_expire 1 gives false, and is_vip 2 gives false whatever is_expire
        // holds.
        return is_vip == 1 && is_expire != 1;
    }

    //0:无教练证；1：教练证未认证；2：教练证已认证
    public int coachStatus() {
        // Missing coach_card data gives 0 before auth is read, so the next check never touches a
        // null card.
        if (coachCard == null) {
            return 0;
        }
        // Only the exact string "1" counts as certified: auth "1" gives 2, while "0", null or any
        // other text gives 1, and "1".equals copes with a null auth.
        if ("1".equals(coachCard.auth)) {
            return 2;
        } else {
            return 1;
        }
    }

    public UserInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(UserInfo base_info) {
        this.base_info = base_info;
    }

    @Expose
    @SerializedName("wallpaper")
    private List<String> wallpaper;


    public List<String> getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(List<String> wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Expose
    @SerializedName("forum")
    private List<ForumModel> forum;
    @Expose
    @SerializedName("topic")
    private ForumTopicModel topic;
    @Expose
    @SerializedName("post")
    private JsonReplyMeMsgModel.BisReplyMeMsgModel post;

    public List<ForumModel> getForum() {
        return forum;
    }

    public void setForum(List<ForumModel> forum) {
        this.forum = forum;
    }

    public ForumTopicModel getTopic() {
        return topic;
    }

    public void setTopic(ForumTopicModel topic) {
        this.topic = topic;
    }

    public JsonReplyMeMsgModel.BisReplyMeMsgModel getPost() {
        return post;
    }

    public void setPost(JsonReplyMeMsgModel.BisReplyMeMsgModel post) {
        this.post = post;
    }

    public PersonCenterUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly: schoolInfo,
        // coachInfo, base_info, universityInfo, wallpaper, forum, topic, post, avatar_icon,
        // coachCard, is_vip, is_expire, is_coach, learn_stage.
        dest.writeParcelable(this.schoolInfo, flags);
        dest.writeParcelable(this.coachInfo, flags);
        dest.writeParcelable(this.base_info, flags);
        dest.writeParcelable(this.universityInfo, flags);
        // A null wallpaper list is written as -1, and createStringArrayList reads it back as null.
        dest.writeStringList(this.wallpaper);
        // Each ForumModel is written without its class name and rebuilt with ForumModel.CREATOR. A
        // null list comes back as null.
        dest.writeTypedList(this.forum);
        dest.writeParcelable(this.topic, flags);
        // The cast lets writeParcelable take post, and the constructor casts the result back to
        // BisReplyMeMsgModel at the same position.
        dest.writeParcelable((Parcelable) this.post, flags);
        dest.writeString(this.avatar_icon);
        // writeParcelable stores the class name before the data, or a null marker, so
        // readParcelable can find CoachCard.CREATOR or return null.
        dest.writeParcelable(this.coachCard, flags);
        dest.writeInt(this.is_vip);
        dest.writeInt(this.is_expire);
        dest.writeInt(this.is_coach);
        dest.writeInt(this.learn_stage);
    }

    protected PersonCenterUserInfo(Parcel in) {
        // Each readParcelable passes the class loader of the expected type so that the class name
        // stored by writeParcelable can be resolved. A null written there reads back as null.
        this.schoolInfo = in.readParcelable(PersonCenterSchoolInfo.class.getClassLoader());
        this.coachInfo = in.readParcelable(Coach.class.getClassLoader());
        this.base_info = in.readParcelable(UserInfo.class.getClassLoader());
        this.universityInfo = in.readParcelable(UniversityInfo.class.getClassLoader());
        this.wallpaper = in.createStringArrayList();
        this.forum = in.createTypedArrayList(ForumModel.CREATOR);
        this.topic = in.readParcelable(ForumTopicModel.class.getClassLoader());
        this.post = (JsonReplyMeMsgModel.BisReplyMeMsgModel) in.readParcelable(JsonReplyMeMsgModel.BisReplyMeMsgModel.class.getClassLoader());
        this.avatar_icon = in.readString();
        this.coachCard = in.readParcelable(CoachCard.class.getClassLoader());
        // The four int flags come last, in the same order as written.
        this.is_vip = in.readInt();
        this.is_expire = in.readInt();
        this.is_coach = in.readInt();
        this.learn_stage = in.readInt();
    }

    public static final Parcelable.Creator<PersonCenterUserInfo> CREATOR = new Parcelable.Creator<PersonCenterUserInfo>() {
        @Override
        public PersonCenterUserInfo createFromParcel(Parcel source) {
            return new PersonCenterUserInfo(source);
        }

        @Override
        public PersonCenterUserInfo[] newArray(int size) {
            return new PersonCenterUserInfo[size];
        }
    };
}
