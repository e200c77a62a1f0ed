/*
 * Shows the given views as guide pages in their order; a null list leaves the guide with no pages.
 */
package com.obvorio.beta.modules.login.adapter;

import android.view.View;

import com.obvorio.beta.modules.base.adapter.BasePageAdapter;

import java.util.List;

/**
 * The pages of the first-run guide.
 */
public class GuidViewPagerAdapter extends BasePageAdapter<View> {

    public GuidViewPagerAdapter(List<View> views) {
        appendToList(views);
    }
}
