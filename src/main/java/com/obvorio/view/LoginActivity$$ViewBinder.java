/*
 * Connects the login screen's layout to LoginActivity. bind looks up each view by id in source,
 * casts it into the matching target field, and for five of them attaches a click listener that
 * forwards to target.onClick. unbind clears the same eleven fields, so the activity keeps no view
 * references after it runs. bind needs a source whose layout already contains every id below.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class LoginActivity$$ViewBinder<T extends com.obvorio.view.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each listener is attached to the view just
    // found before the next lookup replaces it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onClick once; onClick then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.edit_Mobile, "field 'mEditMobile'");
    target.mEditMobile = finder.castView(view, R.id.edit_Mobile, "field 'mEditMobile'");
    view = finder.findRequiredView(source, R.id.name_deleteBtn, "field 'mNameDeleteBtn' and method 'onClick'");
    target.mNameDeleteBtn = finder.castView(view, R.id.name_deleteBtn, "field 'mNameDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_account, "field 'mLayoutAccount'");
    target.mLayoutAccount = finder.castView(view, R.id.layout_account, "field 'mLayoutAccount'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'mEditPwd'");
    target.mEditPwd = finder.castView(view, R.id.edit_pwd, "field 'mEditPwd'");
    view = finder.findRequiredView(source, R.id.pwd_deleteBtn, "field 'mPwdDeleteBtn' and method 'onClick'");
    target.mPwdDeleteBtn = finder.castView(view, R.id.pwd_deleteBtn, "field 'mPwdDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword'");
    target.mLayoutPassword = finder.castView(view, R.id.layout_password, "field 'mLayoutPassword'");
    view = finder.findRequiredView(source, R.id.btn_forget, "field 'mBtnForget' and method 'onClick'");
    target.mBtnForget = finder.castView(view, R.id.btn_forget, "field 'mBtnForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button gets no listener here; LoginActivity.initView wires it separately through
    // ViewUtils.setClickAction.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind; the click listeners stay attached to the views
    // themselves.
    target.mBtnClose = null;
    target.mIvLogo = null;
    target.mEditMobile = null;
    target.mNameDeleteBtn = null;
    target.mLayoutAccount = null;
    target.mEditPwd = null;
    target.mPwdDeleteBtn = null;
    target.mLayoutPassword = null;
    target.mBtnForget = null;
    target.mBtnRegister = null;
    target.mLoginBtn = null;
  }
}
