/*
 * Holds one group-buy offer that Gson fills through its exposed, serialized-name fields, and
 * carries it between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR is how the platform rebuilds instances from a
 * Parcel. getPriceSpannable turns the two prices into styled text. The group price is bold, with a
 * small currency sign. When the market price is not below the group price, it follows in smaller,
 * gray, struck-through text.
 */
package com.common.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.business.app.CyApplication;
import com.velvotec.club.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GrouponSummary implements Parcelable {
    /**
     * 截止时间
     */
    @Expose
    @SerializedName("end_time")
    long            endTime;
    /**
     * 总数
     */
    @Expose
    @SerializedName("total")
    int             total;
    /**
     * 已团人数
     */
    @Expose
    @SerializedName("enroll_count")
    int             enrollCount;
    /**
     * 团购价
     */
    @Expose
    @SerializedName("price")
    float           price;
    /**
     * 市场价
     */
    @Expose
    @SerializedName("orig_price")
    float           origPrice;
    /**
     * 图片
     */
    @Expose
    @SerializedName("image")
    String          image;
    /**
     * 名称
     */
    @Expose
    @SerializedName("name")
    String          name;
    /**
     * 标签
     */
    @Expose
    @SerializedName("tags")
    ArrayList<String> tags;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        this.enrollCount = enrollCount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(float origPrice) {
        this.origPrice = origPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order: one long, two ints, two floats, two strings, then the
     * tag list. Adding or moving a field here needs the same change in the Parcel constructor, or
     * every later read gets the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.endTime);
        dest.writeInt(this.total);
        dest.writeInt(this.enrollCount);
        dest.writeFloat(this.price);
        dest.writeFloat(this.origPrice);
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeStringList(this.tags);
    }

    /**
     * Public no-arg constructor, for code that builds instances without a Parcel.
     */
    public GrouponSummary() {
    }

    /**
     * Reads back in exactly writeToParcel's order; createStringArrayList is the reader that
     * matches writeStringList.
     */
    protected GrouponSummary(Parcel in) {
        this.endTime = in.readLong();
        this.total = in.readInt();
        this.enrollCount = in.readInt();
        this.price = in.readFloat();
        this.origPrice = in.readFloat();
        this.image = in.readString();
        this.name = in.readString();
        this.tags = in.createStringArrayList();
    }

    public static final Creator<GrouponSummary> CREATOR = new Creator<GrouponSummary>() {
        @Override
        public GrouponSummary createFromParcel(Parcel source) {
            return new GrouponSummary(source);
        }

        @Override
        public GrouponSummary[] newArray(int size) {
            return new GrouponSummary[size];
        }
    };
    public CharSequence getPriceSpannable() {
        // Both prices are cast to int, which drops any fraction, so 9.9 shows as 9. The currency
        // sign sits at index 0, so the digits start at index 1.
        SpannableStringBuilder ssb = new SpannableStringBuilder("\u00A5" + (int) price);
        // Bold covers only the digits, from index 1 to the end, while the next span shrinks the
        // sign at index 0 to 60% size.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Equal prices also take this branch, so the market price appears whenever it is not lower
        // than the group price.
        if (origPrice >= price) {
            String giftStr = " 市场价 \u00A5" + (int) origPrice;
            ssb.append(giftStr);
            // Before its digits, giftStr has six chars: a space, the three-char label, a space and
            // the sign. With price 99 and origPrice 199, the text is ¥99 followed by ten appended
            // chars, and this span shrinks all ten to 60%.
            ssb.setSpan(new RelativeSizeSpan(0.6f), ssb.length() - giftStr.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Subtracting 5 from giftStr's length leaves the sign plus the digits. In the example,
            // the strike covers only the last four chars, ¥199, and not the label.
            ssb.setSpan(new StrikethroughSpan(), ssb.length() - (giftStr.length() - 5), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color is read through CyApplication.instance(), so that instance must exist when
            // this runs; the gray covers the whole appended part.
            ssb.setSpan(new ForegroundColorSpan(CyApplication.instance().getResources().getColor(R.color.font_gray)),
                    ssb.length() - giftStr.length(),
                    ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
