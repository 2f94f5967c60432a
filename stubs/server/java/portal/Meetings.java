/*
 * The club meetings' scripts of the portal server replacement: the meetings of a club with each
 * member's like, answer and comment, adding and editing meetings, their tags and next number, the
 * club's details, the attending/comments/likes lists, attendance by QR code and meeting reports.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The constructor turns each seeded meeting's and DG visit's "Day" offset into a date string
 * through portal.day, adds an empty "meetingAttendance" list, and then registers the scripts.
 * Meetings are keyed by "Id", while the answer, like, comment, attendance and report lists point
 * to them by "MeetingId". The club list returns deep copies of each meeting with counts added,
 * plus this member's latest answer, like and comment, sorted by ISO date text so that the latest
 * comes first. A like or answer replaces the member's earlier records for that meeting, comments
 * accumulate, and each meeting keeps one report. Saving with a "MeetingId" edits that meeting in
 * place; without one, the new Id is the highest existing Id plus 1. Marking attendance stores a
 * record and then an "Attending" answer, so a scanned member also appears in the attending list.
 */
final class Meetings {

    private static final String[] MEETING_FIELDS = {"Tag", "MeetingType", "MeetingDate", "MeetingTime", "Location", "Topic",
            "ChiefGuest", "PreMeetingNotes", "ApproveStatus", "ClubNumber"};
    private static final String[] REPORT_FIELDS = {"Report", "VisitingRotarians", "ClubMembersPresent", "AnnetPresent"};

    private final PortalServer portal;

    Meetings(PortalServer portal) {
        this.portal = portal;
        JsonObject data = portal.data();
        // The seed dates meetings and DG visits by days from the server's start ("Day").
        for (String list : new String[]{"meetings", "dgVisits"}) {
            for (JsonElement item : data.getAsJsonArray(list)) {
                JsonObject dated = item.getAsJsonObject();
                dated.addProperty(list.equals("meetings") ? "MeetingDate" : "DGVisitDate", portal.day(dated.remove("Day").getAsInt()));
            }
        }
        data.add("meetingAttendance", new JsonArray());
        portal.script("iOSClubMeetingNewApprove.php", this::clubMeetings);
        portal.script("iOSClubMeetingTags.php", params -> data.getAsJsonArray("meetingTags"));
        portal.script("iOSClubNextMeetingId.php", this::nextMeetingId);
        portal.script("iOSAgDetails.php", this::clubDetails);
        portal.script("iOSAddMeeting.php", this::addMeeting);
        portal.script("iOSClubMeetingAddLike.php", params -> answer(params, "meetingLikes", "MLike"));
        portal.script("iOSClubMeetingAddRes.php", params -> answer(params, "meetingAnswers", "MAttending"));
        portal.script("iOSClubMeetingAddComment.php", this::addComment);
        portal.script("iOSClubMeetingAttending.php", params -> members(params, "meetingAnswers", "MAttending", "Attending"));
        portal.script("iOSClubMeetingComments.php", params -> members(params, "meetingComments", "MComments", null));
        portal.script("iOSClubMeetingLike.php", params -> members(params, "meetingLikes", "MLike", "1"));
        portal.script("iOSClubMeetingAttendance.php", this::markAttendance);
        portal.script("iOSClubMeetingReport.php", this::report);
        portal.script("iOSAddMeetingReport.php", this::saveReport);
    }

    private JsonObject meeting(String meetingId) {
        return portal.find("meetings", "Id", meetingId);
    }

    /** The records of the list that concern the meeting. */
    private List<JsonObject> of(String list, String meetingId) {
        return portal.records(list, "MeetingId", meetingId);
    }

    static int count(List<JsonObject> records, String key, String value) {
        int count = 0;
        for (JsonObject record : records) {
            count += PortalServer.text(record, key).equals(value) ? 1 : 0;
        }
        return count;
    }

    /** The member's value in the records, the latest one, or "". */
    static String valueOf(List<JsonObject> records, String memberId, String key) {
        String value = "";
        for (JsonObject record : records) {
            if (PortalServer.text(record, "MemberId").equals(memberId)) {
                value = PortalServer.text(record, key);
            }
        }
        return value;
    }

