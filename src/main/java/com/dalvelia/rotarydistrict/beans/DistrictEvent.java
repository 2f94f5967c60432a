package com.dalvelia.rotarydistrict.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A district event as the server lists it for a Rotary year, with the number of members attending
 * and this member's answer ("1" or "0" in each flag), handed to the details screen as a
 * Parcelable. Field names are the JSON keys. An event's QR code is the JSON object {"EventId": ...}.
 */
public class DistrictEvent implements Parcelable {

    private String EventId;
    private String EventDate;
    private String EventTitle;
    private String EventLocation;
    private String TotalAttending;
    private String MemberAttending;
    private String MemberNotAttending;

    public static final Parcelable.Creator<DistrictEvent> CREATOR = new Parcelable.Creator<DistrictEvent>() {
        public DistrictEvent createFromParcel(Parcel in) {
            return new DistrictEvent(in);
        }

        public DistrictEvent[] newArray(int size) {
            return new DistrictEvent[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DistrictEvent(Parcel in) {
        EventId = in.readString();
        EventDate = in.readString();
        EventTitle = in.readString();
        EventLocation = in.readString();
        TotalAttending = in.readString();
        MemberAttending = in.readString();
        MemberNotAttending = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EventId);
        dest.writeString(EventDate);
        dest.writeString(EventTitle);
        dest.writeString(EventLocation);
        dest.writeString(TotalAttending);
        dest.writeString(MemberAttending);
        dest.writeString(MemberNotAttending);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventId() {
        return EventId;
    }

    public String getEventDate() {
        return EventDate;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public String getEventLocation() {
        return EventLocation;
    }

    public String getTotalAttending() {
        return TotalAttending;
    }

    public void setTotalAttending(String totalAttending) {
        TotalAttending = totalAttending;
    }

    public String getMemberAttending() {
        return MemberAttending;
    }

    public void setMemberAttending(String memberAttending) {
        MemberAttending = memberAttending;
    }

    public String getMemberNotAttending() {
        return MemberNotAttending;
    }

    public void setMemberNotAttending(String memberNotAttending) {
        MemberNotAttending = memberNotAttending;
    }
}
