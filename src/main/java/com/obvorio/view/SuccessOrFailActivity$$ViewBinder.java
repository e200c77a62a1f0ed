/*
 * Binds the layout views of SuccessOrFailActivity to its annotated fields and clears them again.
 * bind looks up each of the seventeen ids under source through the ButterKnife Finder, casts the
 * view to the field's declared type and assigns it straight to the target's field. unbind sets the
 * same fields back to null. Between the two calls every field holds a live view, and outside them
 * the fields are null. The id set here and the @Bind fields in the activity must name the same
 * views and types.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class SuccessOrFailActivity$$ViewBinder<T extends SuccessOrFailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and casts it. The quoted "field '…'" text is only the
   * description ButterKnife puts into its error when the id is absent from source or the view has
   * another type. So a layout missing any of these ids fails here, naming the field, rather than
   * leaving a null that would fail later inside the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast target comes from the field's declared type: TextView here, RelativeLayout for the
    // layout_* ids, LinearLayout for ll_content and ToolBarView for toolbarView.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tv_left1, "field 'mTvLeft1'");
    target.mTvLeft1 = finder.castView(view, R.id.tv_left1, "field 'mTvLeft1'");
    view = finder.findRequiredView(source, R.id.tv_right1, "field 'mTvRight1'");
    target.mTvRight1 = finder.castView(view, R.id.tv_right1, "field 'mTvRight1'");
    view = finder.findRequiredView(source, R.id.tv_left2, "field 'mTvLeft2'");
    target.mTvLeft2 = finder.castView(view, R.id.tv_left2, "field 'mTvLeft2'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'mTvRight2'");
    target.mTvRight2 = finder.castView(view, R.id.tv_right2, "field 'mTvRight2'");
    view = finder.findRequiredView(source, R.id.tv_left3, "field 'mTvLeft3'");
    target.mTvLeft3 = finder.castView(view, R.id.tv_left3, "field 'mTvLeft3'");
    view = finder.findRequiredView(source, R.id.tv_right3, "field 'mTvRight3'");
    target.mTvRight3 = finder.castView(view, R.id.tv_right3, "field 'mTvRight3'");
    view = finder.findRequiredView(source, R.id.tv_left4, "field 'mTvLeft4'");
    target.mTvLeft4 = finder.castView(view, R.id.tv_left4, "field 'mTvLeft4'");
    view = finder.findRequiredView(source, R.id.tv_right4, "field 'mTvRight4'");
    target.mTvRight4 = finder.castView(view, R.id.tv_right4, "field 'mTvRight4'");
    view = finder.findRequiredView(source, R.id.tv_left5, "field 'mTvLeft5'");
    target.mTvLeft5 = finder.castView(view, R.id.tv_left5, "field 'mTvLeft5'");
    view = finder.findRequiredView(source, R.id.tv_right5, "field 'mTvRight5'");
    target.mTvRight5 = finder.castView(view, R.id.tv_right5, "field 'mTvRight5'");
    view = finder.findRequiredView(source, R.id.layout_info, "field 'mLayoutInfo'");
    target.mLayoutInfo = finder.castView(view, R.id.layout_info, "field 'mLayoutInfo'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'mTvSee'");
    target.mTvSee = finder.castView(view, R.id.tv_see, "field 'mTvSee'");
    view = finder.findRequiredView(source, R.id.tv_backHome, "field 'mTvBackHome'");
    target.mTvBackHome = finder.castView(view, R.id.tv_backHome, "field 'mTvBackHome'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'mLayoutBtn'");
    target.mLayoutBtn = finder.castView(view, R.id.layout_btn, "field 'mLayoutBtn'");
    view = finder.findRequiredView(source, R.id.toolbarView, "field 'mToolbarView'");
    target.mToolbarView = finder.castView(view, R.id.toolbarView, "field 'mToolbarView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  /**
   * Nulls exactly the fields bind assigned, so that after unbind the target holds no references to
   * the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.mTvTip = null;
    target.mTvLeft1 = null;
    target.mTvRight1 = null;
    target.mTvLeft2 = null;
    target.mTvRight2 = null;
    target.mTvLeft3 = null;
    target.mTvRight3 = null;
    target.mTvLeft4 = null;
    target.mTvRight4 = null;
    target.mTvLeft5 = null;
    target.mTvRight5 = null;
    target.mLayoutInfo = null;
    target.mTvSee = null;
    target.mTvBackHome = null;
    target.mLayoutBtn = null;
    target.mToolbarView = null;
    target.mLlContent = null;
  }
}
