/*
 * The members area of the club portal server replacement: a club's President and Secretary, its
 * roster, every member of the district, and the district's clubs, computed from the seed data.
 * No reply carries a password.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Members {

    private final PortalServer portal;

    Members(PortalServer portal) {
        this.portal = portal;
        portal.script("iOSClubMemberInfoPre.php", params -> members(clubName(params), "President"));
        portal.script("iOSClubMemberInfoSec.php", params -> members(clubName(params), "Secretary"));
        portal.script("iOSClubRoaster1.php", params -> members(clubName(params), null));
        portal.script("iOSMember.php", params -> members(null, null));
        portal.script("iOSclubListingsdetails.php", params -> portal.data().getAsJsonArray("clubs"));
    }

    private static String clubName(Map<String, String> params) {
        return params.getOrDefault("clubName", "");
    }

    /** The members of the named club (of every club when null) holding the position (any when null). */
    private JsonArray members(String clubName, String position) {
        JsonArray reply = new JsonArray();
        for (JsonElement element : portal.data().getAsJsonArray("members")) {
            JsonObject member = portal.profile(element.getAsJsonObject());
            if ((clubName == null || PortalServer.text(member, "ClubName").equals(clubName))
                    && (position == null || PortalServer.text(member, "PositionName").equals(position))) {
                reply.add(member);
            }
        }
        return reply;
    }
}
