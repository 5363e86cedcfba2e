/*
 * Part of the shop web service stand-in (see ShopService): the shop's clerks: list, add and edit (owner only).
 */
package shopservice;

import com.google.gson.JsonObject;

public class Clerks extends Area {

    public Clerks(JsonObject data) {
        super(data);
    }
}
