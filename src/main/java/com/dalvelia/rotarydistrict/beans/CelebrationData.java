package com.dalvelia.rotarydistrict.beans;

/**
 * The birthdays or anniversaries of a club or of the district: today's, tomorrow's, the rest of
 * this month's, and each month's list. A list with no one in it is absent (null).
 */
public class CelebrationData {
    private Celebration[] Today;
    private Celebration[] Tomorrow;
    private Celebration[] Rest;
    private Celebration[] Jan;
    private Celebration[] Feb;
    private Celebration[] March;
    private Celebration[] April;
    private Celebration[] May;
    private Celebration[] June;
    private Celebration[] July;
    private Celebration[] Augast;
    private Celebration[] Sept;
    private Celebration[] Oct;
    private Celebration[] Nov;
    private Celebration[] Dec;

    public Celebration[] getToday() {
        return Today;
    }

    public Celebration[] getTomorrow() {
        return Tomorrow;
    }

    public Celebration[] getRest() {
        return Rest;
    }

    public Celebration[] getJan() {
        return Jan;
    }

    public Celebration[] getFeb() {
        return Feb;
    }

    public Celebration[] getMarch() {
        return March;
    }

    public Celebration[] getApril() {
        return April;
    }

    public Celebration[] getMay() {
        return May;
    }

    public Celebration[] getJune() {
        return June;
    }

    public Celebration[] getJuly() {
        return July;
    }

    public Celebration[] getAugast() {
        return Augast;
    }

    public Celebration[] getSept() {
        return Sept;
    }

    public Celebration[] getOct() {
        return Oct;
    }

    public Celebration[] getNov() {
        return Nov;
    }

    public Celebration[] getDec() {
        return Dec;
    }
}
