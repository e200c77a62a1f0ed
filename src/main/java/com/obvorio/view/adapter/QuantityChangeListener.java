/*
 * Forwards each change of a cart row's quantity selector to
 * ShoppingCartAdapter2.onQuantityChanged. It passes along the item and selector it was created
 * for.
 */
package com.obvorio.view.adapter;

import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.widget.NumberSelectView;

final class QuantityChangeListener implements NumberSelectView.OnNumberChangeListener {
    private final ShoppingCartAdapter2 adapter;
    private final ShoppingCartItemDetail item;
    private final NumberSelectView numberView;

    private QuantityChangeListener(ShoppingCartAdapter2 adapter, ShoppingCartItemDetail item, NumberSelectView numberView) {
        this.adapter = adapter;
        this.item = item;
        this.numberView = numberView;
    }

    public static NumberSelectView.OnNumberChangeListener create(ShoppingCartAdapter2 adapter, ShoppingCartItemDetail item, NumberSelectView numberView) {
        return new QuantityChangeListener(adapter, item, numberView);
    }

    @Override
    public void onNumberChanged(String num) {
        // num is passed along, but the adapter reads the quantity back from numberView instead.
        adapter.onQuantityChanged(item, numberView, num);

    }
}
