/*
 * Shows the tracking history of one shipment. parseIntent reads the code from the logistics_code
 * extra, initView builds a header from that code with a placeholder status, and onFirstLoad asks
 * LogisticsPresenter to load the tracks. onTracksLoaded then shortens the header and adds one
 * inflated row per track in reverse list order, highlighting the row on top and hiding the divider
 * of the row at the bottom.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.contract.TrackContract;
import com.obvorio.presenter.LogisticsPresenter;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.Track;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.viewgroup.TagLayout.UnderLineLinearLayout;
import com.obvorio.view.widget.ToolBarView;

import java.util.List;

/**
 * 物流详情
 */
public class LogisticsActivity extends BaseActivity implements TrackContract.TrackCallback {

    /**
     * Header text, formatted first in initView and trimmed once the tracks arrive.
     */
    private  String statusText ;
    private  String logisticsCode;

    @Bind(R.id.titleView)
    ToolBarView mTitleView;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.underline_layout_vertical)
    UnderLineLinearLayout mUnderlineLayoutVertical;

    @NonNull
    @Override
    protected Object createPresenter() {
        return  createLogisticsPresenter();
    }
    @NonNull
    protected LogisticsPresenter createLogisticsPresenter() {
        return  new LogisticsPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        logisticsCode = intent.getStringExtra("logistics_code");
    }

    @Override
    protected void onFirstLoad() {
        ((LogisticsPresenter) presenter).loadLogistics(logisticsCode);
    }

    @Override
    protected void initView() {

        mTitleView.setBackPressed(this);
        statusText=ResourceUtil.getString(R.string.logistics_info, logisticsCode, ResourceUtil.getString(R.string.logistics_no_status));
        mTvName.setText(statusText);
    }


    @Override
    public void onTracksLoaded(List<Track> orderTrack) {

        // Keeps the first logisticsCode.length() + 10 characters of the header built in initView,
        // so a 12-character code keeps 22 characters; statusText and logisticsCode must already be
        // set.
        statusText = statusText.substring(0,logisticsCode.length()+10);
        mTvName.setText(statusText);//物流单号和目前状态

        // Walks the list from its end. With three tracks, i = 3 shows track 2 first in the
        // highlight colour, i = 2 shows track 1 plainly, and i = 1 shows track 0 last with its
        // divider hidden. A single track takes only the first branch, so its divider stays, and an
        // empty list adds no rows.
        for (int i =orderTrack.size() ;i>0;i--) {
            final Track temp = orderTrack.get(i-1);
            View v ;
            TextView tvContent ;
            if (i==orderTrack.size()){
                // Inflated with attachToRoot false, so the row takes the container's layout params
                // but is added only by the explicit addView.
                v = LayoutInflater.from(this).inflate(R.layout.item_logistics, mUnderlineLayoutVertical,false);
                tvContent = (TextView) v.findViewById(R.id.tv_content);
                tvContent.setText(temp.content+ "\n" + temp.msgTime);
                SpanUtils.setColorSpan(tvContent,0,tvContent.getText().toString().length(),R.color.fe5400);  //第一条设置文本颜色橙色

                mUnderlineLayoutVertical.addView(v);  //循环里面都执行这一步

            }else if (i==1) {
                v = LayoutInflater.from(this).inflate(R.layout.item_logistics, mUnderlineLayoutVertical,false);
                tvContent= (TextView) v.findViewById(R.id.tv_content);
                tvContent.setText(temp.content + "\n" + temp.msgTime);
                View mDivider =  v.findViewById(R.id.divider);  //最后一条隐藏线条
                mDivider.setVisibility(View.GONE);
                mUnderlineLayoutVertical.addView(v);
            }else {
                v = LayoutInflater.from(this).inflate(R.layout.item_logistics, mUnderlineLayoutVertical,false);
                tvContent= (TextView) v.findViewById(R.id.tv_content);
                tvContent.setText(temp.content + "\n" + temp.msgTime);
                mUnderlineLayoutVertical.addView(v);
            }

        }




    }
}
