/*
 * Builds the personal page: a header with avatar and name, a grid of order menu entries, and rows
 * leading to coin, card, favorites, history, address, customer-service and profile screens.
 * onViewCreated calls init, which fills the grid adapter and registers this fragment as the click
 * listener for the rows and as the item listener for the grid. On each onResume with a stored user
 * it requests account info and the coin total, and their callbacks update the stored user, name,
 * avatar and balance. Taps become activity launches, with grid positions passed as the order tab;
 * a static helper tiles a bitmap horizontally.
 */
package com.obvorio.beta.modules.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CircleImageView;
import com.obvorio.beta.common.component.PullScrollView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.PermissionActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;
import com.obvorio.beta.modules.main.adapter.MyFragmentAdapter;
import com.obvorio.beta.modules.main.biz.MainBiz;
import com.obvorio.beta.modules.main.entity.MyMenuEntity;
import com.obvorio.beta.modules.my.ISEEActivity;
import com.obvorio.beta.modules.my.MyCollectActivity;
import com.obvorio.beta.modules.my.UserInfoActivity;
import com.obvorio.beta.modules.my.address.AddressManageActivity;
import com.obvorio.beta.modules.my.ewucard.EwucardActivity;
import com.obvorio.beta.modules.my.ewucoin.EwucoinActivity;
import com.obvorio.beta.modules.my.ewucoin.entity.TotalCoinEntity;
import com.obvorio.beta.modules.my.order.OrderActivity;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.shoppingCart.custom.KeFuPop;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的 页面
 */
public class MyFragment extends BaseFragment implements  PullScrollView.OnTurnListener,View.OnClickListener, OnItemClickListener {

    /**
     * These xUtils-injected views are read by init, the request callbacks and onClick, so they
     * must be bound before onViewCreated calls init.
     */
    @ViewInject(R.id.my_title_img_myinfo)
    private CircleImageView my_title_img_myinfo;//头像
    @ViewInject(R.id.my_title_tv_name)
    public TextView my_title_tv_name;//头像下方的名字

    @ViewInject(R.id.my_fragment_headview)
    public RelativeLayout my_fragment_headview;
    @ViewInject(R.id.my_fragment_headview_bg)
    public ImageView my_fragment_headview_bg;
    @ViewInject(R.id.scroll_view)
    public ScrollView scroll_view;//可滚动的布局的父布局layout=包裹

    @ViewInject(R.id.my_rv_recycler_view)
    public RecyclerView my_rv_recycler_view;//订单菜单列表

    @ViewInject(R.id.my_layout_allorder)
    public RelativeLayout my_layout_allorder;//进入全部订单
    @ViewInject(R.id.my_layout_ewucoin)
    public RelativeLayout my_layout_ewucoin;//进入ewucoin界面
    @ViewInject(R.id.my_layout_ewucard)
    public RelativeLayout my_layout_ewucard;//进入ewucard界面
    @ViewInject(R.id.about_rel_notify)
    public RelativeLayout about_rel_notify;//进入提现界面kong
    @ViewInject(R.id.my_layout_jifen)
    public RelativeLayout my_layout_jifen;//进入积分界面
    @ViewInject(R.id.my_layout_collect)
    public RelativeLayout my_layout_collect;//进入我的收藏
    @ViewInject(R.id.my_layout_isee)
    public RelativeLayout my_layout_isee;//进入我的足迹
    @ViewInject(R.id.my_layout_address)
    public RelativeLayout my_layout_address;//进入地址管理界面
    @ViewInject(R.id.about_rel_feeback)
    public RelativeLayout about_rel_feeback;//进入帮助中心界面kong
    @ViewInject(R.id.about_rel_contact)
    public RelativeLayout about_rel_contact;//联系客服
    @ViewInject(R.id.my_fragment_headview_toInfo)
    public LinearLayout my_fragment_headview_toInfo;//首页顶部整体布局 设置到个人信息的点击事件

    @ViewInject(R.id.about_txt_totalewucoin)
    public TextView about_txt_totalewucoin;//总计的ewucoin数量

    /**
     * Adapter for the order menu grid, built once in init from the entries in itemslist.
     */
    MyFragmentAdapter adapter;
    ArrayList<MyMenuEntity> itemslist;
    boolean isFirst = true;
    /**
     * Created on the first customer-service tap and reused for later taps.
     */
    KeFuPop keFuPop;
    /**
     * Holds the last balance string from the coin response; it stays empty until getTotal
     * succeeds.
     */
    String totalEwucoin = "";

    public MyFragment() {

    }

