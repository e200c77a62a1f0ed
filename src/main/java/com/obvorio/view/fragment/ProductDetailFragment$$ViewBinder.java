/*
 * Binds ten ProductDetailFragment views from the inflated source: the scroll view, banner, seven
 * text views and the send row. The send row's lookup also wires its click to the target's onClick.
 * Unbind nulls all ten fields. findRequiredView fails with the quoted description when an id is
 * missing, and castView converts the view to the field's type.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'mTvOriginPrice'");
    target.mTvOriginPrice = finder.castView(view, R.id.tv_origin_price, "field 'mTvOriginPrice'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose'");
    target.mTvChoose = finder.castView(view, R.id.tv_choose, "field 'mTvChoose'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'mTvFreight'");
    target.mTvFreight = finder.castView(view, R.id.tv_freight, "field 'mTvFreight'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // One lookup serves both the mLlSend field and the click binding, so the error text names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.ll_send, "field 'mLlSend' and method 'onClick'");
    target.mLlSend = finder.castView(view, R.id.ll_send, "field 'mLlSend'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset
    // has run, so a double tap opens the address chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view and still refers to the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.mScrollView = null;
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvOriginPrice = null;
    target.mTvChoose = null;
    target.mTvIntroduce = null;
    target.mTvFreight = null;
    target.mTvAddress = null;
    target.mLlSend = null;
  }
}
