/*
 * FlowLayout that shows one TagView per TagConfig and keeps the configs and views in step. Each
 * view carries its config as its view tag, which lets click handling and findTagView map between
 * the two. The checked-change listener copies every check state back into the config. Style and
 * delete settings are read when a view is created, so they only affect tags added afterwards;
 * single mode is read on each click.
 */
package com.obvorio.view.viewgroup.TagLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.obvorio.view.R;

import java.util.ArrayList;
import java.util.List;

public class TagListLayout extends FlowLayout implements android.view.View.OnClickListener {
    
    /**
     * Configs in the order their views were added; setTagConfigs clears and rebuilds this list
     * together with the child views.
     */
    private final List<TagConfig> tagConfigs = new ArrayList<TagConfig>();
    
    private OnTagCheckedChangedListener checkedListener;
    
    private OnTagClickListener clickListener;

    private int tagBackgroundRes, tagTextColorRes;
    
    private boolean singleMode = false; //if is true ,only one tagView can checkable

    private boolean deleteMode = false;

    private int deleteResId;

    public TagListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListLayout(Context context) {
        super(context);
    }

    public TagListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void onClick(View v) {
        if (v instanceof TagView) {
            final TagConfig localConfig = (TagConfig)v.getTag();
            // CompoundButton toggles the view before this listener runs, and the checked-change
            // listener has already stored the new state in the config, so isCurrentTagViewChecked
            // is the state after this click. Every checked tag, this one included, is then
            // unchecked and only this one restored. Clicking a checked tag therefore leaves none
            // checked. Listeners can see false and then true for the clicked tag.
            if (singleMode) {
                final boolean isCurrentTagViewChecked = localConfig.isChecked();
                for (TagConfig config : tagConfigs) {
                    if (config.isChecked()) {
                        config.setChecked(false);
                        findTagView(config).setChecked(false);
                    }
                }
                findTagView(localConfig).setChecked(isCurrentTagViewChecked);
            }
            if (clickListener != null) {
                clickListener.onTagClick((TagView) v, localConfig);
            }
        }
    }
    
    private void createTagView(final TagConfig tagConfig,
                               final boolean checkEnable) {
        // The layout_tag root must be a TagView, or this cast fails.
        TagView localTagView = (TagView) View.inflate(getContext(), R.layout.layout_tag, null);
        localTagView.setText(tagConfig.getText());
        localTagView.setTag(tagConfig);
        // Check enabling is applied before the checked state, so a tag created with checkEnable
        // false stays unchecked whatever its config says.
        localTagView.setCheckEnable(checkEnable);
        localTagView.setChecked(tagConfig.isChecked());
        if (tagConfig.getBackgroundRes() > 0) {
            localTagView.setBackgroundResource(tagConfig.getBackgroundRes());
        } else {
            if (tagBackgroundRes <= 0) {
                tagBackgroundRes = R.drawable.bg_selector;
            }
            localTagView.setBackgroundResource(tagBackgroundRes);
        }
        // Text colour order: the config's colour first, then a fixed holo blue when no layout-wide
        // colour is set, otherwise the layout-wide colour state list.
        if (tagConfig.getTextColorRes() > 0) {
            ColorStateList colorStateList = getContext().getResources().getColorStateList(tagConfig.getTextColorRes());
            localTagView.setTextColor(colorStateList);
        } else if (tagTextColorRes <= 0) {
            //noinspection deprecation
            int color = getResources().getColor(android.R.color.holo_blue_bright);
            localTagView.setTextColor(color);
        } else {
            localTagView.setTextColor(getContext().getResources().getColorStateList(tagTextColorRes));
        }
        // TextView.setTextSize(float) takes scaled pixels; a size of zero or below keeps the
        // layout's size.
        if (tagConfig.getTextSize() > 0) {
            localTagView.setTextSize(tagConfig.getTextSize());
        }
        if (tagConfig.getLeftDrawable() > 0 || tagConfig.getRightDrawable() > 0 || tagConfig.getTopDrawable() > 0 || tagConfig.getBottomDrawable() > 0) {
            localTagView.setCompoundDrawablesWithIntrinsicBounds(tagConfig.getLeftDrawable(),
                    tagConfig.getTopDrawable(),
                    tagConfig.getRightDrawable(),
                    tagConfig.getBottomDrawable());
        }
        // Delete mode replaces all compound drawables with deleteResId on the right and sets the
        // right padding to 5 dp, truncated to whole pixels, for example 7 px at density 1.5.
        if (deleteMode && deleteResId > 0) {
            int dp_3 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            localTagView.setPadding(localTagView.getPaddingLeft(), localTagView.getPaddingTop(), dp_3, localTagView.getPaddingBottom());
            localTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, deleteResId, 0);
        }
        localTagView.setOnClickListener(this);
        // Copies each check change into the config before notifying, so configs stay current even
        // when no listener is set.
        localTagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tagConfig.setChecked(isChecked);
                if (checkedListener != null) {
                    checkedListener.onTagCheckedChanged((TagView) buttonView, tagConfig, isChecked);
                }
            }
        });
        addView(localTagView);
    }
    
    public void addTag(TagConfig tagConfig, boolean checkEnable) {
        tagConfigs.add(tagConfig);
        createTagView(tagConfig, checkEnable);
    }
    
    /**
     * Returns the internal list itself, not a copy.
     */
    public List<? extends TagConfig> getTagConfigs() {
        return tagConfigs;
    }
    
    public TagView findTagView(TagConfig tagConfig) {
        // findViewWithTag compares tags with equals, so when configs are equal or duplicated it
        // returns the first matching view it finds.
        return (TagView) findViewWithTag(tagConfig);
    }
    
    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener checkedListener) {
        this.checkedListener = checkedListener;
    }
    
    public void setOnTagClickListener(OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDeleteMode(boolean deleteMode){
        this.deleteMode = deleteMode;
    }

    public void setSingleMode(boolean singleMode){
        this.singleMode = singleMode;
    }

    public void setDeleteResID(@DrawableRes int resId){
        this.deleteResId = resId;
    }

    public void setTagViewBackground(@DrawableRes int tagBackgroundRes) {
        this.tagBackgroundRes = tagBackgroundRes;
    }

    public void setTagViewTextColor(@ColorRes int tagTextColorRes) {
        this.tagTextColorRes = tagTextColorRes;
    }

    /**
     * Tags set through this method are not checkable.
     */
    public void setTagConfigs(List<? extends TagConfig> localObjects) {
        setTagConfigs(localObjects, false);
    }

    public void setTagConfigs(List<? extends TagConfig> localObjects, boolean checkEnable) {
        // Removes every child, not only tag views, before adding the new tags in list order.
        removeAllViews();
        tagConfigs.clear();
        for (int i = 0; i < localObjects.size(); i++) {
            addTag(localObjects.get(i), checkEnable);
        }
    }
    
    public static interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagView tagView,
                                 TagConfig tagConfig,
                                 boolean isChecked);
    }
    
    public static interface OnTagClickListener {
        void onTagClick(TagView tagView,
                        TagConfig tagConfig);
    }
}
