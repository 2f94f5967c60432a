/*
 * Carries one club meeting between screens: the JSON fills seventeen String fields, the setters
 * change only this member's answers and the meeting's totals, and the Parcelable members flatten
 * and rebuild all seventeen in one fixed order. writeToParcel runs on the sending side, and
 * CREATOR.createFromParcel calls the Parcel constructor on the receiving side. Counts and flags
 * stay Strings, so a caller must parse them before doing arithmetic.
 */
package com.dalvelia.rotarydistrict.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club meeting as the server lists it, with this member's like, answer and comment and the
 * meeting's counts, handed between the meeting screens as a Parcelable. Field names are the JSON
 * keys.
 */
public class ClubMeeting implements Parcelable {

    /**
     * Any field is null when its key is absent from the reply; writeString and readString carry a
     * null through a parcel unchanged.
     */
    private String Id;
    private String MeetingNo;
    private String MeetingDate;
    private String MeetingTime;
    private String Location;
    private String Topic;
    private String ChiefGuest;
    private String PreMeetingNotes;
    private String MeetingType;
    private String Tag;
    private String ApproveStatus;
    /**
     * MemberAttending, MemberLike and MemberComment hold this member's own response, while the
     * Total fields count everyone's; these six are the only fields with setters.
     */
    private String MemberAttending;
    private String TotalAttending;
    private String TotalComment;
    private String TotalLike;
    private String MemberLike;
    private String MemberComment;

    /**
     * Android rebuilds a parcelled ClubMeeting through this field, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ClubMeeting> CREATOR = new Parcelable.Creator<ClubMeeting>() {
        public ClubMeeting createFromParcel(Parcel in) {
            return new ClubMeeting(in);
        }

        // Returns an array of nulls of the given size for the framework to fill when it unparcels
        // several meetings.
        public ClubMeeting[] newArray(int size) {
            return new ClubMeeting[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ClubMeeting(Parcel in) {
        // Swapping two reads here shifts every later value into the wrong field with no error,
        // because all seventeen are strings.
        Id = in.readString();
        MeetingNo = in.readString();
        MeetingDate = in.readString();
        MeetingTime = in.readString();
        Location = in.readString();
        Topic = in.readString();
        ChiefGuest = in.readString();
        PreMeetingNotes = in.readString();
        MeetingType = in.readString();
        Tag = in.readString();
        ApproveStatus = in.readString();
        MemberAttending = in.readString();
        TotalAttending = in.readString();
        TotalComment = in.readString();
        TotalLike = in.readString();
        MemberLike = in.readString();
        MemberComment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class must be written here and read in the Parcel constructor at
        // the same position, or it is lost or displaces the fields after it.
        dest.writeString(Id);
        dest.writeString(MeetingNo);
        dest.writeString(MeetingDate);
        dest.writeString(MeetingTime);
        dest.writeString(Location);
        dest.writeString(Topic);
        dest.writeString(ChiefGuest);
        dest.writeString(PreMeetingNotes);
        dest.writeString(MeetingType);
        dest.writeString(Tag);
        dest.writeString(ApproveStatus);
        dest.writeString(MemberAttending);
        dest.writeString(TotalAttending);
        dest.writeString(TotalComment);
        dest.writeString(TotalLike);
        dest.writeString(MemberLike);
        dest.writeString(MemberComment);
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    public String getId() {
        return Id;
    }

    public String getMeetingNo() {
        return MeetingNo;
    }

    public String getMeetingDate() {
        return MeetingDate;
    }

    public String getMeetingTime() {
        return MeetingTime;
    }

    public String getLocation() {
        return Location;
    }

    public String getTopic() {
        return Topic;
    }

    public String getChiefGuest() {
        return ChiefGuest;
    }

    public String getPreMeetingNotes() {
        return PreMeetingNotes;
    }

    public String getMeetingType() {
        return MeetingType;
    }

    public String getTag() {
        return Tag;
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

    public String getMemberLike() {
        return MemberLike;
    }

    public void setMemberLike(String memberLike) {
        MemberLike = memberLike;
    }

    public void setMemberComment(String memberComment) {
        MemberComment = memberComment;
    }
}
