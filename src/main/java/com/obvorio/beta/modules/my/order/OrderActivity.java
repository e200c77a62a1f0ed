/*
 * Shows the user's orders under five status tabs and loads them page by page through
 * EWuHttp.queryOrderList. Page and tab are shared by every loader. tab is the tab position minus
 * one, and getOrderList turns it into a status filter through status[tab+1]. Row actions for
 * confirming, cancelling and deleting go through the adapter's callbacks to request methods. On
 * success each of these resets Page to 1 and reloads, and onResume does the same on every return
 * to the screen. When opened from PayRespondActivity, back navigation goes to MainActivity instead
 * of simply finishing.
 */
package com.obvorio.beta.modules.my.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.component.guardService.MyNestScrollView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.my.entity.TabEntity;
import com.obvorio.beta.modules.my.order.adapter.MyOrderAdapter;
import com.obvorio.beta.modules.my.order.entity.OrderListEntity;
import com.obvorio.beta.modules.pay.PayRespondActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OrderActivity extends LightStatusBarBaseActivity implements View.OnClickListener {
    /**
     * The "from" extra; when it equals PayRespondActivity's simple name, both back paths go to
     * MainActivity.
     */
    String from;
    boolean editState;
    @ViewInject(R.id.invest_tv_title)
    public TitleView titleView;
    @ViewInject(R.id.order_noorder)
    public ImageView order_noorder;
    @ViewInject(R.id.search_rv_list)
    public RecyclerView recyclerView;
    @ViewInject(R.id.tl_2)
    public CommonTabLayout tl_2;
    /**
     * Parallel arrays: the title at each index names a tab, and the status string at the same
     * index is the filter sent for it, with "" for the first tab.
     */
    private final String[] mTitles = {"全部", "待支付", "待配货", "待发货", "待收货"};
    private final String[] status = {"", "10", "20", "30", "40"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    MyOrderAdapter adapter;
    @ViewInject(R.id.order_refreshlayout)
    PullToRefreshLayout order_refreshlayout;
    @ViewInject(R.id.order_scrollView)
    MyNestScrollView order_scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_activity);
        from = IntentUtil.getBundleString(getIntent(),"from");
        init();
    }
    /**
     * Sends a confirm request for orderId. On state code "0000" it toasts and reloads from page 1;
     * on any other code it shows the server msg if there is one. A null reply does nothing. An
     * exception while reading the reply, such as a null state code, is caught and shown as a
     * failure toast.
     */
    public void ensureOrders(String orderId, View v){
        EWuHttp.getInstance(application).ensureOrder(orderId, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            ToastUtil.show(activity,"确认成功");
                            Page = 1;
                            getOrderList();
                        }else {
                            if (!TextUtils.isEmpty(rlt.msg))ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.printStackTrace();
                        ToastUtil.show(activity, "确认收货失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(!TextUtils.isEmpty(message))ToastUtil.show(activity,message);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==10){
            Page =1;
            getOrderList();
        }

    }

    void init() {
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                if (!TextUtils.isEmpty(from)&&from.equals(PayRespondActivity.class.getSimpleName())){
                    // If a MainActivity is already in the task, CLEAR_TOP removes the activities
                    // above it, this one included, and SINGLE_TOP reuses that instance instead of
                    // creating a new one.
                    Intent homeIntent = new Intent(OrderActivity.this, MainActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                }else finish();
            }
        });
        titleView.setRigthImgeOnClickListener(new TitleView.onRigthImgeOnClickListener() {
            @Override
            public void onRigthImgeOnClick() {
                IntentUtil.startActivity(activity,OrderSearchActivity.class);
            }
        });

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tl_2.setTabData(mTabEntities);
        tl_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, position 2 gives tab 1, which getOrderList maps to status[2], "20";
                // position 0 gives -1 and the default "" filter.
                tab = position-1;
                Page =1;
                getOrderList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The "tab" extra is stored in the same shifted form, so the tab shown is one position to
        // its right.
        tab = IntentUtil.getBundleInt(getIntent(),"tab");
        tl_2.setCurrentTab(tab+1);
        adapter = new MyOrderAdapter(this);
        // Row actions are forwarded here so the request and the list reload stay in this activity.
        adapter.setEnsureOrderInterface(new MyOrderAdapter.IensureOrderInterface() {
            @Override
            public void ensureOrder(String orderId,View v) {
                ensureOrders(orderId, v);
            }
        });
        // Both actions record the row index in cancelOrderPosition before sending the request.
        adapter.setOrderCancelCallback(new MyOrderAdapter.OrderCancelCallback() {
            @Override
            public void cancel(int index, String orderId) {
                cancelOrderPosition=index;
                cancelOrder(orderId);
            }

            @Override
            public void delete(int index, String orderId) {
                cancelOrderPosition=index;
                deleteOrder(orderId);
            }
        });

        order_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Page = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more advances Page before the request; the failure path in getOrderList
                // steps it back.
                Page = Page + 1;
                getOrderList();
            }
        });
    }

    /**
     * 初始化订单列表
     */
    public void initList(OrderListEntity list) {
        // A null or empty result is handled like an empty page.
        if (list.result != null && list.result.size() > 0) {
            order_noorder.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Page 1 replaces the adapter's rows; later pages append to what is already shown.
            if (Page == 1) {
                adapter.clear();
                adapter.appendToList(list.result);
            } else {
                adapter.appendToListNotifySomeThing(list.result);
            }
            // A page of 10 or more rows keeps pull-up enabled; for example, 7 rows turn it off, so
            // load-more stops after a short page.
            if (list.result.size()>=10){
                order_scrollView.setCanUp(true);
            }else {
                order_scrollView.setCanUp(false);
            }
            // The layout manager, click listener and adapter are set again on every non-empty
            // load; the adapter is the single instance made in init, so its rows carry over
            // between calls.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                    openDetail(activity, (OrderListEntity.Result) adapter.getItem(position));
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            order_scrollView.setCanUp(false);
            // An empty later page keeps the list already shown, shows a toast and finishes the
            // load-more indicator before returning.
            if (Page!=1){
                ToastUtil.show(activity,"暂无更多订单");
                if (order_refreshlayout.state != 0) order_refreshlayout.loadmoreFinish(0);
                return;
            }adapter.clear();
            order_noorder.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Only when the layout's state is non-zero are both indicators finished; success passes 0
        // and the failure path passes 1.
        if (order_refreshlayout.state != 0) {
            order_refreshlayout.loadmoreFinish(0);
            order_refreshlayout.refreshFinish(0);
        }
    }
    /**
     * Opens the order's detail; OrderSearchActivity's rows open it the same way.
     */
    static void openDetail(Activity activity, OrderListEntity.Result entity) {
        Bundle bundle = new Bundle();
        bundle.putString("type", entity.orderType);
        bundle.putString("orderId", entity.orderId);
        bundle.putString("orderJnId", entity.orderJnId);
        bundle.putString("orderDetail", entity.getOrderDetail());
        bundle.putString("totalPrice", entity.payAmount);
        bundle.putString("logistics_com", entity.expressCorp);
        bundle.putString("logistics_code", entity.expressNum);
        IntentUtil.startActivity(activity, OrderDetailActivity.class, bundle);
    }
    /**
     * Index of the row whose cancel or delete was last requested; -1 until a row acts.
     */
    private int cancelOrderPosition=-1;
    /**
     * Same reply handling as ensureOrders, but with no success toast; the reload from page 1 shows
     * the server's updated list.
     */
    public void cancelOrder(String orderId) {
        EWuHttp.getInstance(application).cancelOrder(orderId, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            Page = 1;
                            getOrderList();
                        }else {
                            if (!TextUtils.isEmpty(rlt.msg))ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "取消订单解释失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(!TextUtils.isEmpty(message))ToastUtil.show(activity,message);
            }
        });
    }
    /**
     * Mirrors cancelOrder for deletion: success reloads page 1, and any other code shows the
     * server msg.
     */
    public void deleteOrder(String orderId) {
        EWuHttp.getInstance(application).deleteOrder(orderId, new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                if (rlt != null) {
                    try {
                        if (rlt.getStateCode().equals("0000")) {
                            Page = 1;
                            getOrderList();
                        }else {
                            if (!TextUtils.isEmpty(rlt.msg))ToastUtil.show(activity, rlt.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "删除订单解释失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(!TextUtils.isEmpty(message))ToastUtil.show(activity,message);
            }
        });
    }
    /**
     * Page is 1-based and sent as a string; tab ranges from -1 upward, with -1 for the first tab.
     */
    int Page = 1,tab;

    /**
     * Values 0 to 4 index status at tab+1; anything else, including -1, falls to the default
     * branch and sends "".
     */
    public void getOrderList() {
        switch (tab){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                getOrderList(status[tab+1],false);
                break;
            default:
                getOrderList("",false);
        }
    }
    public  void getOrderList(String type,final boolean withoutLoading){
        // Both callbacks close the loading dialog before handling the reply.
        createLoaingDialog(true);
        EWuHttp.getInstance(application).queryOrderList(type, Page + "", "", new RequestCallback<OrderListEntity>() {
            @Override
            public void onSuccess(OrderListEntity rlt) {
                closePDialog();
                if (rlt != null) {
                    try {
                            // A reply with any other state code is not shown and leaves the
                            // refresh indicators as they are.
                            if (rlt.getStateCode().equals("0000")) {
                                initList(rlt);
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.printStackTrace();
                        ToastUtil.show(activity, "订单信息解释失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                closePDialog();
                // Rolls back the page that onLoadMore advanced, so the next pull asks for it
                // again; for example, a failed page 3 leaves Page at 2. Page 1 stays at 1.
                if (Page > 1) Page = Page - 1;
                if (order_refreshlayout.state != 0) {
                    order_refreshlayout.loadmoreFinish(1);
                    order_refreshlayout.refreshFinish(1);
                }
                if(!TextUtils.isEmpty(message))ToastUtil.show(activity,message);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, reloads from page 1, so changes
        // made in detail or search screens show up on return.
        Page=1;
        getOrderList();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar's back arrow, so the hardware back key and the arrow lead to the
        // same place.
        if (!TextUtils.isEmpty(from)&&from.equals(PayRespondActivity.class.getSimpleName())){
            Intent homeIntent = new Intent(this, MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        }else finish();
    }
}
