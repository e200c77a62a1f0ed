/*
 * Shows one page state (empty, offline, error or none) with an image, a tip text and an action
 * button, and each state keeps its own image, tip and button text read from XML attributes. The
 * constructor only reads attributes; onFinishInflate inflates and styles the children and then
 * applies the XML state. setState copies the chosen state's values into the current fields and
 * pushes them to the children, hiding the image when it is null and the tip or button when its
 * text is empty. The tip and action-text setters change both the stored values and the visible
 * views, so later state switches pick up the changes.
 */
package com.obvorio.view.widget.commonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.view.util.DensityUtil;

/**
 * 一个应用首页普通页面，一般具有以下几种状态：空白状态，离线状态，错误状态，无数据状态；
 * 一定具有请求错误提示功能tip，制作一个照顾所有情况的CommonStateLayout
 */

public class CommonStateLayout extends RelativeLayout {

    private CommonState state = CommonState.NOTHING;
    private ImageView stateImage;
    private Button actionButton;
    private TextView tipView;
    private Drawable errorImage, emptyImage, offlineImage;
    private String errorTip, emptyTip, offlineTip;
    private String errorActionText, emptyActionText, offlineActionText;
    private String currentTip, currentActionText;
    private Drawable currentImage;
    private View stateView;
    private int tipColor, actionTextColor, actionBackground,
            stateWidth, stateHeight, actionWidth, actionHeight;
    private float tipSize, actionTextSize;
    private ViewStub customViewStub;

    public CommonStateLayout(Context context) {
        this(context, null);
    }

