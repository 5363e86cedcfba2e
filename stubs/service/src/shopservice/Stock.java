/*
 * Part of the shop web service stand-in (see ShopService): stock orders and warehousing scans.
 */
package shopservice;

import com.google.gson.JsonObject;

public class Stock extends Area {

    public Stock(JsonObject data) {
        super(data);
    }
}
