/*
 * Part of the shop web service stand-in (see ShopService): news and activities. An activity with
 * Current 1 is a latest one, 0 is history; ids grow with each new activity.
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class News extends Area {

    public News(JsonObject data) {
        super(data);
    }

    /** The latest activities, newest first. */
    public JsonObject getActivity(Map<String, String> p) {
        return activities(1);
    }

    /** The earlier activities, newest first. */
    public JsonObject getActHistory(Map<String, String> p) {
        return activities(0);
    }

    /** ID: the newest activity's id; Amount: how many activities are newer than id ("" = none seen yet). */
    public JsonObject getActCount(Map<String, String> p) {
        String seen = param(p, "id");
        int newest = 0;
        int amount = 0;
        for (JsonElement element : list("activities")) {
            int id = element.getAsJsonObject().get("ID").getAsInt();
            newest = Math.max(newest, id);
            if (seen.isEmpty() || id > Integer.parseInt(seen)) {
                amount++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ID", newest == 0 ? "" : String.valueOf(newest));
        reply.addProperty("Amount", amount);
        return reply;
    }

    private JsonObject activities(int current) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (activity.get("Current").getAsInt() == current) {
                found.add(activity);
            }
        }
        found.sort((a, b) -> b.get("AddDate").getAsString().compareTo(a.get("AddDate").getAsString()));
        JsonArray items = new JsonArray();
        for (JsonObject activity : found) {
            items.add(activity.deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("Activity", items);
        return reply;
    }
}
