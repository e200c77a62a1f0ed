/*
 * Page states for CommonStateLayout; CUSTOM and NOTHING carry no text.
 */
package com.obvorio.view.widget.commonView;

/**
 * 一个应用首页普通页面，一般具有以下几种状态：空白状态，离线状态，错误状态，无数据状态；
 * 一定具有请求错误提示功能tip，制作一个照顾所有情况的CommonStateLayout
 */

public enum CommonState {
    NOTHING, OFFLINE, EMPTY, ERROR, CUSTOM
}
