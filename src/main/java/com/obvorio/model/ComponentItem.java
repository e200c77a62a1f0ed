/*
 * Serializable display item holding a target, an id, a brand, an image url, a title and start and
 * end strings, plus a clickable flag that is reached only through its setter and getter.
 */
package com.obvorio.model;

import java.io.Serializable;

public class ComponentItem implements Serializable {

    public String target;
    public String id;
    public String brand;//品牌
    public String url;//image
    public String title;
    public String start;
    public String end;

    /**
     * Defaults to false, is serialized with the item, and is left out of toString.
     */
    private boolean isClickable = false;

    public void setClickable(boolean clickable) {
        this.isClickable = clickable;
    }

    public boolean getClickable() {
        return isClickable;
    }

    @Override
    public String toString() {
        return "ComponentItem{" +
                "target='" + target + '\'' +
                ", id='" + id + '\'' +
                ", brand='" + brand + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }
}
