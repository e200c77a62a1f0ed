/*
 * Holds one history label entry: its text, whether it starts selected, and an id. Instances come
 * from the Builder, and the setters allow changes afterwards.
 */
package com.obvorio.beta.modules.search.entity;

import java.io.Serializable;

public class HistoryEntity implements Serializable {
    private String laberTxt;//标签，
    private boolean defaul;//是否是默认选中的
    private int id;
    public String getLaberTxt() {
        return laberTxt;
    }

    public void setLaberTxt(String laberTxt) {
        this.laberTxt = laberTxt;
    }

    public boolean isDefaul() {
        return defaul;
    }

    public void setDefaul(boolean defaul) {
        this.defaul = defaul;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Copies only the label, the default flag and the id from the builder.
     */
    public HistoryEntity(Builder builder) {
        this.defaul = builder.defaul;
        this.laberTxt = builder.laberTxt;
        this.id = builder.id;
    }

    /**
     * If a setter is not called, the field keeps its Java default: a null label, false, or 0.
     */
    public static class Builder{
        private String laberTxt;//标签，
        private int leftimage;//左图
        private int rightimage;//右图
        private boolean defaul;//是否是默认选中的
        private int id;
        public HistoryEntity build(){return new HistoryEntity(this);}
        public Builder setDefaul(boolean defaul) {
            this.defaul = defaul;
            return this;
        }

        public Builder setLaberTxt(String laberTxt) {
            this.laberTxt = laberTxt;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }
    }
}
