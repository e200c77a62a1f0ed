/*
 * Holds one pay choice. A Builder collects the id, label, detail, icon and select values, and
 * build() copies them into a new entity through the package-private constructor. After that only
 * the select flag can change, through setSelect.
 */
package com.obvorio.beta.modules.pay.entity;

/**
 * A pay way offered on the pay screens: id 3 WeChat, 4 Yiwu coin; icon is a drawable id. select
 * is the row's tick.
 */
public class PayOptionEntity {
    private int id;
    private String label;
    private String detail;
    private int icon;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * This is the only field that can change after build, so a list of options can move its tick
     * without rebuilding its entries.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The constructor is package-private, so outside this package entities come only from
     * Builder.build(). Each value is copied once, so later Builder changes leave an entity that is
     * already built untouched.
     */
    PayOptionEntity(Builder builder) {
        this.id = builder.id;
        this.label = builder.label;
        this.detail = builder.detail;
        this.icon = builder.icon;
        this.select = builder.select;
    }

    public static class Builder {
        /**
         * Fields left unset keep the Java defaults: id 0, icon 0, label and detail null, select
         * false.
         */
        private int id;
        private String label;
        private String detail;
        private int icon;
        private boolean select;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setSelect(boolean select) {
            this.select = select;
            return this;
        }

        /**
         * Each call makes a new entity, so one Builder can produce several options that differ
         * only in what was set between the calls.
         */
        public PayOptionEntity build() {
            return new PayOptionEntity(this);
        }
    }
}
