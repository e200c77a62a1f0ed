/*
 * Shows the user's coin balance and a paged journal of their coin records, split into an income
 * tab and an outcome tab. getTotal fetches the balance; init wires the title buttons and the
 * pull-to-refresh and load-more gestures, then initTab requests the first income page. Each tab
 * keeps its own page counter, row list and adapter. getData asks for 20 rows of one type, and
 * addList merges them into that tab's state before the adapter of the tab now shown is bound. The
 * outcome tab loads on its first selection, and tapping a row opens CoinOrderDetailActivity with
 * that tab's row at the tapped position.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.my.ewucoin.adapter.EwucoinListAdapter;
import com.obvorio.beta.modules.my.ewucoin.entity.JournalEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.TotalCoinEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.obvorio.beta.modules.shoppingCart.biz.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class EwucoinActivity extends BaseActivity {

    @ViewInject(R.id.ewucoin_tv_title)
    TitleView ewucoin_tv_title;
    @ViewInject(R.id.activity_ewucoin_tabs)
    CommonTabLayout tabs;
    @ViewInject(R.id.activity_ewucoin_total_tv)
    TextView total;
    @ViewInject(R.id.activity_ewucoin_listview)
    CustomListView listview;
    @ViewInject(R.id.ewucoin_refreshlayout)
    PullToRefreshLayout ewucoin_refreshlayout;

    /**
     * Tab titles in display order; index 0 is paired with TYPE_IN and index 1 with TYPE_OUT
     * through nowPosition.
     */
    String[] title = {"收入", "支出"};
    /**
     * Rows of each tab; the item click handler reads the tapped row from whichever of these lists
     * matches TYPE.
     */
    List<JournalEntity.Result.YiwucoinResponse.History> items_in;
    List<JournalEntity.Result.YiwucoinResponse.History> items_out;

    /**
     * Sent as the journal type in each request, and compared in the callbacks to pick which tab's
     * counters and adapter a response updates.
     */
    private static final String TYPE_IN = "Income";
    private static final String TYPE_OUT = "Outcome";
    /**
     * One-based page numbers, one per tab: refresh sets the tab's page to 1, load-more adds 1
     * before requesting, and a failed load-more subtracts 1 again.
     */
    private int PAGE_IN = 1;
    private int PAGE_OUT = 1;
    /**
     * Total record count of each tab, parsed from the count field of that tab's last non-empty
     * response.
     */
    private int SIZE_IN = 0;
    private int SIZE_OUT = 0;
    /**
     * Type of the tab now shown; it picks the adapter bound after a response and the list an item
     * click reads from.
     */
    String TYPE = TYPE_IN;
    /**
     * Set on the first selection of the outcome tab so that later selections rebind the existing
     * adapter instead of requesting again.
     */
    boolean hasLoadOut = false;
    /**
     * True while a load-more request is running, so a second load-more gesture is ignored; addList
     * and onFailure set it back to false.
     */
    boolean isLoadMore = false;
    /**
     * Stays false through the first onResume, because onCreate has already started the balance and
     * first-page requests.
     */
    boolean hasResumed = false;
    EwucoinListAdapter incomeAdapter, outcomeAdapter;
    /**
     * Index of the selected tab; refresh and load-more branch on this index, while response
     * handling goes by TYPE.
     */
    public int nowPosition = 0;
    String totalEwucoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewucoin_beta); // activity_ewucoin is B's EwuCoinActivity's layout
        // init runs before the adapters exist, so the first income request it starts writes rows
        // only through addList, which uses the adapters built below.
        getTotal();
        init();
        items_in = new ArrayList<>();
        items_out = new ArrayList<>();
        incomeAdapter = new EwucoinListAdapter(items_in, this);
        outcomeAdapter = new EwucoinListAdapter(items_out, this);
        listview.setAdapter(incomeAdapter);

        // Both adapters wrap the lists created here, and the click handler uses position as an
        // index into the current tab's list; if TYPE matched neither type, a null item would be
        // put in the Bundle.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(EwucoinActivity.this, CoinOrderDetailActivity.class);
                Bundle b = new Bundle();
                JournalEntity.Result.YiwucoinResponse.History item = null;
                if(TYPE.equals(TYPE_IN)){
                    item = items_in.get(position);
                }else if(TYPE.equals(TYPE_OUT)){
                    item = items_out.get(position);
                }
                b.putSerializable("item", item);
                i.putExtras(b);
                startActivity(i);
            }
        });
    }

    /**
     * Sets the balance only when the code is "0000" and the success flag is true; any other code
     * leaves the balance text unchanged without a message.
     */
    private void getTotal() {
        EWuHttp.getInstance(application).queryTotalCoin(new RequestCallback<TotalCoinEntity>() {
            @Override
            public void onSuccess(TotalCoinEntity t) {
                if(t.code.equals("0000")){
                    if(t.result.success){
                        totalEwucoin = t.result.yiwucoinResponse.wallet.balance;
                        total.setText(totalEwucoin);
                    }else{
                        ToastUtil.show(activity, "");
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil.show(activity, errMsg);
            }
        });
    }


    /**
     * Coming back to this screen (e.g. after a top-up) loads the balance and the first page of the
     * shown tab again; the first start loads them in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasResumed) {
            getTotal();
            // Resetting the page of the shown tab makes addList and onFailure treat this reload as
            // a refresh; the tab listener sets nowPosition and TYPE together, so both name the
            // same tab here.
            if (nowPosition == 0) PAGE_IN = 1;
            else PAGE_OUT = 1;
            getData(TYPE, "1");
        }
        hasResumed = true;
    }

    private void init() {
        ewucoin_tv_title.setRightText("充值");
        ewucoin_tv_title.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
            @Override
            public void onRigthTextOnClick() {
                //点击充值
                IntentUtil.startActivity(activity, RechargeCoinActivity.class);
            }
        });
        ewucoin_tv_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        // A refresh reloads page 1 of the selected tab, so addList replaces that tab's rows
        // instead of appending.
        ewucoin_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (nowPosition == 0) {
                    PAGE_IN = 1;
                    getData(TYPE_IN, String.valueOf(PAGE_IN));
                } else if (nowPosition == 1) {
                    PAGE_OUT = 1;
                    getData(TYPE_OUT, String.valueOf(PAGE_OUT));
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with PAGE_IN at 2, a load-more on the income tab requests page 3; if
                // that request fails, onFailure brings PAGE_IN back to 2.
                if (isLoadMore == false) {
                    isLoadMore = true;
                    if (nowPosition == 0) {
                        PAGE_IN++;
                        getData(TYPE_IN, String.valueOf(PAGE_IN));
                    } else if (nowPosition == 1) {
                        PAGE_OUT++;
                        getData(TYPE_OUT, String.valueOf(PAGE_OUT));
                    }
                }
            }
        });
        initTab();
    }


    /**
     * Requests one page of 20 rows of the given type; type is final so the callbacks update the
     * tab that was asked for, even if the user switched tabs meanwhile.
     */
    private void getData(final String type, String page) {
        EWuHttp.getInstance(application).queryJournal(type, page, "20", new RequestCallback<JournalEntity>() {
            @Override
            public void onSuccess(JournalEntity t) {
                // Closes the loading dialog that the first outcome-tab selection opens.
                closePDialog();
                if (t.code.equals("0000")) {
                    addList(type, t);
                    // addList fills the requested tab; the list shows the tab now chosen.
                    listview.setAdapter(TYPE.equals(TYPE_OUT) ? outcomeAdapter : incomeAdapter);
                } else {
                    // A response with a code other than "0000" goes through the same path as a
                    // network failure, with the code passed as the message.
                    onFailure(0, t.code);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                closePDialog();
                // Chooses which indicator to stop by the current page, since page 1 means a
                // refresh was running. It uses the requested type, so a tab switch during the
                // request does not change the branch.
                if (type.equals(TYPE_OUT)) {
                    if (PAGE_OUT == 1) {
                        ewucoin_refreshlayout.refreshFinish(0);
                    } else {
                        ewucoin_refreshlayout.loadmoreFinish(0);
                        PAGE_OUT--;
                    }
                } else if (type.equals(TYPE_IN)) {
                    if (PAGE_IN == 1) {
                        ewucoin_refreshlayout.refreshFinish(0);
                    } else {
                        ewucoin_refreshlayout.loadmoreFinish(0);
                        PAGE_IN--;
                    }
                }
                isLoadMore = false;
                ToastUtil.show(activity, "暂无收支流水");
                LogUtil.e("错误信息:" + errMsg);
            }
        });
    }

    /**
     * Merges one page into the tab named by type. Example: income page 1 stops the refresh
     * indicator, clears the adapter and makes the response list the new items_in; income page 2
     * stops the load-more indicator, adds the rows to items_in, and in both cases the same rows
     * are appended to the adapter.
     */
    private void addList(String type, JournalEntity t) {
        List<JournalEntity.Result.YiwucoinResponse.History> items = t.result.yiwucoinResponse.history;
        // An empty or missing first page clears the requested tab's rows and stops both indicators,
        // because either gesture may have started the request.
        if (items == null || items.isEmpty()) {
            ToastUtil.show(activity, "暂无流水记录");
            if (type.equals(TYPE_OUT)) {
                if (PAGE_OUT == 1) outcomeAdapter.clearList();
                listview.setAdapter(outcomeAdapter);
            } else if (type.equals(TYPE_IN)) {
                if (PAGE_IN == 1) incomeAdapter.clearList();
                listview.setAdapter(incomeAdapter);
            }
            ewucoin_refreshlayout.refreshFinish(0);
            ewucoin_refreshlayout.loadmoreFinish(0);
        } else {
            if (type.equals(TYPE_OUT)) {
                // Integer.parseInt throws NumberFormatException if count is null or not a decimal
                // integer.
                SIZE_OUT = Integer.parseInt(t.result.yiwucoinResponse.count);
                if (PAGE_OUT == 1) {
                    ewucoin_refreshlayout.refreshFinish(0);
                    outcomeAdapter.clearList();
                    items_out = items;
                }else{
                    ewucoin_refreshlayout.loadmoreFinish(0);
                    items_out.addAll(items);
                }
                // The adapter is set on the list again right after appending, which binds the list
                // to the updated rows.
                outcomeAdapter.appendToListNotNotify(items);
                listview.setAdapter(outcomeAdapter);
            } else if (type.equals(TYPE_IN)) {
                SIZE_IN = Integer.parseInt(t.result.yiwucoinResponse.count);
                if (PAGE_IN == 1) {
                    ewucoin_refreshlayout.refreshFinish(0);
                    incomeAdapter.clearList();
                    items_in = items;
                }else{
                    ewucoin_refreshlayout.loadmoreFinish(0);
                    items_in.addAll(items);
                }
                incomeAdapter.appendToListNotNotify(items);
                listview.setAdapter(incomeAdapter);
            }
        }
        // Set back to false on both the empty and the non-empty path, so the next load-more
        // gesture is accepted.
        isLoadMore = false;
    }

    /**
     * Builds the two tab entries, selects tab 0 and requests income page 1. The listener is
     * attached after setCurrentTab(0), so that first selection does not run it and the income
     * request is made directly.
     */
    private void initTab() {
        List<CustomTabEntity> tabsList = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < title.length; i++) {
            TabEntity entity = new TabEntity(title[i]);
            tabsList.add(entity);
        }
        tabs.setTabData(tabsList);
        tabs.setCurrentTab(0);
        getData(TYPE_IN, String.valueOf(PAGE_IN));
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                nowPosition = position;
                if (position == 0) {
                    TYPE = TYPE_IN;
                    listview.setAdapter(incomeAdapter);
                } else if (position == 1) {
                    TYPE = TYPE_OUT;
                    if (!hasLoadOut) {
                        hasLoadOut = true;
                        // The loading dialog appears only for the first outcome load; both getData
                        // callbacks close it.
                        createLoaingDialog(true);
                        getData(TYPE_OUT, String.valueOf(PAGE_OUT));
                    } else {
                        listview.setAdapter(outcomeAdapter);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Tab entry that supplies only a title; both icon getters return 0.
     */
    class TabEntity implements CustomTabEntity {
        public String title;

        public TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