    private Object clubMeetings(Map<String, String> params) {
        String memberId = params.get("MemberId");
        List<JsonObject> meetings = new ArrayList<>();
        for (JsonObject meeting : portal.records("meetings", "ClubNumber", params.get("ClubId"))) {
            String id = PortalServer.text(meeting, "Id");
            List<JsonObject> answers = of("meetingAnswers", id);
            List<JsonObject> likes = of("meetingLikes", id);
            List<JsonObject> comments = of("meetingComments", id);
            JsonObject reply = meeting.deepCopy();
            reply.addProperty("TotalAttending", String.valueOf(count(answers, "MAttending", "Attending")));
            reply.addProperty("TotalComment", String.valueOf(comments.size()));
            reply.addProperty("TotalLike", String.valueOf(count(likes, "MLike", "1")));
            reply.addProperty("MemberAttending", valueOf(answers, memberId, "MAttending"));
            reply.addProperty("MemberLike", valueOf(likes, memberId, "MLike").equals("1") ? "1" : "0");
            reply.addProperty("MemberComment", valueOf(comments, memberId, "MComments"));
            meetings.add(reply);
        }
        // The latest meeting first
        meetings.sort(Comparator.comparing((JsonObject meeting) -> PortalServer.text(meeting, "MeetingDate")).reversed());
        return meetings;
    }

    private int highest(String key, String clubNumber) {
        int highest = 0;
        for (JsonElement meeting : portal.data().getAsJsonArray("meetings")) {
            if (clubNumber == null || PortalServer.text(meeting.getAsJsonObject(), "ClubNumber").equals(clubNumber)) {
                highest = Math.max(highest, Integer.parseInt(PortalServer.text(meeting.getAsJsonObject(), key)));
            }
        }
        return highest;
    }

    private Object nextMeetingId(Map<String, String> params) {
        if (portal.club(params.get("clubNumber")) == null) {
            return PortalServer.status("Failure", "There is no club with this number");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("NextMeetingId", String.valueOf(highest("MeetingNo", params.get("clubNumber")) + 1));
        return reply;
    }

    /** The club's meeting place and time, its DG visit date and its assistant governor. */
    private Object clubDetails(Map<String, String> params) {
        JsonObject club = portal.club(params.get("ClubNo"));
        if (club == null) {
            return PortalServer.status("Failure", "There is no club with this number");
        }
        JsonObject reply = club.deepCopy();
        for (JsonObject visit : portal.records("dgVisits", "ClubNumber", params.get("ClubNo"))) {
            for (String key : new String[]{"DGVisitDate", "Name", "Email", "MobileNo"}) {
                reply.add(key, visit.get(key));
            }
        }
        return reply;
    }

    private Object addMeeting(Map<String, String> params) {
        for (String field : MEETING_FIELDS) {
            if (params.get(field) == null || params.get(field).trim().isEmpty()) {
                return PortalServer.status("Failure", "Please fill in the field " + field);
            }
        }
        JsonObject meeting = params.containsKey("MeetingId") ? meeting(params.get("MeetingId")) : new JsonObject();
        if (meeting == null || !params.containsKey("MeetingId") && !params.containsKey("MeetingNo")) {
            return PortalServer.status("Failure", "The meeting to save is unknown");
        }
        if (params.containsKey("MeetingId") && !PortalServer.text(meeting, "ClubNumber").equals(params.get("ClubNumber"))) {
            return PortalServer.status("Failure", "This meeting is not of your club");
        }
        try {
            // The date picker writes the month and day without leading zeros.
            params.put("MeetingDate", LocalDate.parse(params.get("MeetingDate"), DateTimeFormatter.ofPattern("y-M-d")).toString());
            // As a TIME column does, hours past 23 are taken.
            LocalTime.parse(params.get("MeetingTime"), DateTimeFormatter.ofPattern("H:mm:ss").withResolverStyle(ResolverStyle.LENIENT));
        } catch (DateTimeParseException e) {
            return PortalServer.status("Failure", "Please give the meeting's date and time");
        }
        for (String field : MEETING_FIELDS) {
            meeting.addProperty(field, params.get(field).trim());
        }
        String published = params.get("ApproveStatus").equals("Publish") ? " and published" : "";
        if (params.containsKey("MeetingId")) {
            return PortalServer.status("Success", "Meeting updated" + published + " successfully");
        }
        meeting.addProperty("Id", String.valueOf(highest("Id", null) + 1));
        meeting.addProperty("MeetingNo", params.get("MeetingNo"));
        portal.data().getAsJsonArray("meetings").add(meeting);
        return PortalServer.status("Success", "Meeting added" + published + " successfully");
    }

    /** Stores the member's like or answer for a meeting, replacing the earlier one. */
    private Object answer(Map<String, String> params, String list, String key) {
        if (meeting(params.get("MeetingId")) == null || portal.member(params.get("MemberId")) == null
                || params.get(key) == null || params.get(key).isEmpty()) {
            return PortalServer.status("Failure", "The meeting, the member or the answer is missing");
        }
        JsonArray records = portal.data().getAsJsonArray(list);
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (PortalServer.text(record, "MeetingId").equals(params.get("MeetingId"))
                    && PortalServer.text(record, "MemberId").equals(params.get("MemberId"))) {
                records.remove(i);
            }
        }
        records.add(PortalServer.record(params));
        return PortalServer.status("Success", "Your response is saved");
    }

