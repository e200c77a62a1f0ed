/*
 * Named group of CategoryResult entries; the list starts empty, so callers can add to it without a
 * null check.
 */
package com.obvorio.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryParentModel {
    public String name;
    public List<CategoryResult> parentCategoryList = new ArrayList<>();
    /**
     * Starts false and is left out of toString.
     */
    public boolean hadAddItemDecoration = false;

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", parentCategoryList=" + parentCategoryList +
                '}';
    }
}
