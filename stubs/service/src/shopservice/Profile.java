/*
 * Part of the shop web service stand-in (see ShopService): personal and shop data, password, and payment accounts.
 * Accounts are the "paycodes" rows of the user's phone; the one with IsChoose 1 is the one UserLogin reports.
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Profile extends Area {

    public Profile(JsonObject data) {
        super(data);
    }

    /** Msg 1 changed, 0 phone is no shop owner. */
    public JsonObject updateShopadress(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null || user.get("UserType").getAsInt() != 1) {
            return msg(0);
        }
        shopOf(user).addProperty("ShopAddress", param(p, "address"));
        return msg(1);
    }

    /** Msg 1 changed, 0 no such user, -1 wrong old password. */
    public JsonObject updatePwd(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        if (!user.get("UserPwd").getAsString().equals(param(p, "oldpwd"))) {
            return msg(-1);
        }
        user.addProperty("UserPwd", param(p, "newpwd"));
        return msg(1);
    }

    /** Sets name and delivery address together: Msg 1 changed, 0 no such user. */
    public JsonObject updateInfo(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        user.addProperty("UserName", param(p, "name"));
        user.addProperty("UserAddress", param(p, "address"));
        return msg(1);
    }

    public JsonObject getBankCode(Map<String, String> p) {
        JsonArray accounts = new JsonArray();
        for (JsonElement element : list("paycodes")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(param(p, "phone"))) {
                accounts.add(element.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("BankCode", accounts);
        return reply;
    }

    /** Makes paycode the chosen account: Msg 1 changed, 0 no such account. */
    public JsonObject updatePaycode(Map<String, String> p) {
        JsonObject account = account(param(p, "phone"), param(p, "paycode"));
        if (account == null) {
            return msg(0);
        }
        for (JsonElement element : list("paycodes")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("phone").equals(account.get("phone"))) {
                other.addProperty("IsChoose", other == account ? 1 : 0);
            }
        }
        return msg(1);
    }

    /** Msg 1 deleted, 0 no such account or it is the chosen one. */
    public JsonObject deletePaycode(Map<String, String> p) {
        JsonObject account = account(param(p, "phone"), param(p, "code"));
        if (account == null || account.get("IsChoose").getAsInt() == 1) {
            return msg(0);
        }
        list("paycodes").remove(account);
        return msg(1);
    }

    /** Msg 1 added (the user's first account becomes the chosen one), 0 no such user or the account exists. */
    public JsonObject addPaycode(Map<String, String> p) {
        String phone = param(p, "phone");
        if (user(phone) == null || param(p, "code").isEmpty() || account(phone, param(p, "code")) != null) {
            return msg(0);
        }
        boolean first = getBankCode(p).getAsJsonArray("BankCode").size() == 0;
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("BankCode", param(p, "code"));
        account.addProperty("IsChoose", first ? 1 : 0);
        account.addProperty("BankType", Integer.parseInt(param(p, "type")));
        list("paycodes").add(account);
        return edit(account, p);
    }

    /** Msg 1 changed, 0 no such account. The account number stays; the type is the one sent. */
    public JsonObject editPaycode(Map<String, String> p) {
        JsonObject account = account(param(p, "phone"), param(p, "code"));
        if (account == null) {
            return msg(0);
        }
        account.addProperty("BankType", Integer.parseInt(param(p, "type")));
        return edit(account, p);
    }

    private static JsonObject edit(JsonObject account, Map<String, String> p) {
        account.addProperty("UserName", param(p, "name"));
        account.addProperty("BankName", param(p, "bank"));
        account.addProperty("BankAddress", param(p, "address"));
        account.addProperty("CardNo", param(p, "card"));
        return msg(1);
    }

    private JsonObject account(String phone, String code) {
        for (JsonElement element : list("paycodes")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("phone").getAsString().equals(phone) && account.get("BankCode").getAsString().equals(code)) {
                return account;
            }
        }
        return null;
    }
}
