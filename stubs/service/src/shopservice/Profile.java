/*
 * Part of the shop web service stand-in (see ShopService): personal and shop data, password, and payment accounts.
 */
package shopservice;

import com.google.gson.JsonObject;

public class Profile extends Area {

    public Profile(JsonObject data) {
        super(data);
    }
}
