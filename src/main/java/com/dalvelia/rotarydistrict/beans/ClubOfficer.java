package com.dalvelia.rotarydistrict.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a club as the roster and officer lists show them, with the position held. Parcelable,
 * so that a row can hand it to the profile screen; the in-memory photo is kept out of Gson and the
 * parcel.
 */
public class ClubOfficer implements Parcelable {
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String ClubName;
    private String ClubNumber;
    private String PositionName;
    private String PositionGroupName;
    private String Mobile;
    private String Email;
    private String User_Photo;
    private String Address;
    private String City1;
    private String State1;
    private String BloodGroup;
    private String BirthDate;
    private String WeddingDate;
    private String Classification;
    private String S_Name;
    private String S_BirthDate;
    private transient Bitmap UserPhoto;

    public ClubOfficer() {
    }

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

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getClubName() {
        return ClubName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    public String getClubNumber() {
        return ClubNumber;
    }

    public void setClubNumber(String clubNumber) {
        ClubNumber = clubNumber;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getPositionGroupName() {
        return PositionGroupName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUser_Photo() {
        return User_Photo;
    }

    public void setUser_Photo(String user_Photo) {
        User_Photo = user_Photo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity1() {
        return City1;
    }

    public void setCity1(String city1) {
        City1 = city1;
    }

    public String getState1() {
        return State1;
    }

    public void setState1(String state1) {
        State1 = state1;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getWeddingDate() {
        return WeddingDate;
    }

    public void setWeddingDate(String weddingDate) {
        WeddingDate = weddingDate;
    }

    public String getClassification() {
        return Classification;
    }

    public void setClassification(String classification) {
        Classification = classification;
    }

    public String getS_Name() {
        return S_Name;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public String getS_BirthDate() {
        return S_BirthDate;
    }

    public void setS_BirthDate(String s_BirthDate) {
        S_BirthDate = s_BirthDate;
    }

    public Bitmap getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(Bitmap userPhoto) {
        UserPhoto = userPhoto;
    }
}
