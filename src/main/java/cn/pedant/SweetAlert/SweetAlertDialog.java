/*
 * Values given through the setters before the dialog is shown are only stored in fields; onCreate
 * builds the views and applies those stored values, and after that each setter also updates its
 * view at once. A confirm click either goes to the listener or dismisses the dialog.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvorio.R;

/**
 * An alert of one of five kinds: error (1), success (2), warning (3), custom image (4) and progress
 * (5). Each shows its content text; all but progress show an icon and a confirm button. Without a
 * confirm listener the button dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Any value other than these five shows no icon but keeps the confirm button.
     */
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    /**
     * Fixed at construction, so the dialog's kind can't change later.
     */
    private final int mAlertType;
    private String mContentText;
    private String mConfirmText;
    /**
     * 0 means no image has been given.
     */
    private int mCustomImgRes;
    private OnSweetClickListener mConfirmClickListener;

    private ImageView mIcon;
    private ProgressBar mProgress;
    private TextView mContentTextView;
    private Button mConfirmButton;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * cancelable decides whether Back and outside touches close the dialog.
     */
    public SweetAlertDialog(Context context, int alertType, boolean cancelable) {
        super(context, R.style.alert_dialog);
        mAlertType = alertType;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until this runs, which is why each setter checks them before
        // touching a view.
        setContentView(R.layout.sweet_alert_dialog);
        mIcon = (ImageView) findViewById(R.id.sweet_icon);
        mProgress = (ProgressBar) findViewById(R.id.sweet_progress);
        mContentTextView = (TextView) findViewById(R.id.sweet_content_text);
        mConfirmButton = (Button) findViewById(R.id.sweet_confirm_button);
        // The dialog itself takes the click, and onClick picks between listener and dismiss.
        mConfirmButton.setOnClickListener(this);

        boolean progress = mAlertType == PROGRESS_TYPE;
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        mConfirmButton.setVisibility(progress ? View.GONE : View.VISIBLE);
        // A resource of 0 hides the icon; e.g. CUSTOM_IMAGE_TYPE without a setCustomImage call, or
        // PROGRESS_TYPE, both give 0.
        int icon = iconFor(mAlertType);
        mIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) {
            mIcon.setImageResource(icon);
        }
        // Reapplies text stored before the views existed.
        setContentText(mContentText);
        setConfirmText(mConfirmText);
    }

    private int iconFor(int type) {
        switch (type) {
            case ERROR_TYPE:
                return R.drawable.sweet_error;
            case SUCCESS_TYPE:
                return R.drawable.sweet_success;
            case WARNING_TYPE:
                return R.drawable.sweet_warning;
            case CUSTOM_IMAGE_TYPE:
                return mCustomImgRes;
            default:
                return 0;
        }
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null) {
            mContentTextView.setText(text);
            // Both null and "" hide the text view rather than leaving an empty gap.
            mContentTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * A null text keeps the default "确定".
     */
    public SweetAlertDialog setConfirmText(String text) {
        // The null is still stored, so onCreate later also leaves the layout's text in place.
        mConfirmText = text;
        if (mConfirmButton != null && text != null) {
            mConfirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(int resId) {
        mCustomImgRes = resId;
        // Only the custom kind takes an image, and 0 never clears one that is already shown.
        if (mIcon != null && mAlertType == CUSTOM_IMAGE_TYPE && resId != 0) {
            mIcon.setImageResource(resId);
            mIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        // A listener replaces the dismiss, so it must close the dialog itself if needed.
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            dismiss();
        }
    }
}
