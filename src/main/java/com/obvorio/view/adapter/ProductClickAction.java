/*
 * An RxJava Action1 that forwards each emitted value, together with the product it was made for,
 * to the holder's onShoppingClick.
 */
package com.obvorio.view.adapter;

import com.obvorio.model.SearchResult;

import rx.functions.Action1;

final class ProductClickAction implements Action1 {
    private final SearchResultAdapter2.SearchResultHolder holder;
    private final SearchResult result;

    private ProductClickAction(SearchResultAdapter2.SearchResultHolder holder, SearchResult result) {
        this.holder = holder;
        this.result = result;
    }

    public static Action1 create(SearchResultAdapter2.SearchResultHolder holder, SearchResult result) {
        return new ProductClickAction(holder, result);
    }

    @Override
    public void call(Object o) {
        // The holder ignores o and reports only the product id of result.
        holder.onShoppingClick(result, o);
    }
}
