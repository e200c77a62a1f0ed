/*
 * Binds the toolbar, view stub, address list and add button of AddressActivity's layout to its
 * fields by id, casting each one to the field's type; unbind sets all four back to null. No click
 * listeners are attached here, because AddressActivity sets them itself.
 */
package com.obvorio.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_viewStub, "field 'mLayoutViewStub'");
    // The stub is bound as a ViewStubCompat; AddressActivity inflates it only when the first
    // status change arrives.
    target.mLayoutViewStub = finder.castView(view, R.id.layout_viewStub, "field 'mLayoutViewStub'");
    view = finder.findRequiredView(source, R.id.rv_recycle, "field 'mRvRecycle'");
    target.mRvRecycle = finder.castView(view, R.id.rv_recycle, "field 'mRvRecycle'");
    view = finder.findRequiredView(source, R.id.bt_address, "field 'mBtAddress'");
    target.mBtAddress = finder.castView(view, R.id.bt_address, "field 'mBtAddress'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mLayoutViewStub = null;
    target.mRvRecycle = null;
    target.mBtAddress = null;
  }
}
