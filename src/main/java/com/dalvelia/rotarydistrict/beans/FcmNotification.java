package com.dalvelia.rotarydistrict.beans;

/**
 * A push notification as stored on the device: its text (Title), the id of the item it tells of
 * (NewId), the item's type (Meeting, Project, Birthdays, Anniversary, DistrictEvent), the date it
 * names, the time it arrived and its heading (NotificationTitle).
 */
public class FcmNotification {
    private String Title;
    private String NewId;
    private String Type;
    private String Date;
    private String Time;
    private String NotificationTitle;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNewId() {
        return NewId;
    }

    public void setNewId(String newId) {
        NewId = newId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    @Override
    public String toString() {
        return "FcmNotification{" +
                "Title='" + Title + '\'' +
                ", NewId='" + NewId + '\'' +
                ", Type='" + Type + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", NotificationTitle='" + NotificationTitle + '\'' +
                '}';
    }
}
