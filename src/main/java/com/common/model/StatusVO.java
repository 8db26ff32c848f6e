/*
 * Status flags that Gson maps from JSON through @SerializedName keys and that can pass through a
 * Parcel. writeToParcel and the Parcel constructor handle thirteen fields in the same fixed order,
 * ending with the nested BgkSharePopup. Getters and setters only read or write the public fields.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusVO implements Parcelable {

    @SerializedName("sign_status")
    public int signStatus; // 签到开状态，0：当天没有签到状态，1：当天已签到

    @Expose
    @SerializedName("vip_insurance_card")
    public int vip_insurance_card;//0-未拥有保险卡，1-拥有保险卡

    @Expose
    @SerializedName("insurance_status")
    public int insurance_status;//0-不显示，1-显示

    @Expose
    @SerializedName("vip_card_course1")
    public int vip_card_course1;//0-科目一未开通vip，1-开通vip

    @Expose
    @SerializedName("vip_card_course4")
    public int vip_card_course4;//0-科目四未开通vip，1-开通vip

    // 是否可以使用设备，1：可以，0：不能
    @Expose
    @SerializedName("device_can_use")
    public int device_can_use;

    // 可用设备数
    @Expose
    @SerializedName("device_used_num")
    public int device_used_num;

    // 设备使用控制文案
    @Expose
    @SerializedName("device_use_tips")
    public String device_use_tips;

    // 是否已分享科目一绑卡页
    public int course1_bgk_share_popup;

    // 是否已分享科目四绑卡页
    public int course4_bgk_share_popup;

    // 科目一曾提交绑卡申请是否成功
    @Expose
    @SerializedName("course1_bgk_can_apply")
    public String course1_bgk_can_apply;

    // 科目四曾提交绑卡申请是否成功
    @Expose
    @SerializedName("course4_bgk_can_apply")
    public String course4_bgk_can_apply;

    /**
     * Has no Gson annotations, so a default Gson maps it by field name and an expose-only Gson
     * skips it, like the two share-popup ints above.
     */
    public BgkSharePopup bgk_share_popup;

    public int getVip_card_course1() {
        return vip_card_course1;
    }

    public int getVip_card_course4() {
        return vip_card_course4;
    }

    public int getVip_insurance_card() {
        return vip_insurance_card;
    }

    public void setVip_insurance_card(int vip_insurance_card) {
        this.vip_insurance_card = vip_insurance_card;
    }

    public int getInsurance_status() {
        return insurance_status;
    }

    public void setInsurance_status(int insurance_status) {
        this.insurance_status = insurance_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor exactly: seven ints, one string, two ints, two
     * strings, then the nested object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.signStatus);
        dest.writeInt(this.vip_insurance_card);
        dest.writeInt(this.insurance_status);
        dest.writeInt(this.vip_card_course1);
        dest.writeInt(this.vip_card_course4);
        dest.writeInt(this.device_can_use);
        dest.writeInt(this.device_used_num);
        dest.writeString(this.device_use_tips);
        dest.writeInt(this.course1_bgk_share_popup);
        dest.writeInt(this.course4_bgk_share_popup);
        dest.writeString(this.course1_bgk_can_apply);
        dest.writeString(this.course4_bgk_can_apply);
        // writeParcelable stores the class name before the object and a null marker when the field
        // is null.
        dest.writeParcelable(this.bgk_share_popup, flags);
    }

    /**
     * Public no-arg constructor, so instances can be built empty and filled field by field.
     */
    public StatusVO() {
    }

    protected StatusVO(Parcel in) {
        this.signStatus = in.readInt();
        this.vip_insurance_card = in.readInt();
        this.insurance_status = in.readInt();
        this.vip_card_course1 = in.readInt();
        this.vip_card_course4 = in.readInt();
        this.device_can_use = in.readInt();
        this.device_used_num = in.readInt();
        this.device_use_tips = in.readString();
        this.course1_bgk_share_popup = in.readInt();
        this.course4_bgk_share_popup = in.readInt();
        this.course1_bgk_can_apply = in.readString();
        this.course4_bgk_can_apply = in.readString();
        // The class loader of BgkSharePopup resolves the class name that writeParcelable stored,
        // and null comes back as null.
        this.bgk_share_popup = in.readParcelable(BgkSharePopup.class.getClassLoader());
    }

    /**
     * Found by the framework when a StatusVO is unparcelled from a Bundle or Intent.
     */
    public static final Parcelable.Creator<StatusVO> CREATOR = new Parcelable.Creator<StatusVO>() {
        @Override
        public StatusVO createFromParcel(Parcel source) {
            return new StatusVO(source);
        }

        @Override
        public StatusVO[] newArray(int size) {
            return new StatusVO[size];
        }
    };
}
