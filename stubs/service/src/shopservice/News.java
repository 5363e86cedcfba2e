/*
 * Part of the shop web service stand-in (see ShopService): news and activities.
 */
package shopservice;

import com.google.gson.JsonObject;

public class News extends Area {

    public News(JsonObject data) {
        super(data);
    }
}
