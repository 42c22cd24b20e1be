/*
 * A map of parsed JSON fields, with a wrapper for reading one field.
 */
package app.common.json;

import java.util.HashMap;

/** A JSON object read field by field, e.g. a keyword entry {"keyword": "love"}. */
public class JsonRecord extends HashMap<String, Object> {

    /**
     * Never returns null: a missing name gives an Entry whose value is null.
     */
    public Entry getField(String name) {
        return new Entry(get(name));
    }

    public static class Entry {
        public final Object value;

        public Entry(Object value) {
            this.value = value;
        }
    }
}
