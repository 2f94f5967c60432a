package com.dalvelia.rotarydistrict.beans;

/**
 * A member in the attending, comments or likes list of a meeting or a project; the comment is in
 * MComments for a meeting and in PComments for a project.
 */
public class Attending {
    private String FirstName;
    private String LastName;
    private String MComments;
    private String PComments;
    private String User_Photo;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMComments() {
        return MComments;
    }

    public String getPComments() {
        return PComments;
    }

    public String getUser_Photo() {
        return User_Photo;
    }
}
