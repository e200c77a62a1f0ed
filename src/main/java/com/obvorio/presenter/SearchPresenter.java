/*
 * Sends product search requests by name, brand or catalog and passes the result list to a
 * SearchCallback. search picks one of the three request methods from searchType, and each method
 * sends pageNum, a fixed page size of 20 and the sort fields to ApiRequests. Each subscriber logs
 * the results as pretty-printed JSON before calling onSearchResults. Its onError override calls
 * onSearchError instead of the base error handling. Every Subscription goes to addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.SearchContract;
import com.obvorio.model.SearchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import rx.Subscription;
import app.log.Logger;

public class SearchPresenter extends ProductDetailPresenter implements SearchContract {

	private SearchCallback listener;
	/**
	 * Both default sort values are null; callers can pass them as sortColumn and sortOrder.
	 */
	public static final String DEFAULT_SORT_COLUMN = null;
	public static final String DEFAULT_SORT_ORDER = null;

	public SearchPresenter(FragmentManager fm, SearchCallback response) {
		super(fm);
		this.listener = response;
	}

	public void search(List<String> params, String sortColumn, String sortOrder, int pageNum, int searchType) {
		Logger.d("pageNum= %s", pageNum);
		// 0: by name, 1: by brand, 2: by catalog
		switch (searchType) {
			case 0:
				searchByNames(params, sortColumn, sortOrder, pageNum);
				break;
			case 1:
				searchByBrands(params, sortColumn, sortOrder, pageNum);
				break;
			case 2:
				searchByCatalog(params, sortColumn, sortOrder, pageNum);
				break;
			// Any other searchType, for example 5, falls back to a name search.
			default:
				searchByNames(params, sortColumn, sortOrder, pageNum);
				break;
		}
	}

	public void searchByBrands(List<String> params, String sortColumn, String sortOrder, int pageNum) {
		// The page size is fixed at 20 for every search type. The two-argument subscriber
		// constructor is used, with false as its flag.
		Subscription subscription = ApiRequests.searchByBrand(params, pageNum, 20, sortColumn, sortOrder, new ResponseSubscriber<List<SearchResult>>(this, false) {
			@Override
			protected void onSuccess(List<SearchResult> searchResults) {
				// A pretty-printing Gson is built on each response only for the debug log.
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				Logger.d(gson.toJson(searchResults));
				if (listener != null)
					listener.onSearchResults(searchResults);
			}

			@Override
			public void onError(Throwable e) {
				if (listener != null) {
					listener.onSearchError();
				}
			}
		});
		addSubscription(subscription);
	}

	public void searchByCatalog(List<String> params, String sortColumn, String sortOrder, int pageNum) {
		Subscription subscription = ApiRequests.searchByCatalog(params, pageNum, 20, sortColumn, sortOrder, new ResponseSubscriber<List<SearchResult>>(this, false) {
			@Override
			protected void onSuccess(List<SearchResult> searchResults) {
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				Logger.d(gson.toJson(searchResults));
				if (listener != null)
					listener.onSearchResults(searchResults);
			}

			@Override
			public void onError(Throwable e) {
				if (listener != null) {
					listener.onSearchError();
				}
			}
		});
		addSubscription(subscription);
	}

	public void searchByNames(List<String> name, String sortColumn, String sortOrder, int pageNum) {
		// Only the first parameter's name differs from the brand and catalog variants; it is sent
		// as the name list.
		Subscription subscription = ApiRequests.searchByName(name, pageNum, 20, sortColumn, sortOrder, new ResponseSubscriber<List<SearchResult>>(this, false) {
			@Override
			protected void onSuccess(List<SearchResult> searchResults) {
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				Logger.d(gson.toJson(searchResults));
				if (listener != null) {
					listener.onSearchResults(searchResults);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (listener != null) {
					listener.onSearchError();
				}
			}
		});
		addSubscription(subscription);
	}

}
