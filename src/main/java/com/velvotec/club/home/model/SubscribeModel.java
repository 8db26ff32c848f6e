/*
 * Model for a subscribed post with visibility, status, like, collect and subscribe flags,
 * remaining subscription time, and a nested author summary.
 */
package com.velvotec.club.home.model;

import java.util.List;

public class SubscribeModel {
    public String id;
    public String uid;
    public String visible_type;
    public String content;
    public List<String> images;
    public String title;
    public String status;
    public boolean is_liked;
    public boolean is_collected;
    public boolean is_subscribed;
    public int subscribe_remainingtime;
    public User user;

    public static class User {
        public String id;
        public String nickname;
        public String avatar;
    }
}
