/*
 * The district events' and the district conference's scripts of the portal server replacement:
 * the events of a Rotary year with each member's answer, answers, attendance by the event's QR
 * code, and the members' conference registrations.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Each handler takes the request's parameter map and answers with JSON or a PortalServer.status
 * object, reading and changing the seed object from portal.data() in place. The constructor first
 * turns each seeded event's "Years" and "Day" offsets into an ISO "EventDate" counted from
 * portal.today, then adds empty attendance and registration lists before registering the scripts.
 * The events script returns deep copies of the year's events, adding attendance counts from
 * "eventAnswers" and this member's own answer. Marking attendance stores an attendance record and
 * then calls answer with "Confirm", so a scanned member also counts in TotalAttending. A new
 * registration first removes the member's earlier one, found by "UserId".
 */
final class Events {

    private final PortalServer portal;

    Events(PortalServer portal) {
        this.portal = portal;
        JsonObject data = portal.data();
        // The seed dates events by years and days from the server's start ("Years", "Day").
        for (JsonElement item : data.getAsJsonArray("districtEvents")) {
            JsonObject event = item.getAsJsonObject();
            int years = event.has("Years") ? event.remove("Years").getAsInt() : 0;
            event.addProperty("EventDate", portal.today.plusYears(years).plusDays(event.remove("Day").getAsInt()).toString());
        }
        data.add("eventAttendance", new JsonArray());
        data.add("conferenceRegistrations", new JsonArray());
        portal.script("iOSDisEventNew.php", this::events);
        portal.script("iOSDisEventRes.php", this::answer);
        portal.script("AddDisEventAttendance.php", this::markAttendance);
        portal.script("iOSDisEventSymphonySpouseName.php", this::spouseName);
        portal.script("iOSDisEventSymphonyResponse.php", this::register);
        portal.script("iOSDisEventSymphonyRes.php", params -> {
            JsonObject registration = registration(params.get("UserId"));
            return registration != null ? registration : PortalServer.status("Failure", "You have not registered for the conference");
        });
    }

    private JsonObject event(String eventId) {
        return portal.find("districtEvents", "EventId", eventId);
    }

    /** The records of the list about the event (any event when null) and the member (any when null). */
    private List<JsonObject> of(String list, String eventId, String memberId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement item : portal.data().getAsJsonArray(list)) {
            JsonObject record = item.getAsJsonObject();
            if ((eventId == null || PortalServer.text(record, "EventId").equals(eventId))
                    && (memberId == null || PortalServer.text(record, "MemberId").equals(memberId))) {
                records.add(record);
            }
        }
        return records;
    }

    /** The events of the Rotary year starting in July of "Year", the earliest first. */
    private Object events(Map<String, String> params) {
        LocalDate start;
        try {
            start = LocalDate.of(Integer.parseInt(params.get("Year")), 7, 1);
        } catch (NumberFormatException e) {
            return PortalServer.status("Failure", "Please give the Rotary year");
        }
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement item : portal.data().getAsJsonArray("districtEvents")) {
            JsonObject event = item.getAsJsonObject().deepCopy();
            LocalDate date = LocalDate.parse(PortalServer.text(event, "EventDate"));
            if (date.isBefore(start) || !date.isBefore(start.plusYears(1))) {
                continue;
            }
            String id = PortalServer.text(event, "EventId");
            int attending = 0;
            for (JsonObject answer : of("eventAnswers", id, null)) {
                attending += PortalServer.text(answer, "Acceptance").equals("Confirm") ? 1 : 0;
            }
            List<JsonObject> mine = of("eventAnswers", id, params.get("MemberId"));
            String acceptance = mine.isEmpty() ? "" : PortalServer.text(mine.get(0), "Acceptance");
            event.addProperty("TotalAttending", String.valueOf(attending));
            event.addProperty("MemberAttending", acceptance.equals("Confirm") ? "1" : "0");
            event.addProperty("MemberNotAttending", acceptance.equals("Reject") ? "1" : "0");
            events.add(event);
        }
        events.sort(Comparator.comparing((JsonObject event) -> PortalServer.text(event, "EventDate")));
        return events;
    }

    /** Stores the member's answer (Confirm or Reject) for the event, replacing the earlier one. */
    private Object answer(Map<String, String> params) {
        String acceptance = params.get("Acceptance");
        if (event(params.get("EventId")) == null || portal.member(params.get("MemberId")) == null
                || !"Confirm".equals(acceptance) && !"Reject".equals(acceptance)) {
            return PortalServer.status("Failure", "The event, the member or the answer is missing");
        }
        portal.data().getAsJsonArray("eventAnswers").remove(of("eventAnswers", params.get("EventId"), params.get("MemberId")).stream()
                .findFirst().orElse(null));
        portal.data().getAsJsonArray("eventAnswers").add(PortalServer.record(params));
        return PortalServer.status("Success", "Your response is saved");
    }

    /** Attendance by the event's QR code, at an event held today; the member then attends. */
    private Object markAttendance(Map<String, String> params) {
        JsonObject event = event(params.get("EventId"));
        if (event == null || portal.member(params.get("MemberId")) == null) {
            return PortalServer.status("Failure", "The event or the member is unknown");
        }
        if (!PortalServer.text(event, "EventDate").equals(portal.day(0))) {
            return PortalServer.status("Failure", "Attendance can be marked only at an event held today");
        }
        if (!of("eventAttendance", params.get("EventId"), params.get("MemberId")).isEmpty()) {
            return PortalServer.status("Failure", "Your attendance was already recorded for this event");
        }
        portal.data().getAsJsonArray("eventAttendance").add(PortalServer.record(params));
        params.put("Acceptance", "Confirm");
        answer(params);
        return PortalServer.status("Success", "Your attendance is marked for " + PortalServer.text(event, "EventTitle"));
    }

    private JsonObject memberByUserId(String userId) {
        return portal.find("members", "UserId", userId);
    }

    private Object spouseName(Map<String, String> params) {
        JsonObject member = memberByUserId(params.get("UserId"));
        if (member == null) {
            return PortalServer.status("Failure", "There is no member with this user id");
        }
        JsonObject spouse = new JsonObject();
        spouse.addProperty("S_Name", PortalServer.text(member, "S_Name"));
        JsonArray reply = new JsonArray();
        reply.add(spouse);
        return reply;
    }

    /** Stores the member's registration as the form sends it, dated today, replacing an earlier one. */
    private Object register(Map<String, String> params) {
        if (memberByUserId(params.get("UserId")) == null || params.get("Acceptance") == null || params.get("Acceptance").isEmpty()) {
            return PortalServer.status("Failure", "Failed to Register: the member or the answer is missing");
        }
        JsonArray registrations = portal.data().getAsJsonArray("conferenceRegistrations");
        registrations.remove(registration(params.get("UserId")));
        JsonObject registration = PortalServer.record(params);
        registration.addProperty("RegDate", portal.day(0));
        registrations.add(registration);
        return PortalServer.status("Success", "Registration complete, your answer is saved successfully");
    }

    /** The member's stored registration, or null. */
    private JsonObject registration(String userId) {
        return portal.find("conferenceRegistrations", "UserId", userId);
    }
}
