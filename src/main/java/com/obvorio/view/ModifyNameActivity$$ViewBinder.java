/*
 * Fills ModifyNameActivity's title bar, name field, save text and delete icon from the given
 * source, and clears them again on unbind. bind finds each view by id with findRequiredView, casts
 * it to the field's type, and gives the delete icon a click listener that forwards to the
 * activity's onClick. unbind nulls the same four fields.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class ModifyNameActivity$$ViewBinder<T extends ModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    // The description names both the field and the onClick method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    // DebouncingOnClickListener drops taps that follow too closely on an earlier one and then
    // hands the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mEtName = null;
    target.mTvSave = null;
    target.mIvDelete = null;
  }
}
