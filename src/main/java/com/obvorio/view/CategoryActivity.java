/*
 * Shows either the top-level categories or the children of one parent category in a vertical list.
 * parseIntent reads the optional "parentId" and "parentName" extras. initViews builds the list
 * with an empty adapter and, when a name is given, replaces the search button with that name.
 * onFirstLoad asks CategoryPresenter for top-level or sub categories depending on parentId. The
 * presenter replies through onCategoriesLoaded or onSubCategoriesLoaded, which turn the rows into
 * CategoryParentModel groups, replace the adapter data and scroll back to the top.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.CategoryParentModel;
import com.obvorio.model.CategoryResult;
import com.obvorio.model.CategorySubResult;
import com.obvorio.contract.CategoryContract;
import com.obvorio.presenter.CategoryPresenter;
import com.obvorio.view.adapter.CategoryParentAdapter;
import com.obvorio.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面
 */

public class CategoryActivity extends BaseActivity implements CategoryContract.CategoryCallback {

    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CategoryParentAdapter categoryAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Null or empty selects the top-level list in onFirstLoad; any other value is sent as the
     * parent to load children for.
     */
    public String parentId;
    @Bind(R.id.tv_class_name)
    TextView mTvClassName;

    /**
     * When non-empty, it replaces the search button with this text in the header.
     */
    private String parentName;

    @NonNull
    @Override
    protected Object createPresenter() {
        return createCategoryPresenter();
    }

    @NonNull
    protected CategoryPresenter createCategoryPresenter() {

        return new CategoryPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void parseIntent(Intent newIntent) {
        parentId = newIntent.getStringExtra("parentId");
        parentName = newIntent.getStringExtra("parentName");
    }

    @Override
    protected void onFirstLoad() {


        // TextUtils.isEmpty is true for both null and "". For example, opening the screen with no
        // extras gives parentId null, which leads to loadCategories(null).
        if(TextUtils.isEmpty(parentId)) {
            ((CategoryPresenter) presenter).loadCategories(parentId);
        }else{
            ((CategoryPresenter) presenter).loadSubCategories(parentId);
        }

    }


    @Override
    protected void initViews() {
        // Makes the back button focusable even in touch mode and asks for focus for it, so it
        // holds the focus when the screen opens.
        mTvBack.setFocusable(true);
        mTvBack.setFocusableInTouchMode(true);
        mTvBack.requestFocus();
        mTvBack.requestFocusFromTouch();
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.back(CategoryActivity.this);
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.open(CategoryActivity.this, SearchHistoryActivity.class,false);

            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        // The adapter starts with an empty list and only gets data from the two callbacks. Those
        // callbacks use categoryAdapter and layoutManager, so results must arrive after initViews
        // has created them.
        categoryAdapter = new CategoryParentAdapter(CategoryActivity.this, R.layout.item_category_parent, new ArrayList<CategoryParentModel>());
        mRecyclerView.setAdapter(categoryAdapter);

        // With a parent name the header turns from a search entry into a plain title for that
        // parent.
        if(!TextUtils.isEmpty(parentName)){

            mTvSearch.setVisibility(View.GONE);
            mTvClassName.setText(parentName);
            mTvClassName.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onCategoriesLoaded(List<CategoryResult> rows) {
        // Top-level rows are all put into one group, titled by the category_name string, so the
        // adapter always gets a list of one entry here.
        List<CategoryParentModel> categoryParentModels = new ArrayList<>();
        CategoryParentModel categoryParentModel = new CategoryParentModel();
        categoryParentModel.name = ResourceUtil.getString(R.string.category_name);
        categoryParentModel.parentCategoryList = rows;
        categoryParentModels.add(categoryParentModel);

        categoryAdapter.setData(categoryParentModels);
        // Moves back to the first item with no offset, so a reload never keeps an old scroll
        // position.
        layoutManager.scrollToPositionWithOffset(0,0);
    }

    @Override
    public void onSubCategoriesLoaded(List<CategorySubResult> categoryParentModels) {

        List<CategoryParentModel> categories = new ArrayList<>();


        // Each sub result becomes its own group, titled by its categoryName and holding its
        // categoryInfos; an empty list clears the adapter.
        for(CategorySubResult temp : categoryParentModels){

            CategoryParentModel categoryParentModel = new CategoryParentModel();
            categoryParentModel.name = temp.categoryName;
            categoryParentModel.parentCategoryList = temp.categoryInfos;
            categories.add(categoryParentModel);
        }

        categoryAdapter.setData(categories);

        layoutManager.scrollToPositionWithOffset(0,0);
    }
}
