/*
 * Lists the logged-in user's saved receiving addresses and runs in one of two modes, chosen by the
 * boolean "fromOrder" intent extra. In selection mode, tapping a row stores that address in
 * application.addressEntity and closes the screen. In management mode, tapping a row or the
 * new-address text opens AddressEditOrAddActivity. The list is fetched in onResume, so it reloads
 * each time the screen comes back from the edit screen, and every successful response rebuilds the
 * adapter. When launched with fromOrder true, the title's right text switches between the two
 * modes at runtime.
 */
package com.obvorio.beta.modules.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.entity.AddressEntity;
import com.obvorio.beta.modules.my.entity.AddressListResp;
import com.milelix.adapter.NormalAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * address management
 * function:
 * for fromOrder:choose the receiving address for the order
 * for default:address management
 */
public class AddressManageActivity extends LightStatusBarBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.invest_tv_title)
    private TitleView titleView;
    @ViewInject(R.id.address_noaddress_img)
    private ImageView address_noaddress_img;
    @ViewInject(R.id.address_listview)
    private ListView address_list;
    @ViewInject(R.id.address_newAddress)
    private TextView address_newAddress;
    BaseAdapter baseAdapter;

    /**
     * True means selection mode. It is read from the intent in onCreate and flipped by the
     * right-title toggle, and the item click reads it at click time, so a tap always follows the
     * latest toggle.
     */
    boolean fromOrder;//是从订单系列来的还是直接在个人中心点击进来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.address_activity);

        // Must be read before init(), because init() picks the title, the right-text toggle and
        // the new-address visibility from it.
        fromOrder = IntentUtil.getBundleBoolean(getIntent(), "fromOrder");
        init();
    }


    void init() {
        // The toggle is installed only when launched in selection mode. When launched straight
        // into management mode, no right text or toggle is set here, so that screen cannot switch
        // to selection.
        if (fromOrder) {//如果是fromorder,需要在右侧添加一个管理
            titleView.setRightText("管理");
            titleView.setTitleText("选择收货地址");
            titleView.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
                @Override
                public void onRigthTextOnClick() {//在选择模式和管理模式之间切换
                    if (fromOrder) {
                        fromOrder = false;
                        titleView.setRightText("完成");
                        address_newAddress.setVisibility(View.VISIBLE);
                        titleView.setTitleText("收货地址管理");
                    } else {
                        fromOrder = true;
                        titleView.setRightText("管理");
                        address_newAddress.setVisibility(View.GONE);
                        titleView.setTitleText("选择收货地址");
                    }
                }
            });
            // Selection mode hides the new-address entry. Toggling to management mode shows it
            // again, and toggling back hides it.
            address_newAddress.setVisibility(View.GONE);
        } else {
            titleView.setTitleText("收货地址管理");
        }
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        address_newAddress.setOnClickListener(this);
        address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //管理模式下编辑地址，选择模式下返回所选地址
                if (!fromOrder) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addAddress", false);
                    // The row item is cast to Serializable and passed with addAddress false. This
                    // is the counterpart of onClick, which sends addAddress true and no entity.
                    // The cast relies on the adapter holding the AddressEntity objects built in
                    // queryAddressList.
                    bundle.putSerializable("address_entity", (Serializable) baseAdapter.getItem(position));
                    Intent intent = new Intent(AddressManageActivity.this, AddressEditOrAddActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // The chosen address goes back through the shared application field rather
                    // than through setResult, so the caller reads application.addressEntity after
                    // this screen finishes.
                    application.addressEntity = (AddressEntity) baseAdapter.getItem(position);
                    finish();
                }
            }
        });

    }

    /**
     * Requests the address list for the mobile phone of the logged-in user's info. Only a non-null
     * response whose code equals "0000" changes the screen; any other code leaves the previous
     * list as it is. On failure, a toast shows the message.
     */
    private void queryAddressList() {
        EWuHttp.getInstance(application).getAdresslist(application.getUserInfo().result.userInfo.mobilePhone, "1", "100", new RequestCallback<AddressListResp>() {
            @Override
            public void onSuccess(AddressListResp rlt) {
                if (rlt != null && rlt.code.equals("0000")) {
                    List<AddressListResp.Result> results = rlt.result;
                    if (results == null || results.isEmpty()) { //暂无数据
                        address_noaddress_img.setVisibility(View.VISIBLE);
                        address_list.setVisibility(View.GONE);
                        // With no addresses left, a previously chosen address is cleared, so an
                        // order cannot keep pointing at an address that no longer exists in the
                        // list.
                        application.addressEntity = null;
                    } else {
                        //填充数据
                        address_noaddress_img.setVisibility(View.GONE);
                        address_list.setVisibility(View.VISIBLE);
                        List<AddressEntity> lists = new ArrayList<AddressEntity>();
                        if (results != null) {
                            for (AddressListResp.Result r : results) {
                                // Each response field is copied one-to-one into an AddressEntity.
                                // A new server field has to be added here before the edit screen
                                // or the order selection can see it.
                                AddressEntity address = new AddressEntity();
                                address.setPhone(r.contactsMobile);
                                address.setPostCode(r.contactsPostcode);
                                address.setDefault(r.defaultUse);
                                address.setAddress(r.contactsAddress);
                                address.setProvince(r.contactsProvince);
                                address.setCity(r.contactsCity);
                                address.setBlock(r.contactsBlock);
                                address.setTown(r.contactsTown);
                                address.setStreet(r.contactsStreet);
                                address.setIdcard(r.contactsIdNo);
                                address.setName(r.contactsName);
                                address.setId(r.id);
                                address.setAddressId(r.addressId);
                                address.setAreaCode(r.areaCode);
                                lists.add(address);
                            }
                            // A fresh adapter replaces the old one on every successful load, so
                            // baseAdapter.getItem in the click listener always indexes the list
                            // currently on screen.
                            baseAdapter = new NormalAdapter<>(lists, AddressManageActivity.this);
                            address_list.setAdapter(baseAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(activity, msg);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses added or edited in AddressEditOrAddActivity
        // once that screen finishes.
        queryAddressList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_newAddress:
                Bundle bundle = new Bundle();
                bundle.putBoolean("addAddress", true);
                Intent intent = new Intent(this, AddressEditOrAddActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
