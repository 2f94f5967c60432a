/*
 * The club projects' scripts of the portal server replacement: the projects of a club (drafts
 * included, with each member's like, answer and comment) and the district's published projects,
 * adding, editing and publishing projects, likes, answers and comments, the attending/comments/likes
 * lists, attendance by the club's QR code while a project runs, and project reports.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Projects {

    private static final String[] REPORT_FIELDS = {"param1NonRotaryPartner", "param1VisitingRotarians", "param1ClubMembersPresent",
            "param1RotaryVolunteerHours", "param1amount", "param1beneficieries", "param1AnnetPresent", "param1PartnerClubs"};

    private final PortalServer portal;

    Projects(PortalServer portal) {
        this.portal = portal;
        JsonObject data = portal.data();
        // The seed dates projects by days from the server's start
        for (JsonElement item : data.getAsJsonArray("projects")) {
            JsonObject project = item.getAsJsonObject();
            project.addProperty("StartDate", portal.day(project.remove("StartDay").getAsInt()));
            project.addProperty("EndDate", portal.day(project.remove("EndDay").getAsInt()));
        }
        data.add("projectAttendance", new JsonArray());
        portal.script("iOSProjectsDistrictNewApprove.php", params -> projects(project -> PortalServer.text(project, "ClubNumber")
                .equals(params.get("ClubNumber")), params.get("MemberId")));
        portal.script("iOSProjectsDistrict.php", this::districtProjects);
        portal.script("AddProjectsWithImages.php", this::save);
        portal.script("iOSProjectsDistrictNewAddLike.php", params -> answer(params, "projectLikes", "PLike", true));
        portal.script("iOSProjectsDistrictNewAddRes.php", params -> answer(params, "projectAnswers", "PAttending", true));
        portal.script("iOSProjectsDistrictNewAddComment.php", params -> answer(params, "projectComments", "PComments", false));
        portal.script("iOSClubProjectAttending.php", params -> members(params, "projectAnswers", "PAttending", "attending"));
        portal.script("iOSClubProjectComments.php", params -> members(params, "projectComments", "PComments", null));
        portal.script("iOSClubProjectLike.php", params -> members(params, "projectLikes", "PLike", "1"));
        portal.script("iOSClubProjectAttendance.php", this::markAttendance);
        portal.script("iOSClubProjectReport.php", this::report);
        portal.script("AddProjectsReport.php", this::saveReport);
    }

    private JsonObject project(String projectId) {
        return portal.find("projects", "Id", projectId);
    }

    /** The records of the list that concern the project. */
    private List<JsonObject> of(String list, String projectId) {
        return portal.records(list, "ProjectId", projectId);
    }

    /** The club's president, or an empty object. */
    private JsonObject president(String clubNumber) {
        for (JsonObject president : portal.records("members", "ClubNumber", clubNumber)) {
            if (PortalServer.text(president, "PositionName").equals("President")) {
                return president;
            }
        }
        return new JsonObject();
    }

    /**
     * The projects chosen, the latest first, each with its club's name, the club president's name,
     * its counts and the member's like, answer and comment; an empty reply when there is none.
     */
    private Object projects(Predicate<JsonObject> chosen, String memberId) {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonElement item : portal.data().getAsJsonArray("projects")) {
            JsonObject project = item.getAsJsonObject();
            if (!chosen.test(project)) {
                continue;
            }
            String id = PortalServer.text(project, "Id");
            String clubNumber = PortalServer.text(project, "ClubNumber");
            List<JsonObject> answers = of("projectAnswers", id);
            List<JsonObject> likes = of("projectLikes", id);
            List<JsonObject> comments = of("projectComments", id);
            JsonObject reply = project.deepCopy();
            reply.addProperty("ClubName", PortalServer.text(portal.club(clubNumber), "ClubName"));
            reply.addProperty("FirstName", PortalServer.text(president(clubNumber), "FirstName"));
            reply.addProperty("LastName", PortalServer.text(president(clubNumber), "LastName"));
            reply.addProperty("TotalAttending", String.valueOf(Meetings.count(answers, "PAttending", "attending")));
            reply.addProperty("TotalComment", String.valueOf(comments.size()));
            reply.addProperty("TotalLike", String.valueOf(Meetings.count(likes, "PLike", "1")));
            reply.addProperty("MemberAttending", Meetings.valueOf(answers, memberId, "PAttending"));
            reply.addProperty("MemberLike", Meetings.valueOf(likes, memberId, "PLike").equals("1") ? "1" : "0");
            reply.addProperty("MemberComment", Meetings.valueOf(comments, memberId, "PComments"));
            projects.add(reply);
        }
        projects.sort(Comparator.comparing((JsonObject project) -> PortalServer.text(project, "StartDate")).reversed());
        return projects.isEmpty() ? "" : projects;
    }

    /** The published projects of the district, or (with clubName) of the clubs whose name holds it. */
    private Object districtProjects(Map<String, String> params) {
        String clubName = params.getOrDefault("clubName", "").trim().toLowerCase();
        return projects(project -> PortalServer.text(project, "ApproveStatus").equals("Publish")
                && PortalServer.text(portal.club(PortalServer.text(project, "ClubNumber")), "ClubName").toLowerCase().contains(clubName), null);
    }

    /** A date as the date picker writes it (dd-MM-yyyy) or as the server lists it (yyyy-MM-dd). */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("d-M-uuuu"));
        } catch (DateTimeParseException e) {
            return LocalDate.parse(text);
        }
    }

    /** A new project, or with param1ProjectId an edit of one, saved as a draft or published. */
    private Object save(Map<String, String> params) {
        for (String field : new String[]{"param1title", "param1startDate", "param1endDate", "param1description"}) {
            if (params.getOrDefault(field, "").trim().isEmpty()) {
                return PortalServer.status("Failure", "Please fill in the field " + field.substring("param1".length()));
            }
        }
        String clubNumber = params.get("param1clubNumber");
        String projectId = params.get("param1ProjectId");
        JsonObject project = projectId == null ? new JsonObject() : project(projectId);
        if (portal.club(clubNumber) == null || project == null
                || projectId != null && !PortalServer.text(project, "ClubNumber").equals(clubNumber)) {
            return PortalServer.status("Failure", "This project is not of your club");
        }
        String start;
        String end;
        try {
            start = date(params.get("param1startDate")).toString();
            end = date(params.get("param1endDate")).toString();
        } catch (DateTimeParseException e) {
            return PortalServer.status("Failure", "Please give the project's start and end dates");
        }
        project.addProperty("StartDate", start);
        project.addProperty("EndDate", end);
        project.addProperty("ClubNumber", clubNumber);
        project.addProperty("Title", params.get("param1title").trim());
        project.addProperty("Tag", params.getOrDefault("param1Tag", ""));
        project.addProperty("Description", params.get("param1description").trim());
        project.addProperty("ApproveStatus", "Publish".equals(params.get("param1approve")) ? "Publish" : "Draft");
        project.addProperty("ProjectType", params.getOrDefault("param1projectType", ""));
        String published = "Publish".equals(params.get("param1approve")) ? " and published" : "";
        if (projectId != null) {
            return PortalServer.status("Success", "Project updated" + published + " successfully");
        }
        int highest = 0;
        for (JsonElement other : portal.data().getAsJsonArray("projects")) {
            highest = Math.max(highest, Integer.parseInt(PortalServer.text(other.getAsJsonObject(), "Id")));
        }
        project.addProperty("Id", String.valueOf(highest + 1));
        portal.data().getAsJsonArray("projects").add(project);
        return PortalServer.status("Success", "Project added" + published + " successfully");
    }

    /** Stores the member's like, answer or comment on a project; a like or an answer replaces the earlier one. */
    private Object answer(Map<String, String> params, String list, String key, boolean replace) {
        if (project(params.get("ProjectId")) == null || portal.member(params.get("MemberId")) == null
                || params.getOrDefault(key, "").trim().isEmpty()) {
            return PortalServer.status("Failure", "The project, the member or the answer is missing");
        }
        JsonArray records = portal.data().getAsJsonArray(list);
        for (int i = records.size() - 1; replace && i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (PortalServer.text(record, "ProjectId").equals(params.get("ProjectId"))
                    && PortalServer.text(record, "MemberId").equals(params.get("MemberId"))) {
                records.remove(i);
            }
        }
        records.add(PortalServer.record(params));
        return PortalServer.status("Success", "Your response is saved");
    }

    private Object members(Map<String, String> params, String list, String key, String value) {
        return Meetings.members(portal, of(list, params.get("ProjectId")), key, value);
    }

    /** Attendance by the club's QR code, at a published project of the member's club running today. */
    private Object markAttendance(Map<String, String> params) {
        JsonObject project = project(params.get("ProjectId"));
        JsonObject member = portal.member(params.get("MemberId"));
        if (project == null || member == null) {
            return PortalServer.status("Failure", "The project or the member is unknown");
        }
        if (!PortalServer.text(project, "ClubNumber").equals(params.get("ClubId"))
                || !PortalServer.text(member, "ClubNumber").equals(params.get("ClubId"))) {
            return PortalServer.status("Failure", "This QR code is not of the project's club");
        }
        String today = portal.day(0);
        if (!PortalServer.text(project, "ApproveStatus").equals("Publish")
                || today.compareTo(PortalServer.text(project, "StartDate")) < 0 || today.compareTo(PortalServer.text(project, "EndDate")) > 0) {
            return PortalServer.status("Failure", "Attendance can be marked only while the project runs");
        }
        if (!Meetings.valueOf(of("projectAttendance", params.get("ProjectId")), params.get("MemberId"), "MemberId").isEmpty()) {
            return PortalServer.status("Failure", "Your attendance was already recorded for this project");
        }
        portal.data().getAsJsonArray("projectAttendance").add(PortalServer.record(params));
        params.put("PAttending", "attending");
        answer(params, "projectAnswers", "PAttending", true);
        return PortalServer.status("Success", "Your attendance is marked for the project " + PortalServer.text(project, "Title"));
    }

    /** The project's report (each field empty until one is saved). */
    private Object report(Map<String, String> params) {
        if (project(params.get("ProjectId")) == null) {
            return PortalServer.status("Failure", "There is no such project");
        }
        JsonObject stored = portal.data().getAsJsonObject("projectReports").getAsJsonObject(params.get("ProjectId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("ProjectId", params.get("ProjectId"));
        for (String field : REPORT_FIELDS) {
            reply.addProperty(field, stored == null ? "" : PortalServer.text(stored, field));
        }
        return reply;
    }

    /** Saves the project's report, in place of the earlier one. */
    private Object saveReport(Map<String, String> params) {
        if (project(params.get("param1ProjectId")) == null) {
            return PortalServer.status("Failure", "There is no such project");
        }
        JsonObject report = new JsonObject();
        for (String field : REPORT_FIELDS) {
            report.addProperty(field, params.getOrDefault(field, ""));
        }
        portal.data().getAsJsonObject("projectReports").add(params.get("param1ProjectId"), report);
        return PortalServer.status("Success", "The project report is saved");
    }
}
