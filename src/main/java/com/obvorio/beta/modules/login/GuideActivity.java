/*
 * An intro screen of three full-screen images in a ViewPager, with a row of dots in the layout
 * marking the current page. Swiping moves the selected dot, and tapping a dot jumps to its page.
 * The enter button appears only on the last page and opens the main screen. Pressing back twice
 * within two seconds ends the process.
 */
package com.obvorio.beta.modules.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.login.adapter.GuidViewPagerAdapter;
import com.obvorio.beta.modules.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;

//引导页面
public class GuideActivity extends BaseActivity {

    /**
     * Static, so its value is shared by every instance and outlives any one screen.
     */
    private static boolean isExit = false;
    private static boolean hasTask = false;
    private Timer timer = new Timer();

    @ViewInject(R.id.into_btn_of_viewpager)
    ImageView intoBtn;

    private TimerTask timerTask;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a hint and schedules isExit to reset after 2000 ms, and a
        // second press before then calls System.exit(0). A handled back press returns false, and
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isExit) {
                isExit = true;
                ToastUtil.show(application, "再按一次退出程序");
                if (!hasTask) {
                    // a TimerTask can only be scheduled once
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    };
                    timer.schedule(timerTask, 2000);
                }
            } else {
                System.exit(0);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    private GuidViewPagerAdapter adapter;
    private List<View> viewList;
    // 图片资源ID
    private final static int[] pics = {R.drawable.default_2, R.drawable.default_3, R.drawable.default_4};
    // 底部小点图片
    private ImageView[] points;
    // 记录当前选中位置
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        initViewPager();
        // Hidden at start; onPageSelected later switches it between VISIBLE and INVISIBLE.
        intoBtn.setVisibility(View.GONE);
        intoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(GuideActivity.this, MainActivity.class);
                finish();
            }
        });
    }

    private void initViewPager() {
        viewList = new ArrayList<View>();

        // 初始化引导图片列表
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // One stretched ImageView per drawable in pics, so the page count equals pics.length.
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            viewList.add(iv);
        }

        adapter = new GuidViewPagerAdapter( viewList);
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(onPageChangeListener);

        // 初始化引导页底部小点
        initPoint();
    }

    private void initPoint() {
        // The dots are existing children of this layout, and child i stands for page i. It needs
        // at least pics.length children, because getChildAt returns null past the end and the next
        // line would throw.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_of_viewpager);
        points = new ImageView[pics.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = (ImageView) linearLayout.getChildAt(i);
            // An enabled dot is unselected; the dot for the current page is the one set disabled.
            points[i].setEnabled(true);
            points[i].setOnClickListener(onClickListener);
            points[i].setTag(i);
        }
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    /**
     * 设置当前的引导页
     */
    private void setCurrentView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    /**
     * 每个小点的点击响应事件 这里是通过点击事件切换页面
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in initPoint gives the page index of the tapped dot.
            int position = (Integer) v.getTag();
            // Both this call and onPageSelected move the dot, and whichever runs second returns
            // early because currentIndex already equals position.
            setCurrentView(position);
            setCurrentPoint(position);
        }
    };

    /**
     * 通过监听页面切换来切换point
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setCurrentPoint(position);

            // With three images, only index 2 shows the enter button.
            if (position == pics.length - 1) {
                intoBtn.setVisibility(View.VISIBLE);
            } else {
                intoBtn.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 设置当前小点的位置
     */
    private void setCurrentPoint(int position) {
        // Out-of-range positions and the page that is already current are ignored, which keeps
        // exactly one dot disabled.
        if (position < 0 || position > pics.length - 1 || currentIndex == position) {
            return;
        }
        points[position].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops any pending isExit reset and ends the timer's thread.
        timer.cancel();
        super.onDestroy();
    }
}
