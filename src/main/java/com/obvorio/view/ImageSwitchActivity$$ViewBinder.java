/*
 * Binds ImageSwitchActivity's banner field to the required layout_banner view in bind, and clears
 * it in unbind so the view is no longer held afterwards.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.banner.Banner;

public class ImageSwitchActivity$$ViewBinder<T extends ImageSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.layout_banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
  }
}
