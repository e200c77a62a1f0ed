/*
 * Holds one left-column category, built with Builder from a label and an id. Selection is not part
 * of the Builder, so every new item starts unselected and only setSelected changes that later.
 */
package com.obvorio.beta.modules.search.entity;

/**
 * A category label of the search page's left column, with its selection flag. Instances come
 * from Builder.
 */
public class SearchTypeItem {
    private String label;
    private int id;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only label and id are copied; selected keeps its default of false.
     */
    SearchTypeItem(Builder builder) {
        this.label = builder.label;
        this.id = builder.id;
    }

    public static class Builder {
        private String label;
        private int id;

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public SearchTypeItem build() {
            return new SearchTypeItem(this);
        }
    }
}
