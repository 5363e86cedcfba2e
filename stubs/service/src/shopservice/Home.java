/*
 * Part of the shop web service stand-in (see ShopService): the home screens: notice ticker and home advert (the news badge count is in News).
 */
package shopservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Home extends Area {

    public Home(JsonObject data) {
        super(data);
    }

    /** The newest notice of the "notices" list for a known account; no Title when there is none. */
    public JsonObject getNotice(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        if (user(param(p, "phone")) == null) {
            return reply;
        }
        JsonObject newest = null;
        for (JsonElement element : list("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (newest == null || notice.get("AddDate").getAsString().compareTo(newest.get("AddDate").getAsString()) > 0) {
                newest = notice;
            }
        }
        if (newest != null) {
            reply.addProperty("Title", newest.get("Title").getAsString());
        }
        return reply;
    }

    /** The home advert: the first of the "adverts" list; no Picture when the list is empty. */
    public JsonObject getAdvert(Map<String, String> p) {
        if (list("adverts").size() == 0) {
            return new JsonObject();
        }
        return list("adverts").get(0).getAsJsonObject().deepCopy();
    }
}
