/*
 * Form for adding a new delivery address or editing an existing one, chosen by the boolean extra
 * flag_address_create. In create mode a fresh UserAddress is filled and sent with the save button.
 * In edit mode the address passed as the "info" extra fills the form and the toolbar's right
 * button updates it, while the default and delete buttons act on it directly. Tapping the region
 * line opens AddressChooseActivity for a result, and onActivityResult copies the four chosen
 * levels and their joined ids into the address. validateInput checks fields in a fixed order and
 * shows the first failing hint; on success it copies the form into address, so add and update
 * calls are made only after it returns true.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.contract.UserAddressContract;
import com.obvorio.presenter.UserAddressPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.UserAddress;
import com.obvorio.model.UserAddresses;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.widget.ToolBarView;

import rx.functions.Action1;

/**
 * <p>
 * 新增/编辑收货地址
 * </p>
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener, UserAddressContract.UserAddressCallback {

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.et_name)
    EditText mEtName; //收货人
    @Bind(R.id.et_phone)
    EditText mEtPhone; //手机号
    @Bind(R.id.et_idcard)
    EditText mEtIdcard; //身份证号码
    @Bind(R.id.et_postCode)
    EditText mEtPostCode;  //邮政编码
    @Bind(R.id.tv_local)
    TextView mTvLocal;  //省市区
    @Bind(R.id.et_street)
    EditText mEtStreet; //街
    @Bind(R.id.et_detail)
    EditText mEtDetail; //详细地址
    @Bind(R.id.tv_tip)
    TextView mTvTip;  //提示
    @Bind(R.id.bt_default)
    CheckedTextView mBtDefault; //设为默认地址
    @Bind(R.id.bt_delete)
    TextView mBtDelete; //删除

    @Bind(R.id.ll_address_edit)
    LinearLayout mLlAddressEdit;
    @Bind(R.id.bt_save)
    TextView mBtSave;


    /**
     * Set in initViews, either newly created or read from the intent, and replaced by the first
     * entry of a loaded list in onAddressesLoaded.
     */
    private UserAddress address; //地址

    /**
     * Mirrors the checked state of mBtDefault; fillAddressFromForm turns it into defaultFlag "Y"
     * or "N".
     */
    private boolean defaultChecked = false;//默认地址

    /**
     * Latest tip dialog from showTip; each new tip replaces this reference, and the dialog is
     * dismissed from its own callback.
     */
    private CustomizedDialog dialog;


    @Override
    @NonNull
    protected Object createPresenter() {
        return buildPresenter();
    }

    @NonNull
    protected UserAddressPresenter buildPresenter() {
        return new UserAddressPresenter(getSupportFragmentManager(),this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    /**
     * Nothing is loaded up front: the form is filled from the intent in initViews.
     */
    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setBackPressed(this);
    }

    @Override
    protected void initViews() {
        // A missing flag counts as edit mode, which then reads a UserAddress from the "info"
        // extra.
        boolean isCreateAddress = getIntent().getBooleanExtra("flag_address_create", false);
        setupAddressForm(isCreateAddress);
    }

    private void setupAddressForm(boolean isCreateAddress) {
        // Create mode hides the default/delete row and keeps the bottom save button; edit mode
        // does the opposite and saves from the toolbar instead.
        if (isCreateAddress) {
            mTvTip.setVisibility(View.VISIBLE);
            address = new UserAddress();
            mToolbar.setRightText("");
            mToolbar.setTitleText(getString(R.string.address_receive_add));
            mLlAddressEdit.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.GONE);
            address = (UserAddress) getIntent().getSerializableExtra("info");
            mToolbar.setRightText(getString(R.string.save));
            mToolbar.setTitleText(getString(R.string.address_receive_edit));
            mLlAddressEdit.setVisibility(View.VISIBLE);
            mBtSave.setVisibility(View.GONE);
            mEtName.setText(address.name);
            mEtPhone.setText(address.mobile);
            mEtIdcard.setText(address.identityId);
            mEtPostCode.setText(address.postCode);
            mTvLocal.setText(AddressUtil.formatRegionAddress(address));
            mEtStreet.setText(address.street);
            mEtDetail.setText(address.address);
            // Only the exact flag "Y" counts as default; any other value, or null, leaves the box
            // unchecked.
            defaultChecked = TextUtils.equals(address.defaultFlag, "Y");
            mBtDefault.setChecked(defaultChecked);
        }
        bindListeners();
    }


    private void bindListeners() {
        mBtDefault.setOnClickListener(this);
        mBtDelete.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mTvLocal.setOnClickListener(this);
        mToolbar.setOnRightClickListener(new ToolBarView.OnRightClickListener() {
            @Override
            public void onRightClick(final View v) {
                // Validation both checks the form and copies it into address, so the update sends
                // the typed values.
                if (!validateInput()) {
                    return;
                }
                ((UserAddressPresenter) presenter).updateAddress(address);
            }
        });
    }

    @Override
    public void onAddressesLoaded(final int tipType, final UserAddresses result) {
        // A null or empty result keeps the current address; otherwise the first entry replaces it
        // before the tip shows.
        if (result != null && !result.addresses.isEmpty()) {
            address = result.addresses.get(0);
        }
        showTip(tipType);
    }

    @Override
    public void onAddressStatusChanged(int tipType) {

    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_local: {
                ActivityNavigator.startForResult(this, AddressChooseActivity.class, 1000, false);
                break;
            }
            case R.id.bt_default: { //设置默认地址逻辑
                // A default address cannot be unset here: a second tap only shows tip 20. The
                // first tap marks the address default and saves at once if the form is valid. If
                // the form is not valid, the box stays checked and defaultFlag stays "Y".
                if (defaultChecked) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showTip(20);
                } else {
                    defaultChecked = true;
                    mBtDefault.setChecked(true);
                    address.defaultFlag = "Y";
                    if (validateInput()) {
                        ((UserAddressPresenter) presenter).updateAddress(address);
                    }
                }
                break;
            }
            case R.id.bt_delete: { //删除当前编辑的地址
                DialogUtil.createConfirmDialog(getSupportFragmentManager(), getString(R.string.address_delete_tip),
                        new CustomizedDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(final DialogFragment dialog) {
                                // Checks run in order: a default address is refused with tip 21.
                                // Then an address whose id equals the "addressId" extra is refused
                                // as in use with tip 22. Only otherwise is the delete sent.
                                if (TextUtils.equals(address.defaultFlag, "Y")) {
                                    showTip(21);
                                } else if (TextUtils.equals(getIntent().getStringExtra("addressId"), address.addressId)) {
                                    showTip(22);
                                } else {
                                    ((UserAddressPresenter) presenter).deleteAddress(address.addressId);
                                }
                            }
                        }).showDialog();
                break;
            }
            case R.id.bt_save: { // 点击保存按钮
                if (validateInput()) {
                    ((UserAddressPresenter) presenter).addAddress(address);
                }
                break;
            }
        }
    }

    /**
     * 验证
     */
    private boolean validateInput() {
        // Stops at the first failing rule. Example: a blank name together with a bad phone shows
        // only tip 11. Name, street and detail are trimmed before their empty check; phone and id
        // card are not. The post code is optional but must pass its check when given, and the
        // region only needs non-empty text.
        boolean isValid = false;
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String idcard = mEtIdcard.getText().toString();
        String postCode = mEtPostCode.getText().toString();
        String street = mEtStreet.getText().toString();
        String detail = mEtDetail.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            showTip(11);

        } else if (TextUtils.isEmpty(phone)) {
            showTip(13);
        } else if (!AddressUtil.isValidPhone(phone)) {
            showTip(14);
        } else if (TextUtils.isEmpty(idcard)) {
            showTip(15);
        } else if (!AddressUtil.isValidIdentify(idcard)) {
            showTip(16);
        } else if (!TextUtils.isEmpty(postCode) && !AddressUtil.isValidPostCode(postCode)) {
            showTip(18);
        } else if (TextUtils.isEmpty(mTvLocal.getText())) {
            showTip(19);
        } else if (TextUtils.isEmpty(street.trim())) {
            showTip(23);
        } else if (TextUtils.isEmpty(detail.trim())) {
            showTip(24);
        } else {
            isValid = true;
            // The form is copied into address only when every check passes.
            fillAddressFromForm();
        }
        return isValid;

    }

    // tipType 0, 1 and 2 report a finished add, update or delete; the others are input hints
    private void showTip(final int tipType) {
        // A type that matches no case below shows an empty message.
        String msg = "";
        switch (tipType) {
            case 0: {
                msg = "成功新增地址";
                break;
            }
            case 1: {
                msg = "更新成功";
                break;
            }
            case 2: {
                msg = "删除成功";
                break;
            }
            case 11: {
                msg = "请输入收货人姓名";
                break;
            }
            case 12: {
                msg = "收货人姓名:至少2个字";
                break;
            }
            case 13: {
                msg = "请输入手机号码";
                break;
            }
            case 14: {
                msg = "请输入正确的11位手机号码";
                break;
            }
            case 15: {
                msg = "请输入身份证号码";
                break;
            }
            case 16: {
                msg = "请输入正确的身份证号码";
                break;
            }
            case 17: {
                msg = "请输入邮政编码";
                break;
            }
            case 18: {
                msg = "请输入正确的6位邮政编码";
                break;
            }
            case 19: {
                msg = "请选择省市区";
                break;
            }
            case 20: {
                msg = "必须有一个默认地址！";
                break;
            }
            case 21: {
                msg = "默认地址不能被删除";
                break;
            }
            case 22: {
                msg = "地址已被应用，不能删除";
                break;
            }
            case 23: {
                msg = getString(R.string.address_street_input);
                break;
            }
            case 24: {
                msg = getString(R.string.address_detail_input);
                break;
            }
        }

        final int type = tipType;
        dialog = DialogUtil.createTipDialog(getSupportFragmentManager(), msg, new Action1() {
            @Override
            public void call(final Object s) {
                dialog.dismiss();
                // Only the finished add, update or delete results leave the screen once the dialog
                // is dismissed; input hints keep the form open.
                if (type == 0 || type == 2 || type == 1) {
                    onBackPressed();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Region fields are not read here; onActivityResult sets them on address.
     */
    private void fillAddressFromForm() {
        address.name = mEtName.getText().toString();
        address.mobile = mEtPhone.getText().toString();
        address.identityId = mEtIdcard.getText().toString();
        address.postCode = mEtPostCode.getText().toString();
        address.street = mEtStreet.getText().toString();
        address.address = mEtDetail.getText().toString();
        address.defaultFlag = defaultChecked ? "Y" : "N";
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Accepts RESULT_OK as well as the 1001 code that AddressChooseActivity sets, and does not
        // check the request code. The chooser always sends four-slot arrays, padded with "" and
        // "0", so indexes 0 to 3 exist.
        if ((resultCode == RESULT_OK || resultCode == 1001) && data != null) {
            String[] selectName = data.getStringArrayExtra("selectName");
            String[] selectId = data.getStringArrayExtra("selectId");
            mTvLocal.setText(AddressUtil.formatJdAddress(selectName));
            address.province = selectName[0];
            address.city = selectName[1];
            address.block = selectName[2];
            address.town = selectName[3];
            address.areaCode = AddressUtil.joinIds(selectId);
        }
    }





}
