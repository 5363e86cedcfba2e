/*
 * Part of the shop web service stand-in (see ShopService): coin statistics: shop and clerk coins, clerk ranking, new members, customer coins and coin records by date range.
 */
package shopservice;

import com.google.gson.JsonObject;

public class Stats extends Area {

    public Stats(JsonObject data) {
        super(data);
    }
}
