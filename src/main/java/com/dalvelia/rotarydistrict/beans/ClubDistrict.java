package com.dalvelia.rotarydistrict.beans;

/**
 * A club of the district: its name, number and where and when it meets.
 */
public class ClubDistrict {
    private String ClubName;
    private String ClubNumber;
    private String Location;
    private String MeetingDay;
    private String MeetingTime;

    public String getClubName() {
        return ClubName;
    }

    public String getClubNumber() {
        return ClubNumber;
    }

    public String getLocation() {
        return Location;
    }

    public String getMeetingDay() {
        return MeetingDay;
    }

    public String getMeetingTime() {
        return MeetingTime;
    }
}
