package com.dalvelia.rotarydistrict.beans;

/**
 * Profile of a logged-in member as a plain mutable holder; unlike the conference record it is not
 * Parcelable.
 */
public class UserLogin {
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String BirthDate;
    private String WeddingDate;
    private String BloodGroup;
    private String Female;
    private String Email;
    private String AccessLevel;
    private String ClubName;
    private String ClubNumber;
    private String MemberId;
    private String UserId;
    private String Mobile;
    private String RotaryId;

    /**
     * Fields start null and are filled through the setters.
     */
    public UserLogin() {

    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getWeddingDate() {
        return WeddingDate;
    }

    public void setWeddingDate(String weddingDate) {
        WeddingDate = weddingDate;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public String getFemale() {
        return Female;
    }

    public void setFemale(String female) {
        Female = female;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAccessLevel() {
        return AccessLevel;
    }

    public void setAccessLevel(String accessLevel) {
        AccessLevel = accessLevel;
    }

    public String getClubName() {
        return ClubName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRotaryId() {
        return RotaryId;
    }

    public void setRotaryId(String rotaryId) {
        RotaryId = rotaryId;
    }

    @Override
    public String toString() {
        // Output includes birth date, blood group, email and mobile, so logging it exposes
        // personal details.
        return "UserLogin{" +
                "FirstName='" + FirstName + '\'' +
                ", MiddleName='" + MiddleName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", BirthDate='" + BirthDate + '\'' +
                ", WeddingDate='" + WeddingDate + '\'' +
                ", BloodGroup='" + BloodGroup + '\'' +
                ", Female='" + Female + '\'' +
                ", Email='" + Email + '\'' +
                ", AccessLevel='" + AccessLevel + '\'' +
                ", ClubName='" + ClubName + '\'' +
                ", ClubNumber='" + ClubNumber + '\'' +
                ", MemberId='" + MemberId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", RotaryId='" + RotaryId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserLogin)) return false;

        UserLogin userLogin = (UserLogin) o;

        // Every comparison calls equals on this instance's own value, so each compared field here
        // must be non-null or a NullPointerException is raised. ClubNumber takes no part in
        // equality.
        if (!getFirstName().equals(userLogin.getFirstName())) return false;
        if (!getMiddleName().equals(userLogin.getMiddleName())) return false;
        if (!getLastName().equals(userLogin.getLastName())) return false;
        if (!getBirthDate().equals(userLogin.getBirthDate())) return false;
        if (!getWeddingDate().equals(userLogin.getWeddingDate())) return false;
        if (!getBloodGroup().equals(userLogin.getBloodGroup())) return false;
        if (!getFemale().equals(userLogin.getFemale())) return false;
        if (!getEmail().equals(userLogin.getEmail())) return false;
        if (!getAccessLevel().equals(userLogin.getAccessLevel())) return false;
        if (!getClubName().equals(userLogin.getClubName())) return false;
        if (!getMemberId().equals(userLogin.getMemberId())) return false;
        if (!getMobile().equals(userLogin.getMobile())) return false;
        if (!getRotaryId().equals(userLogin.getRotaryId())) return false;
        return getUserId().equals(userLogin.getUserId());

    }

    @Override
    public int hashCode() {
        // Chains hashes with multiplier 31 over a subset of the fields equals compares, leaving
        // out RotaryId, so equal objects still hash equally. For two fields a and b the result is
        // 31 * a.hashCode() + b.hashCode(), with int overflow wrapping silently. Every hashed
        // field must be non-null.
        int result = getFirstName().hashCode();
        result = 31 * result + getMiddleName().hashCode();
        result = 31 * result + getLastName().hashCode();
        result = 31 * result + getBirthDate().hashCode();
        result = 31 * result + getWeddingDate().hashCode();
        result = 31 * result + getBloodGroup().hashCode();
        result = 31 * result + getFemale().hashCode();
        result = 31 * result + getEmail().hashCode();
        result = 31 * result + getAccessLevel().hashCode();
        result = 31 * result + getClubName().hashCode();
        result = 31 * result + getMemberId().hashCode();
        result = 31 * result + getUserId().hashCode();
        result = 31 * result + getMobile().hashCode();
        return result;
    }
}
