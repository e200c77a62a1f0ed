/*
 * Shows a shipment's carrier and waybill number from the intent extras and, when a number is
 * present, asks the server for its tracking trail. Each trail entry is copied into a Traces object
 * and the list is handed to LogisticsAdapter on the ListView. A missing number, or an empty or
 * failed answer, only shows a toast and leaves the list empty.
 */
package com.obvorio.beta.modules.my.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.entity.Traces;
import com.obvorio.beta.modules.my.order.adapter.LogisticsAdapter;
import com.obvorio.beta.modules.my.order.entity.JDTrackEntity;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流：物流公司（logistics_com）和运单号（logistics_code），按运单号查询物流轨迹
 */
public class LogisticsActivity extends LightStatusBarBaseActivity {

    @ViewInject(R.id.invest_tv_title)
    TitleView titleView;
    @ViewInject(R.id.logistics_tv_com)
    TextView logistics_tv_com;
    @ViewInject(R.id.logistics_tv_code)
    TextView logistics_tv_code;
    @ViewInject(R.id.logistics_listview)
    ListView logistics_listview;

    String logistics_com;
    String logistics_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_activity);
        // The labels below treat a null or empty extra as blank and show only their prefix.
        logistics_com = IntentUtil.getBundleString(getIntent(), "logistics_com");
        logistics_code = IntentUtil.getBundleString(getIntent(), "logistics_code");
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        logistics_tv_com.setText("物流公司：" + (TextUtils.isEmpty(logistics_com) ? "" : logistics_com));
        logistics_tv_code.setText("运单号：" + (TextUtils.isEmpty(logistics_code) ? "" : logistics_code));
        // The carrier alone is not enough; without a waybill number no request is made.
        if (TextUtils.isEmpty(logistics_code)) {
            ToastUtil.show(activity, "暂无物流信息");
        } else {
            queryLogistics();
        }
    }

    /**
     * 查询物流轨迹，按时间先后转成Traces交给LogisticsAdapter（它把最新的一条显示在最上面）
     */
    private void queryLogistics() {
        // This dialog is closed on both the success path and the failure path of the request.
        createLoaingDialog(true);
        EWuHttp.getInstance(application).queryOrderExpress(logistics_code, new RequestCallback<JDTrackEntity>() {
            @Override
            public void onSuccess(JDTrackEntity rlt) {
                closePDialog();
                // Each level of the nested answer is checked, so a partial answer is treated the
                // same as an answer with no trail.
                if (rlt.result == null || rlt.result.result == null || rlt.result.result.orderTrack == null
                        || rlt.result.result.orderTrack.isEmpty()) {
                    ToastUtil.show(activity, "暂无物流信息");
                    return;
                }
                List<Traces> traces = new ArrayList<>();
                for (JDTrackEntity.Result.ResultBean.OrderTrackBean track : rlt.result.result.orderTrack) {
                    Traces trace = new Traces();
                    // The mapping is content to AcceptStation, msgTime to AcceptTime and operator
                    // to Remark; the other Traces fields stay unset.
                    trace.AcceptStation = track.content;
                    trace.AcceptTime = track.msgTime;
                    trace.Remark = track.operator;
                    traces.add(trace);
                }
                // A new adapter is set on every success, which replaces any list shown before.
                logistics_listview.setAdapter(new LogisticsAdapter(activity, traces));
            }

            @Override
            public void onFailure(int code, String msg) {
                closePDialog();
                // An empty server message falls back to the same no-information text that an empty
                // answer shows.
                ToastUtil.show(activity, TextUtils.isEmpty(msg) ? "暂无物流信息" : msg);
            }
        });
    }
}
