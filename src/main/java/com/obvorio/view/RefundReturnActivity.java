/*
 * Collects return shipping details for a refund request and sends them through RefundPresenter, in
 * one of three modes chosen by the key_from extra. In "normal" mode the user picks a logistics
 * company and types a tracking number, and both go to submitExpress. In "jd_create" and
 * "jd_update" mode the user enters a pickup contact and address. These are packed into a
 * PickupAddressParam on the RefundParam handed in by the caller and sent with createRefund or
 * updateRefund. validateInput copies the form into fields that submitExpress and
 * buildPickupAddress then read, and the presenter reports back through onOrderResult and
 * onOrderCompleted.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.RefundOptions;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.requestParam.PickupAddressParam;
import com.obvorio.model.requestParam.RefundParam;
import com.obvorio.contract.OrderContract;
import com.obvorio.presenter.RefundPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.OptionPickerHelper;
import com.obvorio.view.widget.ToolBarView;
import com.google.gson.Gson;

import app.log.Logger;

public class RefundReturnActivity extends BaseActivity implements OrderContract.OrderCallback {
    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.title_logisticsCompany)
    TextView mTitleLogisticsCompany;
    @Bind(R.id.value_logisticsCompany)
    TextView mValueLogisticsCompany;
    @Bind(R.id.title_logisticsNo)
    TextView mTitleLogisticsNo;
    @Bind(R.id.value_logisticsNo)
    EditText mValueLogisticsNo;
    @Bind(R.id.ll_normal)
    LinearLayout mLlNormal;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.value_name)
    EditText mValueName;
    @Bind(R.id.title_phone)
    TextView mTitlePhone;
    @Bind(R.id.value_phone)
    EditText mValuePhone;
    @Bind(R.id.title_address)
    TextView mTitleAddress;
    @Bind(R.id.value_address)
    TextView mValueAddress;
    @Bind(R.id.title_address_detail)
    TextView mTitleAddressDetail;
    @Bind(R.id.value_address_detail)
    EditText mValueAddressDetail;
    @Bind(R.id.ll_jd)
    LinearLayout mLlJd;
    @Bind(R.id.bt_refund_apply)
    Button mBtRefundApply;

    /**
     * This mode selector comes from the key_from extra. initViews and onClick switch on it, and
     * switching on a null String throws, so callers must always supply the extra.
     */
    private String fromKey;
    /**
     * The contact name, phone and detail address are copied from the form by validateInput and
     * read afterwards by buildPickupAddress.
     */
    private String contactName;
    private String contactPhone;
    private String addressDetail;
    private String requestId;
    /**
     * This is the code of the chosen company, set by the picker callback. The TextView shows only
     * the company's display text, and this code is what submitExpress sends.
     */
    private String logisticsCompanyCode;
    private String logisticsNo;
    /**
     * These hold region names and ids, each in province, city, county, village order. They are
     * filled either from the passed pickup address or from the address chooser's result, and
     * buildPickupAddress reads indexes 0 to 3.
     */
    private String[] addressNames;
    private String[] addressIds;

    private String orderId;

    private OptionPickerHelper logisticsChooser;
    /**
     * Both params are replaced in readIntentExtras by the serializable extras, which are null when
     * absent, so the matching extra is required in "jd_create" or "jd_update" mode.
     */
    private RefundParam createParam = new RefundParam();
    private RefundParam updateParam = new RefundParam();
    /**
     * Read only in "jd_update" mode, where fillPickupAddress prefills the form from it.
     */
    private PickupAddressParam pickupAddress;

    @NonNull
    @Override
    protected Object createPresenter() {
        return RefundReturnActivity.this.buildPresenter();
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        //获取到fromKey，判断是哪个请求调取该界面
        fromKey = intent.getStringExtra("key_from");
        requestId = intent.getStringExtra("requestId");
        orderId = intent.getStringExtra("orderId");
        createParam = (RefundParam) intent.getSerializableExtra("param_jd_create");
        updateParam = (RefundParam) intent.getSerializableExtra("param_jd_update");
        pickupAddress = (PickupAddressParam) intent.getSerializableExtra("param_jd_address");
    }

    @NonNull
    protected RefundPresenter buildPresenter() {
        return new RefundPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_return;
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setBackPressed(this);
    }

    /**
     * Both sections start hidden, and only the one for the current mode is made visible. An
     * unknown key leaves both hidden and the button text as the layout has it.
     */
    @Override
    protected void initViews() {
        //初始化页面显示
        mLlNormal.setVisibility(View.GONE);
        mLlJd.setVisibility(View.GONE);
        // All six labels are styled whatever the mode, including those in the hidden section.
        styleTitles();

        switch (fromKey) {
            case "normal":
                //普通填单
                mToolbar.setTitleText(getString(R.string.refund_info_input));
                mLlNormal.setVisibility(View.VISIBLE);
                mBtRefundApply.setText(getString(R.string.refund_confirm));
                break;
            case "jd_create":
                //京东创建
                mToolbar.setTitleText(getString(R.string.refund_return_info));
                mLlJd.setVisibility(View.VISIBLE);
                mBtRefundApply.setText(getString(R.string.refund_apply));
                break;
            case "jd_update":
                //京东修改
                mToolbar.setTitleText(getString(R.string.refund_return_info));
                mLlJd.setVisibility(View.VISIBLE);
                mBtRefundApply.setText(getString(R.string.refund_save_update));
                // Only update mode prefills, so in create mode the address arrays stay null until
                // the chooser returns a result.
                fillPickupAddress();
                break;
            default:
                break;
        }

        //创建物流公司选择器
        logisticsChooser = new OptionPickerHelper(this, new OptionPickerHelper.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(String key, int position, String text, String code) {
                // Both the text and the code are kept: the text is shown to the user and the code
                // is what gets submitted.
                if (TextUtils.equals(key, "logisticsCompany")) {
                    mValueLogisticsCompany.setText(text);
                    logisticsCompanyCode = code;
                }
            }
        });
    }


    /**
     * 传递参数初始化取件地址
     */
    private void fillPickupAddress() {
        //从传递来的参数中填充取件人信息和地址
        mValueName.setText(pickupAddress.contactor);
        mValuePhone.setText(pickupAddress.telphone);
        // The formatted region line and the four-entry arrays both come from pickupAddress. The
        // address check in validateInput therefore passes, and buildPickupAddress has values
        // without a visit to the chooser.
        mValueAddress.setText(AddressUtil.formatPickupAddress(pickupAddress));
        mValueAddressDetail.setText(pickupAddress.address);
        //省市县（区）乡（镇）
        addressNames = new String[]{
                pickupAddress.provinceName, pickupAddress.cityName, pickupAddress.countryName, pickupAddress.villageName
        };
        addressIds = new String[]{
                pickupAddress.province, pickupAddress.city, pickupAddress.country, pickupAddress.village
        };
    }

    @OnClick({R.id.value_logisticsCompany, R.id.value_address, R.id.bt_refund_apply})
    public void onClick(View view) {
        // Called from the @OnClick binding and from the binder's listeners alike; the buttons are
        // told apart by view id.
        switch (view.getId()) {
            case R.id.bt_refund_apply:
                // Nothing is sent unless validateInput passes, and that call also refreshes the
                // fields read below.
                if (validateInput()) {
                    //点击后，根据fromKey调用不同接口
                    switch (fromKey) {
                        case "normal":
                            ((RefundPresenter)presenter).submitExpress(requestId, logisticsCompanyCode, logisticsNo);
                            break;
                        case "jd_create":
                            // Writes the pickup address into the caller's RefundParam, so a second
                            // tap resends the same object with the address rebuilt from the
                            // current form.
                            createParam.pickupAddress = buildPickupAddress();
                            // Logs the full create request as JSON before it is sent.
                            Logger.log("paramCreate %s", new Gson().toJson(createParam));
                            ((RefundPresenter)presenter).createRefund(createParam, true);
                            break;
                        case "jd_update":
                            updateParam.pickupAddress = buildPickupAddress();
                            ((RefundPresenter)presenter).updateRefund(updateParam, true);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.value_logisticsCompany:
                // The key "logisticsCompany" passed here is the one the picker listener checks
                // before storing the selection.
                logisticsChooser.show("logisticsCompany", RefundOptions.getLogisticsCompanies(this));
                break;
            case R.id.value_address:
                // Opens the address chooser with request code 1000; its result is handled in
                // onActivityResult.
                ActivityNavigator.startForResult(this, AddressChooseActivity.class, 1000, false);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //在地址选择页面选择完后返回后获取到地址
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any result that carries result code 1001 and data, whatever the request code,
        // and replaces both address arrays with the chooser's selection.
        if (resultCode == 1001 && data != null) {
            addressNames = data.getStringArrayExtra("selectName");
            addressIds = data.getStringArrayExtra("selectId");
            mValueAddress.setText(AddressUtil.formatJdAddress(addressNames));
        }
    }

    /**
     * Checks the fields in form order and shows a message only for the first one that fails, so
     * the user sees one problem at a time. Any key other than the three known modes returns false.
     * For example, in "normal" mode with a company chosen but an empty tracking number, the second
     * message is shown and false is returned.
     */
    private boolean validateInput() {
        //根据fromKey检查对应需要填写信息是否完整
        //不完整时弹出提示
        boolean validate = false;
        if (TextUtils.equals(fromKey, "normal")) {
            String logisticsCompany = mValueLogisticsCompany.getText().toString();
            // Stored in a field because submitExpress reads logisticsNo after validation.
            logisticsNo = mValueLogisticsNo.getText().toString();
            if (TextUtils.isEmpty(logisticsCompany)) {
                ((RefundPresenter)presenter).showMessage(getString(R.string.refund_return_logisticsCompany_choose));
            } else if (TextUtils.isEmpty(logisticsNo)) {
                ((RefundPresenter)presenter).showMessage(getString(R.string.refund_return_logisticsNo_input));
            } else if (!AddressUtil.isValidLogicCode(logisticsNo)){
                ((RefundPresenter)presenter).showMessage("请输入正确的快递单号");
            }else {
                validate = true;
            }
        } else if (TextUtils.equals(fromKey, "jd_create") || TextUtils.equals(fromKey, "jd_update")) {
            contactName = mValueName.getText().toString();
            contactPhone = mValuePhone.getText().toString();
            // The region line is only checked for text and is not copied. The arrays written
            // alongside it are what buildPickupAddress sends.
            String addressTemp = mValueAddress.getText().toString();
            addressDetail = mValueAddressDetail.getText().toString();
            if (TextUtils.isEmpty(contactName)) {
                ((RefundPresenter)presenter).showMessage(getString(R.string.refund_return_name_input));
            } else if (TextUtils.isEmpty(contactPhone)) {
                ((RefundPresenter)presenter).showMessage(getString(R.string.refund_return_phone_input));
            } else if (TextUtils.isEmpty(addressTemp)) {
                ((RefundPresenter)presenter).showMessage(getString(R.string.refund_return_address_choose));
            } else if (TextUtils.isEmpty(addressDetail)) {
                ((RefundPresenter)presenter).showMessage(getString(R.string.refund_return_address_detail_input));
            } else {
                validate = true;
            }
        }
        return validate;
    }

    private PickupAddressParam buildPickupAddress() {
        // Must run only after validateInput returned true in create or update mode. It reads the
        // contact fields that call set and all four entries of both address arrays.
        return new PickupAddressParam(contactName, contactPhone, contactPhone, addressNames[0], addressNames[1],
                addressNames[2], addressNames[3], addressDetail,
                addressIds[0], addressIds[1], addressIds[2], addressIds[3]);
    }

    /**
     * Rebuilds the label from its current text as a span in the g828282 colour, followed by a star
     * in the fe5400 colour, both at size 12. Because the current text is read back, calling it
     * twice on one label adds a second star.
     */
    public void styleRequiredLabel(TextView label) {
        String labelText = label.getText().toString();
        SpanUtils.ColorfulText text = SpanUtils.createColorfulText(labelText, R.color.g828282, 12);
        SpanUtils.ColorfulText star = SpanUtils.createColorfulText("*", R.color.fe5400, 12);
        SpanUtils.setColorfulText(label, new SpanUtils.ColorfulText[]{text, star});
    }

    /**
     * Result type 3 opens the order detail for orderId, and types 4 and 5 close this screen. Other
     * types are ignored, and the result body is never read.
     */
    @Override
    public void onOrderResult(int type, BaseResponseNew result) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        switch (type) {
            case 3:
                //返回订单详情页
                ActivityNavigator.startWithBundle(this, OrderDetailActivity.class, bundle, true, true);
                break;
            case 4:
                onBackPressed();
                break;
            case 5:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderError() {

    }

    @Override
    public void onOrderCompleted() {
        // Closes the screen once the presenter reports completion.
        onBackPressed();
    }

    /**
     * Called once, from initViews, since styling a label again would append another star.
     */
    private void styleTitles() {
        styleRequiredLabel(mTitleLogisticsCompany);
        styleRequiredLabel(mTitleLogisticsNo);

        styleRequiredLabel(mTitleName);
        styleRequiredLabel(mTitlePhone);
        styleRequiredLabel(mTitleAddress);
        styleRequiredLabel(mTitleAddressDetail);
    }
}
