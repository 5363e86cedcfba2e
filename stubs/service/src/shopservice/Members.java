/*
 * Part of the shop web service stand-in (see ShopService): members: check, registration and details; points entry by product codes; member product exchange by SMS code.
 */
package shopservice;

import com.google.gson.JsonObject;

public class Members extends Area {

    public Members(JsonObject data) {
        super(data);
    }
}
