package com.obvorio.view.viewgroup.TagLayout;

/**
 * What one TagView shows: its text and, where set (ids above 0), its own background, text colour,
 * text size and compound drawables; plus its checked state, kept in step with the view by
 * TagListLayout.
 */
public class TagConfig {

    private String text;
    private int backgroundRes;
    private int textColorRes;
    private float textSize;
    private int leftDrawable;
    private int topDrawable;
    private int rightDrawable;
    private int bottomDrawable;
    private boolean checked;

    public TagConfig(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getLeftDrawable() {
        return leftDrawable;
    }

    public int getTopDrawable() {
        return topDrawable;
    }

    public int getRightDrawable() {
        return rightDrawable;
    }

    public int getBottomDrawable() {
        return bottomDrawable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
