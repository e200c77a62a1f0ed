/*
 * Shows one showcase detail as a pull-to-refresh list of components. parseArguments supplies the
 * showcase id and source, and loadData asks ShowcaseDetailPresenter for the detail once per view.
 * onTemplateLoaded ends the refresh, passes the title to an OnSaleActivity host and rebuilds the
 * adapter from the filtered components. The presenter then fills in component products through
 * onComponentProductsLoaded, which redraws one row. The loaded flag blocks repeat loads until the
 * view is destroyed, while pull-down refresh reloads regardless.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.support.HomeTargetFilter;
import com.obvorio.contract.TemplateContract;
import com.obvorio.presenter.ShowcaseDetailPresenter;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.OnSaleActivity;
import com.obvorio.view.adapter.template.TemplateDetailAdapter;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.cart.AddToCartHelper;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐详情
 */
public class TemplateFragment extends BaseFragment implements TemplateContract.TemplateCallback, PullToRefreshLayout.OnPullListener {


    @Bind(R.id.layout_refresh)
    PullToRefreshLayout refreshLayout;
    /**
     * Not bound by ButterKnife; initView takes it from refreshLayout's pullable view.
     */
    WrapRecyclerView recyclerView;

    private String showcaseId;
    private TemplateDetailAdapter componentAdapter;
    private String title;
    private AddToCartHelper itemActionHelper;

    private boolean loaded = false;
    private int position = -1;
    private BaseApp baseApp;
    private List<TemplateDetailComponent> components;
    private String fromSource;

    @Override
    protected BaseLoadingHelper createPresenter() {
        return createTemplatePresenter();
    }

    protected ShowcaseDetailPresenter createTemplatePresenter() {
        return new ShowcaseDetailPresenter(getFragmentManager(), this);
    }

    @Override
    protected void loadData() {
        // Skips loading when the id is missing or this view already has data. onDestroyView resets
        // loaded.
        if (!TextUtils.isEmpty(showcaseId) && !loaded) {
            ((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Created in initView so that setComponents can hand it to every new adapter.
        itemActionHelper = new AddToCartHelper(getActivity(), getFragmentManager(), getActivity());
        baseApp = BaseApp.getInstance();
        // Pull-up loading is off, so gestures drive only onRefresh.
        refreshLayout.setPullUpEnable(false);
        refreshLayout.setOnPullListener(this);

        // The cast requires the layout's pullable view to be a WrapRecyclerView.
        recyclerView = (WrapRecyclerView) refreshLayout.getPullableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Missing keys leave showcaseId and fromSource null and position 0. A null id makes
        // loadData do nothing.
        showcaseId = arguments.getString("showcaseID");
        position = arguments.getInt("fragmentPosition");
        //标识home进去的还是其他地方进去的
        fromSource = arguments.getString("key_from");

    }

    @Override
    public void onTemplateLoaded(boolean isRestore, @NonNull TemplateDetail templateDetail) {

        title = templateDetail.title;
        updateTitle(templateDetail);
        // Ends the pull-to-refresh with result 0; onTemplateError passes 1.
        refreshLayout.refreshFinish(0);

        loaded = true;

        setComponents(templateDetail.components);
    }

    private void updateTitle(TemplateDetail templateDetail) {
        if (getActivity() instanceof OnSaleActivity) {
            ((OnSaleActivity) getActivity()).applyTitle(templateDetail.title);
        }
    }

    private void setComponents(List<TemplateDetailComponent> componentBeanList) {
        // Each load builds a fresh list and adapter instead of updating the old one, so a refresh
        // replaces every row.
        components = new ArrayList<>();
        for (int i = 0; i < componentBeanList.size(); i++) {
            //遍历关键字 然后判断出 显示
            TemplateDetailComponent bean = componentBeanList.get(i);
            // Keeps only components that have items and whose type HomeTargetFilter accepts. A
            // component with an empty or null items list is dropped.
            if ((bean.items != null) && !bean.items.isEmpty() && HomeTargetFilter.isHomeTarget(bean.type)) {
                components.add(bean);
            }
        }
        componentAdapter = new TemplateDetailAdapter(getContext(), components, (ShowcaseDetailPresenter) presenter, itemActionHelper);
        recyclerView.setAdapter(componentAdapter);
    }

    @Override
    public void onComponentProductsLoaded(@NonNull TemplateDetailComponent origin,
                                          @NonNull List<BriefProductInfo> suggest, int itemPos) {
        app.log.Logger.d("updateItem %s", itemPos);
        // Stores the products on the component object the adapter already holds, then redraws only
        // that row. itemPos has to be that component's adapter position.
        origin.briefProductList = suggest;
        componentAdapter.notifyItemChanged(itemPos);
    }

    @Override
    public void onTemplateError() {
        refreshLayout.refreshFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
    }

    /**
     * Left empty; initView disables pull-up.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    protected void reloadData() {
        // Only a fragment opened with "from_home" reloads here.
        if (TextUtils.equals(fromSource, "from_home")) {
            ((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
        }
        if (getActivity() != null) {
            if (getParentFragment() == null) {

            } else {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets loadData fetch again once a new view is created.
        loaded = false;
    }

    /**
     * The presenter is released only when the fragment itself is destroyed, not each time its view
     * is.
     */
    @Override
    public void onDestroy() {
        ((ShowcaseDetailPresenter) presenter).release();
        super.onDestroy();
    }
}
