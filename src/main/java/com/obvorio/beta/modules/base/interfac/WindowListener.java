package com.obvorio.beta.modules.base.interfac;

/**
 * Lets shared code ask its host for screen density, size, and the heights of the status bar and
 * ActionBar.
 */
public interface WindowListener {

    /**
     * 获取屏幕系数
     *
     * @return
     */
    float getScreenDensity();

    /**
     * 获取屏幕高度
     *
     * @return
     */
    int getScreenHeight();

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    int getScreenWidth();

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    int getStatusBarHeight();

    /**
     * 获取ActionBar高度
     *
     * @return ActionBar高度
     */
    int getActinBarHeight();
}
