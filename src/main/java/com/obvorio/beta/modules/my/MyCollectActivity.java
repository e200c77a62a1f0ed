/*
 * Shows the stored collect entries from MyBiz in a recycler, where tapping a row flips that
 * entry's selection flag. A title action switches an edit bar. init fills the adapter, gives it
 * and the row listener to SearchBiz, and wires the delete button and both title actions.
 * setListener then replaces the back listener with an identical one. editState ties the
 * right-title text to the edit bar's visibility. The edit bar's starting visibility comes from the
 * layout file, because init does not set it.
 */
package com.obvorio.beta.modules.my;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.main.entity.CollectEntity;
import com.obvorio.beta.modules.my.adapter.CollectAdapter;
import com.obvorio.beta.modules.my.biz.MyBiz;
import com.obvorio.beta.modules.search.biz.SearchBiz;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MyCollectActivity extends LightStatusBarBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.invest_tv_title)
    private TitleView titleView;
    @ViewInject(R.id.search_rv_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.collect_edit_layout)
    private LinearLayout collect_edit_layout;
    @ViewInject(R.id.collect_btn_delete)
    private TextView collect_btn_delete;
    @ViewInject(R.id.collect_checkbox)
    private CheckBox collect_checkbox;

    /**
     * Loaded once in init. Returning to this screen does not refresh it, because onResume only
     * reports statistics.
     */
    ArrayList<CollectEntity> itemslist;
    CollectAdapter adapter;
    //判断当前状态是否为编辑状态
    boolean editState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity);
        // Order matters: setListener runs after init, so its back listener is the one left on the
        // title.
        init();
        setListener();
    }

    void init() {
        itemslist = MyBiz.getInstance(application).getCollect();
        adapter = new CollectAdapter(activity);
        // The adapter must hold the entries before SearchBiz attaches it to the recycler.
        adapter.appendToList(itemslist);
        SearchBiz.getInstance(application).initRecycleView(activity, recyclerView, adapter, new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(BaseRecyclerViewAdapter parent, int position) {
                //切换条目的选中状态
                CollectEntity entity = (CollectEntity) parent.getItem(position);
                // Inverts the flag: selected becomes unselected, unselected becomes selected. The
                // whole list is then redrawn so the row reflects it.
                if (entity.isSelect()) {
                    entity.setSelect(false);
                } else {
                    entity.setSelect(true);
                }
                parent.notifyDataSetChanged();
            }
        });
        collect_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Sends delete-button taps to onClick below.
        EWuViewUtil.setOnClick(this, collect_btn_delete);
        //标题左侧图标返回监听
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                //返回操作
                finish();
            }
        });
        //标题右侧文字点击监听
        titleView.setRigthTitleOnClickListener(new TitleView.onRigthTitleOnClickListener() {
            @Override
            public void onRigthTextOnClick() {
                // Toggles the mode. false → true sets the right text to the done label and shows
                // the bar. The next tap sets it back to the edit label and hides the bar.
                if (editState) {
                    editState = false;
                    titleView.setRightText("编辑");
                    collect_edit_layout.setVisibility(View.GONE);

                } else {
                    editState = true;
                    titleView.setRightText("完成");
                    collect_edit_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setListener() {
        //标题左侧图标返回监听
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                //返回操作
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        // Paired with the onPause call, so each resume sent to StatService is followed by a pause.
        super.onResume();
        // 百度统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 百度统计
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete id is handled. It shows a toast and changes neither the entries nor
        // their flags.
        switch (v.getId()) {
            case R.id.collect_btn_delete:
                ToastUtil.show(activity, "删除");
                break;

            default:
                break;
        }
    }
}