    private Object addComment(Map<String, String> params) {
        if (meeting(params.get("MeetingId")) == null || portal.member(params.get("MemberId")) == null
                || params.get("MComments") == null || params.get("MComments").trim().isEmpty()) {
            return PortalServer.status("Failure", "The meeting, the member or the comment is missing");
        }
        portal.data().getAsJsonArray("meetingComments").add(PortalServer.record(params));
        return PortalServer.status("Success", "Comment added");
    }

    private Object members(Map<String, String> params, String list, String key, String value) {
        return members(portal, of(list, params.get("MeetingId")), key, value);
    }

    /**
     * The members of the records whose value is the given one (any value when null), with the
     * comment text only in the comments list.
     */
    static JsonArray members(PortalServer portal, List<JsonObject> records, String key, String value) {
        JsonArray reply = new JsonArray();
        for (JsonObject record : records) {
            JsonObject member = portal.member(PortalServer.text(record, "MemberId"));
            if (member != null && (value == null || PortalServer.text(record, key).equals(value))) {
                JsonObject attending = new JsonObject();
                for (String field : new String[]{"FirstName", "LastName", "User_Photo"}) {
                    attending.addProperty(field, PortalServer.text(member, field));
                }
                if (value == null) {
                    attending.addProperty(key, PortalServer.text(record, key));
                }
                reply.add(attending);
            }
        }
        return reply;
    }

    /** Attendance by the club's QR code, at a published meeting of the member's club held today. */
    private Object markAttendance(Map<String, String> params) {
        JsonObject meeting = meeting(params.get("MeetingId"));
        JsonObject member = portal.member(params.get("MemberId"));
        if (meeting == null || member == null) {
            return PortalServer.status("Failure", "The meeting or the member is unknown");
        }
        if (!PortalServer.text(meeting, "ClubNumber").equals(params.get("ClubId"))
                || !PortalServer.text(member, "ClubNumber").equals(params.get("ClubId"))) {
            return PortalServer.status("Failure", "This QR code is not of the meeting's club");
        }
        if (!PortalServer.text(meeting, "ApproveStatus").equals("Publish") || !PortalServer.text(meeting, "MeetingDate").equals(portal.day(0))) {
            return PortalServer.status("Failure", "Attendance can be marked only at a meeting held today");
        }
        if (!valueOf(of("meetingAttendance", params.get("MeetingId")), params.get("MemberId"), "MemberId").isEmpty()) {
            return PortalServer.status("Failure", "Your attendance was already recorded for this meeting");
        }
        portal.data().getAsJsonArray("meetingAttendance").add(PortalServer.record(params));
        params.put("MAttending", "Attending");
        answer(params, "meetingAnswers", "MAttending");
        return PortalServer.status("Success", "Your attendance is marked for today's meeting of "
                + PortalServer.text(portal.club(params.get("ClubId")), "ClubName"));
    }

    private Object report(Map<String, String> params) {
        if (meeting(params.get("MeetingId")) == null) {
            return PortalServer.status("Failure", "There is no such meeting");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("MeetingId", params.get("MeetingId"));
        for (String field : REPORT_FIELDS) {
            reply.addProperty(field, "");
        }
        for (JsonObject report : of("meetingReports", params.get("MeetingId"))) {
            for (String field : REPORT_FIELDS) {
                reply.addProperty(field, PortalServer.text(report, field));
            }
        }
        return reply;
    }

    private Object saveReport(Map<String, String> params) {
        JsonObject meeting = meeting(params.get("MeetingId"));
        if (meeting == null || !PortalServer.text(meeting, "ClubNumber").equals(params.get("ClubNumber"))) {
            return PortalServer.status("Failure", "This meeting is not of your club");
        }
        if (params.get("Report") == null || params.get("Report").trim().isEmpty()) {
            return PortalServer.status("Failure", "Please write the report");
        }
        JsonArray reports = portal.data().getAsJsonArray("meetingReports");
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (PortalServer.text(reports.get(i).getAsJsonObject(), "MeetingId").equals(params.get("MeetingId"))) {
                reports.remove(i);
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("MeetingId", params.get("MeetingId"));
        for (String field : REPORT_FIELDS) {
            report.addProperty(field, params.getOrDefault(field, ""));
        }
        reports.add(report);
        return PortalServer.status("Success", "The meeting report is saved");
    }
}
