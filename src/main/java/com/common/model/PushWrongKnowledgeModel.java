/*
 * Holds one knowledge point tied to wrong answers, with its ids, title, detail, category and a
 * count, and passes it through parcels.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

//错点知识点表实体类
public class PushWrongKnowledgeModel implements Parcelable {
    public int id;
    public String knowledge_id;
    public String title;
    public String detail;
    public String category_id;
    public int num;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, knowledge_id, title, detail, category_id, num, and the protected
        // constructor reads them back in the same sequence. A mismatch shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.knowledge_id);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeString(this.category_id);
        dest.writeInt(this.num);
    }

    public PushWrongKnowledgeModel() {
    }

    protected PushWrongKnowledgeModel(Parcel in) {
        this.id = in.readInt();
        this.knowledge_id = in.readString();
        this.title = in.readString();
        this.detail = in.readString();
        this.category_id = in.readString();
        this.num = in.readInt();
    }

    /**
     * Rebuilds instances for readParcelable and typed-list reads through the protected
     * constructor.
     */
    public static final Parcelable.Creator<PushWrongKnowledgeModel> CREATOR = new Parcelable.Creator<PushWrongKnowledgeModel>() {
        @Override
        public PushWrongKnowledgeModel createFromParcel(Parcel source) {
            return new PushWrongKnowledgeModel(source);
        }

        @Override
        public PushWrongKnowledgeModel[] newArray(int size) {
            return new PushWrongKnowledgeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
