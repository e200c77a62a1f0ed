/*
 * Attaches the thirteen annotated view fields of AddressEditActivity to the views with matching
 * ids in the source, and releases them on unbind. Every lookup in bind is required, so a layout
 * that lacks any of these ids stops binding with an error naming the field. castView turns each
 * found view into the field's declared type, such as EditText or CheckedTextView. bind must finish
 * before the activity touches any of these fields.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class AddressEditActivity$$ViewBinder<T extends com.obvorio.view.AddressEditActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Binding runs in field order and reuses the local view variable for each lookup. A failure
     * part way through leaves the earlier fields set and the later ones untouched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.et_idcard, "field 'mEtIdcard'");
        target.mEtIdcard = finder.castView(view, R.id.et_idcard, "field 'mEtIdcard'");
        view = finder.findRequiredView(source, R.id.et_postCode, "field 'mEtPostCode'");
        target.mEtPostCode = finder.castView(view, R.id.et_postCode, "field 'mEtPostCode'");
        view = finder.findRequiredView(source, R.id.tv_local, "field 'mTvLocal'");
        target.mTvLocal = finder.castView(view, R.id.tv_local, "field 'mTvLocal'");
        view = finder.findRequiredView(source, R.id.et_street, "field 'mEtStreet'");
        target.mEtStreet = finder.castView(view, R.id.et_street, "field 'mEtStreet'");
        view = finder.findRequiredView(source, R.id.et_detail, "field 'mEtDetail'");
        target.mEtDetail = finder.castView(view, R.id.et_detail, "field 'mEtDetail'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
        target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
        view = finder.findRequiredView(source, R.id.bt_default, "field 'mBtDefault'");
        target.mBtDefault = finder.castView(view, R.id.bt_default, "field 'mBtDefault'");
        view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete'");
        target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
        view = finder.findRequiredView(source, R.id.ll_address_edit, "field 'mLlAddressEdit'");
        target.mLlAddressEdit = finder.castView(view, R.id.ll_address_edit, "field 'mLlAddressEdit'");
        view = finder.findRequiredView(source, R.id.bt_save, "field 'mBtSave'");
        target.mBtSave = finder.castView(view, R.id.bt_save, "field 'mBtSave'");
    }

    /**
     * Clears every bound field so the activity no longer holds its views; they stay null until
     * bind runs again.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mEtName = null;
        target.mEtPhone = null;
        target.mEtIdcard = null;
        target.mEtPostCode = null;
        target.mTvLocal = null;
        target.mEtStreet = null;
        target.mEtDetail = null;
        target.mTvTip = null;
        target.mBtDefault = null;
        target.mBtDelete = null;
        target.mLlAddressEdit = null;
        target.mBtSave = null;
    }
}
