package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.mvp.presenter.BaseListPresenter;
import com.obvorio.common.constants.MoneyFormatter;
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

    @NonNull
    protected BaseListPresenter buildPresenter() {
        // Built without a view callback.
        return new BaseListPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_record_detail;
    }

    @Override
    protected void initData(Intent intent) {
        // Callers must pass a RepayRecordDetail under "record_detail". initView dereferences it
        // with no null check.
        detail = (RepayRecordDetail) intent.getSerializableExtra("record_detail");
    }

    @Override
    protected void initView() {
        mToolbar.setBackPressed(this);
        mTvUserId.setText(detail.toUserId);
        // The amount and the other fields are shown exactly as received; only payMode passes
        // through MoneyFormatter.
        mTvPrice.setText(detail.amount);
        mTvTime.setText(detail.payTime);
        mTvPayWay.setText(MoneyFormatter.formatPayMode(detail.payMode));
        mTvId.setText(detail.sequenceId);
    }

}
