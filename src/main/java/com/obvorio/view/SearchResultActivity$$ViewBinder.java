/*
 * Connects a SearchResultActivity to its inflated layout. bind looks up each view in source, casts
 * nine of them into the target's fields, and gives twelve of them a debounced click listener that
 * calls the target's single onClick, which then branches on the view id. Six views (back, home,
 * life, cart tab, mine, more) only get a listener and are not stored. unbind clears just the
 * stored fields, and the listeners stay on their views.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultActivity$$ViewBinder<T extends com.obvorio.view.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup, so each setOnClickListener must come straight
    // after the find for its own view. If a block were reordered, the listener would go on
    // whichever view was found last.
    View view;
    // findRequiredView throws, naming the quoted description, if the id is absent from source. A
    // layout missing any of these ids therefore fails at bind time instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'refreshView'");
    // castView converts to the field's declared type. A view of an incompatible class is reported
    // with the same description.
    target.refreshView = finder.castView(view, R.id.layout_refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layout_network_error'");
    target.layout_network_error = finder.castView(view, R.id.layout_network_error, "field 'layout_network_error'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btn_reload' and method 'onClick'");
    target.btn_reload = finder.castView(view, R.id.btn_reload, "field 'btn_reload'");
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after the
    // previous one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tv_default' and method 'onClick'");
    target.tv_default = finder.castView(view, R.id.tv_default, "field 'tv_default'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'onClick'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sell_count, "field 'tv_sell_count' and method 'onClick'");
    target.tv_sell_count = finder.castView(view, R.id.tv_sell_count, "field 'tv_sell_count'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout id tv_right is stored in the field tv_cart, and onClick still sees R.id.tv_right
    // as the view id.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_cart' and method 'onClick'");
    target.tv_cart = finder.castView(view, R.id.tv_right, "field 'tv_cart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, views only get a listener and are never stored. The activity reaches them only
    // through the id passed to onClick.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_life, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shoppingCart, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mine, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the nine stored fields are cleared. The click listeners keep their reference to target
    // for as long as the views exist.
    target.refreshView = null;
    target.layout_network_error = null;
    target.tv_tip = null;
    target.btn_reload = null;
    target.tv_default = null;
    target.tv_price = null;
    target.tv_sell_count = null;
    target.tv_cart = null;
    target.tv_title = null;
  }
}