    public CommonStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Default size for the tip and button text: 12 sp turned into pixels, matching the pixel
        // unit the size setters use.
        int defaultTextSize = DensityUtil.sp2px(context, 12.0F);
        int defaultTextColor = Color.BLACK;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CommonStateLayout);
        int state = typedArray.getInt(R.styleable.CommonStateLayout_state, CommonState.NOTHING.ordinal());
        // The attribute indexes values(), so 0 to 4 map to NOTHING through CUSTOM in declaration
        // order, and any other number throws.
        this.state = CommonState.values()[state];
        errorImage = typedArray.getDrawable(R.styleable.CommonStateLayout_error_image);
        emptyImage = typedArray.getDrawable(R.styleable.CommonStateLayout_empty_image);
        offlineImage = typedArray.getDrawable(R.styleable.CommonStateLayout_offline_image);

        errorTip = typedArray.getString(R.styleable.CommonStateLayout_error_tip);
        emptyTip = typedArray.getString(R.styleable.CommonStateLayout_empty_tip);
        offlineTip = typedArray.getString(R.styleable.CommonStateLayout_offline_tip);

        tipSize = typedArray.getDimensionPixelSize(R.styleable.CommonStateLayout_tip_size, defaultTextSize);
        tipColor = typedArray.getColor(R.styleable.CommonStateLayout_tip_color, defaultTextColor);

        // A width or height of 0 keeps the size from the inflated layout, since setStateSize
        // ignores values that are not positive.
        stateWidth = typedArray.getDimensionPixelOffset(R.styleable.CommonStateLayout_state_width, 0);
        stateHeight = typedArray.getDimensionPixelOffset(R.styleable.CommonStateLayout_state_height, 0);

        actionTextColor = typedArray.getColor(R.styleable.CommonStateLayout_action_text_color, defaultTextColor);

        // Passed to setBackgroundResource as a resource id, so the default is a colour resource.
        actionBackground = typedArray.getResourceId(R.styleable.CommonStateLayout_action_background, android.R.color.background_light);

        actionTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonStateLayout_action_text_size, defaultTextSize);
        actionWidth = typedArray.getDimensionPixelOffset(R.styleable.CommonStateLayout_action_width, 0);
        actionHeight = typedArray.getDimensionPixelOffset(R.styleable.CommonStateLayout_action_height, 0);
        errorActionText = typedArray.getString(R.styleable.CommonStateLayout_error_action_text);
        emptyActionText = typedArray.getString(R.styleable.CommonStateLayout_empty_action_text);
        offlineActionText = typedArray.getString(R.styleable.CommonStateLayout_offline_action_text);

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after this inflation, so each public setter that touches the
        // tip, image or button needs this method to have run; styles go on before the state, so
        // the first visible content already has its final look.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_state, this, true);
        actionButton = (Button) findViewById(R.id.state_action);
        stateImage = (ImageView) findViewById(R.id.state_show);
        tipView = (TextView) findViewById(R.id.state_tip);
        customViewStub = (ViewStub) findViewById(R.id.state_custom);
        applyStyles();
        refreshState();
    }

    private void applyStyles() {
        setTipSize(tipSize);
        setTipColor(tipColor);
        setStateSize(stateWidth, stateHeight);
        setActionBackground(actionBackground);
        setActionTextColor(actionTextColor);
        setActionTextSize(actionTextSize);
        setActionSize(actionWidth, actionHeight);
    }

    private void refreshState() {
        setState(state);
    }

    /**
     * state
     */
    public void setState(CommonState commonState) {
        if (stateView != null) stateView.setVisibility(GONE);
        state = commonState;
        // For EMPTY, ERROR and OFFLINE that state's stored values become current; CUSTOM and
        // NOTHING clear all three, which hides the tip, image and button.
        switch (commonState) {
            case EMPTY:
                currentTip = emptyTip;
                currentImage = emptyImage;
                currentActionText = emptyActionText;
                break;
            case ERROR:
                currentTip = errorTip;
                currentImage = errorImage;
                currentActionText = errorActionText;
                break;
            case OFFLINE:
                currentTip = offlineTip;
                currentImage = offlineImage;
                currentActionText = offlineActionText;
                break;
            case CUSTOM:
                if (stateView != null) {
                    stateView.setVisibility(VISIBLE);
                }
                currentTip = null;
                currentImage = null;
                currentActionText = null;
                break;
            case NOTHING:
                if (stateView != null) {
                    stateView.setVisibility(GONE);
                }
                currentTip = null;
                currentImage = null;
                currentActionText = null;
                break;
        }

        // For the three text states, setTip and setActionText write the value back into that
        // state's own field, which leaves it unchanged, and then show or hide the view.
        setTip(currentTip, commonState);
        setStateImage(currentImage);
        setActionText(currentActionText, commonState);
    }

    /**
     * tip
     */
    public void setCommonTip(String commonTip) {
        // An empty tip only hides the view and keeps the stored tips; a non-empty one is shown now
        // and replaces the tip of all three text states, so switching to any of them later shows
        // it.
        if (TextUtils.isEmpty(commonTip)) {
            tipView.setVisibility(GONE);
        } else {
            tipView.setVisibility(VISIBLE);
            tipView.setText(commonTip);
            errorTip = commonTip;
            emptyTip = commonTip;
            offlineTip = commonTip;
        }
    }

    /**
     * Stores the tip only for ERROR, EMPTY or OFFLINE, and shows it at once whatever the current
     * state; for example, setTip("Retry", ERROR) while EMPTY is showing displays Retry now and
     * again each time ERROR is set.
     */
    public void setTip(String tip, CommonState commonState) {
        switch (commonState) {
            case ERROR:
                errorTip = tip;
                break;
            case EMPTY:
                emptyTip = tip;
                break;
            case OFFLINE:
                offlineTip = tip;
                break;
        }

        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(GONE);
        } else {
            tipView.setVisibility(VISIBLE);
            tipView.setText(tip);
        }
    }

    public void setTipColor(@ColorInt int color) {
        tipView.setTextColor(color);
    }

    public void setTipSize(float textSize) {
        // Sizes are pixel values, as getDimensionPixelSize returns them, so the unit is set to px
        // to keep them from being scaled again.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * state image
     */
    public void setStateImage(Drawable image) {
        // A null image hides the view, so a state without an image takes no space for one.
        if (image == null) {
            stateImage.setVisibility(GONE);
        } else {
            if (stateImage.getVisibility() != VISIBLE)
                stateImage.setVisibility(VISIBLE);
            stateImage.setImageDrawable(image);
        }
    }

    public void setStateSize(int width, int height) {
        // Both sides must be positive, or the layout's size is kept; for example, (0, 0) from
        // unset attributes changes nothing.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams stateParams = stateImage.getLayoutParams();
            stateParams.width = width;
            stateParams.height = height;
            stateImage.setLayoutParams(stateParams);
        }
    }

    /**
     * action
     */
    public void setCommonActionText(String commonActionTip) {
        // Same rules as setCommonTip, for the button text: an empty text hides the button and
        // keeps the stored texts.
        if (TextUtils.isEmpty(commonActionTip)) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(commonActionTip);
            errorActionText = commonActionTip;
            emptyActionText = commonActionTip;
            offlineActionText = commonActionTip;
        }
    }

    /**
     * Stores the text only for ERROR, EMPTY or OFFLINE, and shows or hides the button at once;
     * null or empty text hides it.
     */
    public void setActionText(String actionTip, CommonState commonState) {
        switch (commonState) {
            case ERROR:
                errorActionText = actionTip;
                break;
            case EMPTY:
                emptyActionText = actionTip;
                break;
            case OFFLINE:
                offlineActionText = actionTip;
                break;
        }
        if (TextUtils.isEmpty(actionTip)) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(actionTip);
        }
    }

    public void setActionTextColor(@ColorInt int color) {
        actionButton.setTextColor(color);
    }

    public void setActionTextSize(float textSize) {
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setActionSize(int width, int height) {
        // Same positive-size rule as setStateSize.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams actionParams = actionButton.getLayoutParams();
            actionParams.width = width;
            actionParams.height = height;
            actionButton.setLayoutParams(actionParams);
        }
    }

    public void setActionBackground(@DrawableRes int backgroundResId) {
        actionButton.setBackgroundResource(backgroundResId);
    }

    /**
     * click action
     */
    public void setAction(ActionView actionView, OnClickListener l) {
        switch (actionView) {
            case TEXT:
                tipView.setOnClickListener(l);
                break;
            case BUTTON:
                actionButton.setOnClickListener(l);
                break;
            case IMAGE:
                stateImage.setOnClickListener(l);
                break;
            case ALL:
                // A button that is not clickable no longer takes the touch, so taps on it reach
                // this layout's listener; the tip and image keep any listener set on them before.
                actionButton.setClickable(false);
                setOnClickListener(l);
                break;
        }
    }


    /**
     * Returns the state last passed to setState, or the XML state before inflation has finished.
     */
    public CommonState getState() {
        return state;
    }
}
