/*
 * Holds one district member as the member search reply delivers it, every field a String filled
 * from the JSON key of the same name. The fields are protected so that ClubOfficer and
 * DistrictCommitteeMember can fill them from a Parcel. The class itself offers only getters.
 */
package com.dalvelia.rotarydistrict.beans;

import android.graphics.Bitmap;

/**
 * A member of the district as the member search lists them, with the position held; the in-memory
 * photo is kept out of Gson.
 */
public class ClubMember {
    protected String FirstName;
    protected String MiddleName;
    protected String LastName;
    protected String ClubName;
    protected String ClubNumber;
    protected String PositionName;
    protected String Mobile;
    protected String Email;
    protected String User_Photo;
    protected String Address;
    /**
     * City1, State1, S_Name and S_BirthDate keep the exact spellings of their JSON keys, since
     * Gson matches fields by name.
     */
    protected String City1;
    protected String State1;
    protected String BloodGroup;
    protected String BirthDate;
    protected String WeddingDate;
    protected String Classification;
    protected String S_Name;
    protected String S_BirthDate;
    /**
     * Because this field is transient, it is null after parsing until something sets it; a
     * subclass has to provide the setter, as ClubOfficer does.
     */
    protected transient Bitmap UserPhoto;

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
