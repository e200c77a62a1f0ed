package com.obvorio.framework.mvp.presenter;

/**
 * The type a screen's presenter has in the framework: what BaseFragment.initPresenter hands
 * back. BaseLoadingHelper, the base of the app's presenters, is one.
 */
public interface MvpPresenter {
}
