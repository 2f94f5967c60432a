/*
 * Part of the club portal server replacement: the club bulletin script. A club's bulletins from
 * the seed, published and draft, newest first, with the paths of their documents (served under
 * member-login/ from the files beside the seed).
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static portal.PortalServer.text;

final class Bulletins {

    private final PortalServer portal;

    Bulletins(PortalServer portal) {
        this.portal = portal;
        portal.script("iOSClubBulletinNew.php", params -> bulletins(params.get("ClubNumber")));
    }

    private JsonArray bulletins(String clubNumber) {
        List<JsonObject> bulletins = portal.records("bulletins", "ClubNumber", clubNumber);
        bulletins.sort(Comparator.comparing((JsonObject bulletin) -> text(bulletin, "Date")).reversed());
        JsonArray reply = new JsonArray();
        bulletins.forEach(reply::add);
        return reply;
    }
}
