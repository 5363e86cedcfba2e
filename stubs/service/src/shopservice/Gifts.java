/*
 * Part of the shop web service stand-in (see ShopService): gift exchange with the clerk's own coins or the shop's coins.
 */
package shopservice;

import com.google.gson.JsonObject;

public class Gifts extends Area {

    public Gifts(JsonObject data) {
        super(data);
    }
}
