package com.obvorio.view.viewgroup.SwipeLayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which adapter positions have their SwipeLayout open, so a recycled row shows the state
 * of the item it is bound to. In Single mode, opening one row closes the others.
 */
public class SwipeItemManager {

    private final Attributes.Mode mode = Attributes.Mode.Single;
    private final SwipeLayoutIdProvider idProvider;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemManager(SwipeLayoutIdProvider idProvider) {
        this.idProvider = idProvider;
    }

    /**
     * Call from onBindViewHolder: ties the row's SwipeLayout to position and opens or closes it,
     * without animation, as last seen for that position.
     */
    public void updateItemState(View itemView, int position) {
        int swipeLayoutId = idProvider.getSwipeLayoutId(position);
        SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(swipeLayoutId);
        PositionListener listener = (PositionListener) swipeLayout.getTag(swipeLayoutId);
        if (listener == null) {
            listener = new PositionListener();
            swipeLayout.addSwipeListener(listener);
            swipeLayout.setTag(swipeLayoutId, listener);
            shownLayouts.add(swipeLayout);
        }
        listener.position = position;
        if (openPositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : shownLayouts) {
            if (shown != layout && shown.getOpenStatus() != SwipeLayout.Status.Close) {
                shown.close(true);
            }
        }
    }

    private class PositionListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
                closeAllExcept(layout);
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
