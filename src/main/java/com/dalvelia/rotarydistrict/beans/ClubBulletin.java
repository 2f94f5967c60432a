package com.dalvelia.rotarydistrict.beans;

/**
 * A club bulletin: its title, date, description, the path of its document on the portal and its
 * approval status ("Publish" or "Draft").
 */
public class ClubBulletin {
    private String Title;
    private String Date;
    private String Description;
    private String Document;
    private String ApproveStatus;

    public String getTitle() {
        return Title;
    }

    public String getDate() {
        return Date;
    }

    public String getDescription() {
        return Description;
    }

    public String getDocument() {
        return Document;
    }

    public String getApproveStatus() {
        return ApproveStatus;
    }
}
