/*
 * Holds an order list response: a total count, two amount strings and a list of order details.
 * Only the nested SharedOrderDetail implements Parcelable; the wrapper does not.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SharedOrderListModel {

    public int total;

    public String amount_total;

    public String amount_current_month;

    public ArrayList<SharedOrderDetail> list;

    public static class SharedOrderDetail implements Parcelable {
        public String name;
        public String mobile;
        public String avatar;
        public String order_no;
        public String state_cn;
        public int state; // 1：预约中，2：未开始，3：进行中，4：已完成，5：已取消，6: 已评论
        public String amount;
        public String duration;
        public String created_at;
        public String start_time;
        public String end_time;
        public String dev_sn;
        public String unit_price;

        /**
         * The int state is read last, after all twelve strings, even though it is declared in the
         * middle, because writeToParcel also writes it last. Moving either call without the other
         * misreads every field after it.
         */
        protected SharedOrderDetail(Parcel in) {
            name = in.readString();
            mobile = in.readString();
            avatar = in.readString();
            order_no = in.readString();
            state_cn = in.readString();
            amount = in.readString();
            duration = in.readString();
            created_at = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            dev_sn = in.readString();
            unit_price = in.readString();
            state = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(avatar);
            dest.writeString(order_no);
            dest.writeString(state_cn);
            dest.writeString(amount);
            dest.writeString(duration);
            dest.writeString(created_at);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(dev_sn);
            dest.writeString(unit_price);
            // Written after the strings to match the constructor's read order.
            dest.writeInt(state);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Looked up by the framework to rebuild single details or arrays of them.
         */
        public static final Creator<SharedOrderDetail> CREATOR = new Creator<SharedOrderDetail>() {
            @Override
            public SharedOrderDetail createFromParcel(Parcel in) {
                return new SharedOrderDetail(in);
            }

            @Override
            public SharedOrderDetail[] newArray(int size) {
                return new SharedOrderDetail[size];
            }
        };
    }
}
