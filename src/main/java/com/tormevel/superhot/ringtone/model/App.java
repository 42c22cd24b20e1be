/*
 * Data holder for one entry of the more-apps list, with public fields and read-only getters.
 */
package com.tormevel.superhot.ringtone.model;

/** An app of the more-apps tab: its store id, name, link and icon url. */
public class App {
    public String id;
    public String name;
    public String url;
    public String urlImg;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getUrlImg() { return urlImg; }
}
