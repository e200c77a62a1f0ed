package com.obvorio.common.constants;

/**
 * State shared between list screens.
 */
public class ViewConstants {

    /**
     * Set when a list's view is built; the first list page shown refreshes once and clears it.
     */
    public static boolean needRefresh = false;

    /**
     * A list that can be asked to load again from its first page.
     */
    public interface RefreshListener {
        void onRefreshRequested();
    }
}
