/*
 * Binds the card detail screen's sixteen views to the activity's fields. bind looks up each view
 * by id in source, casts it to the field's type and stores it on the target. unbind sets those
 * same sixteen fields back to null. The quoted field name in each call is the label Butter Knife
 * puts in its error when a required view is missing or has the wrong type.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obvorio.R;

/**
 * Handles targets of type CardDetailActivity or a subclass, so every field it writes must stay
 * visible to this class and keep its name.
 */
public class CardDetailActivity$$ViewBinder<T extends com.obvorio.view.CardDetailActivity> implements ViewBinder<T> {


  /**
   * Each pair of lines uses findRequiredView, which fails when the id is absent from source, and
   * castView, which fails when the view's class does not match the field. A layout change that
   * drops or retypes one of these ids therefore breaks binding of the whole screen.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // view is reused for every lookup and only carries one result from findRequiredView to
    // castView.
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_now_use, "field 'mTvNowUse'");
    target.mTvNowUse = finder.castView(view, R.id.tv_now_use, "field 'mTvNowUse'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.rl_status, "field 'mRlStatus'");
    target.mRlStatus = finder.castView(view, R.id.rl_status, "field 'mRlStatus'");
    view = finder.findRequiredView(source, R.id.tv_card_money, "field 'mTvCardMoney'");
    target.mTvCardMoney = finder.castView(view, R.id.tv_card_money, "field 'mTvCardMoney'");
    view = finder.findRequiredView(source, R.id.rl_card_money, "field 'mRlCardMoney'");
    target.mRlCardMoney = finder.castView(view, R.id.rl_card_money, "field 'mRlCardMoney'");
    view = finder.findRequiredView(source, R.id.tv_cardId, "field 'mTvCardId'");
    target.mTvCardId = finder.castView(view, R.id.tv_cardId, "field 'mTvCardId'");
    view = finder.findRequiredView(source, R.id.rl_cardNO, "field 'mRlCardNO'");
    target.mRlCardNO = finder.castView(view, R.id.rl_cardNO, "field 'mRlCardNO'");
    view = finder.findRequiredView(source, R.id.tv_cardPwd, "field 'mTvCardPwd'");
    target.mTvCardPwd = finder.castView(view, R.id.tv_cardPwd, "field 'mTvCardPwd'");
    view = finder.findRequiredView(source, R.id.rl_cardPwd, "field 'mRlCardPwd'");
    target.mRlCardPwd = finder.castView(view, R.id.rl_cardPwd, "field 'mRlCardPwd'");
    view = finder.findRequiredView(source, R.id.tv_getDate, "field 'mTvGetDate'");
    target.mTvGetDate = finder.castView(view, R.id.tv_getDate, "field 'mTvGetDate'");
    view = finder.findRequiredView(source, R.id.rl_getDate, "field 'mRlGetDate'");
    target.mRlGetDate = finder.castView(view, R.id.rl_getDate, "field 'mRlGetDate'");
    view = finder.findRequiredView(source, R.id.tv_useDate, "field 'mTvUseDate'");
    target.mTvUseDate = finder.castView(view, R.id.tv_useDate, "field 'mTvUseDate'");
    view = finder.findRequiredView(source, R.id.rl_useDate, "field 'mRlUseDate'");
    target.mRlUseDate = finder.castView(view, R.id.rl_useDate, "field 'mRlUseDate'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'mRlUser'");
    target.mRlUser = finder.castView(view, R.id.rl_user, "field 'mRlUser'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds its views; it must
   * list the same fields as bind.
   */
  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mTvNowUse = null;
    target.mTvStatus = null;
    target.mRlStatus = null;
    target.mTvCardMoney = null;
    target.mRlCardMoney = null;
    target.mTvCardId = null;
    target.mRlCardNO = null;
    target.mTvCardPwd = null;
    target.mRlCardPwd = null;
    target.mTvGetDate = null;
    target.mRlGetDate = null;
    target.mTvUseDate = null;
    target.mRlUseDate = null;
    target.mTvUser = null;
    target.mRlUser = null;
  }
}
