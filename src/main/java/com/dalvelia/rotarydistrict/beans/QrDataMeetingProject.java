package com.dalvelia.rotarydistrict.beans;

/**
 * What a club's QR code holds, a JSON object such as {"ClubNumber":"31011","ClubName":"..."}:
 * members scan it to mark their attendance at the club's meeting or project of the day.
 */
public class QrDataMeetingProject {
    private String ClubNumber;
    private String ClubName;

    public String getClubNumber() {
        return ClubNumber;
    }

    public String getClubName() {
        return ClubName;
    }
}
