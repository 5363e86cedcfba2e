/*
 * Part of the shop web service stand-in (see ShopService): gift exchange with the clerk's own coins or the shop's coins.
 * Gifts are in "gifts"; each exchange is a row of "giftexchanges" (isshop 0: the user's own coins by phone, 1: the shop's).
 * A user's or shop's Idot is the coins still available.
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Gifts extends Area {

    public Gifts(JsonObject data) {
        super(data);
    }

    /** Totals of the user's own coins (isshop 0) or of the owner's shop (isshop 1): all, exchanged, available. */
    public JsonObject getVipIntegral(Map<String, String> p) {
        JsonObject wallet = wallet(p);
        if (wallet == null) {
            return msg(0);
        }
        int available = wallet.get("Idot").getAsInt();
        int exchanged = 0;
        for (JsonObject exchange : exchangesOf(p)) {
            exchanged += exchange.get("Idot").getAsInt();
        }
        JsonObject reply = msg(1);
        reply.addProperty("IdotCount", String.valueOf(available + exchanged));
        reply.addProperty("IdotExchange", String.valueOf(exchanged));
        reply.addProperty("IdotSure", String.valueOf(available));
        return reply;
    }

    /** type 2: all gifts; type 1: the gifts the available coins pay for. */
    public JsonObject getExchangeList(Map<String, String> p) {
        JsonObject wallet = wallet(p);
        JsonArray gifts = new JsonArray();
        for (JsonElement element : list("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            boolean affordable = wallet != null && gift.get("Idot").getAsInt() <= wallet.get("Idot").getAsInt();
            if (param(p, "type").equals("2") || param(p, "type").equals("1") && affordable) {
                JsonObject row = gift.deepCopy();
                row.addProperty("Idot", gift.get("Idot").getAsString());
                gifts.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ExchangeList", gifts);
        return reply;
    }

    /** The exchanges of the user's own coins or of the shop, newest first; empty start and end: all. */
    public JsonObject getExgProducts(Map<String, String> p) {
        String start = param(p, "starttime");
        String end = param(p, "endtime");
        JsonArray rows = new JsonArray();
        for (JsonObject exchange : exchangesOf(p)) {
            if (start.isEmpty() || end.isEmpty() || inRange(exchange.get("AddDate").getAsString(), start, end)) {
                JsonObject row = new JsonObject();
                for (String field : new String[] { "ProName", "Amount", "Idot", "ProImage", "AddDate" }) {
                    row.addProperty(field, exchange.get(field).getAsString());
                }
                rows.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ExgProInfo", rows);
        return reply;
    }

    /** exchangeProducts without a member phone (called by Members.exchangeProducts): procode is a gift's ProID. */
    JsonObject exchangeOwnCoins(Map<String, String> p) {
        JsonObject wallet = wallet(p);
        JsonObject gift = find("gifts", "ProID", param(p, "procode"));
        if (wallet == null || gift == null) {
            return refusal(0, wallet == null ? "账号不存在" : "礼品不存在");
        }
        int cost = gift.get("Idot").getAsInt();
        int left = wallet.get("Idot").getAsInt() - cost;
        if (left < 0) {
            return refusal(2, "卡币不足，无法兑换");
        }
        wallet.addProperty("Idot", left);
        JsonObject user = user(param(p, "userphone"));
        JsonObject record = new JsonObject();
        record.addProperty("phone", user.get("UserPhone").getAsString());
        record.addProperty("ShopID", user.get("ShopID").getAsString());
        record.addProperty("isshop", isShop(p) ? 1 : 0);
        record.addProperty("ProID", gift.get("ProID").getAsString());
        record.addProperty("ProName", gift.get("ProName").getAsString());
        record.addProperty("ProImage", gift.get("Picture").getAsString());
        record.addProperty("Idot", cost);
        record.addProperty("Amount", 1);
        record.addProperty("AddDate", now());
        list("giftexchanges").add(record);

        JsonObject product = new JsonObject();
        product.addProperty("ProName", gift.get("ProName").getAsString());
        product.addProperty("Amount", "1");
        product.addProperty("NeedIdot", String.valueOf(cost));
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject exchange = new JsonObject();
        exchange.add("ProList", products);
        exchange.addProperty("ExIdot", String.valueOf(cost));
        exchange.addProperty("Idot", String.valueOf(left));
        exchange.addProperty("ErrorCode", "");
        JsonObject reply = msg(1);
        reply.addProperty("MarkWord", "0");
        reply.add("Exchange", exchange);
        return reply;
    }

    private static boolean isShop(Map<String, String> p) {
        return param(p, "isshop").equals("1");
    }

    /** The sender's phone: "phone" for the queries, "userphone" for exchangeProducts. */
    private static String sender(Map<String, String> p) {
        return p.containsKey("userphone") ? param(p, "userphone") : param(p, "phone");
    }

    /** Whose coins: the user's own, or for isshop 1 the shop of an owner; null if none (unknown user, clerk asking for the shop). */
    private JsonObject wallet(Map<String, String> p) {
        JsonObject user = user(sender(p));
        if (user == null || !isShop(p)) {
            return user;
        }
        return user.get("UserType").getAsInt() == 1 ? shopOf(user) : null;
    }

    /** The exchanges paid from the same coins as wallet(p), newest first. */
    private List<JsonObject> exchangesOf(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonObject user = user(sender(p));
        if (wallet(p) == null) {
            return rows;
        }
        for (JsonElement element : list("giftexchanges")) {
            JsonObject exchange = element.getAsJsonObject();
            boolean same = isShop(p) ? exchange.get("ShopID").equals(user.get("ShopID"))
                    : exchange.get("phone").equals(user.get("UserPhone"));
            if (exchange.get("isshop").getAsInt() == (isShop(p) ? 1 : 0) && same) {
                rows.add(0, exchange);
            }
        }
        return rows;
    }

    private static JsonObject refusal(int code, String markWord) {
        JsonObject reply = msg(code);
        reply.addProperty("MarkWord", markWord);
        return reply;
    }
}
