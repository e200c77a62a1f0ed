/*
 * Order preview for checkout from the shopping carts. The selected items (JSON) and the goods
 * total come from the intent, and the carts they belong to are picked out of the application's
 * cart list. One request fetches freight for all selected items and then fills the list and the
 * total including freight. A second request picks the default address, or else the first one, and
 * stores it in application.addressEntity, which onResume also shows when the user comes back from
 * the address screen. Submitting needs an address, a known freight total and a logged-in user; it
 * sends one order per cart and then opens PayOptionActivity.
 */
package com.obvorio.beta.modules.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.obvorio.beta.modules.pay.adapter.PayPreViewAdapter;
import com.obvorio.beta.modules.pay.entity.CartFreightEntity;
import com.obvorio.beta.modules.pay.entity.SubmitEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity.Result.Cart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算，订单预览，页面：收货地址、各购物车选中的商品、运费、买家留言，提交订单后去支付
 */
public class PayPreViewActivity extends LightStatusBarBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.invest_tv_title)
    TitleView titleView;
    @ViewInject(R.id.paypreview_toAddress)
    LinearLayout paypreview_toAddress;//地址跳转
    @ViewInject(R.id.address_tv_text_name)
    TextView address_tv_text_name;//收货人
    @ViewInject(R.id.address_tv_address_detail)
    TextView address_tv_address_detail;//地址信息
    @ViewInject(R.id.address_tv_text_phone)
    TextView address_tv_text_phone;//电话号码
    @ViewInject(R.id.ems_tv_text_msg)
    TextView ems_tv_text_msg;//身份证号码
    @ViewInject(R.id.paypreview_rv_list)
    RecyclerView recyclerView;//各购物车的商品
    @ViewInject(R.id.pay_tv_totalprice)
    TextView pay_tv_totalprice;//含运费的应付总额
    @ViewInject(R.id.paypreview_btn_topay)
    TextView paypreview_btn_topay;//提交订单

    /**
     * 每个购物车的买家留言（URL编码），由PayPreViewAdapter按位置写入
     */
    public String[] remark;

    /**
     * [{cartId, mobilePhone, cartDetailId:[..]}]，购物车选中的商品
     */
    JSONArray data;
    /**
     * 选中商品的金额合计（不含运费）
     */
    String totalPrice;
    /**
     * 含运费的应付总额，运费查询成功后才有
     */
    String payPrice;
    /**
     * 有选中商品的购物车，顺序同data
     */
    List<Cart> carts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypreview_activity);
        // totalPrice must be a number string, because queryCartFreight reads it with
        // Float.parseFloat.
        totalPrice = IntentUtil.getBundleString(getIntent(), "totalPrice");
        try {
            // Bad JSON leaves an empty array. No carts are then kept, the freight query goes out
            // with an empty id list, and toPay submits an empty order list.
            data = new JSONArray(IntentUtil.getBundleString(getIntent(), "data"));
        } catch (JSONException e) {
            e.printStackTrace();
            data = new JSONArray();
        }
        // 只保留有选中商品的购物车
        List<Cart> all = application.getShoppingCartList();
        for (int i = 0; i < data.length(); i++) {
            // A cartId not found in the application's list adds no cart, and an id that matches
            // several carts adds each of them; a null list keeps nothing.
            String cartId = data.optJSONObject(i).optString("cartId");
            if (all != null) {
                for (Cart cart : all) {
                    if (cartId.equals(cart.cartId)) {
                        carts.add(cart);
                    }
                }
            }
        }
        // Sized to the kept carts, so remark[i] belongs to carts.get(i) in toPay; entries stay
        // null until something writes them.
        remark = new String[carts.size()];
        init();
    }

    void init() {
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {

            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        EWuViewUtil.setOnClick(this, paypreview_toAddress, paypreview_btn_topay);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Until freight arrives this shows the goods total only, and payPrice stays null, which
        // the submit button checks.
        pay_tv_totalprice.setText("\u00A5" + totalPrice);

        // Both requests are started here, and neither one waits for the other.
        queryCartFreight();
        getAddressList();
    }

    /**
     * 查询各购物车选中商品的运费，再显示商品列表和应付总额
     */
    private void queryCartFreight() {
        StringBuilder cartDetailIds = new StringBuilder();
        // Joins every selected cartDetailId of every cart into one comma list. For example,
        // [{cartDetailId:[3,5]},{cartDetailId:[8]}] gives "3,5,8"; a cart without the array adds
        // nothing.
        for (int i = 0; i < data.length(); i++) {
            JSONArray ids = data.optJSONObject(i).optJSONArray("cartDetailId");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                if (cartDetailIds.length() > 0) {
                    cartDetailIds.append(",");
                }
                cartDetailIds.append(ids.optString(j));
            }
        }
        createLoaingDialog(true);
        EWuHttp.getInstance(application).queryCartFreight(cartDetailIds.toString(), new RequestCallback<CartFreightEntity>() {

            @Override
            public void onSuccess(CartFreightEntity rlt) {
                closePDialog();
                List<String> freights = new ArrayList<>();
                // Freight is looked up by cartId, and a missing or empty value counts as 0. For
                // example, goods at 100 with freights "10" and none gives 110, which
                // getMoneyIntNumb then formats.
                float total = Float.parseFloat(totalPrice);
                for (Cart cart : carts) {
                    // A null result counts every cart's freight as 0.
                    String freight = rlt.result == null ? null : rlt.result.get(cart.cartId);
                    if (TextUtils.isEmpty(freight)) {
                        freight = "0";
                    }
                    // freights is built in carts order, with exactly one entry per cart.
                    freights.add(freight);
                    total += Float.parseFloat(freight);
                }
                payPrice = PayPreViewAdapter.getMoneyIntNumb(total);
                pay_tv_totalprice.setText("\u00A5" + payPrice);
                recyclerView.setAdapter(new PayPreViewAdapter(PayPreViewActivity.this, application, freights, carts));
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure payPrice stays null, so the submit button keeps answering with the
                // freight-pending toast.
                closePDialog();
                if (!TextUtils.isEmpty(msg)) ToastUtil.show(activity, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从地址管理选了地址回来时显示选中的地址
        if (null != application.addressEntity) {
            // This also runs on first start, so an address left in the application from earlier
            // shows until getAddressList's answer replaces it.
            showAddress(application.addressEntity);
        }
    }

    private void showAddress(AddressEntity addressEntity) {
        // The parts are joined with no separator, and town is not part of the line.
        String address = addressEntity.getProvince() + addressEntity.getCity() + addressEntity.getBlock() + addressEntity.getStreet() + addressEntity.getAddress();
        address_tv_text_name.setText("收货人:" + addressEntity.getName());
        address_tv_address_detail.setText("收货地址:" + address);
        ems_tv_text_msg.setText("身份证:" + EWuViewUtil.getFilterIdCardTxt(addressEntity.getIdcard()));
        address_tv_text_phone.setText("" + addressEntity.getPhone());
    }

    /**
     * 取收货地址：默认地址，没有默认地址时取第一条
     */
    public void getAddressList() {
        // Reads the user info without a check, so it relies on a logged-in user.
        EWuHttp.getInstance(application).getAdresslist(application.getUserInfo().result.userInfo.mobilePhone, "1", "100", new RequestCallback<AddressListResp>() {

            @Override
            public void onSuccess(AddressListResp rlt) {
                // An empty list changes nothing; with no stored address, the submit button then
                // asks the user to add one.
                if (rlt.result == null || rlt.result.isEmpty()) {
                    return;
                }
                // The first entry is the fallback, and the loop switches to the first entry whose
                // defaultUse is "1". For example, with flags "0","1","1" the second entry is used.
                AddressListResp.Result address = rlt.result.get(0);
                for (AddressListResp.Result item : rlt.result) {
                    if ("1".equals(item.defaultUse)) {
                        address = item;
                        break;
                    }
                }
                // Town, postCode, areaCode and the default flag stay unset, and this replaces any
                // address stored earlier in application.addressEntity.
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
                showAddress(addressEntity);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) ToastUtil.show(activity, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paypreview_toAddress:
                Bundle bundleFromOrder = new Bundle();
                // The address screen is opened with fromOrder true; the address that ends up in
                // application.addressEntity is shown again by onResume.
                bundleFromOrder.putBoolean("fromOrder", true);
                IntentUtil.startActivity(activity, AddressManageActivity.class, bundleFromOrder);
                break;
            case R.id.paypreview_btn_topay:
                // The checks run in order: address, then freight, then login. When isOpenLogin
                // returns true, the method stops.
                if (application.addressEntity == null) {
                    ToastUtil.show(activity, "请先添加地址");
                    return;
                }
                if (payPrice == null) {
                    ToastUtil.show(activity, "运费获取中");
                    return;
                }
                if (application.isOpenLogin(activity)) return;
                toPay();
                break;
        }
    }

    /**
     * 提交订单：每个购物车一个订单，带上它的买家留言
     */
    private void toPay() {
        JSONArray orderInfo = new JSONArray();
        try {
            for (int i = 0; i < carts.size(); i++) {
                JSONObject cart = null;
                // Finds the first data entry with this cart's id. Since carts was built from data,
                // such an entry exists for every cart.
                for (int j = 0; j < data.length() && cart == null; j++) {
                    if (data.getJSONObject(j).optString("cartId").equals(carts.get(i).cartId)) {
                        cart = data.getJSONObject(j);
                    }
                }
                JSONObject order = new JSONObject();
                order.put("cartId", cart.getString("cartId"));
                // Remarks are kept URL-encoded and decoded back to text here; a remark that was
                // never written is sent as an empty string.
                order.put("remark", remark[i] == null ? "" : URLDecoder.decode(remark[i], "utf-8"));
                order.put("cartDetailId", cart.getJSONArray("cartDetailId"));
                orderInfo.put(order);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        createLoaingDialog(true);
        // The order list goes out as one JSON string together with the address's addressId, not
        // its id.
        EWuHttp.getInstance(application).submitorder(orderInfo.toString(), application.addressEntity.getAddressId(), new RequestCallback<SubmitEntity>() {

            @Override
            public void onSuccess(SubmitEntity rlt) {
                closePDialog();
                Bundle bundle = new Bundle();
                bundle.putString("from", PayPreViewActivity.class.getSimpleName());
                bundle.putString("orderJnId", rlt.result.orderJnId);
                // The payment screen gets payPrice, which includes freight, not the goods-only
                // totalPrice.
                bundle.putString("totalPrice", payPrice);
                bundle.putString("orderDetail", rlt.getOrderDetail());
                IntentUtil.startActivity(activity, PayOptionActivity.class, bundle);
                // The preview is finished once the payment screen starts, so it no longer stays on
                // the back stack.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                closePDialog();
                if (!TextUtils.isEmpty(msg)) ToastUtil.show(activity, msg);
            }
        });
    }
}
