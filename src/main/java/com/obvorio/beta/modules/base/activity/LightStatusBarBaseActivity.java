/*
 * Abstract BaseActivity subclass whose onCreate only delegates to the parent.
 */
package com.obvorio.beta.modules.base.activity;

import android.os.Bundle;

public abstract class LightStatusBarBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
