/*
 * Shows a two-column grid of suggested products for the catalog of the product being viewed.
 * setProductInfo stores the catalog and product ids that lazyLoad and onMessage use. lazyLoad asks
 * the presenter for the "guess" list. onMessage shows the result without the current product. An
 * empty result, or a failure through onClear, shows a tip view inflated from the stub, whose
 * reload button calls lazyLoad again.
 */
package com.obvorio.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.ProductPresenter;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.framework.view.BaseFragment;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.SearchResult;
import com.obvorio.view.adapter.SearchResultAdapter;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.ListDivider.ListDividerBuilder;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.util.ViewCompat;
import com.obvorio.view.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ProductGuessFragment extends BaseFragment implements MessageContract {
    @Bind(R.id.rv_recycle)
    CustomRecyclerView mRvRecycle;
    @Bind(R.id.viewStub)
    ViewStubCompat mViewStub;

    private SearchResultAdapter guessAdapter;
    private View emptyView;
    /**
     * The adapter shares this list, so onMessage refills it in place and then notifies the
     * adapter.
     */
    public List<SearchResult> guessList = new ArrayList<>();
    private String productId;
    private String catalogId;

    @Override
    protected BaseLoadingHelper createPresenter() {
        return createGuessPresenter();
    }

    protected ProductPresenter createGuessPresenter() {
        return new ProductPresenter(getFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_guess;
    }

    @Override
    protected void initViews(View view, Bundle saveInstanceState) {
        guessAdapter = new SearchResultAdapter(getActivity(), R.layout.item_search_result, guessList);
        Paint paint = new Paint();
        // A 10-pixel transparent stroke makes the two divider decorations act as plain spacing
        // between grid cells.
        paint.setStrokeWidth(10);
        paint.setColor(ViewCompat.getColorCompat(getContext(), android.R.color.transparent));
        mRvRecycle.addItemDecoration(new ListDivider.Builder(getContext()).paint(paint).build());
        mRvRecycle.addItemDecoration(new ListDividerBuilder(getContext()).paint(paint).build());
        mRvRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvRecycle.setAdapter(guessAdapter);
    }

    /**
     * A null detail leaves the previous ids unchanged; if none were ever set, lazyLoad sends a
     * null catalog id.
     */
    public void setProductInfo(ProductDetail productDetail) {
        if(productDetail != null) {
            catalogId = productDetail.catalogId;
            productId = productDetail.productId;
        }
    }

    @Override
    protected void lazyLoad() {
        // The request carries the catalog id as its only parameter.
        List<String> params = new ArrayList<>();
        params.add(catalogId);
        ((ProductPresenter) presenter).loadGuessList(params, null, null, 0);
    }

    @Override
    public void onDestroy() {
        ((ProductPresenter) presenter).release();
        super.onDestroy();
    }

    /**
     * Type 1 shows the error tip with a reload button, but only when the list is empty, and type 0
     * shows the no-results icon without a button. The stub is inflated once and reused, because a
     * ViewStub can inflate only once.
     */
    private void updateEmptyView(int type) {
        if(emptyView == null) {
            mViewStub.setLayoutResource(R.layout.layout_error_view);
            emptyView = mViewStub.inflate();
            ViewUtils.setOnClick(emptyView.findViewById(R.id.btn_reload), new Action1() {
                @Override
                public void call(Object o) {
                    lazyLoad();
                }
            });
            emptyView.setVisibility(View.GONE);
        }
        if(type == 1) {
            //初始化错误,分页载入
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
            if(guessList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if(type == 0) {
            emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            SpanUtils.setCompoundDrawable((TextView) emptyView.findViewById(com.obvorio.view.R.id.tv_tip), R.mipmap.order_icon_noorder, 2);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessage(String type, Object result) {
        if(TextUtils.equals("guess", type)) {
            List<SearchResult> resultList = (List<SearchResult>) result;
            // Only the first item matching the current product is removed; for example, 6 results
            // with the current product at index 2 show 5 items.
            if(resultList.size() != 0) {
                for(int i = 0; i < resultList.size(); i++) {
                    if(TextUtils.equals(resultList.get(i).productId, productId)) {
                        resultList.remove(i);
                        break;
                    }
                }
                guessList.clear();
                guessList.addAll(resultList);
                guessAdapter.notifyDataSetChanged();
                if(emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                updateEmptyView(0);
            }
        }
    }

    @Override
    public void onClear() {
        // A failed load shows the reload view only when no suggestions are on screen.
        updateEmptyView(1);
    }

    @Override
    public void onMessageUpdated(String type, Object result) {
    }
}
