/*
 * Shows the subcategories of one category as titled grids and starts a search by category.
 * onCreate reads parentId from the intent and requests category_double for it. On a "0000" reply,
 * netupdateView appends one title and one RecyclerView per result into search_main2_include and
 * keeps each section's adapter in adapters. Tapping an item opens SearchRltMainActivity with its
 * categoryId, and the result code returned from there decides whether this screen stays open or
 * closes.
 */
package com.obvorio.beta.modules.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.search.adapter.SearchRight2Adapter;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.search.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchMain2Activity extends BaseActivity implements View.OnClickListener, OnItemClickListener{


    @ViewInject(R.id.title_back)
    TextView title_back;
    @ViewInject(R.id.title_empty)
    TextView title_empty;
    @ViewInject(R.id.search_cancle_btn)
    TextView search_cancle_btn;
    @ViewInject(R.id.search_rv_list)
    RecyclerView search_rv_list;
    @ViewInject(R.id.search_main2_include)
    LinearLayout search_main2_include;

    String parentId;
    /**
     * Holds one adapter per section built by netupdateView, in the order the sections appear.
     */
    List<SearchRight2Adapter> adapters;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        title_back.setOnClickListener(this);
        title_empty.setOnClickListener(this);

        search_cancle_btn.setVisibility(View.GONE);
        // The shared layout's single list is hidden, and the sections are added to
        // search_main2_include instead.
        search_rv_list.setVisibility(View.GONE);

        parentId = IntentUtil.getBundleString(getIntent(), "parentId");
        // A missing parentId only shows a toast; the request below is still sent with it.
        if (TextUtils.isEmpty(parentId)) {
            ToastUtil.show(context, "请传入parentId");
        }
        getCategory_double(parentId, false);
        // adapters has to exist by the time netupdateView runs, since that method adds each
        // section's adapter to it.
        adapters = new ArrayList<>();
    }

    /**
     * Appends sections and never removes existing ones, so each call adds another set of titles
     * and grids. Every title and grid uses the same full-width, wrap-content params, and each
     * title gets 10dp of padding converted to pixels.
     */
    public void netupdateView(CategoryEntity rlt) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int txpadding = DensityUtil.dip2px(activity, 10.0F);
        for(CategoryEntity.Result newrlt : rlt.result) {
            TextView title = new TextView(activity);
            title.setText(newrlt.categoryName);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.BLACK);
            title.setPadding(txpadding,txpadding,txpadding,txpadding);
            search_main2_include.addView(title,lp);

            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setTag(newrlt.categoryId);
            SearchRight2Adapter adapter = new SearchRight2Adapter(activity, newrlt.categoryInfos);
            adapter.tag = newrlt.categoryId;
            // This activity is the click listener for every section, so onRecyclerViewItemClick
            // receives whichever section adapter was tapped.
            SearchBiz.getInstance(application).initRecycleViewGV(activity, recyclerView, adapter, 4, 0, this);
            search_main2_include.addView(recyclerView,lp);
            adapters.add(adapter);
        }
    }

    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        try {
            // Reads from the adapter passed in, so position counts within the tapped section only.
            CategoryEntity.Result.categoryInfos item = (CategoryEntity.Result.categoryInfos) adapter.getItem(position);
            // throws when the level is not a number
            Integer.valueOf(item.level);
            Bundle bundle = new Bundle();
            bundle.putString("catalogId", item.categoryId);
            IntentUtil.startActivityForResult(this, SearchRltMainActivity.class, 1, bundle);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, "" + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 (RESULT_CANCELED) and code 21 leave this screen open; any other code is handed to
        // the caller before closing.
        if (resultCode != 0) {
            if(resultCode==21)
                return;
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Passing sub as true skips the loading dialog, but both callbacks close the dialog either
     * way. A null reply only closes the dialog.
     */
    public void getCategory_double(String categoryId, boolean sub) {
        try {
            if (!sub) {
                createLoaingDialog(true);
            }
            EWuHttp.getInstance(application).category_double(categoryId, new RequestCallback<CategoryEntity>() {
                @Override
                public void onSuccess(CategoryEntity rlt) {
                    closePDialog();
                    if (rlt != null) {
                        try {
                            // Only "0000" counts as success; any other code shows the server's
                            // error text when there is some. A null code or an exception inside
                            // netupdateView is caught below and shown as the parse-failure toast.
                            if (rlt.code.equals("0000")) {
                                netupdateView(rlt);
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
                // History is opened with request code 1, so its results come back through
                // onActivityResult in the same way as a search.
                IntentUtil.startActivityForResult(this, SearchHistoryActivity.class, 1);
                break;
        }
    }
}
