package com.dalvelia.rotarydistrict.beans;

import android.graphics.Bitmap;

/**
 * A member in the birthday or anniversary lists, as the celebration scripts send it.
 */
public class Celebration {
    private String FirstName;
    private String LastName;
    private String Email;
    private String Mobile;
    private String BirthDate;
    private String WeddingDate;
    private String User_Photo;
    private String ClubName;
    /** Not part of the JSON and never decoded here: null, so the adapter loads User_Photo. */
    private transient Bitmap UserPhoto;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getWeddingDate() {
        return WeddingDate;
    }

    public String getUser_Photo() {
        return User_Photo;
    }

    public String getClubName() {
        return ClubName;
    }

    public Bitmap getUserPhoto() {
        return UserPhoto;
    }
}
