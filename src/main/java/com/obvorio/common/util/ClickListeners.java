package com.obvorio.common.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A click listener that opens the target of a target bundle (TargetBundles) through
 * NavigationUtils.
 */
public class ClickListeners implements View.OnClickListener {

    private final Context context;
    private final Bundle bundle;

    private ClickListeners(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    public static ClickListeners create(Context context, Bundle bundle) {
        return new ClickListeners(context, bundle);
    }

    public static ClickListeners createClickListener(Context context, Bundle bundle) {
        return create(context, bundle);
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.navigate(context, bundle, false);
    }
}
