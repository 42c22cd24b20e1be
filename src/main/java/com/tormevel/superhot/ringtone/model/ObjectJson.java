/*
 * Generic wrapper matching the server's list envelope.
 */
package com.tormevel.superhot.ringtone.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The server's list envelope: {"data": [...]}. */
public class ObjectJson<T extends List> {
    public T data;

    public T getData() {
        return data;
    }

    /** The Gson type of an envelope whose data is a list of element. */
    public static Type getType(Class<?> element) {
        // getType(Ringtone.class) yields ObjectJson<List<Ringtone>>. Gson needs this because the
        // erased generic type alone can't say what the list holds.
        return TypeToken.getParameterized(ObjectJson.class,
                TypeToken.getParameterized(List.class, element).getType()).getType();
    }
}
