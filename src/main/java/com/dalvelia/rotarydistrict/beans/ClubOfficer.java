/*
 * Extends the member bean with PositionGroupName and makes it parcelable. writeToParcel writes
 * nineteen strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order into the inherited protected fields. UserPhoto is not written, so
 * getUserPhoto returns null on a copy rebuilt from a parcel. The public no-argument constructor
 * and the setters let code build an officer field by field.
 */
package com.dalvelia.rotarydistrict.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a club as the roster and officer lists show them: a ClubMember with the group of the
 * position held. Parcelable, so that a row can hand it to the profile screen; the in-memory photo
 * stays out of the parcel.
 */
public class ClubOfficer extends ClubMember implements Parcelable {
    /**
     * The only field this class adds; in the parcel it sits between PositionName and Mobile.
     */
    private String PositionGroupName;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this restores
     * it for code that creates an empty officer and fills it through the setters.
     */
    public ClubOfficer() {
    }

    /**
     * Mirror of writeToParcel: the nineteen reads must keep its order, since a single shifted line
     * silently moves, for example, the mobile number into Email and every later value along with
     * it.
     */
    protected ClubOfficer(Parcel in) {
        FirstName = in.readString();
        MiddleName = in.readString();
        LastName = in.readString();
        ClubName = in.readString();
        ClubNumber = in.readString();
        PositionName = in.readString();
        PositionGroupName = in.readString();
        Mobile = in.readString();
        Email = in.readString();
        User_Photo = in.readString();
        Address = in.readString();
        City1 = in.readString();
        State1 = in.readString();
        BloodGroup = in.readString();
        BirthDate = in.readString();
        WeddingDate = in.readString();
        Classification = in.readString();
        S_Name = in.readString();
        S_BirthDate = in.readString();
    }

    /**
     * Framework hook that rebuilds officers from a parcel; it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ClubOfficer> CREATOR = new Creator<ClubOfficer>() {
        @Override
        public ClubOfficer createFromParcel(Parcel in) {
            return new ClubOfficer(in);
        }

        @Override
        public ClubOfficer[] newArray(int size) {
            return new ClubOfficer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same nineteen fields the Parcel constructor reads, in the same order;
        // MiddleName is included here, unlike in DistrictCommitteeMember's shorter parcel.
        dest.writeString(FirstName);
        dest.writeString(MiddleName);
        dest.writeString(LastName);
        dest.writeString(ClubName);
        dest.writeString(ClubNumber);
        dest.writeString(PositionName);
        dest.writeString(PositionGroupName);
        dest.writeString(Mobile);
        dest.writeString(Email);
        dest.writeString(User_Photo);
        dest.writeString(Address);
        dest.writeString(City1);
        dest.writeString(State1);
        dest.writeString(BloodGroup);
        dest.writeString(BirthDate);
        dest.writeString(WeddingDate);
        dest.writeString(Classification);
        dest.writeString(S_Name);
        dest.writeString(S_BirthDate);
    }

    public String getPositionGroupName() {
        return PositionGroupName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    public void setClubNumber(String clubNumber) {
        ClubNumber = clubNumber;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setUser_Photo(String user_Photo) {
        User_Photo = user_Photo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity1(String city1) {
        City1 = city1;
    }

    public void setState1(String state1) {
        State1 = state1;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setWeddingDate(String weddingDate) {
        WeddingDate = weddingDate;
    }

    public void setClassification(String classification) {
        Classification = classification;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public void setS_BirthDate(String s_BirthDate) {
        S_BirthDate = s_BirthDate;
    }

    /**
     * The only way to attach a decoded photo; it lives in memory only and writeToParcel drops it.
     */
    public void setUserPhoto(Bitmap userPhoto) {
        UserPhoto = userPhoto;
    }
}
