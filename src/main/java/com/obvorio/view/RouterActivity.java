/*
 * Handles incoming links registered under the "pushLink" key. It first opens MainActivity if none
 * is on the activity stack, then reads the target, identity and title extras. When a target is
 * present, it hands NavigationUtils a bundle built from them; with no target it logs and finishes.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import java.util.Locale;

import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.NavigationUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ActivityStack;
import com.zxinsight.mlink.annotation.MLinkRouter;

import app.log.Logger;

@MLinkRouter(keys = {"pushLink"})
public class RouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("RouterActivity create!");
        if (ActivityStack.getInstance().findActivity(MainActivity.class) == null) {
            ActivityNavigator.navigateTo(this, MainActivity.class, false);
        }
        String target = getIntent().getStringExtra("target");
        String id = getIntent().getStringExtra("identity");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(target)) {
            Logger.log("target %1s, id %2s", target, id);
            // Upper-cases with Locale.ROOT so the target key does not change with the device
            // language.
            Bundle bundle = TargetBundles.buildTargetBundle(title, id, target.toUpperCase(Locale.ROOT));
            NavigationUtils.navigate(this, bundle, true);
        } else {
            Logger.log("RouterActivity had started but MW target is null ?? ");
            finish();
        }
    }
}
