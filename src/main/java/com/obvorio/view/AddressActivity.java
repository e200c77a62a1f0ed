/*
 * Lists the user's receiving addresses in a RecyclerView, in one of two modes chosen by the
 * fromOrder extra. In management mode, tapping an address opens AddressEditActivity to edit it and
 * the bottom button opens it to create one. In choose mode, tapping returns the address with
 * result code 1001 and finishes half a second later. loadData asks the presenter for addresses and
 * onRestart calls it again; onAddressesLoaded refills the list, and onAddressStatusChanged drives
 * an error or empty view inflated on demand.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.UserAddressContract;
import com.obvorio.presenter.UserAddressPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.UserAddress;
import com.obvorio.model.UserAddresses;
import com.obvorio.view.adapter.AddressAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 接收地址
 */

public class AddressActivity extends BaseActivity implements UserAddressContract.UserAddressCallback, ToolBarView.OnRightClickListener {
    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.layout_viewStub)
    ViewStubCompat mLayoutViewStub;
    @Bind(R.id.rv_recycle)
    RecyclerView mRvRecycle;
    @Bind(R.id.bt_address)
    TextView mBtAddress;

    /**
     * Set from the intent in handleIntent; true switches the screen to choose mode.
     */
    private boolean fromOrder = false;
    BaseApp app;
    private AddressAdapter adapter;
    /**
     * Handed to the adapter at creation, then cleared and refilled in place on each load, followed
     * by notifyDataSetChanged.
     */
    List<UserAddress> addresses = new ArrayList<>();
    /**
     * Inflated from the stub on the first status change and reused afterwards; null until then.
     */
    private View emptyView;
    /**
     * Address id passed in the intent; in choose mode it wins over the default address when a row
     * is highlighted.
     */
    private String addressId;
    private String defaultAddressId;

    @NonNull
    @Override
    protected Object createPresenter() {
        return buildPresenter();
    }

    @NonNull
    protected UserAddressPresenter buildPresenter() {
        return new UserAddressPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((UserAddressPresenter) presenter).loadDefaultAddress(null, true);
    }

    // An address added, edited or deleted on AddressEditActivity (started without a result) shows on
    // return: the list loads again.
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }


    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setBackPressed(this);
    }

    @Override
    protected void handleIntent(Intent intent) {

        super.handleIntent(intent);
        // A missing fromOrder extra means management mode; a missing addressId leaves it null, so
        // the default address is highlighted instead.
        addressId = intent.getStringExtra("addressId");
        fromOrder = intent.getBooleanExtra("fromOrder", false);
    }

    @Override
    protected void initViews() {

        app = BaseApp.getInstance();


        adapter = new AddressAdapter(this, R.layout.item_address, addresses);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRvRecycle.setLayoutManager(mLayoutManager);
        mRvRecycle.setAdapter(adapter);

        // Choose mode hides the add button and puts a manage text on the toolbar's right side,
        // which opens this screen again in management mode.
        if (fromOrder) {
            //从订单跳转过来,此activity用来选择订单的地址
            mToolbar.setTitleText(getString(R.string.address_receive_choose));
            mToolbar.setText(2, getString(R.string.address_manage));
            mToolbar.setOnRightClickListener(this);
            mBtAddress.setVisibility(View.GONE);
        } else {
            //此activity是用来显示和管理地址的的.
            mToolbar.setTitleText(getString(R.string.address_receive_management));
        }

        mBtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("flag_address_create", true);
                // A flag_address_create of true asks AddressEditActivity to create an address; the
                // edit branch below sends false along with the tapped address.
                ActivityNavigator.startActivity(AddressActivity.this, AddressEditActivity.class, mBundle, false);
            }
        });
        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                if (!fromOrder) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("flag_address_create", false);
                    mBundle.putSerializable("info", addresses.get(position));
                    mBundle.putString("addressId", addressId);
                    ActivityNavigator.startActivity(AddressActivity.this, AddressEditActivity.class, mBundle, false);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("info", addresses.get(position));
                    // The result is set before finishing; the tapped row is highlighted and the
                    // screen closes 500 ms later, so the new selection stays visible briefly.
                    setResult(1001, intent);
                    adapter.setSelection(fromOrder, position);
                    ActivityNavigator.finishDelayed(AddressActivity.this, 500L);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    @Override
    public void onAddressesLoaded(int statusCode, UserAddresses address) {
        // A null result leaves the current list and view state unchanged.
        if (address != null) {

            if (emptyView != null)
                emptyView.setVisibility(View.GONE);

            addresses.clear();
            addresses.addAll(address.addresses);
            adapter.notifyDataSetChanged();
            // Runs after the list is refilled, so the indexes it finds match the adapter rows.
            selectDefaultAddress();
        }

    }

    @Override
    public void onAddressStatusChanged(int status) {
        // A stub can be inflated only once, so the view is created on the first call only. It
        // starts hidden, and its reload button reruns loadData.
        if (emptyView == null) {
            mLayoutViewStub.setLayoutResource(R.layout.layout_error_view);
            emptyView = mLayoutViewStub.inflate();

            ViewUtils.setDebouncedClick(emptyView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    loadData();
                }
            });
            emptyView.setVisibility(View.GONE);
        }

        // Status 5 shows the view only when the list is empty. Status 4 turns it into the
        // no-address tip without the reload button, and status 5 back into the error view. Other statuses leave it unchanged.
        if (status == 5) {
            if (this.addresses.size() > 0) emptyView.setVisibility(View.GONE);
            else {
                emptyView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
                TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
                tvTip.setText(R.string.network_error);
                // Clears any add icon set by an earlier status 4.
                tvTip.setCompoundDrawables(null, null, null, null);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (status == 4) {

            emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
            tvTip.setText(ResourceUtil.getString(R.string.address_null));
            // Puts the add-address icon beside the tip text.
            SpanUtils.setCompoundDrawable(tvTip, R.mipmap.address_icon_add, 2);
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Works only in choose mode. It first finds the first address flagged Y as the default, then
     * highlights the row whose id equals the intent's addressId, or the default id when addressId
     * is empty. For example, with rows A, B(Y), C and addressId C, row 2 is selected; with no
     * addressId, row 1 is selected.
     */
    private void selectDefaultAddress() {
        if (fromOrder) {
            for (int i = 0; i < addresses.size(); i++) {
                if (TextUtils.equals(addresses.get(i).defaultFlag, "Y")) {
                    defaultAddressId = addresses.get(i).addressId;
                    break;
                }
            }
            for (int i = 0; i < addresses.size(); i++) {
                if (TextUtils.equals(addresses.get(i).addressId, TextUtils.isEmpty(addressId) ? defaultAddressId : addressId)) {
                    // If no id matches, no row is selected here.
                    adapter.setSelection(fromOrder, i);
                    break;
                }
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        // Opens a new instance without the fromOrder extra, so it runs in management mode; this
        // choose screen stays beneath it and reloads through onRestart on return.
        ActivityNavigator.startActivity(AddressActivity.this, AddressActivity.class, false);
    }

}
