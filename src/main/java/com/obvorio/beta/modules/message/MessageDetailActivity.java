/*
 * Hosts a message detail screen. On creation it reads the bundle stored under the "bundle" intent
 * extra. When that bundle's action value is the system-message constant, it puts a
 * SystemMessageDetailFragment into the content frame and gives the fragment the same bundle as its
 * arguments. The fragment sets the title later through ITitleView, and the title bar's left image
 * finishes the activity.
 */
package com.obvorio.beta.modules.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.RedStatusBarBaseActivity;
import com.obvorio.beta.modules.base.interfac.ITitleView;
import com.obvorio.beta.modules.message.fragment.SystemMessageDetailFragment;

import org.xutils.view.annotation.ViewInject;

public class MessageDetailActivity extends RedStatusBarBaseActivity implements ITitleView, TitleView.onLeftImgeOnClickListener {

    public static final String TAG = "MessageDetailActivity";

    /**
     * Action value that selects the system message fragment; any other value leaves the content
     * frame empty.
     */
    public static final String ACTION_SYS_MESSAGE = "sys_message";//系统消息
    public static final String ACTION_KEY = "action";

    @ViewInject(R.id.message_tv_title)
    private TitleView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_detail);

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计需要
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计需要
        StatService.onPause(this);
    }

    private void initView() {
        try {
            // A missing bundle fails on getString, and a null action fails in the string switch;
            // the catch below turns both into a toast instead of a crash.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            String action = bundle.getString(ACTION_KEY);
            switch (action) {
                case ACTION_SYS_MESSAGE:
                    FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                    SystemMessageDetailFragment fragment = new SystemMessageDetailFragment();
                    // The whole bundle is forwarded so the fragment can read the serialized
                    // message entity stored in it.
                    fragment.setArguments(bundle);
                    mTransaction.add(R.id.message_fl_content, fragment);
                    mTransaction.commit();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "解析数据异常");
        }
    }

    private void initListener() {
        tvTitle.setLeftImgeOnClickListener(this);
    }

    @Override
    public void setTitle(String title) {
        // Null or empty titles are ignored, so the title bar keeps its current text.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setTitleText(title);
        }
    }

    @Override
    public void onLeftImgeOnClick() {
        finish();
    }
}
