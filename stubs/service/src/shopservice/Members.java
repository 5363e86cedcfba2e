/*
 * Part of the shop web service stand-in (see ShopService): members: check, registration and details; points entry by product codes; member product exchange by SMS code.
 * Points: each used code's Idot goes to the member and its ClerkIdot to the clerk's own coins (users.Idot), kept in "records".
 * A member's total points are the sum of their records; what they may spend is that total less their "memberexchanges".
 * Products a member may take for points, and their price, are in "exprices".
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Members extends Area {

    private final Random random = new Random();

    public Members(JsonObject data) {
        super(data);
    }

    /** Msg 1 a member, 0 not. */
    public JsonObject checkVip(Map<String, String> p) {
        return msg(member(param(p, "phone")) == null ? 0 : 1);
    }

    /** Msg 1 registered, 0 already a member, -1 bad phone, 2 unknown staff account. */
    public JsonObject Register(Map<String, String> p) {
        String phone = param(p, "phone");
        JsonObject user = user(param(p, "userphone"));
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            return msg(-1);
        }
        if (member(phone) != null) {
            return msg(0);
        }
        if (user == null) {
            return msg(2);
        }
        JsonObject member = addMember(phone, user);
        member.addProperty("pwd", param(p, "pwd"));
        member.addProperty("name", param(p, "name"));
        member.addProperty("birthday", param(p, "birthday"));
        return msg(1);
    }

    /** Msg 1 updated, 0 no such member. Empty values keep the stored ones. */
    public JsonObject updateVipInfo(Map<String, String> p) {
        JsonObject member = member(param(p, "phone"));
        if (member == null) {
            return msg(0);
        }
        for (String field : new String[] { "pwd", "birthday", "name" }) {
            if (!param(p, field).isEmpty()) {
                member.addProperty(field, param(p, field));
            }
        }
        return msg(1);
    }

    /** Msg 1 valid (with the product), -1 already used, 0 unknown. */
    public JsonObject getScanResult(Map<String, String> p) {
        JsonObject code = find("codes", "code", param(p, "code"));
        if (code == null) {
            return msg(0);
        }
        JsonObject reply = msg(code.get("used").getAsBoolean() ? -1 : 1);
        reply.addProperty("BarCode", code.get("code").getAsString());
        reply.addProperty("ProName", code.get("ProName").getAsString());
        reply.addProperty("Picture", code.get("Picture").getAsString());
        reply.addProperty("Idot", code.get("Idot").getAsString());
        return reply;
    }

    /**
     * Points for the codes "procode" ("a,b,c") to member "phone", entered by "userphone". A phone that is no member yet
     * becomes one without details (IsVip "0"). Msg 1 with the totals; unknown codes in ErrorCode, used ones in
     * IntegralCode. Refused (Msg 2, 4) with the reason in MarkWord.
     */
    public JsonObject Integral(Map<String, String> p) {
        JsonObject user = user(param(p, "userphone"));
        String phone = param(p, "phone");
        JsonObject member = member(phone);
        if (user == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return refusal(2, "帐号或手机号错误");
        }
        if (member != null && member.get("IsUse").getAsInt() != 1) {
            return refusal(4, "会员积分异常已被冻结");
        }
        List<JsonObject> valid = new ArrayList<JsonObject>();
        List<String> unknown = new ArrayList<String>();
        List<String> used = new ArrayList<String>();
        sortCodes(param(p, "procode"), valid, unknown, used);
        if (valid.isEmpty()) {
            return refusal(2, "没有可积分的产品码");
        }
        if (member == null) {
            member = addMember(phone, user);
        }
        JsonArray products = new JsonArray();
        int gained = 0;
        for (JsonObject code : valid) {
            code.addProperty("used", true);
            JsonObject record = new JsonObject();
            record.add("code", code.get("code"));
            record.add("ProName", code.get("ProName"));
            record.addProperty("member", phone);
            record.add("clerk", user.get("UserPhone"));
            record.add("ShopID", user.get("ShopID"));
            record.addProperty("AddDate", now());
            record.add("CusIdot", code.get("Idot"));
            record.add("ClerkIdot", code.get("ClerkIdot"));
            list("records").add(record);
            user.addProperty("Idot", user.get("Idot").getAsInt() + code.get("ClerkIdot").getAsInt());
            gained += code.get("Idot").getAsInt();
            products.add(product(code.get("ProName").getAsString(), code.get("Idot").getAsInt()));
        }
        JsonObject integral = new JsonObject();
        integral.add("ProList", products);
        integral.addProperty("ErrorCode", String.join(",", unknown));
        integral.addProperty("IntegralCode", String.join(",", used));
        integral.addProperty("IsVip", member.get("birthday").getAsString().isEmpty() ? "0" : "1");
        integral.addProperty("Idot", String.valueOf(gained));
        integral.addProperty("IdotSure", String.valueOf(earned(phone) - spent(phone)));
        integral.addProperty("IdotCount", String.valueOf(earned(phone)));
        JsonObject reply = msg(1);
        reply.addProperty("MarkWord", "0");
        reply.add("Integral", integral);
        return reply;
    }

    /** Sends the member an SMS code for exchangeProducts. Msg 1 sent, 0 no such member, -1 frozen. */
    public JsonObject getExproCode(Map<String, String> p) {
        JsonObject member = member(param(p, "phone"));
        if (member == null) {
            return msg(0);
        }
        if (member.get("IsUse").getAsInt() != 1) {
            return msg(-1);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        member.addProperty("exCode", code);
        other(Accounts.class).sms(member.get("phone").getAsString(), "您的兑换验证码为" + code);
        return msg(1);
    }

    /** With a member phone: the member's product exchange by SMS code; without: the clerk's or shop's own coins (Gifts). */
    public JsonObject exchangeProducts(Map<String, String> p) {
        if (param(p, "phone").isEmpty()) {
            return other(Gifts.class).exchangeOwnCoins(p);
        }
        return exchangeForMember(p);
    }

    /**
     * The member takes the products of the codes for points. Codes unknown, used or of products not in "exprices"
     * go to ErrorCode. Msg 1 with the remaining and deducted points; refusals: 0 no such member, -1 frozen,
     * 2 wrong SMS code or nothing to exchange, 3 not enough points (MarkWord says which).
     */
    JsonObject exchangeForMember(Map<String, String> p) {
        JsonObject user = user(param(p, "userphone"));
        String phone = param(p, "phone");
        JsonObject member = member(phone);
        if (member == null || user == null) {
            return refusal(0, "会员账号不存在");
        }
        if (member.get("IsUse").getAsInt() != 1) {
            return refusal(-1, "会员积分异常已被冻结");
        }
        if (!member.has("exCode") || !member.get("exCode").getAsString().equals(param(p, "identcode"))) {
            return refusal(2, "验证码错误");
        }
        List<JsonObject> valid = new ArrayList<JsonObject>();
        List<String> failed = new ArrayList<String>();
        sortCodes(param(p, "procode"), valid, failed, failed);
        int cost = 0;
        for (JsonObject code : new ArrayList<JsonObject>(valid)) {
            JsonObject price = find("exprices", "ProName", code.get("ProName").getAsString());
            if (price == null) {
                valid.remove(code);
                failed.add(code.get("code").getAsString());
            } else {
                cost += price.get("NeedIdot").getAsInt();
            }
        }
        if (valid.isEmpty()) {
            return refusal(2, "没有可兑换的产品");
        }
        int available = earned(phone) - spent(phone);
        if (cost > available) {
            return refusal(3, "会员积分不足，可用积分" + available);
        }
        member.remove("exCode");
        JsonArray products = new JsonArray();
        for (JsonObject code : valid) {
            code.addProperty("used", true);
            int needIdot = find("exprices", "ProName", code.get("ProName").getAsString()).get("NeedIdot").getAsInt();
            JsonObject exchange = new JsonObject();
            exchange.addProperty("phone", phone);
            exchange.add("code", code.get("code"));
            exchange.add("ProName", code.get("ProName"));
            exchange.addProperty("NeedIdot", needIdot);
            exchange.add("clerk", user.get("UserPhone"));
            exchange.add("ShopID", user.get("ShopID"));
            exchange.addProperty("AddDate", now());
            list("memberexchanges").add(exchange);
            products.add(product(code.get("ProName").getAsString(), needIdot));
        }
        JsonObject result = new JsonObject();
        result.add("ProList", products);
        result.addProperty("ExIdot", String.valueOf(cost));
        result.addProperty("Idot", String.valueOf(available - cost));
        result.addProperty("ErrorCode", String.join(",", failed));
        JsonObject reply = msg(1);
        reply.addProperty("MarkWord", "0");
        reply.add("Exchange", result);
        return reply;
    }

    private JsonObject member(String phone) {
        return find("members", "phone", phone);
    }

    /** A new member of the staff account's shop, without details yet. */
    private JsonObject addMember(String phone, JsonObject user) {
        JsonObject member = new JsonObject();
        member.addProperty("phone", phone);
        member.addProperty("pwd", "");
        member.addProperty("name", "");
        member.addProperty("birthday", "");
        member.add("ShopID", user.get("ShopID"));
        member.add("clerk", user.get("UserPhone"));
        member.addProperty("RegDate", now());
        member.addProperty("IsUse", 1);
        list("members").add(member);
        return member;
    }

    /** Splits "a,b,c" (each code once) into unused codes, unknown codes and used codes. */
    private void sortCodes(String procode, List<JsonObject> valid, List<String> unknown, List<String> used) {
        for (String text : procode.split(",")) {
            String value = text.trim();
            JsonObject code = find("codes", "code", value);
            if (value.isEmpty() || unknown.contains(value) || used.contains(value) || valid.contains(code)) {
                continue;
            }
            if (code == null) {
                unknown.add(value);
            } else if (code.get("used").getAsBoolean()) {
                used.add(value);
            } else {
                valid.add(code);
            }
        }
    }

    /** The member's total points, from their records. */
    private int earned(String phone) {
        return sum("records", "member", phone, "CusIdot");
    }

    /** The points the member has exchanged. */
    private int spent(String phone) {
        return sum("memberexchanges", "phone", phone, "NeedIdot");
    }

    private int sum(String key, String field, String phone, String amount) {
        int sum = 0;
        for (JsonElement element : list(key)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(phone)) {
                sum += element.getAsJsonObject().get(amount).getAsInt();
            }
        }
        return sum;
    }

    private static JsonObject product(String name, int needIdot) {
        JsonObject product = new JsonObject();
        product.addProperty("ProName", name);
        product.addProperty("Amount", "1");
        product.addProperty("NeedIdot", String.valueOf(needIdot));
        return product;
    }

    private static JsonObject refusal(int msg, String markWord) {
        JsonObject reply = msg(msg);
        reply.addProperty("MarkWord", markWord);
        return reply;
    }
}
