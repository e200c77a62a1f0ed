/*
 * Showcase page that loads a template through ShowcaseDetailPresenter and shows its components in
 * a RecyclerView, one binder per component. onTemplateLoaded swaps in a fresh RecyclerItemAdapter,
 * and bindComponents builds the binders. Recommend and product_list components start extra product
 * loads whose results return through onComponentProductsLoaded by binder index. onTemplateError
 * replaces the content with a single error binder that can reload. Pull-down reloads the whole
 * showcase, while pull-up stays disabled.
 */
package com.obvorio.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.presenter.ShowcaseDetailPresenter;
import com.obvorio.contract.TemplateContract.TemplateCallback;
import com.obvorio.view.OnSaleActivity;
import com.obvorio.view.adapter.RecyclerItemAdapter;
import com.obvorio.view.adapter.detail.BannerComponentAdapter;
import com.obvorio.view.adapter.detail.BaseComponentAdapter;
import com.obvorio.view.adapter.detail.BrandGroupAdapter;
import com.obvorio.view.adapter.detail.CategoryGroupAdapter;
import com.obvorio.view.adapter.detail.ErrorViewAdapter;
import com.obvorio.view.adapter.detail.OnSaleGroupAdapter;
import com.obvorio.view.adapter.detail.ProductListAdapter;
import com.obvorio.view.adapter.detail.QualityAdapter;
import com.obvorio.view.adapter.detail.RecommendAdapter;
import com.obvorio.view.adapter.detail.RecommendBannerAdapter;
import com.obvorio.view.adapter.detail.RefreshAdapter;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.cart.AddToCartHelper;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailFragment extends BaseFragment implements TemplateCallback, PullToRefreshLayout.OnPullListener {
	@Bind(R.id.layout_refresh) PullToRefreshLayout refreshLayout;
	private BaseApp app;
	private String showcaseId;
	private RecyclerItemAdapter componentAdapter;

	WrapRecyclerView recyclerView;
	private AddToCartHelper dialogHelper;
	/**
	 * True once a template has been shown; guards loadData and refreshOnVisible against loading it
	 * again.
	 */
	private boolean loaded = false;
	/**
	 * Read from the fragmentPosition argument; a missing key gives 0.
	 */
	private int position = -1;
	private String title;
	private String fromKey;

	@Override
	protected BaseLoadingHelper createPresenter() {
		return newPresenter();
	}

	protected ShowcaseDetailPresenter newPresenter() {
		return new ShowcaseDetailPresenter(getFragmentManager(), this);
	}

	@Override
	protected void refreshOnVisible() {
		// Loads the showcase on becoming visible only when there is an id and no template is shown
		// yet.
		if (!TextUtils.isEmpty(showcaseId) && !loaded) {
			((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
		}
		// An empty server time in BaseApp triggers a time sync each time the fragment becomes
		// visible.
		if (TextUtils.isEmpty(BaseApp.getInstance().getTime())) {
			requestDetail();
		}
	}

	public PullToRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	protected void initView(View view, Bundle saveInstanceState) {
		dialogHelper = new AddToCartHelper(getActivity(), getFragmentManager(), getActivity());
		app = BaseApp.getInstance();
		// Pull-up is turned off because the showcase is not paged, and onLoadMore does nothing.
		refreshLayout.setPullUpEnable(false);
		refreshLayout.setOnPullListener(this);
		// The pullable child must be a WrapRecyclerView for this cast to succeed.
		recyclerView = (WrapRecyclerView) refreshLayout.getPullableView();
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		layoutManager.setSmoothScrollbarEnabled(false);
		layoutManager.setAutoMeasureEnabled(false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(false);
		recyclerView.setNestedScrollingEnabled(true);
		componentAdapter = new RecyclerItemAdapter();
		recyclerView.setAdapter(componentAdapter);
	}

	@Override
	protected void readArguments(Bundle bundle) {
		showcaseId = bundle.getString("showcaseID");
		position = bundle.getInt("fragmentPosition");
		fromKey = bundle.getString("key_from");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_detail;
	}

	@Override public void onTemplateLoaded(boolean isRestore, @NonNull TemplateDetail detail) {
		final List<TemplateDetailComponent> componentBeanList = detail.components;
		title = detail.title;
		// The title is stored before bindComponents runs, because it passes the title to every
		// binder.
		updateActivityTitle(detail);
		refreshLayout.refreshFinish(0);
		// componentAdapter is set in initView, so from then on each template gets a new adapter,
		// which drops the previous template's binders before new ones are added.
		if (componentAdapter != null) {
			componentAdapter = new RecyclerItemAdapter();
			recyclerView.setAdapter(componentAdapter);
		}
		loaded = true;
		bindComponents(componentBeanList);
	}

	private void updateActivityTitle(TemplateDetail detail) {
		if (getActivity() instanceof OnSaleActivity) {
			((OnSaleActivity) getActivity()).applyTitle(detail.title);
		}
	}

	@Override
	public void onComponentProductsLoaded(@NonNull TemplateDetailComponent result, @NonNull List<BriefProductInfo> suggest, int position) {
		Logger.log("updateItem %s", position);
		// The loaded products are stored on the component before its binder is updated and its row
		// redrawn.
		result.briefProductList = suggest;
		// position is the binder index that bindComponents gave the presenter. getBinder(position)
		// relies on it matching the binder's place in the adapter.
		componentAdapter.getBinder(position).updateItem(result, position);
		componentAdapter.notifyItemChanged(position);
	}

	@Override
	public void onTemplateError() {
		// A failed load is finished with 1, while a successful template load passes 0.
		refreshLayout.refreshFinish(1);
		if (componentAdapter != null) {
			componentAdapter = new RecyclerItemAdapter();
			recyclerView.setAdapter(componentAdapter);
			final ErrorViewAdapter mErrorViewBinder = new ErrorViewAdapter(getContext(), componentAdapter);
			// The error binder gets one null item at index 0, so the adapter has a single row to
			// show.
			mErrorViewBinder.addItem((TemplateDetailComponent) null, 0);
			mErrorViewBinder.setListener(new ErrorViewAdapter.ReloadListener() {
				@Override public void onReload() {
					// Reload needs a showcase id; without one the tap does nothing.
					if (!TextUtils.isEmpty(showcaseId)) {
						((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
					}
				}
			});
			componentAdapter.addBinder(mErrorViewBinder);
			componentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds binders in two passes: first it drops components with null or empty items, then it
	 * maps each remaining type to a binder. binderIndex counts only binders that were added. For
	 * example, [banner with no items, recommend, unknown type, product_list] gives recommend 0,
	 * the unknown type no binder, and product_list 1.
	 */
	@SuppressWarnings("unchecked") private void bindComponents(List<TemplateDetailComponent> componentBeanList) {
		List<TemplateDetailComponent> newComponentList = new ArrayList<>();
		for (int i = 0; i < componentBeanList.size(); i++) {
			final TemplateDetailComponent bean = componentBeanList.get(i);
			//将items为Null的组件，去掉
			if (bean.items == null || bean.items.isEmpty()) {
				continue;
			}
			newComponentList.add(bean);
		}

		int binderIndex = 0;
		for (int i = 0; i < newComponentList.size(); i++) {
			BaseComponentAdapter binder = null;
			final TemplateDetailComponent bean = newComponentList.get(i);
			// An unknown type produces no binder and uses no index.
			switch (bean.type) {
				case "banner":
					binder = new BannerComponentAdapter(getContext(), componentAdapter);
					break;
				case "fresh":
					binder = new RefreshAdapter(getContext(), componentAdapter);
					break;
				case "brand":
					binder = new BrandGroupAdapter(getContext(), componentAdapter);
					break;
				case "recommend":
					// recommend and product_list start async product loads. The results come back
					// through onComponentProductsLoaded with the binder's index.
					binder = new RecommendAdapter(getContext(), componentAdapter);
					((ShowcaseDetailPresenter) presenter).loadRecommendProducts(bean, binderIndex);
					break;
				case "category":
					binder = new CategoryGroupAdapter(getContext(), componentAdapter);
					break;
				case "product_list":
					binder = new ProductListAdapter(getContext(), componentAdapter, dialogHelper);
					((ShowcaseDetailPresenter) presenter).loadSuggestProducts(bean, binderIndex);
					break;
				case "choice":
					binder = new RecommendBannerAdapter(getContext(), componentAdapter);
					break;
				case "on_sale":
					binder = new OnSaleGroupAdapter(getContext(), componentAdapter);
					break;
				case "quality":
					binder = new QualityAdapter(getContext(), componentAdapter);
					break;
				default:
					break;
			}
			// Each binder gets the template name and component, is registered with the adapter,
			// and only then receives its item and index.
			if (binder != null) {
				binder.setTemplateName(title);
				binder.setComponent(bean);
				componentAdapter.addBinder(binder);
				binder.addItem(bean, binderIndex);
				binderIndex++;
			}
		}
		// One full refresh after all binders are added.
		componentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void loadData() {
		// The first load only happens for the from_home entry; other entries load through
		// refreshOnVisible.
		if (TextUtils.equals(fromKey, "from_home") && !loaded) {
			((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
		}
		if (getActivity() != null && getParentFragment() == null) {
		}
	}

	@Override public void onPause() {
		super.onPause();
	}

	private void requestDetail() {
		((ShowcaseDetailPresenter) presenter).syncServerTime();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that loadData and refreshOnVisible fetch the showcase again for a recreated
		// view.
		loaded = false;
	}

	@Override
	public void onDestroy() {
		((ShowcaseDetailPresenter) presenter).release();
		// The presenter is released before the superclass teardown.
		super.onDestroy();
	}

	/**
	 * Pull-down always reloads the whole showcase, even when one is already shown.
	 */
	@Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		((ShowcaseDetailPresenter) presenter).loadShowcaseDetail(showcaseId);
	}

	@Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}


	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


}
