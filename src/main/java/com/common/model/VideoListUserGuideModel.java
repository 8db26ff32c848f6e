/*
 * Holds a list of guide video entries, each with a tag, a url, a cover and an int show value.
 */
package com.common.model;

import java.util.List;

public class VideoListUserGuideModel {

    public List<VideoListBean> videoList;

    public static class VideoListBean {

        public String tag;
        public String url;
        public int show;
        public String cover;
    }
}
