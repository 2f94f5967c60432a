package com.dalvelia.rotarydistrict.beans;

/**
 * A district committee (a position group) and the number of its members.
 */
public class DistrictCommittee {
    private String PositionGroupName;
    private String Sum;

    public String getPositionGroupName() {
        return PositionGroupName;
    }

    public String getSum() {
        return Sum;
    }
}
