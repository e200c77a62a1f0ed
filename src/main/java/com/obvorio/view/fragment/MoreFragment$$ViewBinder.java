/*
 * Wires MoreFragment's views. bind finds each required view and casts it into its field, and for
 * six of the fields it forwards clicks through a DebouncingOnClickListener to target.onClick.
 * tv_checkUpdate gets only a click listener and no field. unbind nulls the seven fields, so bind
 * must run again before they are read.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class MoreFragment$$ViewBinder<T extends com.obvorio.view.fragment.MoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if tv_push is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onClick'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCache gets no listener; clicks on the cache row are bound through layout_cache further
    // down.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout' and method 'onClick'");
    target.mTvAbout = finder.castView(view, R.id.tv_about, "field 'mTvAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delivery, "field 'mTvDelivery' and method 'onClick'");
    target.mTvDelivery = finder.castView(view, R.id.tv_delivery, "field 'mTvDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund' and method 'onClick'");
    target.mTvRefund = finder.castView(view, R.id.tv_refund, "field 'mTvRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'mTvRecommend' and method 'onClick'");
    target.mTvRecommend = finder.castView(view, R.id.tv_recommend, "field 'mTvRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cache, "field 'mLayoutCache' and method 'onClick'");
    target.mLayoutCache = finder.castView(view, R.id.layout_cache, "field 'mLayoutCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the method is bound, so this view must still exist in the layout even though no field
    // keeps it, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_checkUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the field references are dropped.
    target.tvPush = null;
    target.tvCache = null;
    target.mTvAbout = null;
    target.mTvDelivery = null;
    target.mTvRefund = null;
    target.mTvRecommend = null;
    target.mLayoutCache = null;
  }
}
