/*
 * Holds one bottom tab's title and its two icon resource ids, and hands them unchanged to the tab
 * layout through the CustomTabEntity getters; the public fields can be changed after construction.
 */
package com.obvorio.beta.modules.main.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A bottom tab: title and its selected and unselected icons.
 */
public class MainTabEntity implements CustomTabEntity {
	public String title;
	public int selectedIcon;
	public int unSelectedIcon;

	public MainTabEntity(String title, int selectedIcon, int unSelectedIcon) {
		this.title = title;
		this.selectedIcon = selectedIcon;
		this.unSelectedIcon = unSelectedIcon;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unSelectedIcon;
	}
}
