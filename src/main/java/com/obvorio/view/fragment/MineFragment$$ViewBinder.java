/*
 * Binds MineFragment's views once its layout exists. bind looks up each required view in source,
 * casts it to the field's declared type and stores it on target. For the six clickable rows it
 * also installs a DebouncingOnClickListener that forwards to target.onClick. unbind clears the
 * same twelve fields. bind must run before any code reads these fields, and after unbind they stay
 * null until the next bind.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.view.R;

public class MineFragment$$ViewBinder<T extends com.obvorio.view.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be set right after its matching
    // cast and before the next findRequiredView reassigns it.
    View view;
    // layout_root resolves through com.obvorio.view.R and every other id through com.obvorio.R; each
    // must match the R class used in the field's @Bind.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.layout_root, "field 'mRootView'");
    view = finder.findRequiredView(source, com.obvorio.R.id.iv_top, "field 'mIvTop'");
    target.mIvTop = finder.castView(view, com.obvorio.R.id.iv_top, "field 'mIvTop'");
    view = finder.findRequiredView(source, com.obvorio.R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = finder.castView(view, com.obvorio.R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    view = finder.findRequiredView(source, com.obvorio.R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, com.obvorio.R.id.tv_user_name, "field 'mTvUserName'");
    // The lookup description names both the field and onClick because this one view serves both
    // bindings, while the cast message names only the field.
    view = finder.findRequiredView(source, com.obvorio.R.id.layout_top, "field 'mLayoutTop' and method 'onClick'");
    target.mLayoutTop = finder.castView(view, com.obvorio.R.id.layout_top, "field 'mLayoutTop'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, and
    // MineFragment.onClick adds its own isClickAllowed check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.obvorio.R.id.layout_order, "field 'mLayoutOrder' and method 'onClick'");
    target.mLayoutOrder = finder.castView(view, com.obvorio.R.id.layout_order, "field 'mLayoutOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRvRecycle and the coin total text get no listener, because only the ids listed in
    // MineFragment's @OnClick are wired to onClick.
    view = finder.findRequiredView(source, com.obvorio.R.id.rv_recycle, "field 'mRvRecycle'");
    target.mRvRecycle = finder.castView(view, com.obvorio.R.id.rv_recycle, "field 'mRvRecycle'");
    view = finder.findRequiredView(source, com.obvorio.R.id.about_txt_totalewucoin, "field 'mAboutTxtTotalewucoin'");
    target.mAboutTxtTotalewucoin = finder.castView(view, com.obvorio.R.id.about_txt_totalewucoin, "field 'mAboutTxtTotalewucoin'");
    view = finder.findRequiredView(source, com.obvorio.R.id.my_layout_ewucoin, "field 'mMyLayoutEwucoin' and method 'onClick'");
    target.mMyLayoutEwucoin = finder.castView(view, com.obvorio.R.id.my_layout_ewucoin, "field 'mMyLayoutEwucoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.obvorio.R.id.my_layout_ewucard, "field 'mMyLayoutEwucard' and method 'onClick'");
    target.mMyLayoutEwucard = finder.castView(view, com.obvorio.R.id.my_layout_ewucard, "field 'mMyLayoutEwucard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.obvorio.R.id.my_layout_address, "field 'mMyLayoutAddress' and method 'onClick'");
    target.mMyLayoutAddress = finder.castView(view, com.obvorio.R.id.my_layout_address, "field 'mMyLayoutAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.obvorio.R.id.about_rel_contact, "field 'mAboutRelContact' and method 'onClick'");
    target.mAboutRelContact = finder.castView(view, com.obvorio.R.id.about_rel_contact, "field 'mAboutRelContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling only drops the fragment's references; the listeners set in bind stay attached to the
    // views and still hold target.
    target.mRootView = null;
    target.mIvTop = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mLayoutTop = null;
    target.mLayoutOrder = null;
    target.mRvRecycle = null;
    target.mAboutTxtTotalewucoin = null;
    target.mMyLayoutEwucoin = null;
    target.mMyLayoutEwucard = null;
    target.mMyLayoutAddress = null;
    target.mAboutRelContact = null;
  }
}
