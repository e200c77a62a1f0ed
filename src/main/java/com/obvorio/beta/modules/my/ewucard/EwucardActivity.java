/*
 * Lists the user's cards in two tabs, unused (status "Purchased") and used ("Applied"), with
 * pull-to-refresh and load-more paging. Tab selection, refresh, load-more and onResume all set
 * page and call getData with the status chosen from nowPosition. getData's callback discards any
 * reply whose page or tab no longer matches, then either builds the adapter through initListView
 * or merges the result through addList. Tapping a row opens CardDetailActivity with that card as
 * the "item" extra.
 */
package com.obvorio.beta.modules.my.ewucard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.my.ewucard.adapter.EwucardListAdapter;
import com.obvorio.beta.modules.my.ewucard.entity.CardDetailEntity;
import com.obvorio.beta.modules.shoppingCart.biz.CustomListView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class EwucardActivity extends BaseActivity {
    @ViewInject(R.id.ewucard_tv_title)
    TitleView ewucard_tv_title;
    @ViewInject(R.id.activity_ewucard_tabs)
    CommonTabLayout tabs;
    @ViewInject(R.id.activity_ewucard_listview)
    CustomListView listview;
    @ViewInject(R.id.ewucard_nocard_layout)
    LinearLayout ewucard_nocard_layout;
    @ViewInject(R.id.ewucard_refreshlayout)
    PullToRefreshLayout ewucard_refreshlayout;
    /**
     * Index 0 maps to "Purchased" and index 1 to "Applied" everywhere a status is chosen from
     * nowPosition.
     */
    String title[] = {"未使用", "已使用"};
    /**
     * 1-based page number. It is reset to 1 on resume, refresh and tab change; load-more increments
     * it and a failed load-more steps it back.
     */
    int page = 1;
    List<CardDetailEntity.Result.YiwucoinResponse.Cards> items;
    /**
     * Null until the first non-empty result; whether it is set decides between initListView and
     * addList.
     */
    EwucardListAdapter adapter;
    public int nowPosition = 0;// 当前选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewucard_beta); // activity_ewucard is B's EwuCardActivity's layout
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after onCreate, reloads page 1 of the current tab,
        // so coming back from the detail screen refreshes the list.
        page = 1;
        getData(nowPosition == 0 ? "Purchased" : "Applied");
    }

    private void init() {
        ewucard_tv_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        ewucard_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                if (nowPosition == 0) {
                    getData("Purchased");
                } else if (nowPosition == 1) {
                    getData("Applied");
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request is sent; if the request fails, onFailure
                // steps it back so the next load-more asks for the same page.
                page++;
                if (nowPosition == 0) {
                    getData("Purchased");
                } else if (nowPosition == 1) {
                    getData("Applied");
                }
            }
        });
        initTab();
    }

    private void getData(String state) {
        // The page and tab at send time are captured so a late reply can be matched against the
        // current state. Example: load-more sends page 2, then the user pulls to refresh and page
        // becomes 1; when the page-2 reply arrives, reqPage 2 differs from page 1 and the reply is
        // ignored.
        final int reqPage = page;
        final int reqPosition = nowPosition;
        // The status, the page number as a string and a fixed "10" are passed with each request.
        EWuHttp.getInstance(application).queryCard(state, "" + page, "10", new RequestCallback<CardDetailEntity>() {
            @Override
            public void onSuccess(CardDetailEntity rlt) {
                // The refresh indicator is stopped before the staleness check, so it also ends for
                // a discarded reply.
                ewucard_refreshlayout.refreshFinish(0);
                if (reqPage != page || reqPosition != nowPosition) {
                    return;
                }
                // A code other than "0000" changes nothing beyond the stopped indicator. An empty
                // list changes the view only on page 1, where the no-card layout replaces the
                // list; an empty later page leaves the list as it is.
                if (rlt.code.equals("0000")) {
                    if (rlt.result.yiwucoinResponse.cards.size() == 0) {
                        if (page == 1) {
                            ewucard_nocard_layout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    } else {
                        ewucard_nocard_layout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        if (adapter == null) {
                            initListView(rlt.result.yiwucoinResponse.cards);
                        } else {
                            addList(rlt);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ewucard_refreshlayout.refreshFinish(0);
                // The load-more increment is undone only for a later page that is still current.
                // Example: load-more moves page from 2 to 3 and the request fails, so page returns
                // to 2 and the next load-more asks for 3 again; a failed page 1 is never
                // decremented.
                if (reqPage > 1 && reqPage == page && reqPosition == nowPosition) {
                    page--;
                }
                // The same no-card toast is shown for every failure; the callback's message only
                // goes to the log.
                ToastUtil.show(activity, "暂无易物卡");
                LogUtil.e("错误信息:" + message);
            }
        });
    }

    private void addList(CardDetailEntity rlt) {
        items = rlt.result.yiwucoinResponse.cards;
        if (items != null && !items.isEmpty()) {
            ewucard_nocard_layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            // Page 1 replaces the adapter's contents, while later pages append to them.
            if (page == 1) {
                adapter.getList().clear();
                adapter.appendToList(rlt.result.yiwucoinResponse.cards);
            } else {
                adapter.appendToList(rlt.result.yiwucoinResponse.cards);
            }
        } else {
            // An empty page 1 clears the list and drops the adapter, so the next non-empty reply
            // rebuilds it through initListView.
            if (page == 1) {
                adapter.getList().clear();
                adapter = null;
                ewucard_nocard_layout.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                ToastUtil.show(activity, "暂无易物卡");
            }
        }
    }

    private void initTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            TabEntity entity = new TabEntity(title[i]);
            mTabEntities.add(entity);
        }

        tabs.setTabData(mTabEntities);
        // Tab 0 is selected first, matching the initial nowPosition of 0.
        tabs.setCurrentTab(0);
        // Switching tabs restarts paging at page 1 for the new status; reselecting the current tab
        // does nothing.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                nowPosition = position;
                page = 1;
                if (nowPosition == 0) {
                    getData("Purchased");
                } else if (nowPosition == 1) {
                    getData("Applied");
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

    /**
     * The click listener reads the card at the clicked position from the list passed in here and
     * sends it as the Serializable "item" extra that CardDetailActivity casts back to Cards.
     */
    private void initListView(final List list) {
        adapter = new EwucardListAdapter(list, activity);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(EwucardActivity.this, CardDetailActivity.class);
                Bundle bun = new Bundle();
                bun.putSerializable("item", (Serializable) list.get(i));
                intent.putExtras(bun);
                startActivity(intent);

            }
        });
    }
}
