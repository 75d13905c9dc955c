package com.briravio.application.ccbn.favorites2;

/**
 * One entry of a POI list: id, info URL, icon, name and distance (-1 when unknown). No list
 * passes anything as extra.
 */
public class PoiItem {

    public String id;
    public String idPath;
    public String iconUrl;
    public String name;
    public float distance;

    public PoiItem(String id, String idPath, String iconUrl, boolean fallback, String name, float distance, Object extra) {
        this.id = id;
        this.idPath = idPath;
        this.iconUrl = iconUrl;
        this.name = name;
        this.distance = distance;
    }
}
