/*
 * Data holder for a category's id and name, readable and writable both directly and through
 * accessors.
 */
package com.tormevel.superhot.ringtone.model;

/** A ringtone category; the home screen lists it as a collection. */
public class Category {
    public String id;
    public String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
