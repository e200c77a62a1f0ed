/*
 * Abstract BaseActivity subclass that, after the parent's onCreate, passes the status_bar_red
 * colour to initSystemBar.
 */
package com.obvorio.beta.modules.base.activity;

import android.os.Bundle;

import com.obvorio.R;

/**
 * 状态栏背景红色用这个BaseActivity
 */
public abstract class RedStatusBarBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar(R.color.status_bar_red);
    }

}
