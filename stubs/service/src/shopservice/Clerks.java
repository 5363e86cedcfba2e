/*
 * Part of the shop web service stand-in (see ShopService): the shop's clerks: list, add and edit (owner only).
 * Clerks are the staff accounts of the "users" list, the same ones UserLogin checks.
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Clerks extends Area {

    public Clerks(JsonObject data) {
        super(data);
    }

    /** The staff of the shop of phone (the owner's own row too), one page of row entries. */
    public JsonObject getClerk(Map<String, String> p) {
        JsonArray clerks = new JsonArray();
        JsonObject user = user(param(p, "phone"));
        if (user != null) {
            int row = Integer.parseInt(param(p, "row"));
            int skip = (Integer.parseInt(param(p, "page")) - 1) * row;
            int index = 0;
            for (JsonElement element : list("users")) {
                JsonObject staff = element.getAsJsonObject();
                if (staff.get("ShopID").equals(user.get("ShopID")) && index++ >= skip && clerks.size() < row) {
                    JsonObject clerk = new JsonObject();
                    clerk.add("UserPhone", staff.get("UserPhone"));
                    clerk.add("UserName", staff.get("UserName"));
                    clerk.add("UserType", staff.get("UserType"));
                    clerk.add("IsUse", staff.get("IsUse"));
                    clerks.add(clerk);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("MyClerk", clerks);
        return reply;
    }

    /** Msg 1 added, 0 keeperphone is no shop owner, -1 clerkphone already has an account. */
    public JsonObject addClerk(Map<String, String> p) {
        JsonObject keeper = owner(param(p, "keeperphone"));
        if (keeper == null) {
            return msg(0);
        }
        if (user(param(p, "clerkphone")) != null) {
            return msg(-1);
        }
        JsonObject clerk = new JsonObject();
        clerk.addProperty("UserPhone", param(p, "clerkphone"));
        clerk.addProperty("UserPwd", param(p, "pwd"));
        clerk.addProperty("UserName", param(p, "name"));
        clerk.addProperty("UserType", 0);
        clerk.addProperty("IsUse", Integer.parseInt(param(p, "isuse")));
        clerk.add("ShopID", keeper.get("ShopID"));
        clerk.addProperty("UserAddress", "");
        clerk.addProperty("GuestName", "");
        clerk.addProperty("Idot", 0);
        list("users").add(clerk);
        return msg(1);
    }

    /** Msg 1 changed, 0 keeperphone is no shop owner or clerkphone is not of the shop. An empty name or pwd keeps the old one. */
    public JsonObject updateClerk(Map<String, String> p) {
        JsonObject keeper = owner(param(p, "keeperphone"));
        JsonObject clerk = user(param(p, "clerkphone"));
        if (keeper == null || clerk == null || !clerk.get("ShopID").equals(keeper.get("ShopID"))) {
            return msg(0);
        }
        if (!param(p, "name").isEmpty()) {
            clerk.addProperty("UserName", param(p, "name"));
        }
        if (!param(p, "pwd").isEmpty()) {
            clerk.addProperty("UserPwd", param(p, "pwd"));
        }
        clerk.addProperty("IsUse", Integer.parseInt(param(p, "isuse")));
        return msg(1);
    }

    private JsonObject owner(String phone) {
        JsonObject user = user(phone);
        return user != null && user.get("UserType").getAsInt() == 1 ? user : null;
    }
}
