/*
 * Connects RegisterAndForgetPwdActivity to its layout through ButterKnife. bind looks up each view
 * by resource id in source, casts it to the type of the matching activity field and stores it. For
 * the eight views named in the activity's @OnClick annotation, it also installs a click listener
 * that forwards to target.onClick. unbind clears the same nineteen fields, and because every
 * lookup is required, bind only succeeds once the layout holding all those ids exists.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

/**
 * Typed on T so any subclass of the activity can be passed as target and still have its inherited
 * fields filled.
 */
public class RegisterAndForgetPwdActivity$$ViewBinder<T extends RegisterAndForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before view is reassigned, or it would land on the next view.
    View view;
    // findRequiredView fails with an exception carrying the description string when the id is
    // missing from the layout, so a removed or renamed view shows up here at bind time rather than
    // as a null field later.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    // castView checks the found view against the field's declared type, a TextView here, and fails
    // with the description string if the layout uses an incompatible widget.
    target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
    // DebouncingOnClickListener lets one click through and drops rapid repeats before calling
    // doClick, so a double tap cannot close the screen or toggle state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of these listeners calls the same onClick, which tells the sources apart by
        // view id.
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
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.code_deleteBtn, "field 'mCodeDeleteBtn' and method 'onClick'");
    target.mCodeDeleteBtn = finder.castView(view, R.id.code_deleteBtn, "field 'mCodeDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_waitCode, "field 'mTvWaitCode'");
    target.mTvWaitCode = finder.castView(view, R.id.tv_waitCode, "field 'mTvWaitCode'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_getCode, "field 'mTvGetCode'");
    view = finder.findRequiredView(source, R.id.layout_code, "field 'mLayoutCode'");
    target.mLayoutCode = finder.castView(view, R.id.layout_code, "field 'mLayoutCode'");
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
    // tv_agree_text and tv_agree share onClick but act differently there: the text opens the
    // protocol page while the icon toggles the agreement flag.
    view = finder.findRequiredView(source, R.id.tv_agree_text, "field 'mTvAgreeText' and method 'onClick'");
    target.mTvAgreeText = finder.castView(view, R.id.tv_agree_text, "field 'mTvAgreeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_agree, "field 'mLayoutAgree'");
    target.mLayoutAgree = finder.castView(view, R.id.layout_agree, "field 'mLayoutAgree'");
    // Like tv_getCode, register_btn gets no listener here; both are wired in the activity's
    // initViews through ViewUtils.bindClick.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_btn, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_forgetPwd, "field 'mTvBackForgetPwd' and method 'onClick'");
    target.mTvBackForgetPwd = finder.castView(view, R.id.tv_back_forgetPwd, "field 'mTvBackForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each bound field to null so the activity no longer references its views once unbinding
   * has run.
   */
  @Override
  public void unbind(T target) {
    target.mBtnClose = null;
    target.mIvLogo = null;
    target.mEditMobile = null;
    target.mNameDeleteBtn = null;
    target.mLayoutAccount = null;
    target.mEditCode = null;
    target.mCodeDeleteBtn = null;
    target.mTvWaitCode = null;
    target.mTvGetCode = null;
    target.mLayoutCode = null;
    target.mEditPwd = null;
    target.mPwdDeleteBtn = null;
    target.mLayoutPassword = null;
    target.mTvAgreeText = null;
    target.mTvAgree = null;
    target.mLayoutAgree = null;
    target.mRegisterBtn = null;
    target.mTvBack = null;
    target.mTvBackForgetPwd = null;
  }
}
