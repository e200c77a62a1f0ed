/*
 * Turns the widget DragLayout's page-change hook into two optional listeners. Reaching page 1
 * notifies nextPageListener, and any other page notifies scrollToOneListener. Each listener is set
 * on its own and may be null, in which case that change is ignored.
 */
package com.obvorio.beta.modules.shoppingCart.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品详情的上下两页（com.obvorio.view.widget.DragLayout）：第一页拉到底后继续上拉进入第二页
 * （ShowNextPageNotifier.onDragNext），第二页在顶部继续下拉回到第一页（scrollToOneListener.toOne）。
 */
public class DragLayout extends com.obvorio.view.widget.DragLayout {

    private ShowNextPageNotifier nextPageListener;
    private scrollToOneListener scrollToOneListener;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    public void setScrollToOneListener(scrollToOneListener scrollToOneListener) {
        this.scrollToOneListener = scrollToOneListener;
    }

    @Override
    protected void onPageChanged(int page) {
        // The superclass handling runs first, before either listener is told.
        super.onPageChanged(page);
        if (page == 1) {
            if (nextPageListener != null) {
                nextPageListener.onDragNext();
            }
        } else if (scrollToOneListener != null) {
            scrollToOneListener.toOne();
        }
    }

    /**
     * 进入第二页时回调
     */
    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    /**
     * 回到第一页时回调
     */
    public interface scrollToOneListener {
        void toOne();
    }
}
