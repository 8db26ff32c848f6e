/*
 * Plain public-field model of a recommended-noises response: a count plus a list of Data posts,
 * each with its Author and a NoiseWrap that groups titled Noise items carrying play state, coin
 * requirement and volume.
 */
package com.business.api.bean;

import java.util.List;

public class RecommNoisesResponse {

    public int count;

    public List<Data> list;

    public static class NoiseWrap {

        public String title;
        /**
         * Holds Noise items, unlike the outer list of Data entries that has the same field name.
         */
        public List<Noise> list;

    }

    public static class Noise {

        public int func_id;
        public int func_type;
        public String name;
        public String icon;
        public String color;

        public boolean is_play;

        // 是否需要金币
        public boolean needcoin;

        public float volume;

    }

    public static class Author {

        public long id;
        public String name;
        public long vip_expires;
        public String avatar;

    }

    public static class Data {

        public int func_type;
        public int func_id;
        public String content;
        public int created_at;
        public Author author;
        public NoiseWrap noises;

    }

}
