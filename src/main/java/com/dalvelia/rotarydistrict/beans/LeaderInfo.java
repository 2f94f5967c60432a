/*
 * Describes one leader for the leaders screen and carries the name, position, details and image
 * resource id to the details screen through a parcel. Only those four values cross: writeToParcel
 * writes three strings and then an int, and the Parcel constructor reads them back in that order.
 * As a result, photo is null on the receiving side.
 */
package com.dalvelia.rotarydistrict.beans;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leader of Rotary shown on the info of leaders screen: name, position, details and photo.
 * Parcelable for the details screen, which shows the photo by its resource id; the Drawable stays
 * out of the parcel.
 */
public class LeaderInfo implements Parcelable {
    private String name;
    private String position;
    private String details;
    /**
     * Stays 0 unless setImgResId is called; this int goes into the parcel while the Drawable does
     * not.
     */
    private int imgResId;
    /**
     * A Drawable cannot be written to a Parcel, which is why only imgResId travels.
     */
    private Drawable photo;

    public LeaderInfo() {
    }

    /**
     * The last value is read with readInt because writeToParcel uses writeInt; changing the order
     * or the types of these reads corrupts every value.
     */
    protected LeaderInfo(Parcel in) {
        name = in.readString();
        position = in.readString();
        details = in.readString();
        imgResId = in.readInt();
    }

    public static final Creator<LeaderInfo> CREATOR = new Creator<LeaderInfo>() {
        @Override
        public LeaderInfo createFromParcel(Parcel in) {
            return new LeaderInfo(in);
        }

        @Override
        public LeaderInfo[] newArray(int size) {
            return new LeaderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(details);
        dest.writeInt(imgResId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public Drawable getPhoto() {
        return photo;
    }

    public void setPhoto(Drawable photo) {
        this.photo = photo;
    }
}
