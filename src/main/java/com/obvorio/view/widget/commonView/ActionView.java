/*
 * Picks which part of CommonStateLayout gets a click listener.
 */
package com.obvorio.view.widget.commonView;

public enum ActionView {
    BUTTON,
    TEXT,
    IMAGE,
    ALL
}
