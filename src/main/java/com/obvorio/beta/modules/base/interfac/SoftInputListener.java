package com.obvorio.beta.modules.base.interfac;

import android.view.View;

/**
 * Lets shared code open or close the keyboard through its host screen.
 */
public interface SoftInputListener {
    /**
     * 隐藏键盘
     */
    void hideSoftInput();

    /**
     * 显示键盘
     *
     * @param view 显示指定的View 为了找到焦点
     */
    void showSoftInput(View view);
}
