/*
 * Paged list fragment that shows either coin records or wallet cards, chosen by whether the
 * key_from argument is "fromEwuCoin". Pull-down calls onRefresh, which resets pageIndex to 0, and
 * pull-up calls onLoadMore, which advances it. Both ask ProductListPresenter for that page, and
 * results come back through onSuccess or onFailure. onSuccess replaces the list on page 0 and
 * appends on later pages. Empty pages and failures go through showError, which inflates an error
 * view from the stub on first use and disables pull-up until the next refresh.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.EwuCardRechargeInfo;
import com.obvorio.model.EwuCardRechargeResult;
import com.obvorio.model.WalletCardInfo;
import com.obvorio.model.WalletCardResult;
import com.obvorio.presenter.ProductListPresenter;
import com.obvorio.contract.BaseResponseContract.BaseResponseCallback;
import com.obvorio.view.CardDetailActivity;
import com.obvorio.view.SuccessOrFailActivity;
import com.obvorio.view.adapter.CoinRecordAdapter;
import com.obvorio.view.adapter.WalletCardAdapter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.PullableListView;
import com.obvorio.view.util.SpanUtils;

import app.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import rx.functions.Action1;

public class EwuCoinStatusFragment extends BaseFragment implements BaseResponseCallback, PullToRefreshLayout.OnPullListener {
    @Bind(R.id.layout_refresh)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.layout_network_error)
    ViewStubCompat stubView;
    /**
     * Status filters passed to loadProducts in coin mode; the status field is the filter passed to
     * loadOrders in card mode.
     */
    private ArrayList<String> statusKeys;
    /**
     * Zero-based page to request, with pageSize items per page.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private String fromKey;
    private String status;
    /**
     * Accumulated rows for each mode; item clicks index straight into these lists, so they must
     * stay in step with what the adapters were given.
     */
    private ArrayList<EwuCardRechargeInfo> coinRecords = new ArrayList<>();
    private ArrayList<WalletCardInfo> cards = new ArrayList<>();
    private CoinRecordAdapter coinAdapter;
    private WalletCardAdapter cardAdapter;
    private View errorView;
    private PullableListView listView;
    /**
     * Set by the first loadData so that refreshOnVisible only refreshes after the initial load.
     */
    private boolean loaded = false;
    private int orderPosition = 0;

    @Override
    protected BaseLoadingHelper createPresenter() {
        return newPresenter();
    }

    public static EwuCoinStatusFragment newInstance(Bundle bundle) {
        EwuCoinStatusFragment fragment = new EwuCoinStatusFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing key_from defaults to empty, which selects card mode; order_position defaults
        // to 0.
        statusKeys = bundle.getStringArrayList("status_key");
        fromKey = bundle.getString("key_from", "");
        status = bundle.getString("status");
        orderPosition = bundle.getInt("order_position", 0);
    }

    protected ProductListPresenter newPresenter() {
        return new ProductListPresenter(getFragmentManager(), this);
    }

    @Override
    protected void loadData() {
        // Starts the first refresh and shows the loading state; setting loaded lets later
        // visibility changes refresh again.
        refreshLayout.autoRefresh();
        setLoading(true);
        loaded = true;
    }

    @Override
    protected void refreshOnVisible() {
        if (loaded) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ewucoin_status;
    }

    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        // A recreated view starts without an error view, so the next showError inflates one from
        // this view's stub.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        errorView = null;
        refreshLayout.setPullUpEnable(true);
        refreshLayout.setPullDownEnable(true);
        refreshLayout.setOnPullListener(this);
        // The pullable child is cast to PullableListView, so the layout must provide that type.
        listView = (PullableListView) refreshLayout.getPullableView();
        // The mode from fromKey decides both the adapter and where a click navigates; only the
        // matching adapter is created, and the other stays null.
        if (TextUtils.equals(fromKey, "fromEwuCoin")) {
            coinAdapter = new CoinRecordAdapter();
            listView.setAdapter(coinAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_from","from_coin_status_fragment");
                    // Opens SuccessOrFailActivity for the clicked record, passing its type and
                    // sequenceId as journal_type and jnId.
                    bundle.putString("journal_type", coinRecords.get(position).type);
                    bundle.putString("jnId",coinRecords.get(position).sequenceId);
                    Logger.log("sequenceId --->> %s",coinRecords.get(position).sequenceId);
                    ActivityNavigator.startActivity(getActivity(),SuccessOrFailActivity.class,bundle,false);
                }
            });
        } else {
            cardAdapter = new WalletCardAdapter();
            listView.setAdapter(cardAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The card is cast to Serializable to pass it to CardDetailActivity under
                    // "item"; a card type that is not Serializable throws ClassCastException here.
                    bundle.putSerializable("item", (Serializable) cards.get(position));
                    ActivityNavigator.startActivity(getActivity(), CardDetailActivity.class, bundle, false);
                }
            });
        }

        setLoading(false);
    }

    @Override
    public void onSuccess(BaseResponseNew result) {
        // A null result is ignored: the list does not change and no refresh finish is signalled.
        if (result == null) {
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (TextUtils.equals(fromKey, "fromEwuCoin")) {
            // The cast relies on the presenter sending an EwuCardRechargeResult in coin mode; any
            // other type throws ClassCastException.
            final EwuCardRechargeResult bean = EwuCardRechargeResult.class.cast(result);
            if (bean.history.isEmpty()) {// 显示空视图
                // An empty first page clears earlier rows so the empty state shows no stale data;
                // an empty later page keeps the rows already loaded.
                if (pageIndex == 0) {
                    coinRecords.clear();
                    coinAdapter.updateRecords(coinRecords);
                }
                showError(2, ResourceUtil.getString(R.string.no_more));
            } else {
                // Page 0 replaces the list and ends the pull-down; later pages append and end the
                // pull-up. For example, pages 0 and 1 of 10 rows each give 20 rows.
                if (pageIndex == 0) {
                    coinRecords.clear();
                    coinRecords.addAll(bean.history);
                    refreshLayout.refreshFinish(0);
                } else {
                    coinRecords.addAll(bean.history);
                    refreshLayout.finishLoadMore(0);
                }
                coinAdapter.updateRecords(coinRecords);
            }
        } else {
            // Same paging as coin mode, but for WalletCardResult and its cards.
            final WalletCardResult bean = WalletCardResult.class.cast(result);
            if (bean.cards.isEmpty()) {// 显示空视图
                if (pageIndex == 0) {
                    cards.clear();
                    cardAdapter.setCards(cards);
                }
                showError(2, ResourceUtil.getString(R.string.no_more));
            } else {
                if (pageIndex == 0) {
                    cards.clear();
                    cards.addAll(bean.cards);
                    refreshLayout.refreshFinish(0);
                } else {
                    cards.addAll(bean.cards);
                    refreshLayout.finishLoadMore(0);
                }
                cardAdapter.setCards(cards);
            }

        }
    }

    @Override
    public void onFailure(BaseResponseNew result) {
        // A null failure result shows an empty message; on later pages that message is what the
        // toast displays.
        if (result == null) {
            showError(1, "");
        } else {
            showError(1, result.getMessage());
        }
    }

    /**
     * Type 1 is a load failure and type 2 an empty page. On page 0 the error view shows either a
     * reload button or an empty-state message; on later pages only a toast shows errorMsg. In
     * every case pull-up is turned off until onRefresh turns it back on.
     */
    private void showError(int type, String errorMsg) {
        // The stub is inflated once per view, and the new view starts hidden; the branches below
        // decide its visibility.
        if (errorView == null) {
            stubView.setLayoutResource(R.layout.layout_error_view);
            errorView = stubView.inflate();
            // Reload calls the loader of the current mode with the current pageIndex.
            ViewUtils.onClick(errorView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    if (TextUtils.equals(fromKey, "fromEwuCoin")) {
                        ((ProductListPresenter) presenter).loadProducts(statusKeys, pageIndex, pageSize);
                    } else {
                        ((ProductListPresenter) presenter).loadOrders(status, "" + pageIndex, pageSize);
                    }
                }
            });
            errorView.setVisibility(View.GONE);
        }
        if (pageIndex == 0) {
            if (type == 1) {// 加载失败
                errorView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
                final TextView tvTip = (TextView) errorView.findViewById(com.obvorio.view.R.id.tv_tip);
                tvTip.setText(R.string.network_error);
                tvTip.setCompoundDrawables(null, null, null, null);
                // A failed refresh keeps earlier rows on screen and shows the error view only when
                // neither list holds any rows.
                if (cards.isEmpty() && coinRecords.isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    errorView.setVisibility(View.GONE);
                }
                // A failed refresh is finished with 1, while success and empty pages pass 0.
                refreshLayout.refreshFinish(1);
            } else {
                errorView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
                final TextView tvTip = (TextView) errorView.findViewById(com.obvorio.view.R.id.tv_tip);
                // The empty-state text depends on the mode; both modes use the same icon.
                if (TextUtils.equals(fromKey,"fromEwuCoin")){
                    tvTip.setText(ResourceUtil.getString(R.string.coin_no_sequence_record));
                    SpanUtils.setCompoundDrawable(tvTip, R.mipmap.mine_card_icon_nocard, 2);
                }else {
                    tvTip.setText(ResourceUtil.getString(R.string.card_no_card));
                    SpanUtils.setCompoundDrawable(tvTip, R.mipmap.mine_card_icon_nocard, 2);
                }

                errorView.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(0);
            }
        } else {
            ((ProductListPresenter) presenter).showToast(errorMsg);
            // On a later page the rows already shown stay. For example, an empty page 2 shows a
            // toast and leaves pageIndex at 2 with pull-up disabled.
            refreshLayout.finishLoadMore(0);
        }
        refreshLayout.setPullUpEnable(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets paging to the first page and re-enables the pull-up that showError may have
        // turned off.
        pageIndex = 0;
        refreshLayout.setPullUpEnable(true);
        // Coin mode passes pageIndex as an int and card mode as a string, such as "0".
        if (TextUtils.equals(fromKey,"fromEwuCoin")){
            ((ProductListPresenter) presenter).loadProducts(statusKeys,pageIndex,pageSize);
        }else {
            ((ProductListPresenter) presenter).loadOrders(status,""+pageIndex,pageSize);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances before requesting, so the first load-more after a refresh asks for page 1.
        pageIndex++;
        if (TextUtils.equals(fromKey,"fromEwuCoin")){
            ((ProductListPresenter) presenter).loadProducts(statusKeys,pageIndex,pageSize);
        }else {
            ((ProductListPresenter) presenter).loadOrders(status,""+pageIndex,pageSize);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if one was created.
        if (presenter != null) {
            ((ProductListPresenter) presenter).release();
        }
    }


}
