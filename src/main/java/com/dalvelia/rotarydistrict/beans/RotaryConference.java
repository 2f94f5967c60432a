/*
 * Holds one conference registration as fifteen string fields, covering the registrant, club,
 * contact details, spouse, registration types, guest and child counts, payment amount, acceptance
 * and registration date. An instance is either built empty and filled through its setters, or
 * rebuilt from a Parcel, where CREATOR calls the protected Parcel constructor. writeToParcel and
 * that constructor must keep the same field order, because a Parcel stores bare strings with no
 * field names. No value is parsed or checked here.
 */
package com.dalvelia.rotarydistrict.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RotaryConference implements Parcelable {

    /**
     * Every field is a String and stays null until set; counts such as NumberofGuests and the
     * PaymentAmount are kept as text, so any arithmetic needs the caller to parse them first.
     */
    private String UserId;
    private String ClubNumber;
    private String ClubName;
    private String Email;
    private String Mobile;
    private String Name;
    private String SpouseName;
    private String MainType;
    private String PatronType;
    private String NumberofGuests;
    private String NumberofChildrenAbove;
    private String NumberofChildrenBelow;
    private String PaymentAmount;
    private String Acceptance;
    private String RegDate;

    /**
     * Parcelable requires a public static field named CREATOR, which Android uses to rebuild
     * instances from a Parcel; createFromParcel hands the whole parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<RotaryConference> CREATOR
            = new Parcelable.Creator<RotaryConference>() {
        public RotaryConference createFromParcel(Parcel in) {
            return new RotaryConference(in);
        }

        // Returns an array of the requested size filled with nulls, for when an array of this type
        // is read from a Parcel.
        public RotaryConference[] newArray(int size) {
            return new RotaryConference[size];
        }
    };

    public RotaryConference() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; if one side is reordered
     * without the other, each later value lands in the wrong field, e.g. swapping the Email and
     * Mobile writes would put the mobile number into Email. A field written as null reads back as
     * null.
     */
    protected RotaryConference(Parcel in) {
        UserId = in.readString();
        ClubNumber = in.readString();
        ClubName = in.readString();
        Email = in.readString();
        Mobile = in.readString();
        Name = in.readString();
        SpouseName = in.readString();
        MainType = in.readString();
        PatronType = in.readString();
        NumberofGuests = in.readString();
        NumberofChildrenAbove = in.readString();
        NumberofChildrenBelow = in.readString();
        PaymentAmount = in.readString();
        Acceptance = in.readString();
        RegDate = in.readString();
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getClubNumber() {
        return ClubNumber;
    }

    public void setClubNumber(String clubNumber) {
        ClubNumber = clubNumber;
    }

    public String getClubName() {
        return ClubName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSpouseName() {
        return SpouseName;
    }

    public void setSpouseName(String spouseName) {
        SpouseName = spouseName;
    }

    public String getMainType() {
        return MainType;
    }

    public void setMainType(String mainType) {
        MainType = mainType;
    }

    public String getPatronType() {
        return PatronType;
    }

    public void setPatronType(String patronType) {
        PatronType = patronType;
    }

    public String getNumberofGuests() {
        return NumberofGuests;
    }

    public void setNumberofGuests(String numberofGuests) {
        NumberofGuests = numberofGuests;
    }

    public String getNumberofChildrenAbove() {
        return NumberofChildrenAbove;
    }

    public void setNumberofChildrenAbove(String numberofChildrenAbove) {
        NumberofChildrenAbove = numberofChildrenAbove;
    }

    public String getNumberofChildrenBelow() {
        return NumberofChildrenBelow;
    }

    public void setNumberofChildrenBelow(String numberofChildrenBelow) {
        NumberofChildrenBelow = numberofChildrenBelow;
    }

    public String getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public String getAcceptance() {
        return Acceptance;
    }

    public void setAcceptance(String acceptance) {
        Acceptance = acceptance;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    /**
     * String concatenation turns an unset field into the text null, so an empty instance prints as
     * UserId='null' and so on.
     */
    @Override
    public String toString() {
        return "RotaryConference{" +
                "UserId='" + UserId + '\'' +
                ", ClubNumber='" + ClubNumber + '\'' +
                ", ClubName='" + ClubName + '\'' +
                ", Email='" + Email + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Name='" + Name + '\'' +
                ", SpouseName='" + SpouseName + '\'' +
                ", MainType='" + MainType + '\'' +
                ", PatronType='" + PatronType + '\'' +
                ", NumberofGuests='" + NumberofGuests + '\'' +
                ", NumberofChildrenAbove='" + NumberofChildrenAbove + '\'' +
                ", NumberofChildrenBelow='" + NumberofChildrenBelow + '\'' +
                ", PaymentAmount='" + PaymentAmount + '\'' +
                ", Acceptance='" + Acceptance + '\'' +
                ", RegDate='" + RegDate + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes all fifteen fields as strings in declaration order, the order the
     * Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserId);
        dest.writeString(ClubNumber);
        dest.writeString(ClubName);
        dest.writeString(Email);
        dest.writeString(Mobile);
        dest.writeString(Name);
        dest.writeString(SpouseName);
        dest.writeString(MainType);
        dest.writeString(PatronType);
        dest.writeString(NumberofGuests);
        dest.writeString(NumberofChildrenAbove);
        dest.writeString(NumberofChildrenBelow);
        dest.writeString(PaymentAmount);
        dest.writeString(Acceptance);
        dest.writeString(RegDate);
    }
}
