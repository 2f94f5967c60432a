/*
 * The monthly GML quiz scripts of the portal server replacement: the attempt check, the months of
 * the Rotary year already past, a month's questions and the stored results (per member, month and
 * Rotary year), from the seed's "quizzes" (questions by month name).
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

final class Quiz {

    private final PortalServer portal;

    Quiz(PortalServer portal) {
        this.portal = portal;
        portal.data().add("quizResults", new JsonArray());
        portal.script("iOSGMLRes.php", this::attempt);
        portal.script("iOSGMLPrevMonth.php", this::previousMonths);
        portal.script("iOSGML.php", this::questions);
        portal.script("iOSGMLResponse.php", this::storeResult);
    }

    private Object attempt(Map<String, String> params) {
        for (JsonElement result : portal.data().getAsJsonArray("quizResults")) {
            JsonObject stored = result.getAsJsonObject();
            if (PortalServer.text(stored, "MemberId").equals(params.get("MemberId"))
                    && PortalServer.text(stored, "Month").equals(params.get("Month"))
                    && PortalServer.text(stored, "RYear").equals(params.get("RYear"))) {
                return PortalServer.status("Failure", "Sorry, You have already taken the Quiz");
            }
        }
        return PortalServer.status("Success", "Ok, You can take the Quiz");
    }

    /** The months of the current Rotary year, which starts in July, before the current month. */
    private Object previousMonths(Map<String, String> params) {
        JsonArray months = new JsonArray();
        for (Month month = Month.JULY; month != portal.today.getMonth(); month = month.plus(1)) {
            JsonObject quizMonth = new JsonObject();
            quizMonth.addProperty("QuizMonth", month.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            months.add(quizMonth);
        }
        JsonObject reply = PortalServer.status("Success", "data received");
        reply.add("Data", months);
        return reply;
    }

    private Object questions(Map<String, String> params) {
        JsonElement questions = portal.data().getAsJsonObject("quizzes").get(params.get("Month"));
        return questions == null ? PortalServer.status("Failure", "There is no quiz for " + params.get("Month")) : questions;
    }

    private Object storeResult(Map<String, String> params) {
        portal.data().getAsJsonArray("quizResults").add(PortalServer.record(params));
        return PortalServer.status("success", "Thank you, result stored");
    }
}
