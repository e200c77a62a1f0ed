/*
 * Supplies the search screen with fixed data and view wiring from one process-wide instance. It
 * builds three category tabs with the first one preselected and a default history header entity.
 * It sets up a RecyclerView with a linear or grid layout plus one divider, and it sends the
 * category request through CommonHttp. The instance keeps the application passed to the first
 * getInstance call, and later arguments are ignored. Callers should create the adapter first and
 * then hand it to an initRecycleView method, which attaches the click listener before attaching
 * the adapter to the view.
 */
package com.obvorio.beta.modules.search.biz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.component.DividerItemDecoration;
import com.obvorio.beta.common.component.MyGridLayoutManager;
import com.obvorio.beta.common.component.MyLinearLayoutManager;
import com.obvorio.beta.common.network.CommonHttp;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.search.entity.HistoryEntity;
import com.obvorio.beta.modules.search.entity.SearchTypeItem;

import java.util.ArrayList;

public class SearchBiz {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to every thread.
     */
    static volatile SearchBiz loginBiz;
    private WalleteApplication application;

    private SearchBiz(WalleteApplication application) {
        this.application = application;
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static SearchBiz getInstance(WalleteApplication application) {
        if (null == loginBiz) {
            synchronized (SearchBiz.class) {
                if (null == loginBiz) {
                    loginBiz = new SearchBiz(application);
                }
            }
        }
        return loginBiz;
    }
    /**
     * Makes one item per fixed label, with the id equal to its index (0, 1, 2). The result is a
     * fresh list on every call, so callers may change it freely.
     */
    public ArrayList<SearchTypeItem> getItems(){
        String[] items = new String[]{"美妆","个人护理","女士护肤"};
        ArrayList<SearchTypeItem> gv_items = new ArrayList<>();
        for (int i = 0; i <items.length ; i++) {
            gv_items.add(new SearchTypeItem.Builder().setLabel(items[i]).setId(i).build());
            // Only the element added at index 0 is marked, so three labels give [selected,
            // unselected, unselected] and one tab starts highlighted.
            if(i==0){
                gv_items.get(0).setSelected(true);
            }
        }
        return gv_items;
    }
    /**
     * Returns a new entity each time, with id 0 and the default flag set to true.
     */
    public HistoryEntity getHistoryItems(){
        return new HistoryEntity.Builder().setLaberTxt("搜索历史").setDefaul(true).setId(0).build();
    }
    public RecyclerView initRecycleView(Context activity, RecyclerView recyclerView, BaseRecyclerViewAdapter adapter, OnItemClickListener listener){
        return initRecycleView(activity,recyclerView,adapter,0,listener);
    }
    /**
     * Installs the layout manager, one divider, the listener and the adapter, then returns the
     * same view so calls can chain. addItemDecoration appends, so call this once per view or the
     * dividers stack.
     */
    public RecyclerView initRecycleView(Context activity, RecyclerView recyclerView, BaseRecyclerViewAdapter adapter, int line, OnItemClickListener listener){
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration;
        // A line of 0 means use the built-in divider drawable. Any other value goes to
        // DividerItemDecoration's int constructor unchanged.
        if(line==0) {
            dividerItemDecoration = new DividerItemDecoration(activity, R.drawable.invest_draw_divder_line);
        }else{
            dividerItemDecoration = new DividerItemDecoration(activity, line);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Same wiring as initRecycleView but uses a vertical grid with column spans. For example, a
     * column of 3 places three items per row.
     */
    public RecyclerView initRecycleViewGV(BaseActivity activity, RecyclerView recyclerView, BaseRecyclerViewAdapter adapter, int column, int line, OnItemClickListener listener) {
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(activity,column);
        myGridLayoutManager.setOrientation(MyGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(myGridLayoutManager);
        DividerItemDecoration dividerItemDecoration;
        if(line==0) {
            dividerItemDecoration = new DividerItemDecoration(activity, R.drawable.invest_draw_divder_line);
        }else{
            dividerItemDecoration = new DividerItemDecoration(activity, line);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Sends the "queryCategory" request with an empty second argument, and the outcome reaches the
     * caller's callback. T is fixed by the caller's callback type.
     */
    public <T> void queryCategory(RequestCallback<T> respone){
        CommonHttp.request(application, "", "queryCategory", respone);
    }
}
