/*
 * Lets the user create a shipping address, or view, edit, delete and mark as default an existing
 * one, by swapping read-only TextViews and EditTexts for the same fields. init reads the intent
 * extras and picks the mode through isNewState, then setRightListener wires the title bar, the
 * default switch, the area row and the delete button. Because of that order, the switch's first
 * setChecked in initData runs before its listener exists. Input flows from the EditTexts through
 * checkInputInfo and setAddressInfo into the shared addressEntity, which addAddress and
 * updateAddress send; the default and delete requests send only its address id with the user's
 * phone. Each request finishes the activity when the response code is "0000".
 */
package com.obvorio.beta.modules.my.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.StringUtils;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.entity.AddressEntity;

import org.xutils.view.annotation.ViewInject;

/**
 * 添加或编辑地址
 */
public class AddressEditOrAddActivity extends LightStatusBarBaseActivity implements View.OnClickListener, TextWatcher {
    @ViewInject(R.id.invest_tv_title)
    private TitleView titleView;

    /**
     * Row holding the default-address switch; it is hidden for a new address, together with the
     * delete button.
     */
    @ViewInject(R.id.address_newAddress_defaullayout)
    private RelativeLayout address_newAddress_defaullayout;

    @ViewInject(R.id.address_newAddress_receive)
    private TextView address_newAddress_receive;                        // 收货人

    @ViewInject(R.id.address_newAddress_phone)
    private TextView address_newAddress_phone;                          // 联系方式

    @ViewInject(R.id.address_newAddress_id)
    private TextView address_newAddress_id;                             // 身份证ID

    /**
     * Shows the combined region text built as province plus "省" plus city, block and town;
     * checkInputInfo rejects input while this text equals "".
     */
    @ViewInject(R.id.address_newAddress_area)
    TextView address_newAddress_area;                                   // 所在地区

    /**
     * Tapping this row opens CityListActivity; it is disabled in display mode and enabled in new
     * or edit mode.
     */
    @ViewInject(R.id.address_newAddress_area_ll)
    private LinearLayout area;

    @ViewInject(R.id.address_newAddress_mail)
    private TextView address_newAddress_mail;                           // 邮政编码

    @ViewInject(R.id.address_newAddress_street)
    private TextView address_newAddress_street;                         // 街道

    @ViewInject(R.id.address_newAddress_detail)
    private TextView address_newAddress_detail;                         // 详细地址

    /**
     * Hidden when an existing address is shown.
     */
    @ViewInject(R.id.address_newAddress_tips)
    private TextView address_newAddress_tips;

    @ViewInject(R.id.address_newAddress_name_edit)
    private EditText address_newAddress_name_edit;                      // 收货人

    @ViewInject(R.id.address_newAddress_phone_edit)
    private EditText address_newAddress_phone_edit;                     // 联系方式

    @ViewInject(R.id.address_newAddress_id_edit)
    private EditText address_newAddress_id_edita;                       // 身份证ID

    @ViewInject(R.id.address_newAddress_mail_edit)
    private EditText address_newAddress_mail_edit;                      // 邮政编码

    @ViewInject(R.id.address_newAddress_street_edit)
    private EditText address_newAddress_street_edit;                    // 街道

    @ViewInject(R.id.address_newAddress_detail_edit)
    private EditText address_newAddress_detail_edit;                    // 详细地址

    /**
     * Used only for a new address; for an existing one it is hidden and the title's right text
     * saves instead.
     */
    @ViewInject(R.id.address_newAddress_saveNew)
    TextView address_newAddress_saveNew;                                // 保存地址

    @ViewInject(R.id.address_newAddress_switch)
    private Switch address_newAddress_switch;

    @ViewInject(R.id.address_deleteaddress)
    private TextView deladdress;

    /**
     * True while an existing address is in edit mode; the right title click reads it to choose
     * between entering edit mode and saving.
     */
    private boolean isedit = false;

