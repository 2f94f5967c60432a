/*
 * Holds the profile of a logged-in member as fifteen string fields, covering names, birth and
 * wedding dates, blood group, email, access level, club, member and user IDs, mobile and RotaryId.
 * It does no parsing or validation, and fields stay null until their setters run. Unlike
 * RotaryConference it is not Parcelable, but it defines value equality, with equals and hashCode
 * both reading the fields through the getters.
 */
package com.dalvelia.rotarydistrict.beans;

/**
 * hashCode depends on fields that setters can change, so changing an instance while it sits in a
 * HashSet or serves as a HashMap key leaves it filed under its old hash, and later lookups for it
 * fail.
 */
public class UserLogin {
    private String FirstName;
    private String MiddleName;
    private String LastName;
    /**
     * The dates are stored as unparsed text, so equals compares them character by character:
     * "01/02/2000" and "1/2/2000" count as different.
     */
    private String BirthDate;
    private String WeddingDate;
    private String BloodGroup;
    /**
     * Female holds a string rather than a boolean, and it is compared by exact content like every
     * other field.
     */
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
     * Leaves every field null.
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

    /**
     * Prints all fifteen fields in declaration order, including ClubNumber, which equals ignores,
     * so two equal instances can still print differently.
     */
    @Override
    public String toString() {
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

    /**
     * Compares through the getters rather than the fields, so a subclass that overrides a getter
     * changes the result. The checks stop at the first mismatching field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; subclass instances also pass this test.
        if (!(o instanceof UserLogin)) return false;

        UserLogin userLogin = (UserLogin) o;

        // A field unset on both sides counts as equal. ClubNumber takes no part in equality.
        if (getFirstName() != null ? !getFirstName().equals(userLogin.getFirstName()) : userLogin.getFirstName() != null) return false;
        if (getMiddleName() != null ? !getMiddleName().equals(userLogin.getMiddleName()) : userLogin.getMiddleName() != null) return false;
        if (getLastName() != null ? !getLastName().equals(userLogin.getLastName()) : userLogin.getLastName() != null) return false;
        if (getBirthDate() != null ? !getBirthDate().equals(userLogin.getBirthDate()) : userLogin.getBirthDate() != null) return false;
        if (getWeddingDate() != null ? !getWeddingDate().equals(userLogin.getWeddingDate()) : userLogin.getWeddingDate() != null) return false;
        if (getBloodGroup() != null ? !getBloodGroup().equals(userLogin.getBloodGroup()) : userLogin.getBloodGroup() != null) return false;
        if (getFemale() != null ? !getFemale().equals(userLogin.getFemale()) : userLogin.getFemale() != null) return false;
        if (getEmail() != null ? !getEmail().equals(userLogin.getEmail()) : userLogin.getEmail() != null) return false;
        if (getAccessLevel() != null ? !getAccessLevel().equals(userLogin.getAccessLevel()) : userLogin.getAccessLevel() != null) return false;
        if (getClubName() != null ? !getClubName().equals(userLogin.getClubName()) : userLogin.getClubName() != null) return false;
        if (getMemberId() != null ? !getMemberId().equals(userLogin.getMemberId()) : userLogin.getMemberId() != null) return false;
        if (getMobile() != null ? !getMobile().equals(userLogin.getMobile()) : userLogin.getMobile() != null) return false;
        if (getRotaryId() != null ? !getRotaryId().equals(userLogin.getRotaryId()) : userLogin.getRotaryId() != null) return false;
        // UserId is the last field compared, and its result is returned directly instead of
        // through one more if.
        return getUserId() != null ? getUserId().equals(userLogin.getUserId()) : userLogin.getUserId() == null;

    }

    @Override
    public int hashCode() {
        // Chains hashes with multiplier 31 over a subset of the fields equals compares, leaving
        // out RotaryId, so equal objects still hash equally. For two fields a and b the result is
        // 31 * a.hashCode() + b.hashCode(), with int overflow wrapping silently. An unset field
        // hashes as 0.
        int result = getFirstName() != null ? getFirstName().hashCode() : 0;
        result = 31 * result + (getMiddleName() != null ? getMiddleName().hashCode() : 0);
        result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
        result = 31 * result + (getBirthDate() != null ? getBirthDate().hashCode() : 0);
        result = 31 * result + (getWeddingDate() != null ? getWeddingDate().hashCode() : 0);
        result = 31 * result + (getBloodGroup() != null ? getBloodGroup().hashCode() : 0);
        result = 31 * result + (getFemale() != null ? getFemale().hashCode() : 0);
        result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
        result = 31 * result + (getAccessLevel() != null ? getAccessLevel().hashCode() : 0);
        result = 31 * result + (getClubName() != null ? getClubName().hashCode() : 0);
        result = 31 * result + (getMemberId() != null ? getMemberId().hashCode() : 0);
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getMobile() != null ? getMobile().hashCode() : 0);
        // An instance with every field null hashes to 0, since 31 * 0 + 0 stays 0 at each step. So
        // does an instance with only ClubNumber or RotaryId set, because neither of them enters
        // the sum.
        return result;
    }
}
