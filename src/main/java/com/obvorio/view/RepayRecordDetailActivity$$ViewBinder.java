/*
 * Binds the six views of RepayRecordDetailActivity, a toolbar and five text views, by id into the
 * fields of the same names. Each lookup is required, so a missing id or a view of another type
 * stops binding with an error naming that field. unbind sets all six fields back to null, dropping
 * the references to the views.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class RepayRecordDetailActivity$$ViewBinder<T extends RepayRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_userId, "field 'mTvUserId'");
    target.mTvUserId = finder.castView(view, R.id.tv_userId, "field 'mTvUserId'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_payWay, "field 'mTvPayWay'");
    target.mTvPayWay = finder.castView(view, R.id.tv_payWay, "field 'mTvPayWay'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.tv_id, "field 'mTvId'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvUserId = null;
    target.mTvPrice = null;
    target.mTvTime = null;
    target.mTvPayWay = null;
    target.mTvId = null;
  }
}