    /**
     * The address being built or changed; isNewState creates it for a new address, init reads it
     * from the intent otherwise, and onActivityResult and setAddressInfo fill it before upload.
     */
    private AddressEntity addressEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_new_activity);

        init();
    }

    void init() {
        // A missing "addAddress" extra defaults to false, so the activity then expects a
        // serialized entity under "address_entity".
        boolean newAddress = getIntent().getExtras().getBoolean("addAddress", false);
        if (!newAddress) {
            addressEntity = (AddressEntity) getIntent().getExtras().getSerializable("address_entity");
        }
        // Runs before setRightListener, so the switch state set by initData does not trigger
        // updateDefault on opening.
        isNewState(newAddress);
        setRightListener();
    }


    /**
     * 用地址数据填充各显示栏
     */
    public void initData() {
        EWuViewUtil.accrodingAllEdittextToTextwatcher(this,
                address_newAddress_phone_edit, address_newAddress_id_edita);

        // Fills the display TextViews from addressEntity, so setAddressInfo must run first
        // whenever the entity was changed from the EditTexts.
        address_newAddress_receive.setText(addressEntity.getName());
        address_newAddress_phone.setText(addressEntity.getPhone());
        address_newAddress_id.setText(addressEntity.getIdcard());
        address_newAddress_mail.setText(addressEntity.getPostCode());

        // For example, province "X", city "Y", block "Z" and town "W" display as "X省YZW", with no
        // separators.
        String province = addressEntity.getProvince() + "省";
        String city = addressEntity.getCity();
        String block = addressEntity.getBlock();
        String town = addressEntity.getTown();
        String area = province + city + block + town;
        address_newAddress_area.setText(area);

        address_newAddress_street.setText(addressEntity.getStreet());
        address_newAddress_detail.setText(addressEntity.getAddress());
        // Only the value "1" checks the switch; any other value leaves it unchecked.
        address_newAddress_switch.setChecked(addressEntity.getDefault().equals("1"));

        // Tapping any display value goes through onClick to edittingData with the matching field
        // type, so that EditText gets focus.
        address_newAddress_receive.setOnClickListener(this);
        address_newAddress_phone.setOnClickListener(this);
        address_newAddress_id.setOnClickListener(this);
        address_newAddress_mail.setOnClickListener(this);
        address_newAddress_area.setOnClickListener(this);
        address_newAddress_street.setOnClickListener(this);
        address_newAddress_detail.setOnClickListener(this);
    }

    public void isNewState(boolean state) {
          /*
          新建
         */
        if (state)//是否新建
        {
            // The new entity carries the logged-in user's phone as user_phone; the remaining
            // fields are copied from the EditTexts when saving.
            addressEntity = new AddressEntity();
            addressEntity.setUser_phone(application.getUserInfo().result.userInfo.mobilePhone);
            // The right title is hidden and emptied, so a new address is saved only through the
            // save button.
            titleView.setRightButtonInVisible();
            titleView.setRightText("");
            EWuViewUtil.setVis(-1, address_newAddress_defaullayout, deladdress);
            EWuViewUtil.setVis(-1, address_newAddress_receive, address_newAddress_phone,
                    address_newAddress_id, address_newAddress_mail, address_newAddress_street,
                    address_newAddress_detail);
            // Opposite flags for the two groups: the EditTexts are the ones in use here, while the
            // existing-address branch below swaps them with the TextViews.
            EWuViewUtil.setVis(1, address_newAddress_name_edit, address_newAddress_phone_edit,
                    address_newAddress_id_edita, address_newAddress_mail_edit, address_newAddress_street_edit,
                    address_newAddress_detail_edit);
            address_newAddress_saveNew.setOnClickListener(this);

            //编辑
        } else {
            EWuViewUtil.setVis(-1, address_newAddress_tips, address_newAddress_saveNew);
            EWuViewUtil.setVis(1, address_newAddress_receive, address_newAddress_phone,
                    address_newAddress_id, address_newAddress_mail, address_newAddress_street,
                    address_newAddress_detail);
            EWuViewUtil.setVis(-1, address_newAddress_name_edit, address_newAddress_phone_edit,
                    address_newAddress_id_edita, address_newAddress_mail_edit, address_newAddress_street_edit,
                    address_newAddress_detail_edit);
            // The region cannot be changed until edittingData enables the row.
            area.setEnabled(false);
            initData();
        }
    }

    public void setRightListener() {
        // Closes without saving; values typed in edit mode are dropped.
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        titleView.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
            @Override
            public void onRigthTextOnClick() {
                // The right title works as a toggle: the first tap enters edit mode with the
                // receiver field focused, the second validates and saves.
                if (isedit) {
                    saveEdittingData();
                } else {
                    edittingData(0);
                }
            }
        });

        address_newAddress_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on immediately sends the default-address request for this
                // address id; turning it off is refused.
                if (isChecked) {
                    updateDefault();
                } else {
                    ToastUtil.showShortToast(application, "必须有一个默认地址！");
                    // The listener is detached around this setChecked(true), so the revert does
                    // not reach updateDefault.
                    address_newAddress_switch.setOnCheckedChangeListener(null);
                    address_newAddress_switch.setChecked(true);
                    // Inside this anonymous class, this refers to the listener itself, so the same
                    // listener is attached again.
                    address_newAddress_switch.setOnCheckedChangeListener(this);
                }
            }
        });

        area.setOnClickListener(this);
        deladdress.setOnClickListener(this);
    }

    public void updateDefault() {
        // Sends the user's phone and the address id, not the whole entity, so unsaved edits are
        // not part of this request.
        EWuHttp.getInstance(application).updateDefaultAddress(
                application.getUserInfo().result.userInfo.mobilePhone,
                addressEntity.getAddressId(),
                new RequestCallback<BaseRespEntity>() {
                    @Override
                    public void onSuccess(BaseRespEntity response) {
                        // A null response or any code other than "0000" leaves the activity open
                        // with no message; only onFailure shows the server message.
                        if (response != null && response.code.equals("0000")) {
                            ToastUtil.show(AddressEditOrAddActivity.this, "操作成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        ToastUtil.show(AddressEditOrAddActivity.this, message);
                    }
                });
    }

    /**
     * 编辑
     *
     * @param type 编辑的是哪一栏的数据，0为收货人，1为联系方式，2为身份证ID，3为邮政编码，5为街道，6为详细地址
     */
    public void edittingData(int type) {
        // Enters edit mode: the right title becomes the save action and isedit makes the next
        // right-title tap call saveEdittingData.
        titleView.setRightText("保存");
        isedit = true;
        EWuViewUtil.setVis(-1, address_newAddress_receive, address_newAddress_phone,
                address_newAddress_id, address_newAddress_mail, address_newAddress_street,
                address_newAddress_detail);
        EWuViewUtil.setVis(1, address_newAddress_name_edit, address_newAddress_phone_edit,
                address_newAddress_id_edita, address_newAddress_mail_edit, address_newAddress_street_edit,
                address_newAddress_detail_edit);
        area.setEnabled(true);
        // Copies the displayed values into the EditTexts before focusing, so editing starts from
        // the last shown data and replaces anything typed earlier but not saved.
        setEdofEditState();
        // A type without a case here, such as 4, still switches to the EditTexts but moves focus
        // nowhere.
        switch (type) {
            case 0:
                address_newAddress_name_edit.requestFocus();
                // Placing the selection at the text length puts the cursor after the existing text
                // instead of at its start.
                address_newAddress_name_edit.setSelection(address_newAddress_name_edit.getText().length());
                break;
            case 1:
                address_newAddress_phone_edit.requestFocus();
                address_newAddress_phone_edit.setSelection(address_newAddress_phone_edit.getText().length());
                break;
            case 2:
                address_newAddress_id_edita.requestFocus();
                address_newAddress_id_edita.setSelection(address_newAddress_id_edita.getText().length());
                break;
            case 3:
                address_newAddress_mail_edit.requestFocus();
                address_newAddress_mail_edit.setSelection(address_newAddress_mail_edit.getText().length());
                break;
            case 5:
                address_newAddress_street_edit.requestFocus();
                address_newAddress_street_edit.setSelection(address_newAddress_street_edit.getText().length());
                break;
            case 6:
                address_newAddress_detail_edit.requestFocus();
                address_newAddress_detail_edit.setSelection(address_newAddress_detail_edit.getText().length());
                break;
        }
    }

    public void saveEdittingData() {

        //存修改的数据
        if (checkInputInfo() == true)
        {
            // The update request leaves before the views return to display mode; the request is
            // asynchronous, so display mode shows at once and finish comes only if the server
            // replies "0000".
            setLocalData();
            titleView.setRightText("");
            isedit = false;
            EWuViewUtil.setVis(1, address_newAddress_receive, address_newAddress_phone,
                    address_newAddress_id, address_newAddress_mail, address_newAddress_street,
                    address_newAddress_detail);
            EWuViewUtil.setVis(-1, address_newAddress_name_edit, address_newAddress_phone_edit,
                    address_newAddress_id_edita, address_newAddress_mail_edit, address_newAddress_street_edit,
                    address_newAddress_detail_edit);
            area.setEnabled(false);
        }
    }

    /**
     * 设置本地数据
     */
    public void setLocalData() {
        // Order matters: the entity must take the EditText values before initData redraws the
        // display from it and before updateData sends it.
        setAddressInfo();
        initData();
        updateData();
    }

    public void updateData() {
        // Sends the full entity, including area fields set by onActivityResult, along with the
        // logged-in user's phone.
        EWuHttp.getInstance(application).
                updateAddress(addressEntity, application.getUserInfo().result.userInfo.mobilePhone,
                        new RequestCallback<BaseRespEntity>() {
                            @Override
                            public void onSuccess(BaseRespEntity response) {
                                if (response != null && response.code.equals("0000")) {
                                    ToastUtil.show(AddressEditOrAddActivity.this, "操作成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                ToastUtil.show(AddressEditOrAddActivity.this, message);
                            }
                        });
    }

    public void setEdofEditState() {
        // Copies each display TextView into its EditText; the area has no EditText and keeps its
        // own TextView.
        address_newAddress_name_edit.setText(address_newAddress_receive.getText());
        address_newAddress_phone_edit.setText(address_newAddress_phone.getText());
        address_newAddress_id_edita.setText(address_newAddress_id.getText());
        address_newAddress_mail_edit.setText(address_newAddress_mail.getText());
        address_newAddress_street_edit.setText(address_newAddress_street.getText());
        address_newAddress_detail_edit.setText(address_newAddress_detail.getText());
    }


    /**
     * 新建
     */
    public void saveAddress()//保存按钮
    {
        // New-address path: validation must pass before the EditText values are copied into the
        // entity and sent with addAddress.
        if (addressEntity != null && checkInputInfo()) {
            setAddressInfo();
            uploadAddressInfo();
        }
    }

    /**
     * 设置地址信息
     */
    private void setAddressInfo() {
        // Values are stored as typed, without the trimming that checkInputInfo applies to the name
        // and ID number.
        String name = address_newAddress_name_edit.getText().toString();
        addressEntity.setName(name);
        String phone = address_newAddress_phone_edit.getText().toString();
        addressEntity.setPhone(phone);
        String id = address_newAddress_id_edita.getText().toString();
        addressEntity.setIdcard(id);
        String post = address_newAddress_mail_edit.getText().toString();
        addressEntity.setPostCode(post);
        String street = address_newAddress_street_edit.getText().toString();
        addressEntity.setStreet(street);
        String placeinfo = address_newAddress_detail_edit.getText().toString();
        addressEntity.setAddress(placeinfo);
    }

    /**
     *上传服务器
     */
    public void uploadAddressInfo(){
        // Unlike updateData and updateDefault, this request passes only the entity, without a
        // separate user phone argument.
        EWuHttp.getInstance(application).addAddress(addressEntity, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity response) {
                if (response != null && response.code.equals("0000")) {
                    ToastUtil.show(AddressEditOrAddActivity.this, "操作成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.show(AddressEditOrAddActivity.this, message);
            }
        });
    }

    /**
     * 检查编辑框是否有不符合要求的内容
     */
    public boolean checkInputInfo() {

        // The checks run in order and stop at the first failure, so only one error is shown at a
        // time; isValid becomes true only at the very end.
        boolean isValid = false;

        // Name and ID number are checked after trimming through StringUtils; failures are shown
        // with setError on the field.
        if (!StringUtils.isValidTagAndAlias(address_newAddress_name_edit.getText().toString().trim())) {
            address_newAddress_name_edit.setError(getResources().getString(R.string.add_address_name_error_text));
        } else if (TextUtils.isEmpty(address_newAddress_phone_edit.getText())) {
            address_newAddress_phone_edit.setError(getResources().getString(R.string.add_address_phone_error_text));
        } else if (!StringUtils.isCardID(address_newAddress_id_edita.getText().toString().trim())) {
            address_newAddress_id_edita.setError(getResources().getString(R.string.add_address_idcard_error_text));
        } else if (address_newAddress_area.getText().equals("")) {
            Toast.makeText(AddressEditOrAddActivity.this,
                    getResources().getString(R.string.add_address_place_error_text), Toast.LENGTH_SHORT).show();
        } else {
            // 街道为空只做提示，不影响校验结果
            if (TextUtils.isEmpty(address_newAddress_street_edit.getText())) {
                ToastUtil.showShortToast(this, getResources().getString(R.string.add_address_street_error_text));
            }
            // For example, a filled form with an empty street shows the street toast and still
            // returns true, while an empty detail address shows its toast and returns false.
            if (TextUtils.isEmpty(address_newAddress_detail_edit.getText())) {
                Toast.makeText(AddressEditOrAddActivity.this,
                        getResources().getString(R.string.add_address_place_info_error_text), Toast.LENGTH_SHORT).show();
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_newAddress_receive:
                edittingData(0);                                //编辑收件人的信息
                break;
            case R.id.address_newAddress_phone:
                edittingData(1);                                //编辑联系方式的信息
                break;
            case R.id.address_newAddress_id:
                edittingData(2);                                //编辑身份证ID
                break;
            case R.id.address_newAddress_mail:
                edittingData(3);                                   //编辑邮政编码信息
                break;
            case R.id.address_newAddress_area_ll:
            {
                // Opens the region picker; its result is handled in onActivityResult, which does
                // not compare the request code 101.
                Intent intent = new Intent(this, CityListActivity.class);
                startActivityForResult(intent, 101);
            }
                break;
            case R.id.address_newAddress_area:
                // Tapping the region text starts editing with the receiver field focused, since
                // edittingData has no region field type.
                edittingData(0);
                break;
            case R.id.address_newAddress_street:              //编辑街道
                edittingData(5);
                break;
            case R.id.address_newAddress_detail:              //编辑详细地址
                edittingData(6);
                break;
            case R.id.address_deleteaddress:
                // Asks for confirmation before deleting; only the positive button sends the delete
                // request, and the negative one just closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否确认删除地址")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        delteSelectAdress();

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                break;
            case R.id.address_newAddress_saveNew:             //保存新建的地址，点击保存按钮
                // Validates and uploads a new address; this listener is set only in the
                // new-address branch of isNewState.
                saveAddress();
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned OK result with data is taken as a region choice, whatever request started
        // it.
        if (resultCode == RESULT_OK && data != null){
            // Both arrays must hold at least four entries, ordered province, city, block, town,
            // because indices 0 to 3 are read.
            String[] selectName = data.getStringArrayExtra("selectName");
            String[] selectId = data.getStringArrayExtra("selectId");
            addressEntity.setProvince(selectName[0]);
            addressEntity.setCity(selectName[1]);
            addressEntity.setBlock(selectName[2]);
            addressEntity.setTown(selectName[3]);
            // Builds the same display format as initData, so a picked region and a loaded one look
            // alike.
            address_newAddress_area.setText(selectName[0]+"省"+selectName[1]+selectName[2]+selectName[3]);
            // Joins the four ids with underscores, for example {"p", "c", "b", "t"} gives
            // "p_c_b_t", and stores it as the entity's area code.
            String code = selectId[0]+"_"+selectId[1]+"_"+selectId[2]+"_"+selectId[3];
            addressEntity.setAreaCode(code);
        }
    }

    public void delteSelectAdress() {
        // Deletes by the logged-in user's phone and the address id; on code "0000" a toast
        // confirms and the activity finishes.
        String phone = application.getUserInfo().result.userInfo.mobilePhone;
        EWuHttp.getInstance(application).deleteAddress(phone, addressEntity.getAddressId(), new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity response) {
                if (response !=null && response.code.equals("0000")) {
                    Toast.makeText(AddressEditOrAddActivity.this,"删除成功!",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.show(AddressEditOrAddActivity.this, message);
            }
        });
    }

}
