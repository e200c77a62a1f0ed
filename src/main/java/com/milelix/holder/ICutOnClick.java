/*
 * Declares one yes/no query, isCut, which IViewOpe.setOnClickListener receives alongside each
 * click listener.
 */
package com.milelix.holder;

public interface ICutOnClick {

    public boolean isCut();
}
