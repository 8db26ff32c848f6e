/*
 * Feedback category parsed by Gson from name, id and sub_categories, and passed between components
 * as a Parcelable. Its subcategories nest as a tree of the same type. writeToParcel and the Parcel
 * constructor must handle name, id and the list in the same order.
 */
package com.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈分类
 **/
public class FeedbackTypeModel implements Parcelable {

    @SerializedName( "name" )
    private String name;
    @SerializedName( "id" )
    private String id;
    @SerializedName( "sub_categories" )
    private List<FeedbackTypeModel> subCategories;

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public List<FeedbackTypeModel> getSubCategories() {
        return subCategories;
    }

    /**
     * Sets the same list that getSubCategories returns.
     */
    public void setSubTypes( List<FeedbackTypeModel> subCategories ) {
        this.subCategories = subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.name );
        dest.writeString( this.id );
        // Each child is written in its Parcelable form, so nested subcategories are written
        // recursively.
        dest.writeList( this.subCategories );
    }

    public FeedbackTypeModel() {
    }

    protected FeedbackTypeModel( Parcel in ) {
        this.name = in.readString( );
        this.id = in.readString( );
        // After unparcelling, the list is never null, even if it was null when written, because
        // readList only fills this fresh list.
        this.subCategories = new ArrayList<FeedbackTypeModel>( );
        // The class loader lets the nested elements be rebuilt as FeedbackTypeModel.
        in.readList( this.subCategories, FeedbackTypeModel.class.getClassLoader( ) );
    }

    public static final Parcelable.Creator<FeedbackTypeModel> CREATOR = new Parcelable.Creator<FeedbackTypeModel>( ) {
        @Override
        public FeedbackTypeModel createFromParcel( Parcel source ) {
            return new FeedbackTypeModel( source );
        }

        @Override
        public FeedbackTypeModel[] newArray( int size ) {
            return new FeedbackTypeModel[size];
        }
    };
}
