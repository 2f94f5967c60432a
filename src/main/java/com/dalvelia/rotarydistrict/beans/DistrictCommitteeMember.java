package com.dalvelia.rotarydistrict.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a district committee: a member of the district with the position held in the
 * committee and its functional area. Parcelable, so that a list of them can travel in an intent.
 */
public class DistrictCommitteeMember extends ClubMember implements Parcelable {
    private String FunctionalArea;

    protected DistrictCommitteeMember(Parcel in) {
        FirstName = in.readString();
        LastName = in.readString();
        PositionName = in.readString();
        FunctionalArea = in.readString();
        ClubName = in.readString();
        Mobile = in.readString();
        Email = in.readString();
        User_Photo = in.readString();
    }

    public static final Creator<DistrictCommitteeMember> CREATOR = new Creator<DistrictCommitteeMember>() {
        @Override
        public DistrictCommitteeMember createFromParcel(Parcel in) {
            return new DistrictCommitteeMember(in);
        }

        @Override
        public DistrictCommitteeMember[] newArray(int size) {
            return new DistrictCommitteeMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(PositionName);
        dest.writeString(FunctionalArea);
        dest.writeString(ClubName);
        dest.writeString(Mobile);
        dest.writeString(Email);
        dest.writeString(User_Photo);
    }

    public String getFunctionalArea() {
        return FunctionalArea;
    }
}
