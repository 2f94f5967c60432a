package com.dalvelia.rotarydistrict.beans;

/**
 * A club's total quiz score, a row of the top-clubs list.
 */
public class ScoreCard {
    private String Total;
    private String ClubName;

    public String getTotal() {
        return Total;
    }

    public String getClubName() {
        return ClubName;
    }
}
