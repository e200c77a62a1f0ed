/*
 * Shows one repayment record passed in the intent. initData reads the record, and initView copies
 * its payee, amount, time, payment way and sequence id into the text views.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.model.RepayRecordDetail;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.ToolBarView;

/**
 * 流水详情
 */
public class RepayRecordDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.tv_userId)
    TextView mTvUserId;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_payWay)
    TextView mTvPayWay;
    @Bind(R.id.tv_id)
    TextView mTvId;
    private RepayRecordDetail detail;

    @NonNull
    @Override
    protected Object createPresenter() {
        return buildPresenter();
    }

    /**
     * Nothing in this class calls the LoginPresenter built here.
     */
    @NonNull
    protected LoginPresenter buildPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_record_detail;
    }

    @Override
    protected void initData(Intent intent) {
        // Expects a RepayRecordDetail under record_detail. initView reads its fields directly, so
        // it relies on this having run first and on the extra being present.
        detail = (RepayRecordDetail) intent.getSerializableExtra("record_detail");
    }

    @Override
    protected void initView() {
        mToolbar.setBackPressed(this);
        mTvUserId.setText(detail.toUserId);
        // The amount and the other fields are shown exactly as received; only payMode passes
        // through PayFormatter.getPayWayName.
        mTvPrice.setText(detail.amount);
        mTvTime.setText(detail.payTime);
        mTvPayWay.setText(PayFormatter.getPayWayName(detail.payMode));
        mTvId.setText(detail.sequenceId);
    }

}
