package com.dalvelia.rotarydistrict.beans;

/**
 * A club's details with the date of the District Governor's visit and its assistant governor's
 * name, e-mail and mobile number.
 */
public class DGVisit extends ClubDistrict {
    private String DGVisitDate;
    private String Name;
    private String Email;
    private String MobileNo;

    public String getDGVisitDate() {
        return DGVisitDate;
    }

    public String getName() {
        return Name;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobileNo() {
        return MobileNo;
    }
}
