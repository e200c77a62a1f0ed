package com.obvorio.beta.modules.my.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.search.adapter.SearchHistoryAdapter;
import com.obvorio.beta.modules.search.entity.HistoryEntity;
import com.obvorio.beta.modules.search.entity.ListClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 搜索
 */
public class OrderSearchActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener{
    @ViewInject(R.id.title_back)TextView title_back;
    @ViewInject(R.id.title_empty)  TextView title_empty;
    @ViewInject(R.id.search_cancle_btn) TextView search_cancle_btn;
    @ViewInject(R.id.search_title_input) TextView search_title_input;
    @ViewInject(R.id.search_rv_list) RecyclerView recyclerView;
    ArrayList<HistoryEntity> items;
    SearchHistoryAdapter adapter;
    /**
     * init() must run after setContentView, because every view it configures comes from the
     * search_history_activity layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_activity);
        init();
    }
    /**
     * Adapts the search history screen for order search: it shows the cancel button and the input,
     * hides title_empty, and sets the hint to product name or order number.
     */
    void init(){
        search_cancle_btn.setOnClickListener(this);
        search_cancle_btn.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        title_empty.setVisibility(View.GONE);
        search_title_input.setVisibility(View.VISIBLE);
        search_title_input.setHint("商品名 订单号");


    }
    /**
     * The click is not handled here. The position is posted as a ListClickEvent on the default
     * EventBus for a registered subscriber to act on.
     */
    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        adapter.notifyDataSetChanged();
        ListClickEvent r = new ListClickEvent();
        r.position =position;
        EventBus.getDefault().post(r);
    }

    /**
     * Back and cancel both just close this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.title_back:
                finish();
                break;
            case  R.id.search_cancle_btn:
                finish();
                break;
        }
    }
}
