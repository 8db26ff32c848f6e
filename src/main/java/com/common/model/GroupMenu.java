/*
 * Parcelable menu entry holding three ints and six strings behind plain getters and setters.
 * writeToParcel and the Parcel constructor move them in one fixed order, ints first, so the two
 * must be edited together.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分组菜单
 */
public class GroupMenu implements Parcelable {

    private int id;
    private int cid;
    private int sortnum;
    private String title;
    private String sub_title;
    private String url;
    private String logined_url;
    private String icon;
    private String sub_icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getSortnum() {
        return sortnum;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogined_url() {
        return logined_url;
    }

    public void setLogined_url(String logined_url) {
        this.logined_url = logined_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSub_icon() {
        return sub_icon;
    }

    public void setSub_icon(String sub_icon) {
        this.sub_icon = sub_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints go first, then title, sub_title, url, logined_url, icon and sub_icon. The
        // constructor reads this exact sequence, and swapping two strings would silently exchange
        // their values because both sides are strings.
        dest.writeInt(this.id);
        dest.writeInt(this.cid);
        dest.writeInt(this.sortnum);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.url);
        dest.writeString(this.logined_url);
        dest.writeString(this.icon);
        dest.writeString(this.sub_icon);
    }

    /**
     * No-argument constructor for code that fills the entry through setters; every int field
     * starts at 0 and every string at null.
     */
    public GroupMenu() {
    }

    protected GroupMenu(Parcel in) {
        // Any mismatch with writeToParcel among the ints would shift every later value, and a
        // missing read would leave the strings offset by one.
        this.id = in.readInt();
        this.cid = in.readInt();
        this.sortnum = in.readInt();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.url = in.readString();
        this.logined_url = in.readString();
        this.icon = in.readString();
        this.sub_icon = in.readString();
    }

    /**
     * Required by Parcel to rebuild GroupMenu instances and arrays from a parcel.
     */
    public static final Creator<GroupMenu> CREATOR = new Creator<GroupMenu>() {
        @Override
        public GroupMenu createFromParcel(Parcel source) {
            return new GroupMenu(source);
        }

        @Override
        public GroupMenu[] newArray(int size) {
            return new GroupMenu[size];
        }
    };
}
