/*
 * Carries one club project between screens: the JSON fills sixteen String fields, the setters
 * change only this member's answer, like and comment and the project's three totals, and the
 * Parcelable members flatten and rebuild the sixteen fields in one fixed order. That order differs
 * from ClubMeeting's, since MemberAttending, MemberLike and MemberComment come before the totals
 * here, so copying parcel code from one class to the other would misplace fields. Counts and flags
 * stay Strings, which a caller must parse before doing arithmetic.
 */
package com.dalvelia.rotarydistrict.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club project as the server lists it (dates yyyy-MM-dd, the club's president by name), with
 * this member's like, answer and comment and the project's counts, handed between the project
 * screens as a Parcelable. Field names are the JSON keys.
 */
public class Project implements Parcelable {

    private String Id;
    private String Title;
    private String Tag;
    /**
     * Both dates are kept as text that this class neither parses nor checks, so a malformed date
     * only shows up where a screen reads it.
     */
    private String StartDate;
    private String EndDate;
    private String Description;
    private String ClubName;
    private String FirstName;
    private String LastName;
    private String ApproveStatus;
    private String MemberAttending;
    private String MemberLike;
    private String MemberComment;
    private String TotalAttending;
    private String TotalComment;
    private String TotalLike;

    /**
     * Android looks up this public static CREATOR to unparcel a Project; newArray returns an array
     * of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Project(Parcel in) {
        // Each read must match the write at the same position in writeToParcel; if one moved, the
        // sixteen strings would shift, for example TotalLike landing in TotalComment, with no
        // exception raised.
        Id = in.readString();
        Title = in.readString();
        Tag = in.readString();
        StartDate = in.readString();
        EndDate = in.readString();
        Description = in.readString();
        ClubName = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        ApproveStatus = in.readString();
        MemberAttending = in.readString();
        MemberLike = in.readString();
        MemberComment = in.readString();
        TotalAttending = in.readString();
        TotalComment = in.readString();
        TotalLike = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be written here and read in the Parcel constructor at the same
        // position; otherwise it arrives null or displaces the fields after it.
        dest.writeString(Id);
        dest.writeString(Title);
        dest.writeString(Tag);
        dest.writeString(StartDate);
        dest.writeString(EndDate);
        dest.writeString(Description);
        dest.writeString(ClubName);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(ApproveStatus);
        dest.writeString(MemberAttending);
        dest.writeString(MemberLike);
        dest.writeString(MemberComment);
        dest.writeString(TotalAttending);
        dest.writeString(TotalComment);
        dest.writeString(TotalLike);
    }

    @Override
    public int describeContents() {
        // Zero, as no field holds a file descriptor.
        return 0;
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getTag() {
        return Tag;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getClubName() {
        return ClubName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getApproveStatus() {
        return ApproveStatus;
    }

    public String getMemberAttending() {
        return MemberAttending;
    }

    public void setMemberAttending(String memberAttending) {
        MemberAttending = memberAttending;
    }

    public String getMemberLike() {
        return MemberLike;
    }

    public void setMemberLike(String memberLike) {
        MemberLike = memberLike;
    }

    public void setMemberComment(String memberComment) {
        MemberComment = memberComment;
    }

    public String getTotalAttending() {
        return TotalAttending;
    }

    public void setTotalAttending(String totalAttending) {
        TotalAttending = totalAttending;
    }

    public String getTotalComment() {
        return TotalComment;
    }

    public void setTotalComment(String totalComment) {
        TotalComment = totalComment;
    }

    public String getTotalLike() {
        return TotalLike;
    }

    public void setTotalLike(String totalLike) {
        TotalLike = totalLike;
    }
}
