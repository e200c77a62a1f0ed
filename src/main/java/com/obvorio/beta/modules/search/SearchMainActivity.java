/*
 * Shows the top-level category grid and sends a tap either to the subcategory screen or straight
 * to search results. When the intent carries no parentId, onCreate calls getCategory(""). On a
 * "0000" reply, getCategory builds a SearchRightAdapter and hands it to SearchBiz to set up the
 * grid, with this activity as the click listener. getCategory_double refills that same adapter, so
 * it depends on getCategory having succeeded first. Child screens are started with request code 1,
 * and any non-zero result they return closes this screen with the same code.
 */
package com.obvorio.beta.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.search.adapter.SearchRightAdapter;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.search.entity.CategoryEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchMainActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {


    @ViewInject(R.id.title_back)
    TextView title_back;
    @ViewInject(R.id.search_cancle_btn)
    TextView search_cancle_btn;
    @ViewInject(R.id.search_rv_list)
    RecyclerView recyclerView;
    @ViewInject(R.id.title_empty)
    TextView title_empty;

    String parentId;
    SearchRightAdapter adapter;

    /**
     * Holds the last result list loaded by getCategory_double; getCategory keeps its list only
     * inside the adapter.
     */
    List<CategoryEntity.Result> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        title_back.setOnClickListener(this);
        title_empty.setOnClickListener(this);

        search_cancle_btn.setVisibility(View.GONE);

        parentId = IntentUtil.getBundleString(getIntent(), "parentId");
        // Categories are requested only when parentId is empty; when a parentId is set, no request
        // is made here.
        if (TextUtils.isEmpty(parentId)) {
            getCategory("");
        }
    }

    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        try {
            CategoryEntity.Result item = (CategoryEntity.Result) adapter.getItem(position);
            // Levels below 3 drill down. For example, level "2" opens SearchMain2Activity with the
            // categoryId as parentId, while level "3" or higher searches by categoryName. A level
            // that is not a number throws and is caught below.
            if (Integer.valueOf(item.level) < 3) {
                Bundle bundle = new Bundle();
                bundle.putString("parentId", item.categoryId);
                IntentUtil.startActivityForResult(this, SearchMain2Activity.class, 1,bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("productName", item.categoryName);
                IntentUtil.startActivityForResult(this, SearchRltMainActivity.class, 1, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, "" + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 21 gets no special handling here, unlike in SearchMain2Activity. Every non-zero
        // code, such as 1002 from a tab in SearchRltMainActivity, is passed up and closes this
        // screen.
        if (resultCode != 0) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Shows the loading dialog, which each callback closes. Every successful call replaces the
     * adapter with a new one and sets up the grid again.
     */
    public void getCategory(String type) {
        try {
            createLoaingDialog(true);
            EWuHttp.getInstance(application).category(type, new RequestCallback<CategoryEntity>() {
                @Override
                public void onSuccess(CategoryEntity rlt) {
                    closePDialog();
                    if (rlt != null) {
                        try {
                            // A code other than "0000" shows the server's error message only when
                            // that message is non-empty.
                            if (rlt.code.equals("0000")) {
                                adapter = new SearchRightAdapter(activity, rlt.result);
                                SearchBiz.getInstance(application).initRecycleViewGV(activity, recyclerView, adapter, 4, 0, SearchMainActivity.this);
                            } else {
                                if (!TextUtils.isEmpty(rlt.getErrorMsg())) {
                                    ToastUtil.show(activity, rlt.getErrorMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Catches a null code or a failure while building the grid, so a
                            // malformed reply becomes a toast.
                            e.printStackTrace();
                            ToastUtil.show(activity, "获取列表解析失败");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    closePDialog();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the existing adapter with the new result list instead of creating a new adapter.
     * adapter stays null until getCategory succeeds; the exception thrown before then is caught
     * and shown as the parse-failure toast.
     */
    public void getCategory_double(String type) {
        try {
            createLoaingDialog(true);
            EWuHttp.getInstance(application).category_double(type, new RequestCallback<CategoryEntity>() {
                @Override
                public void onSuccess(CategoryEntity rlt) {
                    closePDialog();
                    if (rlt != null) {
                        try {
                            if (rlt.code.equals("0000")) {
                                items = rlt.result;
                                adapter.clear();
                                adapter.appendToList(items);
                            } else {
                                if (!TextUtils.isEmpty(rlt.getErrorMsg())) {
                                    ToastUtil.show(activity, rlt.getErrorMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(activity, "获取列表解析失败");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    closePDialog();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_empty:
                // History is opened with request code 1 as well, so its result codes reach
                // onActivityResult.
                IntentUtil.startActivityForResult(this, SearchHistoryActivity.class, 1);
                break;
        }
    }
}
