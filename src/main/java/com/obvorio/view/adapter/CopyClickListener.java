/*
 * Click listener that forwards a click to OptionAdapter.copyValue with the option bound when it
 * was made; because the constructor is private, instances come only from create.
 */
package com.obvorio.view.adapter;

import android.view.View;

import com.obvorio.model.OptionValue;

final class CopyClickListener implements View.OnClickListener {
    private final OptionAdapter adapter;
    private final OptionValue value;

    private CopyClickListener(OptionAdapter optionAdapter, OptionValue value) {
        this.adapter = optionAdapter;
        this.value = value;
    }

    public static View.OnClickListener create(OptionAdapter optionAdapter, OptionValue value) {
        return new CopyClickListener(optionAdapter, value);
    }

    @Override
    public void onClick(View view) {
        adapter.copyValue(value, view);
    }
}
