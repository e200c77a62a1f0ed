/*
 * Gives the flyco tab layout one tab through CustomTabEntity: getTabTitle returns the public title
 * field as it stands when called.
 */
package com.obvorio.beta.modules.my.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // The selected and unselected icon getters both return the constant 0 for every tab.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
