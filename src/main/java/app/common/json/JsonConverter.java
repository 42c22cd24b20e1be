/*
 * Wraps one reused Gson that parses JSON into a given type.
 */
package app.common.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Reads server JSON into the app's models. */
public class JsonConverter {
    private final Gson gson = new Gson();

    /**
     * A Type, unlike a Class, can name a generic type such as a list of models.
     */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
