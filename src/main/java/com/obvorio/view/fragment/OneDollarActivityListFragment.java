/*
 * Shows the in-progress list as a two-column grid on top of OneDollarCommonListFragment. It fills
 * that class's hooks: adapter, layout manager, page loading and empty text. The sort field and
 * direction come from the arguments. Presenter results come back through onDataLoaded, which
 * passes "type_processing_list" data to the base showItems for paging.
 */
package com.obvorio.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.obvorio.R;
import com.obvorio.framework.mvp.presenter.MvpPresenter;
import com.obvorio.model.OneDollarActivityListBean;
import com.obvorio.mvp.presenter.OneDollarActivityListPresenter;
import com.obvorio.view.adapter.OneDollarOpeningAdapter;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.WrappingGridLayoutManager;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.util.DensityUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * @description: 一元购 进行中列表
 */
public class OneDollarActivityListFragment extends OneDollarCommonListFragment {

    /**
     * Sort settings read from the arguments. When absent, loadData falls back to "latest" and
     * "DESC".
     */
    private String orderBy;
    private String direction;
    private OneDollarOpeningAdapter adapter2;

    @Override
    protected MvpPresenter initPresenter() {
        return createPresenter();
    }

    protected OneDollarActivityListPresenter createPresenter() {
        return new OneDollarActivityListPresenter(null, this);
    }


    @Override
    public CommonAdapter createAdapter() {
        // The adapter wraps the base class's items list, so the changes showItems makes to that
        // list show up here.
        adapter2 = new OneDollarOpeningAdapter(getActivity(), R.layout.item_onedollar_opening_list, items, 10007);
        // A transparent paint 5dp thick, used only as spacing in the two decorations added below.
        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dp2px(getActivity(), 5.0F));
        paint.setColor(ColorUtil.getColor(getActivity(), android.R.color.transparent));
        recyclerView.addItemDecoration(new ListDivider.Builder(getActivity()).setPaint(paint).build());
        // The base class assigns recyclerView before it calls createAdapter, so adding decorations
        // here is safe.
        recyclerView.addItemDecoration(new ListDivider.ListDividerBuilder(getActivity()).setPaint(paint).build());
        return adapter2;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        WrappingGridLayoutManager layoutManager = new WrappingGridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                // The grid never scrolls vertically by itself.
                return false;
            }
        };
        return layoutManager;
    }

    @Override
    protected void initArguments(Bundle arg0) {
        super.initArguments(arg0);
        this.orderBy = arg0.getString("process_list_orderby");
        this.direction = arg0.getString("process_list_direction");
    }

    /**
     * The first page asks for 20 rows and later pages for pageSize: pageNo 0 requests 20, and
     * pageNo 2 requests 10 with the base default.
     */
    @Override
    public void loadData(int pageNo, int pageSize) {
        ((OneDollarActivityListPresenter) presenter).load(orderBy != null ? orderBy : "latest",
                direction != null ? direction : "DESC", pageNo, pageNo == 0 ? 20 : pageSize);
    }

    @Override
    public void onDataLoaded(String type, Object data) {
        // Any other type is ignored.
        switch (type) {
            // 进行中列表
            case "type_processing_list":
                OneDollarActivityListBean oneDollarActivityListBean = (OneDollarActivityListBean) data;
                showItems(oneDollarActivityListBean.getActivityList());
                break;
        }
    }


    @Override
    public int getEmptyTextResId() {
        return R.string.oneDollar_list_null;
    }
}
