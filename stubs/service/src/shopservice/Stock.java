/*
 * Part of the shop web service stand-in (see ShopService): stock orders and warehousing scans.
 * State: "products" (ProID, ProName, Spec), "orders" (ShopID, phone, AddDate, Lines of ProID and
 * ProCount) and "stockcodes" (warehouse barcodes: code, ProID, ShopID of the shop that stored it,
 * "" while not stored).
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class Stock extends Area {

    public Stock(JsonObject data) {
        super(data);
    }

    public JsonObject getProducts(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        reply.add("Products", user(param(p, "phone")) == null ? new JsonArray() : list("products").deepCopy());
        return reply;
    }

    /**
     * "oders" is the app's Gson JSON {"Products":[{"proID","proCount"}]}. Msg 1 recorded; 0 when
     * the user, a product or a count is not valid, or no line has a count above 0 (those lines are
     * dropped).
     */
    public JsonObject placeOrder(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        if (user == null) {
            return msg(0);
        }
        JsonArray lines = new JsonArray();
        try {
            for (JsonElement element : JsonParser.parseString(param(p, "oders")).getAsJsonObject().getAsJsonArray("Products")) {
                JsonObject item = element.getAsJsonObject();
                String id = item.get("proID").getAsString();
                int count = Integer.parseInt(item.get("proCount").getAsString().trim());
                if (find("products", "ProID", id) == null || count < 0) {
                    return msg(0);
                }
                if (count > 0) {
                    JsonObject line = new JsonObject();
                    line.addProperty("ProID", id);
                    line.addProperty("ProCount", count);
                    lines.add(line);
                }
            }
        } catch (RuntimeException e) {
            return msg(0);
        }
        if (lines.size() == 0) {
            return msg(0);
        }
        JsonObject order = new JsonObject();
        order.add("ShopID", user.get("ShopID"));
        order.add("phone", user.get("UserPhone"));
        order.addProperty("AddDate", now());
        order.add("Lines", lines);
        list("orders").add(order);
        return msg(1);
    }

    /** The shop's orders, newest first: AddDate and the total count of the order. */
    public JsonObject getHisOrders(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        JsonArray orders = new JsonArray();
        if (user != null) {
            for (JsonElement element : list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("ShopID").equals(user.get("ShopID"))) {
                    int total = 0;
                    for (JsonElement line : order.getAsJsonArray("Lines")) {
                        total += line.getAsJsonObject().get("ProCount").getAsInt();
                    }
                    JsonObject row = new JsonObject();
                    row.add("AddDate", order.get("AddDate"));
                    row.addProperty("OrderCount", String.valueOf(total));
                    orders.add(row);
                }
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            newestFirst.add(orders.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("ShopOrders", newestFirst);
        return reply;
    }

    /** The lines of the shop's order placed at "date" (its AddDate). */
    public JsonObject getOrderDetails(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        JsonArray details = new JsonArray();
        for (JsonElement element : list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (user != null && order.get("ShopID").equals(user.get("ShopID"))
                    && order.get("AddDate").getAsString().equals(param(p, "date"))) {
                for (JsonElement line : order.getAsJsonArray("Lines")) {
                    JsonObject product = find("products", "ProID", line.getAsJsonObject().get("ProID").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("ProName", product.get("ProName"));
                    row.add("Spec", product.get("Spec"));
                    row.addProperty("ProCount", line.getAsJsonObject().get("ProCount").getAsString());
                    details.add(row);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("OrderDetails", details);
        return reply;
    }

    /** Stores each known, not yet stored code of "scancode" ("A,B,C") for the user's shop; the others fail with a reason. */
    public JsonObject scanWarehousing(Map<String, String> p) {
        JsonObject user = user(param(p, "phone"));
        JsonArray succeed = new JsonArray();
        JsonArray fail = new JsonArray();
        for (String code : param(p, "scancode").split(",")) {
            code = code.trim();
            if (code.isEmpty()) {
                continue;
            }
            JsonObject stockCode = find("stockcodes", "code", code);
            String reason = null;
            if (user == null) {
                reason = "账号不存在";
            } else if (stockCode == null) {
                reason = "条码不存在";
            } else if (!stockCode.get("ShopID").getAsString().isEmpty()) {
                reason = "该条码已入库";
            }
            if (reason != null) {
                JsonObject failed = new JsonObject();
                failed.addProperty("errCode", code);
                failed.addProperty("errMsg", reason);
                fail.add(failed);
                continue;
            }
            stockCode.add("ShopID", user.get("ShopID"));
            stockCode.addProperty("InDate", now());
            JsonObject stored = new JsonObject();
            stored.add("proID", stockCode.get("ProID"));
            stored.addProperty("proCode", code);
            stored.add("proName", find("products", "ProID", stockCode.get("ProID").getAsString()).get("ProName"));
            succeed.add(stored);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", fail.size() == 0 && succeed.size() > 0);
        reply.addProperty("Errors", fail.size() == 0 ? "" : fail.size() + "条入库失败");
        reply.addProperty("SucceedCount", succeed.size());
        reply.add("SucceedCode", succeed);
        reply.addProperty("FailCount", fail.size());
        reply.add("FailCode", fail);
        return reply;
    }
}
