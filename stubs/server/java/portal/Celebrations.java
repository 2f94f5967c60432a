/*
 * Part of the club portal server replacement: the celebration scripts. Birthdays and wedding days
 * of a club's members, or of the whole district's, sorted from their dates by the day the request
 * is answered into today, tomorrow, later this month and each month's list (the current month's
 * holding only the days already past). The seed's "celebrationsSoon" names members whose day is
 * moved, when the server starts, to so many days from then, so that someone always celebrates.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static portal.PortalServer.text;

final class Celebrations {

    /** The month lists, as the app's CelebrationData names them. */
    private static final String[] MONTHS = {"Jan", "Feb", "March", "April", "May", "June", "July", "Augast", "Sept", "Oct", "Nov", "Dec"};
    private static final String[] FIELDS = {"FirstName", "LastName", "Email", "Mobile", "BirthDate", "WeddingDate", "User_Photo", "ClubName"};

    private final PortalServer portal;

    Celebrations(PortalServer portal) {
        this.portal = portal;
        for (JsonElement element : portal.data().getAsJsonArray("celebrationsSoon")) {
            JsonObject soon = element.getAsJsonObject();
            JsonObject member = portal.member(text(soon, "MemberId"));
            String field = text(soon, "Field");
            LocalDate day = portal.today.plusDays(soon.get("Days").getAsInt());
            int year = LocalDate.parse(text(member, field)).getYear();
            // 29 February is kept by moving to a leap year
            LocalDate moved = day.withYear(year).getDayOfMonth() == day.getDayOfMonth() ? day.withYear(year) : day.withYear(year - year % 4);
            member.addProperty(field, moved.toString());
        }
        portal.script("iOSBirthDayNewA.php", params -> celebrations("BirthDate", params.get("clubName")));
        portal.script("iOSWeddingDayNewA.php", params -> celebrations("WeddingDate", params.get("clubName")));
        portal.script("iOSBirthDayNewADis.php", params -> celebrations("BirthDate", null));
        portal.script("iOSWeddingDayNewADis.php", params -> celebrations("WeddingDate", null));
    }

    /** The members of the named club (of every club when null) who have the date, in their lists. */
    private JsonObject celebrations(String field, String clubName) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement element : portal.data().getAsJsonArray("members")) {
            JsonObject member = portal.profile(element.getAsJsonObject());
            if (!text(member, field).isEmpty() && (clubName == null || text(member, "ClubName").equals(clubName))) {
                members.add(member);
            }
        }
        members.sort(Comparator.comparing(member -> text(member, field).substring(5)));
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        JsonObject reply = new JsonObject();
        for (JsonObject member : members) {
            MonthDay day = MonthDay.parse("--" + text(member, field).substring(5));
            String list;
            if (day.atYear(today.getYear()).equals(today)) {
                list = "Today";
            } else if (day.atYear(tomorrow.getYear()).equals(tomorrow)) {
                list = "Tomorrow";
            } else if (day.getMonth() == today.getMonth() && day.atYear(today.getYear()).isAfter(today)) {
                list = "Rest";
            } else {
                list = MONTHS[day.getMonthValue() - 1];
            }
            if (!reply.has(list)) {
                reply.add(list, new JsonArray());
            }
            JsonObject celebration = new JsonObject();
            for (String key : FIELDS) {
                celebration.addProperty(key, text(member, key));
            }
            reply.getAsJsonArray(list).add(celebration);
        }
        return reply;
    }
}
