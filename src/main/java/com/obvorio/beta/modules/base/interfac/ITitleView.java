/*
 * Declares one hook that hands an implementer a title string.
 */
package com.obvorio.beta.modules.base.interfac;

/**
 * Activity或者Fragment实现该方法 设置页面的Title
 *
 */
public interface ITitleView {
    void setTitle(String title);
}
