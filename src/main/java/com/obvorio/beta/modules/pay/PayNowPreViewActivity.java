/*
 * Shows an order preview for buying one product SKU right away, then submits the order and hands
 * it to PayOptionActivity. onCreate takes the product and the chosen SKU from the Intent extras,
 * and init fills the product views and starts two requests: a shipping quote that fills the price
 * totals, and an address-list fetch that picks a delivery address. The chosen address is kept in
 * application.addressEntity, which getAddressList writes, onResume redraws and toPay reads for the
 * address id. The totalPrice computed from the shipping quote is sent on with the submitted order.
 */
package com.obvorio.beta.modules.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.address.AddressManageActivity;
import com.obvorio.beta.modules.my.entity.AddressEntity;
import com.obvorio.beta.modules.my.entity.AddressListResp;
import com.obvorio.beta.modules.my.order.OrderSearchActivity;
import com.obvorio.beta.modules.pay.adapter.PayPreViewAdapter;
import com.obvorio.beta.modules.pay.entity.SubmitEntity;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShipEntity;

import java.util.Iterator;

import org.xutils.view.annotation.ViewInject;

/**
 * 立即购买，订单预览，页面
 */
public class PayNowPreViewActivity extends LightStatusBarBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.invest_tv_title)
    public TitleView titleView;
    @ViewInject(R.id.paypreview_btn_topay)
    TextView paypreview_btn_topay;//去支付
    @ViewInject(R.id.paypreview_toAddress)
    LinearLayout paypreview_toAddress;//地址跳转
    @ViewInject(R.id.paypreview_now_tv_shipprice)
    TextView shippriceTxt;//运费
    @ViewInject(R.id.paypreview_now_tv_price)
    TextView totalPayPrice;//价格合计
    @ViewInject(R.id.address_tv_text_name)
    TextView address_tv_text_name;//收货人
    @ViewInject(R.id.address_tv_address_detail)
    TextView address_tv_address_detail;//地址信息
    @ViewInject(R.id.address_tv_text_phone)
    TextView address_tv_text_phone;//电话号码
    @ViewInject(R.id.ems_tv_text_msg)
    TextView ems_tv_text_msg;//身份证号码
    @ViewInject(R.id.collect_iv_img)
    ImageView proImg;//商品图片
    @ViewInject(R.id.collect_tv_text)
    TextView proName;//商品标题
    @ViewInject(R.id.collect_tv_num)
    TextView proNum;//商品数量
    @ViewInject(R.id.collect_tv_text_price)
    TextView proPrice;//商品价格
    @ViewInject(R.id.collect_tv_text_size)
    TextView proSize;//商品规格
    @ViewInject(R.id.pay_tv_totalprice)
    TextView pay_tv_totalprice;//含运费的应付总额
    @ViewInject(R.id.pay_tv_pice)
    TextView pay_tv_pice;
    @ViewInject(R.id.paypreview_now_edit_word)
    EditText remarkEditText;//备注
    @ViewInject(R.id.myorder_now_iv_img)
    ImageView orderImg;
    @ViewInject(R.id.myorder_now_title_text)
    TextView orderTitle;
    /**
     * Filled in onCreate and by the request callbacks; quantity and price are numeric strings
     * parsed in queryShipPrice, and totalPrice is assigned only there.
     */
    DetailEntity detailEntity;
    ProductAttrEntity productAttrEntity;
    String skuId, quantity, price;
    String from;
    String productId;
    String shipPrice;
    String totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paynowpreview_activity);
        from = getIntent().getStringExtra("from");
        // Both extras must be in the Intent: getSerializable returns null for a missing key, and
        // onCreate dereferences both results on the next lines.
        detailEntity = (DetailEntity) getIntent().getExtras().getSerializable("detailEntity");
        productAttrEntity = (ProductAttrEntity) getIntent().getExtras().getSerializable("productAttrEntity");
        productId = detailEntity.result.productId;
        skuId = productAttrEntity.getSkuid();
        quantity = productAttrEntity.getQuantity();
        init();
    }

    void init() {
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {

            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });

        titleView.setRigthImgeOnClickListener(new TitleView.onRigthImgeOnClickListener() {

            @Override
            public void onRigthImgeOnClick() {
                IntentUtil.startActivity(activity, OrderSearchActivity.class);
            }
        });

        // Both the address row and the pay button are routed to this activity's onClick.
        EWuViewUtil.setOnClick(this, paypreview_toAddress, paypreview_btn_topay);
        // Each view is filled only when its source value is non-null, so a missing field keeps the
        // layout's default content.
        if (detailEntity.result.picture != null) {
            EWuViewUtil.setBackgroundDiskCache(proImg, detailEntity.result.picture);
        }
        if (detailEntity.result.name != null) {
            proName.setText(detailEntity.result.name);
        }
        if (productAttrEntity.getAttribute() != null) {
            DetailEntity.Result.Sku.Attribute mAttribute = productAttrEntity.getAttribute();
            proSize.setText(mAttribute.attrValue);
        }
        if (productAttrEntity.getSkuPrice() != null) {
            proPrice.setText(productAttrEntity.getSkuPrice());
        }
        if (productAttrEntity.getQuantity() != null) {
            proNum.setText(productAttrEntity.getQuantity());
        }
        // price is set only when the SKU has a price; queryShipPrice checks price before
        // computing, so without one the totals stay unfilled.
        if (productAttrEntity.getSkuPrice() != null) {
            price = productAttrEntity.getSkuPrice();
        }

        if (detailEntity.result.platformId != null) {
            String platformId = detailEntity.result.platformId;
            EWuViewUtil.setBackground(orderImg, EWuViewUtil.getPlatformImg(platformId));
            orderTitle.setText(EWuViewUtil.getPlatformWhere(platformId));
        }


        // The two requests are started one after the other without waiting for each other, and
        // their callbacks update separate views.
        queryShipPrice(skuId, quantity);
        getAddressList();
    }

    private void queryShipPrice(String skuId, String proQuantity) {
        EWuHttp.getInstance(application).queryShipPrice(skuId, proQuantity, new RequestCallback<ShipEntity>() {

            @Override
            public void onSuccess(ShipEntity rlt) {
                if (rlt != null) {
                    // Totals are drawn only for code "0000" with a known price; any other code
                    // leaves the price views and totalPrice untouched.
                    if (rlt.code.equals("0000") && price != null) {
                        shipPrice = rlt.result;
                        // Float.parseFloat throws NumberFormatException on a null or non-numeric
                        // string, and this callback has no catch around it.
                        float mShipPrice = Float.parseFloat(shipPrice);
                        // Example: shipping "10", quantity "2" and price "15.5" give a product sum
                        // of 2 × 15.5 = 31 and a total of 41, both passed through getMoneyIntNumb
                        // for display.
                        float mTotalProductPrice = Float.parseFloat(quantity) * Float.parseFloat(price);
                        totalPrice = PayPreViewAdapter.getMoneyIntNumb(mShipPrice + mTotalProductPrice);
                        shippriceTxt.setText("" + PayPreViewAdapter.getMoneyIntNumb(mShipPrice));
                        // This view shows the product sum alone, while pay_tv_totalprice below
                        // shows the sum with shipping.
                        totalPayPrice.setText("\u00A5" + PayPreViewAdapter.getMoneyIntNumb(mTotalProductPrice));
                        pay_tv_totalprice.setText("\u00A5" + totalPrice);
                        pay_tv_pice.setText("共" + quantity + "件商品");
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
        // onResume runs after onCreate and again each time this screen returns to the front, so
        // whatever address is stored in the application at that moment is drawn, including one
        // stored while another screen was in front.
        if (null != application.addressEntity) {
            AddressEntity addressEntity = application.addressEntity;
            String address = addressEntity.getProvince() + addressEntity.getCity() + addressEntity.getBlock() + addressEntity.getStreet() + addressEntity.getAddress();
            address_tv_text_name.setText("收货人:" + addressEntity.getName());
            address_tv_address_detail.setText("收货地址:" + address);
            ems_tv_text_msg.setText("身份证:" + EWuViewUtil.getFilterIdCardTxt(addressEntity.getIdcard()));
            address_tv_text_phone.setText("" + addressEntity.getPhone());
        }
    }

    public void getAddressList() {

        // The loading dialog opened here is closed at the start of both callbacks.
        createLoaingDialog(true);
        EWuHttp.getInstance(application).getAdresslist(application.getUserInfo().result.userInfo.mobilePhone, "1", "100", new RequestCallback<AddressListResp>() {

            @Override
            public void onSuccess(AddressListResp rlt) {
                closePDialog();
                try {

                    // A code other than "0000" shows the server message and changes nothing else.
                    if (rlt.code.equals("0000")) {
                        // An empty or missing list leaves the address views and
                        // application.addressEntity as they were.
                        if (rlt.result == null || rlt.result.isEmpty()) {
                            return;
                        } else {
                            // The first entry whose defaultUse is "1" wins, and the return skips
                            // the fallback loop below; a null defaultUse throws, and the catch
                            // turns that into a toast.
                            for (AddressListResp.Result address : rlt.result) {
                                if (address.defaultUse.equals("1")) {
                                    String addressInfo;
                                    address_tv_text_name.setText("收货人:" + address.contactsName);
                                    addressInfo = address.contactsProvince + address.contactsCity + address.contactsBlock + address.contactsStreet + address.contactsAddress;
                                    address_tv_address_detail.setText("收货地址:" + addressInfo);
                                    ems_tv_text_msg.setText("身份证:" + EWuViewUtil.getFilterIdCardTxt(address.contactsIdNo));
                                    address_tv_text_phone.setText("" + address.contactsTelephone);
                                    AddressEntity addressEntity = new AddressEntity();
                                    addressEntity.setName(address.contactsName);
                                    addressEntity.setPhone(address.contactsMobile);
                                    addressEntity.setIdcard(address.contactsIdNo);
                                    addressEntity.setProvince(address.contactsProvince);
                                    addressEntity.setCity(address.contactsCity);
                                    addressEntity.setBlock(address.contactsBlock);
                                    addressEntity.setStreet(address.contactsStreet);
                                    addressEntity.setAddress(address.contactsAddress);
                                    addressEntity.setId(address.id);
                                    addressEntity.setAddressId(address.addressId);
                                    application.addressEntity = addressEntity;
                                    return;
                                }
                                //如果遍历后没有默认地址，取第一条地址显示
                            }
                            // This loop is reached only when no entry is marked default, and it
                            // replaces any address stored in the application before.
                            for (AddressListResp.Result address : rlt.result) {
                                String addressInfo;
                                address_tv_text_name.setText("收货人:" + address.contactsName);
                                addressInfo = address.contactsProvince + address.contactsCity + address.contactsBlock + address.contactsStreet + address.contactsAddress;
                                address_tv_address_detail.setText("收货地址:" + addressInfo);
                                ems_tv_text_msg.setText("身份证:" + EWuViewUtil.getFilterIdCardTxt(address.contactsIdNo));
                                address_tv_text_phone.setText("" + address.contactsTelephone);
                                AddressEntity addressEntity = new AddressEntity();
                                addressEntity.setName(address.contactsName);
                                addressEntity.setPhone(address.contactsMobile);
                                addressEntity.setIdcard(address.contactsIdNo);
                                addressEntity.setProvince(address.contactsProvince);
                                addressEntity.setCity(address.contactsCity);
                                addressEntity.setBlock(address.contactsBlock);
                                addressEntity.setStreet(address.contactsStreet);
                                addressEntity.setAddress(address.contactsAddress);
                                addressEntity.setAddressId(address.addressId);
                                addressEntity.setId(address.id);
                                addressEntity.setAddressId(address.addressId);
                                application.addressEntity = addressEntity;
                                break;
                            }
                        }
                    } else {
                        ToastUtil.show(activity, rlt.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                closePDialog();
                // An empty failure message shows no toast.
                if (!TextUtils.isEmpty(msg)) ToastUtil.show(activity, msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paypreview_toAddress:
                // The flag tells AddressManageActivity it was opened from an order; the view
                // refresh happens in onResume when this screen comes back.
                Bundle bundleFromOrder = new Bundle();
                bundleFromOrder.putBoolean("fromOrder", true);
                IntentUtil.startActivity(activity, AddressManageActivity.class, bundleFromOrder);
                break;
            case R.id.paypreview_btn_topay:
                // Paying needs a stored address, because toPay reads its address id without a null
                // check.
                if (application.addressEntity == null) {
                    ToastUtil.show(activity, "请先添加地址");
                    return;
                }
                // When isOpenLogin returns true, the order is not submitted.
                if (application.isOpenLogin(activity)) return;
                toPay();
                break;
        }
    }

    private void toPay() {
        // The remark is sent as typed.
        String remark = remarkEditText.getText().toString();
        // The id comes from whichever address is stored at click time, whether it was picked by
        // getAddressList or stored while another screen was in front.
        String addressId = application.addressEntity.getAddressId();
        EWuHttp.getInstance(application).nowSubmitorder(productId, skuId, addressId, quantity, remark, new RequestCallback<SubmitEntity>() {

            @Override
            public void onSuccess(SubmitEntity rlt) {
                closePDialog();
                if (rlt == null) return;
                try {
                    // Only "0000" moves on to PayOptionActivity; any other state code ends
                    // silently.
                    if (rlt.getStateCode().equals("0000")) {
                        closePDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", from);
                        bundle.putString("orderJnId", rlt.result.orderJnId);
                        // totalPrice is still null here if the shipping quote never succeeded.
                        bundle.putString("totalPrice", totalPrice);
                        bundle.putString("orderDetail", rlt.getOrderDetail());
                        bundle.putBoolean("isFromNowPay", true);
                        IntentUtil.startActivity(activity, PayOptionActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "submitorder解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                closePDialog();

                ToastUtil.show(activity, msg);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result except RESULT_CANCELED is passed on to this activity's caller, and this
        // screen closes on every result, whatever the requestCode.
        if (resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
        }
        finish();
    }


}
