package com.solmera.app.weexextend.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;

/**
 * A spinner over the page on a transparent window, with an optional line of text under it.
 */
public class TransparentLoadingDialog extends Dialog {

    private final TextView mText;

    public TransparentLoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.transparent_loading_dialog);
        mText = (TextView) findViewById(R.id.transparent_loading_text);
    }

    @Override
    public void show() {
        mText.setVisibility(View.GONE);
        super.show();
    }

    public void show(String text) {
        mText.setText(text);
        mText.setVisibility(View.VISIBLE);
        super.show();
    }
}
