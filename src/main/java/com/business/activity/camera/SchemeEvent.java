/*
 * Immutable event holding a type code and a video URL, made through a nested Builder;
 * SHOW_RED_PACKETS is the one type constant declared.
 */
package com.business.activity.camera;

public class SchemeEvent {

    /**显示红包*/
    public static final int SHOW_RED_PACKETS = 10;

    private int type;
    private String mVideoUrl;
    private SchemeEvent(SchemeEvent.Builder builder){
        this.type=builder.type;
        this.mVideoUrl=builder.mVideoUrl;
    }

    public int getType(){
        return type;
    }
    public String getVideoUrl(){
        return mVideoUrl;
    }


    /**
     * Fields default to 0 and null, and build() copies their current values, so later builder
     * changes do not alter events already built.
     */
    public static class Builder{
        public int type;
        public String mVideoUrl;
        public SchemeEvent.Builder setType(int type){
            this.type=type;
            return this;
        }

        public SchemeEvent.Builder setVideoUrl(String url){
            this.mVideoUrl=url;
            return this;
        }

        public SchemeEvent build(){
            return new SchemeEvent(this);
        }

    }




}
