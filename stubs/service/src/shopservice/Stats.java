/*
 * Part of the shop web service stand-in (see ShopService): coin statistics: shop and clerk coins, clerk ranking, new members, customer coins and coin records by date range.
 * Coins are the ClerkIdot of the points records; a range is two "yyyy-M-d" days, both included; an empty bound leaves that side open.
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Stats extends Area {

    public Stats(JsonObject data) {
        super(data);
    }

    /** The coins of the phone's shop in the range: Msg 1, or 0 when the account is unknown. */
    public JsonObject getShopIdot(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        JsonObject shop = shopOf(user);
        int coins = 0;
        for (JsonObject record : records(p)) {
            if (record.get("ShopID").equals(shop.get("ShopID"))) {
                coins += record.get("ClerkIdot").getAsInt();
            }
        }
        JsonObject reply = msg(1);
        reply.addProperty("ShopID", shop.get("ShopID").getAsString());
        reply.addProperty("ShopName", shop.get("ShopName").getAsString());
        reply.addProperty("Idot", String.valueOf(coins));
        return reply;
    }

    /** The enabled staff of the phone's shop ranked by the coins they earned in the range, most first. */
    public JsonObject getCrkOrder(Map<String, String> p) {
        Map<JsonObject, Integer> coins = staff(param(p, "phone"));
        for (JsonObject record : records(p)) {
            for (Map.Entry<JsonObject, Integer> entry : coins.entrySet()) {
                if (entry.getKey().get("UserPhone").equals(record.get("clerk"))) {
                    entry.setValue(entry.getValue() + record.get("ClerkIdot").getAsInt());
                }
            }
        }
        JsonArray orders = new JsonArray();
        for (Map.Entry<JsonObject, Integer> entry : ranked(coins)) {
            JsonObject order = new JsonObject();
            order.addProperty("UserPhone", entry.getKey().get("UserPhone").getAsString());
            order.addProperty("UserName", entry.getKey().get("UserName").getAsString());
            order.addProperty("UserType", entry.getKey().get("UserType").getAsInt());
            order.addProperty("Idot", entry.getValue());
            order.addProperty("Order", orders.size() + 1);
            orders.add(order);
        }
        JsonObject reply = new JsonObject();
        reply.add("OrdInfo", orders);
        return reply;
    }

    /** Members the phone's shop registered in the range, and the enabled staff ranked by how many each registered. */
    public JsonObject getNewVips(Map<String, String> p) {
        Map<JsonObject, Integer> counts = staff(param(p, "phone"));
        int total = 0;
        JsonObject user = user(param(p, "phone"));
        for (JsonElement element : list("members")) {
            JsonObject member = element.getAsJsonObject();
            if (user == null || !member.get("ShopID").equals(user.get("ShopID"))
                    || !within(member.get("RegDate").getAsString(), p)) {
                continue;
            }
            total++;
            for (Map.Entry<JsonObject, Integer> entry : counts.entrySet()) {
                if (entry.getKey().get("UserPhone").equals(member.get("clerk"))) {
                    entry.setValue(entry.getValue() + 1);
                }
            }
        }
        JsonArray vips = new JsonArray();
        for (Map.Entry<JsonObject, Integer> entry : ranked(counts)) {
            JsonObject vip = new JsonObject();
            vip.addProperty("UserName", entry.getKey().get("UserName").getAsString());
            vip.addProperty("UserType", entry.getKey().get("UserType").getAsInt());
            vip.addProperty("Vips", String.valueOf(entry.getValue()));
            vip.addProperty("Order", vips.size() + 1);
            vips.add(vip);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ShopVips", String.valueOf(total));
        reply.add("NewVips", vips);
        return reply;
    }

    /** The coins the staff member earned in the range: Msg 1, or 0 when the account is unknown. */
    public JsonObject getClerkIdot(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        int coins = 0;
        for (JsonObject record : records(p)) {
            if (record.get("clerk").equals(user.get("UserPhone"))) {
                coins += record.get("ClerkIdot").getAsInt();
            }
        }
        JsonObject reply = msg(1);
        reply.addProperty("ClerkID", user.get("UserPhone").getAsString());
        reply.addProperty("ClerkName", user.get("UserName").getAsString());
        reply.addProperty("ClerkType", user.get("UserType").getAsInt());
        reply.addProperty("ClerkIdot", String.valueOf(coins));
        return reply;
    }

    /** The customers whose points the staff member entered in the range, with the coins earned on each, most first. */
    public JsonObject getCustomerIdot(Map<String, String> p) {
        Map<String, Integer> coins = new LinkedHashMap<>();
        for (JsonObject record : records(p)) {
            if (record.get("clerk").getAsString().equals(param(p, "phone"))) {
                String member = record.get("member").getAsString();
                coins.merge(member, record.get("ClerkIdot").getAsInt(), Integer::sum);
            }
        }
        JsonArray customers = new JsonArray();
        for (Map.Entry<String, Integer> entry : ranked(coins)) {
            JsonObject member = find("members", "phone", entry.getKey());
            JsonObject customer = new JsonObject();
            customer.addProperty("CusID", entry.getKey());
            customer.addProperty("CusPhone", entry.getKey());
            customer.addProperty("CusName", member == null ? "" : member.get("name").getAsString());
            customer.addProperty("ClerkIdot", String.valueOf(entry.getValue()));
            customers.add(customer);
        }
        JsonObject reply = new JsonObject();
        reply.add("CusIdotInfo", customers);
        return reply;
    }

    /** The points records of the customer (userid = member phone) in the range, newest first. */
    public JsonObject getIdotDetail(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records(p)) {
            if (record.get("member").getAsString().equals(param(p, "userid"))) {
                found.add(record);
            }
        }
        found.sort((a, b) -> b.get("AddDate").getAsString().compareTo(a.get("AddDate").getAsString()));
        JsonArray details = new JsonArray();
        for (JsonObject record : found) {
            JsonObject detail = new JsonObject();
            detail.addProperty("ProName", record.get("ProName").getAsString());
            detail.addProperty("ProCode", record.get("code").getAsString());
            detail.addProperty("AddDate", record.get("AddDate").getAsString());
            detail.addProperty("CusIdot", record.get("CusIdot").getAsString());
            detail.addProperty("ClerkIdot", record.get("ClerkIdot").getAsString());
            details.add(detail);
        }
        JsonObject reply = new JsonObject();
        reply.add("IdotDetail", details);
        return reply;
    }

    /** The points records in the request's range (starttime, endtime). */
    private List<JsonObject> records(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list("records")) {
            if (within(element.getAsJsonObject().get("AddDate").getAsString(), p)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static boolean within(String time, Map<String, String> p) {
        String start = param(p, "starttime");
        String end = param(p, "endtime");
        return inRange(time, start.isEmpty() ? "1-1-1" : start, end.isEmpty() ? "9999-12-31" : end);
    }

    /** The enabled staff of the phone's shop, in stored order, each counted from 0; none for an unknown phone. */
    private Map<JsonObject, Integer> staff(String phone) {
        Map<JsonObject, Integer> staff = new LinkedHashMap<>();
        JsonObject user = user(phone);
        for (JsonElement element : list("users")) {
            JsonObject clerk = element.getAsJsonObject();
            if (user != null && clerk.get("ShopID").equals(user.get("ShopID")) && clerk.get("IsUse").getAsInt() == 1) {
                staff.put(clerk, 0);
            }
        }
        return staff;
    }

    /** The entries by value, highest first; equal values keep their order. */
    private static <K> List<Map.Entry<K, Integer>> ranked(Map<K, Integer> values) {
        List<Map.Entry<K, Integer>> entries = new ArrayList<>(values.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        return entries;
    }
}
