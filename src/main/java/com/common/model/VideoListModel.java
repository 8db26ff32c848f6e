/*
 * Plain public-field holder for one page of a video list. It has a total, a last_page value, two
 * position strings and the item list, where each item carries its own ids, media URLs, title,
 * index, token and position strings.
 */
package com.common.model;

import java.util.List;

public class VideoListModel {

    public int total;
    public int last_page;
    public String pos;
    public String prev_pos;
    public List<ListBean> list;

    public static class ListBean {

        public String question_id;
        public int reply_num;
        public String video_img;
        public String video_url;
        public String play_url;
        public String title;
        public int index_num;
        public String video_token;
        public String pos;
        public String prev_pos;
        public String current_pos;
    }
}
