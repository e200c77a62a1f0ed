/*
 * Connects the views of AboutWeActivity's layout to its fields and its click handler through
 * ButterKnife. bind looks up each view by id in the source, casts it to the field's type and
 * stores it, and unbind clears the same seven fields. The description strings name the field and
 * method for the error raised when a required view is missing or has the wrong type.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class AboutWeActivity$$ViewBinder<T extends AboutWeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // The line field is a plain View, so no cast is needed.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.iv_logo_text, "field 'mIvLogoText'");
    target.mIvLogoText = finder.castView(view, R.id.iv_logo_text, "field 'mIvLogoText'");
    view = finder.findRequiredView(source, R.id.tv_platform, "field 'mTvPlatform' and method 'onClick'");
    target.mTvPlatform = finder.castView(view, R.id.tv_platform, "field 'mTvPlatform'");
    // Both text views send clicks to the same onClick, which tells them apart by id; the
    // debouncing listener drops repeated rapid clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  /**
   * Clearing the fields drops the activity's references to the views; the listeners stay set on
   * the views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mLine = null;
    target.mIvLogo = null;
    target.mIvLogoText = null;
    target.mTvPlatform = null;
    target.mTvProtocol = null;
    target.mTvVersion = null;
  }
}
