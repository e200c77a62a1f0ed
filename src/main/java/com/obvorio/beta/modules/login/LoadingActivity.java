/*
 * Shows a splash screen and, after a short delay, sends the user either to the guide screen on
 * first run or to the main screen on later runs. The first-run flag lives under "isFirst" in the
 * private SharedPreferences file "obvorio". init reads the flag, clears it for next time and posts
 * one delayed message. When the message arrives, the Handler calls goGuid or goHome, which start
 * the next screen and finish this one.
 */
package com.obvorio.beta.modules.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.main.MainActivity;

public class LoadingActivity extends BaseActivity {

    /**
     * Message codes for the Handler; they only need to differ, and the delays are passed
     * separately when the messages are posted.
     */
    private static final int GO_GUID = 1500;
    private static final int GO_HOME = 1700;

    ImageView imageView;

    private boolean isFirst = true;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_GUID:
                    goGuid();
                    break;
                case GO_HOME:
                    goHome();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the value is already in place for anything the base
        // class does there.
        dontCheckGesture = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
    }

    /**
     * Chooses the route and posts exactly one delayed message: GO_GUID after 1500 ms when the flag
     * is missing or true, otherwise GO_HOME after 1700 ms.
     */
    private void init() {

        //读取SharedPreferences中需要的数据
        //使用SharedPreferences来记录程序是否为首次运行
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("obvorio", MODE_PRIVATE);

        //取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirst = preferences.getBoolean("isFirst", true);

        //判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (isFirst) {
            //使用Editor对象添加数据
            SharedPreferences.Editor editor = getSharedPreferences("obvorio", MODE_PRIVATE).edit();
            editor.putBoolean("isFirst", false);
            // commit writes synchronously, so the flag is stored as false before the delay starts
            // and the guide is shown only once, even if this screen never reaches its navigation.
            editor.commit();//提交修改结果
            handler.sendEmptyMessageDelayed(GO_GUID, 1500);
        } else {
            handler.sendEmptyMessageDelayed(GO_HOME, 1700);
        }
    }


    private void goHome() {
        IntentUtil.startActivity(this, MainActivity.class);
        finish();
    }

    private void goGuid() {
        IntentUtil.startActivity(this, GuideActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming while a route message is still pending would otherwise post a second one and
        // start the next screen twice.
        if (!handler.hasMessages(GO_GUID) && !handler.hasMessages(GO_HOME)) {
            init();
        }
    }

    /**
     * Left empty so the back key is ignored and the timed navigation cannot be skipped or
     * cancelled.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EWuViewUtil.clearBackground(imageView);

    }
}
