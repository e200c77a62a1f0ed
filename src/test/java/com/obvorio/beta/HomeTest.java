/*
 * Exercises the home tab of MainActivity under Robolectric against the fake server. A tall window
 * lets most of the home list lay out without scrolling. The home helper builds the activity,
 * idles, and waits until the home fragment's tab layout holds tabs, which shows the showcase list
 * has arrived. Tests then find views by their text through Ui, tap them, and check the activities
 * started and their intent extras. The sale test also reads the server time kept in
 * WalleteApplication, so its countdown checks are tied to that time.
 */
package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.ActivitisAc;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.main.custom.PullToRefreshLayout;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A's home tab: the server's showcases as tabs, their components, the sale tab and its activity pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeTest {
    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets queued work run for 200 ms before the wait for tabs begins.
        Ui.idle(200);
        ServerRule.await(() -> main.homeFragment1.tabLayout.getTabCount() > 0);
        return main;
    }

    @Test
    public void showcasesAndTheirComponentsComeFromTheServer() {
        MainActivity main = home();
        TabLayout tabs = main.homeFragment1.tabLayout;
        // The server offers four showcases, and the fourth is the sale tab.
        assertEquals(4, tabs.getTabCount());
        assertEquals("特卖", tabs.getTabAt(3).getText());
        // The last section title is awaited first. All the other section titles must then be
        // present, which the tall window allows without scrolling.
        ServerRule.await(() -> Ui.find(main, "猜你喜欢") != null);
        for (String title : new String[]{"今日精选", "生鲜专区", "品质生活", "品牌馆", "为你推荐"}) {
            assertNotNull(title, Ui.find(main, title));
        }

        // Tapping a product opens its detail screen, with the product id inside the bundle extra
        // named bundle.
        Ui.tap(main, "烟台红富士苹果");
        ProductDetailActivityNew product = Ui.next(main, ProductDetailActivityNew.class);
        assertEquals("10001", product.getIntent().getBundleExtra("bundle").getString("productId"));

        // a category showcase: its brand row has 2 brands in 3 columns
        Ui.tap(main, "生鲜");
        ServerRule.await(() -> Ui.find(main, "生鲜品牌") != null);
        for (String title : new String[]{"生鲜分类", "当季鲜果", "苹果", "根茎"}) {
            assertNotNull(title, Ui.find(main, title));
        }
    }

    /** The shown section titles of the home tab, top to bottom. */
    private static List<String> sections(View v) {
        List<String> titles = new ArrayList<>();
        // Views that are not shown are skipped together with their subtrees, so rows that are
        // hidden or off screen add nothing.
        if (!v.isShown()) return titles;
        // Only views with the section-title id count. The recursion then visits children in order,
        // giving a depth-first, top-to-bottom list.
        if (v.getId() == R.id.common_recyc_toptitle_tv) titles.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles.addAll(sections(((ViewGroup) v).getChildAt(i)));
        }
        return titles;
    }

    /**
     * Runs at normal phone height so the list really scrolls. It records the titles shown first,
     * scrolls past the end, pulls up, then scrolls back and expects the same titles, so no section
     * may be duplicated or lost.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomeListScrolledToItsEndAndBackShowsEachSectionOnceAndAPullUpThereCloses() {
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.home_rv_cassfiy);
        // More than six adapter items means the sections beyond the first screen have loaded.
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 6);
        Ui.idle(100);
        List<String> shown = sections(list);
        PullToRefreshLayout pull = main.findViewById(R.id.main_refreshlayout);
        // The pull layout's first child is the scrolling content. Scrolling it by 100000 px, far
        // beyond the list's length, leaves it at its end.
        View content = pull.getChildAt(0);
        content.scrollBy(0, 100000);
        Ui.idle(100);
        // a finger pulls the end of the list up and lets go: nothing more loads on the home tab
        long t = SystemClock.uptimeMillis();
        // Down at y 1000, a move to 500 and up: a 500 px upward drag over 100 ms, sent straight to
        // the layout.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        // On release the layout must have left INIT, showing it reached its footer. After 600 ms
        // it must be back at INIT, so it closed without loading more.
        assertTrue("the pull reached the footer", pull.state != PullToRefreshLayout.INIT);
        Ui.idle(600);
        assertEquals(PullToRefreshLayout.INIT, pull.state);

        // Scrolling back by the same amount returns to the top, where the titles must equal the
        // first list.
        content.scrollBy(0, -100000);
        Ui.idle(100);
        assertEquals(shown, sections(list));
    }

    /** The countdown under a sale activity's name. */
    private static TextView countdown(MainActivity main, String name) {
        // The name's parent row holds the countdown view. A name that cannot be found gives a
        // NullPointerException here.
        return ((View) Ui.find(main, name).getParent()).findViewById(R.id.activitis_tv_deadlineOne);
    }

    /** "距离活动结束：1天23时59分38秒" as seconds. */
    private static long seconds(TextView countdown) {
        // For example, 1天23时59分38秒 gives ((1*24+23)*60+59)*60+38 = 172778 seconds. Text without
        // this pattern, such as an ended sale's, fails the assertion.
        Matcher m = Pattern.compile("(\\d+)天(\\d+)时(\\d+)分(\\d+)秒").matcher(countdown.getText());
        assertTrue(countdown.getText().toString(), m.find());
        return ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60
                + Long.parseLong(m.group(4));
    }

    @Test
    public void saleTabCountsDownToItsActivitiesAndOpensTheRunningOne() {
        MainActivity main = home();
        // the sale tab loads with the others, and again when shown: the countdown then runs from the
        // server's time of that second load, which has a moment to arrive
        ServerRule.await(() -> WalleteApplication.getInstance().mSystemTime != null);
        // The first load's time string is kept so a later load can be told apart. The wait
        // compares references with !=, so a newly set string counts even if its text is the same.
        String firstLoad = WalleteApplication.getInstance().mSystemTime;
        Ui.tap(main, "特卖");
        // the second load's time has come (the clock's ticks do not run while waiting: only the answer sets it)
        ServerRule.await(() -> WalleteApplication.getInstance().mSystemTime != firstLoad && Ui.find(main, "数码家电特卖") != null);
        Ui.idle(1000);
        TextView running = countdown(main, "数码家电特卖");
        TextView coming = countdown(main, "生鲜早市");
        TextView over = countdown(main, "上周特卖");
        // Running, upcoming and ended sales each have their own text form.
        assertTrue(running.getText().toString().startsWith("距离活动结束："));
        assertTrue(coming.getText().toString().startsWith("距离活动开始："));
        assertEquals("活动已结束", over.getText().toString());
        // against the server's time: the sale started a day before the server and ends 48 hours after it
        long left = seconds(running);
        // The time left must lie between 47*3600 = 169200, exclusive, and 48*3600 = 172800,
        // inclusive, which allows for the time passed since the server's reading.
        assertTrue(String.valueOf(left), left > 47 * 3600 && left <= 48 * 3600);
        // One more idle second must take exactly one second off the countdown.
        Ui.idle(1000);
        assertEquals(left - 1, seconds(running));

        // Tapping the upcoming sale starts nothing. The running one opens its activity page, whose
        // list is awaited until it holds exactly two entries.
        Ui.tap(Ui.find(main, "生鲜早市"));
        assertNull("not open before it starts", Ui.started(main));
        Ui.tap(Ui.find(main, "数码家电特卖"));
        ActivitisAc activity = Ui.next(main, ActivitisAc.class);
        RecyclerView pages = activity.findViewById(R.id.activitis_listview);
        ServerRule.await(() -> pages.getChildCount() == 2);

        // The first entry opens another ActivitisAc that lists products. Tapping one opens its
        // detail screen with product id 10005.
        Ui.tap(pages.getChildAt(0));
        ActivitisAc products = Ui.next(activity, ActivitisAc.class);
        ServerRule.await(() -> Ui.find(products, "Redmi Note 手机") != null);
        assertNotNull(Ui.find(products, "小米移动电源 10000mAh"));
        Ui.tap(products, "Redmi Note 手机");
        ProductDetailActivityNew product = Ui.next(products, ProductDetailActivityNew.class);
        assertEquals("10005", product.getIntent().getBundleExtra("bundle").getString("productId"));
    }
}
