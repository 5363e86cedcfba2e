/*
 * Part of the shop web service stand-in (see ShopService): staff log-in, passwords by SMS, the app
 * version and the adverts. SMS texts are not sent: they go to the "sms" list of the state.
 */
package shopservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

public class Accounts extends Area {

    private final Random random = new Random();

    public Accounts(JsonObject data) {
        super(data);
    }

    public JsonObject UserLogin(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msgText("0");
        }
        if (!user.get("UserPwd").getAsString().equals(param(p, "pwd"))) {
            return msgText("-1");
        }
        if (user.get("IsUse").getAsInt() != 1) {
            return msgText("-2");
        }
        JsonObject shop = shopOf(user);
        JsonObject info = user.deepCopy();
        info.addProperty("Msg", "1");
        info.addProperty("ShopName", shop.get("ShopName").getAsString());
        info.addProperty("ShopAddress", shop.get("ShopAddress").getAsString());
        info.addProperty("ShopOwner", shop.get("ShopOwner").getAsString());
        JsonObject account = null;
        for (JsonElement element : list("paycodes")) {
            JsonObject paycode = element.getAsJsonObject();
            if (paycode.get("phone").equals(user.get("UserPhone")) && paycode.get("IsChoose").getAsInt() == 1) {
                account = paycode;
            }
        }
        if (account != null) {
            info.addProperty("PayCode", account.get("BankCode").getAsString());
            info.addProperty("BankName", account.get("BankName").getAsString());
            info.addProperty("BankAddress", account.get("BankAddress").getAsString());
            info.addProperty("CardNo", account.get("CardNo").getAsString());
        }
        int customers = 0;
        for (JsonElement member : list("members")) {
            if (member.getAsJsonObject().get("ShopID").equals(user.get("ShopID"))) {
                customers++;
            }
        }
        info.addProperty("Customers", String.valueOf(customers));
        return info;
    }

    /** Sets a new random password and sends it by SMS. */
    public JsonObject getSMSUserPwd(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", user != null);
        if (user == null) {
            reply.addProperty("Errors", "该手机号未注册");
            return reply;
        }
        String password = String.format("%06d", random.nextInt(1000000));
        user.addProperty("UserPwd", password);
        sms(user.get("UserPhone").getAsString(), "您的新密码为" + password);
        return reply;
    }

    /** Sends a verification code for resetUserPwd: Msg 1 sent, 0 no such user. */
    public JsonObject getIdentifyingCode(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        user.addProperty("resetCode", code);
        sms(user.get("UserPhone").getAsString(), "您的验证码为" + code);
        return msg(1);
    }

    /** Msg 1 changed, 0 no such user, -1 wrong code. */
    public JsonObject resetUserPwd(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        if (!user.has("resetCode") || !user.get("resetCode").getAsString().equals(param(p, "code"))) {
            return msg(-1);
        }
        user.remove("resetCode");
        user.addProperty("UserPwd", param(p, "newpwd"));
        return msg(1);
    }

    public JsonObject getVersion(Map<String, String> p) {
        JsonObject version = data.getAsJsonObject("version").deepCopy();
        version.addProperty("Url", BASE_URL + version.get("Url").getAsString());
        return version;
    }

    public JsonObject getAdvertPicture(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        reply.add("ChartList", list("adverts").deepCopy());
        return reply;
    }

    /** Keeps an SMS text as sent to the phone. */
    void sms(String phone, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("phone", phone);
        message.addProperty("text", text);
        list("sms").add(message);
    }

    private static JsonObject msgText(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Msg", msg);
        return reply;
    }
}
