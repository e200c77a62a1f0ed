/*
 * Shows one category of activity entries in a pull-to-refresh list and keeps a running server
 * clock in the application. Each onResume reads the type argument and calls getTemplet, which
 * fetches the items for that type. On success, setGenericData refills the shared results list,
 * then getSystemTime fetches the server time, after which a Handler runnable adds 1000 ms to
 * application.mSystemTime every second. Pausing, refreshing and each new list load stop the
 * ticking first, so only one tick chain runs at a time.
 */
package com.obvorio.beta.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DateUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.ActivitisAc;
import com.obvorio.beta.modules.main.adapter.ActivitysAdapterNew;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.main.entity.AtivitisEntity;
import com.obvorio.beta.modules.main.entity.HomeOfItemEntity;
import com.obvorio.beta.modules.main.entity.SystemTimeEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ActivitisFragment extends BaseFragment {
    @ViewInject(R.id.search_rv_list)
    public RecyclerView search_rv_list;
    @ViewInject(R.id.activitis_refreshlayout)
    PullToRefreshLayout activitis_refreshlayout;
    ActivitysAdapterNew adapter;
    /**
     * Owned by this fragment and handed to the adapter, so setGenericData can refill it both
     * before and after the adapter exists.
     */
    List<AtivitisEntity> results = new ArrayList<>();
    /**
     * Category sent with the list query; it is read from the arguments in each onResume, so the
     * arguments must hold an int under type.
     */
    int cassifyType;

    @Override
    protected void showAfterDosomething() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        search_rv_list.setLayoutManager(linearLayoutManager);
        search_rv_list.setHasFixedSize(true);
        //商品列表适配器
        adapter = new ActivitysAdapterNew(results, getActivity(), handler);
        search_rv_list.setAdapter(adapter);
        //商品Item的监听事件
        adapter.setOnItemClickListener(new ActivitysAdapterNew.OnItemClickListener() {

            @Override
            public void onItemClick(AtivitisEntity item, int position) {
                // Entries that are not clickable ignore taps; the others open ActivitisAc with the
                // entry id and type 0.
                if (item.getClickable()) {
                    Intent intent = new Intent(context, ActivitisAc.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    bundle.putInt("type", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        //刷新的接口
        activitis_refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Stops the clock tick before reloading; the next successful load starts it again
                // after fetching the time.
                handler.removeCallbacks(runnable);
                getTemplet();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Nothing more loads here: the pull-up closes at once, so later pulls (refresh too) still work.
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.ativitis_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        cassifyType = getArguments().getInt("type");
        getTemplet();

    }

    private void getSystemTime() {
        EWuHttp.getInstance(application).getSystemTime(new RequestCallback<SystemTimeEntity>() {

            @Override
            public void onSuccess(SystemTimeEntity rlt) {
                application.mSystemTime = rlt.result;
                // The first tick comes one second after the time arrives.
                handler.postDelayed(runnable, 1000);

            }

            @Override
            public void onFailure(int code, String message) {
                // Retries at once on any failure, with no delay and no count, until a request
                // succeeds.
                getSystemTime();
            }
        });

    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        // Each tick parses the stored time to milliseconds, adds 1000, writes it back and then
        // posts itself again, so a time of t ms becomes t+1000 ms one second later.
        synchronized public void run() {

            application.mSystemTime = DateUtil.getStringTime(DateUtil.getLongTime(application.mSystemTime) + 1000);
            handler.postDelayed(this, 1000);
            Log.d("Activity","runTask");
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Clears every callback and message on this handler, which stops the clock; onResume loads
        // the list again and restarts it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取活动列表
     */
    public void getTemplet() {
        try {
            EWuHttp.getInstance(application).queryHomeListOfItems(cassifyType + "", new RequestCallback<HomeOfItemEntity>() {
                @Override
                public void onSuccess(HomeOfItemEntity rlt) {
                    // Removes any running tick before the time is fetched again; without this,
                    // each reload would add another chain and the clock would gain more than a
                    // second per second.
                    handler.removeCallbacksAndMessages(null);
                    setGenericData(rlt);
                    getSystemTime();
                }

                @Override
                public void onFailure(int code, String message) {
                    // Closes the refresh spinner only when the injected layout is set.
                    if (activitis_refreshlayout != null) {
                        activitis_refreshlayout.refreshFinish(0);
                    }
                    ToastUtil.show(getActivity(), "网络请求失败，请检查您的网络");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 活动列表值入list
     */
    public void setGenericData(HomeOfItemEntity rlt) {
        // Replaces the list rather than adding to it: only the items of the first component are
        // kept, and an empty components list fails at get(0).
        results.clear();
        for (HomeOfItemEntity.Result.Components.Items i : rlt.result.components.get(0).items) {
            // Each item maps url to the image and title to the label, and copies start, end and id
            // across unchanged.
            AtivitisEntity ativitisEntity = new AtivitisEntity.Builder().setImgurl(i.url).setLabel(i.title).setStart(i.start).setEnd(i.end).setId(i.id).build();
            results.add(ativitisEntity);
        }
        //adapter更新数据
        // The adapter is made in showAfterDosomething, once the tab is shown, while every tab of the
        // home pager loads at once; a tab not shown yet keeps the entries in results, which its
        // adapter shows when it is made.
        if (adapter != null) {
            adapter.setData(results);
            adapter.notifyDataSetChanged();
        }
        //刷新完成
        activitis_refreshlayout.refreshFinish(0);
    }
}
