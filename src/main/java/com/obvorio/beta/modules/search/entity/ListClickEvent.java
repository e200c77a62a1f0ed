/*
 * Carries a clicked list position as a mutable int, defaulting to 0.
 */
package com.obvorio.beta.modules.search.entity;

public class ListClickEvent {
    public int position;
}
