/*
 * Holds an id, an int image value, a usage string and a name, read through accessors whose names
 * drop the m prefix of the fields.
 */
package com.business.api.bean;

public class BreatheGuideBean {

    private int id;
    private int mGuideImg;
    private String mUseNum;

    public String getGuideName() {
        return mGuideName;
    }

    public void setGuideName(String mGuideName) {
        this.mGuideName = mGuideName;
    }

    /**
     * Declared after its accessors; by JavaBeans naming the property is guideName, not mGuideName.
     */
    private String mGuideName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGuideImg() {
        return mGuideImg;
    }

    public void setGuideImg(int mGuideImg) {
        this.mGuideImg = mGuideImg;
    }

    public String getUseNum() {
        return mUseNum;
    }

    public void setUseNum(String mUseNum) {
        this.mUseNum = mUseNum;
    }
}
