/*
 * Searches orders on the device. A search key press splits the typed text into words, and search
 * pages through the whole list from queryOrderList, keeping the orders whose order number or
 * product names hold every word. MyOrderAdapter then shows the results. Row buttons for confirming
 * receipt, cancelling or deleting call EWuHttp, and the callback from searchAgain reruns the
 * search with searchedWords, the words kept from the last submitted query. The loading dialog
 * opened by the search key is closed by search, after its last page or on a failed request.
 */
package com.obvorio.beta.modules.my.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.order.adapter.MyOrderAdapter;
import com.obvorio.beta.modules.my.order.entity.OrderListEntity;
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
    @ViewInject(R.id.order_noorder) ImageView order_noorder;
    ArrayList<HistoryEntity> items;
    SearchHistoryAdapter adapter;
    MyOrderAdapter orderAdapter;
    /**
     * Words of the last submitted query; searchAgain reruns the search with them after a row
     * action succeeds.
     */
    String[] searchedWords;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_activity);
        init();
    }
    void init(){
        search_cancle_btn.setOnClickListener(this);
        search_cancle_btn.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        title_empty.setVisibility(View.GONE);
        search_title_input.setVisibility(View.VISIBLE);
        search_title_input.setHint("商品名 订单号");
        search_title_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the search key is consumed; an empty query starts nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String words = search_title_input.getText().toString().trim();
                    if (!TextUtils.isEmpty(words)) {
                        createLoaingDialog(true);
                        // Splitting the trimmed text on runs of whitespace gives no empty words,
                        // e.g. " red  shoe " becomes {"red", "shoe"}, and every word must then
                        // match.
                        searchedWords = words.split("\\s+");
                        // Each new search starts at page 1 with an empty result list, which search
                        // fills across all pages.
                        search(searchedWords, 1, new ArrayList<OrderListEntity.Result>());
                    }
                    return true;
                }
                return false;
            }
        });
        orderAdapter = new MyOrderAdapter(this);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
                // A tapped row opens the detail screen for that order.
                OrderActivity.openDetail(activity, (OrderListEntity.Result) adapter.getItem(position));
            }
        });
        // A row's buttons act as in OrderActivity; the search then runs again.
        orderAdapter.setEnsureOrderInterface(new MyOrderAdapter.IensureOrderInterface() {
            @Override
            public void ensureOrder(String orderId, View v) {
                // Only confirming receipt shows a toast on success; cancel and delete pass null
                // and just refresh the results.
                EWuHttp.getInstance(application).ensureOrder(orderId, searchAgain("确认成功"));
            }
        });
        orderAdapter.setOrderCancelCallback(new MyOrderAdapter.OrderCancelCallback() {
            @Override
            public void cancel(int position, String orderId) {
                EWuHttp.getInstance(application).cancelOrder(orderId, searchAgain(null));
            }

            @Override
            public void delete(int position, String orderId) {
                EWuHttp.getInstance(application).deleteOrder(orderId, searchAgain(null));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * On "0000" shows done (if any) and runs the last search again; else shows the server's message.
     */
    private RequestCallback<BaseRespEntity> searchAgain(final String done) {
        return new RequestCallback<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity rlt) {
                if ("0000".equals(rlt.getStateCode())) {
                    if (done != null) ToastUtil.show(activity, done);
                    search(searchedWords, 1, new ArrayList<OrderListEntity.Result>());
                } else if (!TextUtils.isEmpty(rlt.msg)) {
                    ToastUtil.show(activity, rlt.msg);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!TextUtils.isEmpty(message)) ToastUtil.show(activity, message);
            }
        };
    }

    /**
     * Reads the user's order list page by page (a page of fewer than 10 orders is the last) and
     * keeps the orders whose order number or a product name holds each word. Then it lists them,
     * or shows the order list's empty hint.
     */
    void search(final String[] words, final int page, final ArrayList<OrderListEntity.Result> found) {
        EWuHttp.getInstance(application).queryOrderList("", page + "", "", new RequestCallback<OrderListEntity>() {
            @Override
            public void onSuccess(OrderListEntity rlt) {
                // Matches from this page are added to the list shared by every page of the same
                // search.
                for (OrderListEntity.Result order : rlt.result) {
                    if (matches(order, words)) found.add(order);
                }
                // A page of 10 or more means more may follow, so the next page is requested with
                // the same list; e.g. pages of 10, 10 and 4 orders make three requests, and the
                // list is shown only after the third.
                if (rlt.result.size() >= 10) {
                    search(words, page + 1, found);
                    return;
                }
                closePDialog();
                // Clearing first makes the results replace those of the previous search rather
                // than add to them.
                orderAdapter.clear();
                orderAdapter.appendToList(found);
                order_noorder.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed page ends the search; matches gathered from earlier pages are not shown
                // and the list keeps its previous contents.
                closePDialog();
                if (!TextUtils.isEmpty(message)) ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * An order matches when every word appears, case-sensitively, in its order number or in at
     * least one product name; e.g. {"shoe", "12"} matches order "A123" holding "red shoe". An
     * empty word array matches every order.
     */
    private static boolean matches(OrderListEntity.Result order, String[] words) {
        for (String word : words) {
            boolean found = order.orderId.contains(word);
            for (OrderListEntity.Result.OrderDetailList line : order.orderDetailList) {
                found = found || line.productName.contains(word);
            }
            if (!found) return false;
        }
        return true;
    }
    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        // Refreshes the given adapter and posts a ListClickEvent with the tapped position on the
        // default EventBus, for any subscriber.
        adapter.notifyDataSetChanged();
        ListClickEvent r = new ListClickEvent();
        r.position =position;
        EventBus.getDefault().post(r);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow and the cancel button both just close the screen.
            case  R.id.title_back:
                finish();
                break;
            case  R.id.search_cancle_btn:
                finish();
                break;
        }
    }
}