    @Override
    protected void showAfterDosomething() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(),R.layout.my_fragmet_top);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    void init(){
        // The menu entries come from MainBiz and are loaded into the adapter before
        // initRecycleViewGV receives it.
        itemslist  = MainBiz.getInstance(application).getMyMenu();
        adapter = new MyFragmentAdapter(activity);
        adapter.appendToList(itemslist);
        // Passing this as the listener routes taps on grid items to onRecyclerViewItemClick.
        SearchBiz.getInstance(application).initRecycleViewGV(activity,my_rv_recycler_view,adapter,4,0,this);
        // Each view here has a matching case in onClick except about_rel_notify and
        // about_rel_feeback, whose taps fall through the switch without effect.
        EWuViewUtil.setOnClick(this, my_layout_allorder,my_layout_ewucoin, my_layout_ewucard,about_rel_notify
                ,my_layout_jifen,my_layout_isee,my_layout_collect,my_layout_address,about_rel_feeback,about_rel_contact
                ,my_fragment_headview_toInfo);
    }

    //根据view 生成重复宽度的一样的bitmap
    public static Bitmap createRepeater(int width, Bitmap bitmap) {
        // count is width divided by the tile width, rounded up: width 100 with a 30-pixel tile
        // gives (100 + 29) / 30 = 4 tiles, drawn at x = 0, 30, 60 and 90, with the last one
        // clipped at the right edge. A tile of zero width makes this divide by zero.
        final int count = (width + bitmap.getWidth() - 1) / bitmap.getWidth();
        // The output keeps the source height and always uses ARGB_8888, whatever the source's
        // configuration.
        Bitmap rBitmap = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(rBitmap);
        for (int idx = 0; idx < count; ++idx) {
            canvas.drawBitmap(bitmap, idx * bitmap.getWidth(), 0, null);
        }
        return rBitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests run only when the application holds a user; the phone number is read through
        // several nested fields, and any exception there is caught, which also skips getTotal.
        if (application.getUserInfo()!=null){
             try{
                 // Both requests are asynchronous and independent, and each callback updates only
                 // its own views.
                 getAccountInfo(application.getUserInfo().result.userInfo.mobilePhone);
                 getTotal();
             }catch (Exception e){
                 e.printStackTrace();
             }
        }
    }

    private void getTotal() {

        EWuHttp.getInstance(application).queryTotalCoin(new RequestCallback<TotalCoinEntity>() {
            @Override
            public void onSuccess(TotalCoinEntity resultBean) {
                // The balance is shown only when the code is 0000 and result.success is true; any
                // other code leaves the previous balance on screen.
                if (resultBean.code.equals("0000")) {
                    if (resultBean.result.success){
                        totalEwucoin = resultBean.result.yiwucoinResponse.wallet.balance;
                        about_txt_totalewucoin.setText(totalEwucoin);
                    }else {
                        ToastUtil.show(activity,"");
                    }
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                ToastUtil.show(activity, msg);
            }
        });
    }

    public void getAccountInfo(String phoneNumber) {
        EWuHttp.getInstance(application).accountInfo(phoneNumber, new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoBack) {
                // The progress dialog is closed on both the success and the failure path.
                closePDialog();
                try {
                    if(userInfoBack != null && userInfoBack.getStateCode().equals("0000")){
                        // The returned account replaces the stored user info, so the next onResume
                        // requests with its phone number.
                        application.setUserInfo(userInfoBack);
                        if (!TextUtils.isEmpty(userInfoBack.result.userInfo.userName)){
                            my_title_tv_name.setText(userInfoBack.result.userInfo.userName);
                        }else {
                            String mobile = userInfoBack.result.userInfo.mobilePhone;
                            // With no user name the phone number is masked: 12345678901 becomes
                            // 123****8901. This needs at least 11 characters; a shorter number
                            // throws StringIndexOutOfBoundsException, which the surrounding catch
                            // absorbs, so neither the name nor the avatar is updated.
                            my_title_tv_name.setText(mobile.substring(0,3)+"****"+mobile.substring(7, 11 ));
                        }
                        String avatar_url = userInfoBack.result.userInfo.avatar;
                        EWuViewUtil.setBackgroundOfTime(my_title_img_myinfo,avatar_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                closePDialog();
                // A failure with an empty message shows no toast.
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.show(activity, msg);
                }
            }
        });
    }


    @Override
    public void onTurn() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_layout_ewucoin://ewucoin 被点击事件
                Intent intent = new Intent(getActivity(), EwucoinActivity.class);
                startActivity(intent);
                break;
            case R.id.my_layout_ewucard://EwuCard卡券被点击事件
                IntentUtil.startActivity(activity, EwucardActivity.class);
                break;
            case R.id.my_layout_jifen://积分被点击事件
                ToastUtil.show(activity,"没有页面");
                break;
            case R.id.my_layout_collect://收藏被点击事件
                IntentUtil.startActivity(activity, MyCollectActivity.class);
                break;
            case R.id.my_layout_isee://足迹被点击事件
                IntentUtil.startActivity(activity, ISEEActivity.class);
                break;
            case R.id.my_layout_address://地址管理被点击事件
                IntentUtil.startActivity(activity, AddressManageActivity.class);
                break;
            case R.id.about_rel_contact://联系客服被点击事件
                showKeFuPop(view);
                break;
            case R.id.my_fragment_headview_toInfo:
                // isOpenLogin receives the target class, and UserInfoActivity is started here only
                // when it returns false.
                if (!application.isOpenLogin(activity, UserInfoActivity.class)){
                    IntentUtil.startActivity(activity, UserInfoActivity.class);
                }
                break;
            case R.id.my_layout_allorder: // 订单
                Bundle b = new Bundle();
                // -1 is the tab value for the all-orders row, while grid items pass their own
                // position instead.
                b.putInt("tab",-1);
                IntentUtil.startActivity(activity, OrderActivity.class,b);
                break;
        }
    }
    private void showKeFuPop(View parent){
        if (keFuPop==null) {
            // The host activity must be a PermissionActivity, or this cast throws
            // ClassCastException.
            keFuPop = new KeFuPop((PermissionActivity) getActivity());
        }
        keFuPop.show(parent);
    }


    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        Bundle bundle = new Bundle();
        // The tapped grid position becomes the OrderActivity tab, so position 0 sends tab 0, and
        // reordering the menu entries changes which tab each item opens.
        bundle.putInt("tab", position);
        IntentUtil.startActivity(activity, OrderActivity.class, bundle);
    }
}
