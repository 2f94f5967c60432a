/*
 * The district's scripts of the portal server replacement: the district committees with their
 * member counts, a committee's members with the position each holds in it, and the officers of
 * every club of the district, computed from the seed data (key "committees" and the members).
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static portal.PortalServer.text;

final class District {

    private static final String[] MEMBER_FIELDS = {"FirstName", "LastName", "ClubName", "Mobile", "Email", "User_Photo"};

    private final PortalServer portal;

    District(PortalServer portal) {
        this.portal = portal;
        portal.script("iOSComitteeListings.php", params -> committees());
        portal.script("iOSComitteeMembersNew.php", params -> committeeMembers(params.getOrDefault("posGroupName", "")));
        portal.script("iOSClubOfficer.php", params -> clubOfficers());
    }

    private JsonArray committees() {
        JsonArray reply = new JsonArray();
        for (JsonElement committee : portal.data().getAsJsonArray("committees")) {
            JsonObject record = new JsonObject();
            record.addProperty("PositionGroupName", text(committee.getAsJsonObject(), "PositionGroupName"));
            record.addProperty("Sum", String.valueOf(committee.getAsJsonObject().getAsJsonArray("members").size()));
            reply.add(record);
        }
        return reply;
    }

    /** The members of the committee, each with the position and functional area held in it. */
    private JsonArray committeeMembers(String group) {
        JsonArray reply = new JsonArray();
        for (JsonElement committee : portal.data().getAsJsonArray("committees")) {
            if (!text(committee.getAsJsonObject(), "PositionGroupName").equals(group)) {
                continue;
            }
            for (JsonElement seat : committee.getAsJsonObject().getAsJsonArray("members")) {
                JsonObject record = seat.getAsJsonObject().deepCopy();
                JsonObject member = portal.profile(portal.member(text(record, "MemberId")));
                for (String field : MEMBER_FIELDS) {
                    record.add(field, member.get(field));
                }
                record.addProperty("PositionGroupName", group);
                reply.add(record);
            }
        }
        return reply;
    }

    /** The members of every club who hold a position in it, without the group of the position. */
    private JsonArray clubOfficers() {
        JsonArray reply = new JsonArray();
        for (JsonElement element : portal.data().getAsJsonArray("members")) {
            JsonObject officer = portal.profile(element.getAsJsonObject());
            if (!text(officer, "PositionName").isEmpty()) {
                officer.remove("PositionGroupName");
                reply.add(officer);
            }
        }
        return reply;
    }
}
