/*
 * Holds a title and content pair attached to a refund detail.
 */
package com.obvorio.model;

public class RefundShortcutBean {

    public String title;
    public String content;

}
