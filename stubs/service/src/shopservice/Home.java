/*
 * Part of the shop web service stand-in (see ShopService): the home screens: notice ticker, home advert and the news badge count.
 */
package shopservice;

import com.google.gson.JsonObject;

public class Home extends Area {

    public Home(JsonObject data) {
        super(data);
    }
}
