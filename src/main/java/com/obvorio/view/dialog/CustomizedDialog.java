package com.obvorio.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obvorio.R;

/**
 * A dialog built from a layout (see DialogUtil): the OnViewCreatedListener binds its views each
 * time it is shown. It remembers its FragmentManager, so show() and showDialog() need none.
 */
public class CustomizedDialog extends BaseCustomizedDialog {

    public interface OnConfirmListener {
        void onConfirm(DialogFragment dialog);
    }

    public interface OnViewCreatedListener {
        void onViewCreated(View view, DialogFragment dialog);
    }

    private FragmentManager fragmentManager;
    private int layoutId;
    private OnViewCreatedListener onViewCreatedListener;
    private int width = -2;
    private int height = -2;
    private boolean canceledOnTouchOutside;

    public static CustomizedDialog create(FragmentManager fragmentManager, int layoutId,
                                          OnViewCreatedListener onViewCreatedListener) {
        CustomizedDialog dialog = new CustomizedDialog();
        dialog.fragmentManager = fragmentManager;
        dialog.layoutId = layoutId;
        dialog.onViewCreatedListener = onViewCreatedListener;
        return dialog;
    }

    /**
     * Width and height in pixels (or the LayoutParams constants).
     */
    public CustomizedDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CustomizedDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public CustomizedDialog show() {
        show(fragmentManager, getFragmentTag());
        return this;
    }

    public void showDialog() {
        showDialog(fragmentManager);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void bindView(View v, DialogFragment fragment) {
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onViewCreated(v, fragment);
        }
    }

    @Override
    public int getTheme() {
        return R.style.base_dialog;
    }

    @Override
    protected int getWidth() {
        return width;
    }

    @Override
    protected int getHeight() {
        return height;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    /**
     * Its own tag, so showDialog on a dialog already showing replaces it rather than adding it
     * twice.
     */
    @Override
    protected String getFragmentTag() {
        return "CustomizedDialog@" + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    protected boolean isDialogCancelable() {
        return isCancelable();
    }
}
