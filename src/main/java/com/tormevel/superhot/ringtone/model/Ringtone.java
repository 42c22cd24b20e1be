/*
 * Holds one ringtone from any source and also carries playback state for the list rows. Persistent
 * data sits in plain fields, while playback position and loading state are transient. The fluent
 * setters return this, so a caller can adjust several at once.
 */
package com.tormevel.superhot.ringtone.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * A ringtone from the server, the bundled data or the local store. online is 1 for a ringtone
 * played from the server and 0 for a downloaded one (file set); favorite is 1 or 0. The id
 * "nativeAd" marks an ad row in a list.
 */
public class Ringtone implements Serializable {
    public String id;
    public String name;
    public String url;
    public String file;
    public String count = "0";
    public long createdDate;
    public Integer index = 0;
    public int favorite;
    /**
     * Defaults to 1, so a freshly built ringtone counts as online until setOnline or online(0)
     * marks it downloaded.
     */
    public int online = 1;
    public int duration;
    /**
     * transient keeps these out of Java serialization and Gson's JSON, so they reset to 0 or false
     * when a ringtone is reloaded.
     */
    public transient int currentPosition;
    public transient boolean loading;
    public transient long loadingTime;
    public boolean requestedRing;
    public String code;

    public static Ringtone newRingtone(String id, String name, String url) {
        Ringtone ringtone = new Ringtone();
        ringtone.id = id;
        ringtone.name = name;
        ringtone.url = url;
        return ringtone;
    }

    public static Type getListType() {
        // The anonymous TypeToken subclass keeps the List<Ringtone> element type that erasure
        // would lose.
        return new TypeToken<List<Ringtone>>() { }.getType();
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Never null: a missing url reads as an empty string.
     */
    public String getUrl() { return url == null ? "" : url; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getCount() { return count; }
    public long getCreatedDate() { return createdDate; }
    public Integer getIndex() { return index; }
    /**
     * Only the exact value 1 counts; any other number reads as not favorite.
     */
    public boolean isFavorite() { return favorite == 1; }
    public void setFavorite(int favorite) { this.favorite = favorite; }
    public boolean isOnline() { return online == 1; }
    public void setOnline(int online) { this.online = online; }
    public void setOnline(boolean online) { this.online = online ? 1 : 0; }
    public void setCurrentPosition(int position) { this.currentPosition = position; }

    public Ringtone online(int online) {
        this.online = online;
        return this;
    }

    public Ringtone setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public Ringtone setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
        return this;
    }

    public Ringtone setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Ringtone setRequestedRing(boolean requestedRing) {
        this.requestedRing = requestedRing;
        return this;
    }

    /** A real ringtone row, as opposed to an ad placeholder. */
    public boolean isRingtone() {
        return !"nativeAd".equals(id);
    }

    /** The code a downloaded ringtone is known by: its id and name. */
    public String buildCode() {
        // Also stores the result: id "12" and name "Rain" give "12_Rain", and a null name gives
        // "12_null".
        code = id + "_" + name;
        return code;
    }

    @Override
    public boolean equals(Object o) {
        // Needs a non-null id on this side. Names go through String.valueOf, so two null names
        // match each other.
        return o instanceof Ringtone && id != null && id.equals(((Ringtone) o).id)
                && String.valueOf(name).equals(String.valueOf(((Ringtone) o).name));
    }

    @Override
    public int hashCode() {
        // Uses the id only, which stays consistent with equals because equal ringtones always
        // share an id. A null id hashes as the text "null".
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
