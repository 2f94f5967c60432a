package com.dalvelia.rotarydistrict.beans;

import android.graphics.Bitmap;

/**
 * A member of the district as the member search lists them; the in-memory photo is kept out of Gson.
 */
public class ClubMember {
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String ClubName;
    private String ClubNumber;
    private String PositionName;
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

    public String getFirstName() {
        return FirstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getClubName() {
        return ClubName;
    }

    public String getClubNumber() {
        return ClubNumber;
    }

    public String getPositionName() {
        return PositionName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getUser_Photo() {
        return User_Photo;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity1() {
        return City1;
    }

    public String getState1() {
        return State1;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getWeddingDate() {
        return WeddingDate;
    }

    public String getClassification() {
        return Classification;
    }

    public String getS_Name() {
        return S_Name;
    }

    public String getS_BirthDate() {
        return S_BirthDate;
    }

    public Bitmap getUserPhoto() {
        return UserPhoto;
    }
}
