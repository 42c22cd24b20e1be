/*
 * Data holder for one notification entry.
 */
package com.tormevel.superhot.ringtone.model;

import java.lang.reflect.Type;

/** A new-ringtone notification from notification.d: the country it is for and what it says. */
public class Notify {
    public String country;
    public String title;
    public String message;
    public String id;
    public String keyword;

    public static Type getFlType() {
        // Returns the plain class as a Type, for parsing a single Notify rather than a list.
        return Notify.class;
    }
}
