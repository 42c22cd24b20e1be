/*
 * Serializable data holder for a collection, so it can travel in intents and bundles; it prints
 * itself as JSON.
 */
package com.tormevel.superhot.ringtone.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A collection of ringtones; featured ones use fixed ids (5000 top new, 6000 top downloads, 6500
 * popular, 7500 request list) and a hashtag that search understands.
 */
public class Collection implements Serializable {
    public String id;
    public String name;
    public String hashtag;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHashtag() { return hashtag; }
    public void setHashtag(String hashtag) { this.hashtag = hashtag; }

    public boolean hasId(String id) {
        // Null-safe: a collection without an id matches nothing, and hasId("5000") finds the
        // top-new one.
        return this.id != null && this.id.equals(id);
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call.
        return new Gson().toJson(this);
    }
}
