/*
 * Checks the life tab of the main screen and the article screen under Robolectric, against the
 * server of ServerRule. lifeTab opens MainActivity, switches tabs through the bottom bar and waits
 * for the list, leaving the main and life fields set for the tests that need them. titles reads
 * the visible title rows in view-tree order, which is their order on screen, and reads only rows
 * that have views, so what it finds depends on the screen height set in @Config. openDetail builds
 * the article screen from a started intent, and body reaches the WebView that gets the article
 * text.
 */
package com.obvorio.b;

import static com.obvorio.b.StartTest.findText;
import static com.obvorio.b.StartTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.ServerRule;
import com.obvorio.model.ArticlesBean;
import com.obvorio.model.ArticlesCatalog;
import com.obvorio.view.LifeDetailActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.fragment.LifeFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The life tab: the server's articles, newest first, and an article's own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LifeTest {
    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    private LifeFragment life;

    /** The main screen on its life tab, once the articles have come; gives the tab's view. */
    private View lifeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapText(main.findViewById(R.id.layout_bottom), "生活");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeFragment) life = (LifeFragment) f;
        }
        View root = life.getView();
        // The title waited for is the one the list shows last of the three, so the tests read a
        // list that has arrived.
        ServerRule.await(() -> findText(root, "秋季水果怎么挑") != null);
        return root;
    }

    private static List<String> titles(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view cuts off its whole subtree, so titles inside gone containers are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only views with the tv_title id count, which leaves out a row's summary and other texts;
        // isShown also checks every ancestor.
        if (v.getId() == R.id.tv_title && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static LifeDetailActivity openDetail(Intent intent) {
        return Robolectric.buildActivity(LifeDetailActivity.class, intent).setup().get();
    }

    private static WebView body(LifeDetailActivity detail) {
        // The article WebView is the first child of ll_content; the tests that read the body wait
        // on its loadDataWithBaseURL call.
        return (WebView) ((ViewGroup) detail.findViewById(R.id.ll_content)).getChildAt(0);
    }

    @Test
    public void lifeListsTheServersArticlesAndOpensOne() {
        View root = lifeTab();
        assertEquals(Arrays.asList("收纳整理小技巧", "电饭煲的三种隐藏用法", "秋季水果怎么挑"), titles(root));
        assertNotNull(findText(root, "换季衣物这样收，衣柜瞬间大一倍。"));

        tapText(root, "电饭煲的三种隐藏用法");
        // Robolectric records the intent but does not launch the screen, and each call takes the
        // next recorded intent off the queue, so openDetail builds the screen by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LifeDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The row hands the whole article over as a serialized extra under the key article; 902 is
        // the id of the tapped one.
        assertEquals("902", ((ArticlesBean) intent.getSerializableExtra("article")).id);

        LifeDetailActivity detail = openDetail(intent);
        assertEquals("电饭煲的三种隐藏用法", ((TextView) detail.findViewById(R.id.tv_bar_title)).getText().toString());
        // catalog and date (told against the server clock, which other tests' screens keep ticking here)
        assertTrue(((TextView) detail.findViewById(R.id.tv_tag)).getText().toString().startsWith("家电 | "));
        // the body comes from the article's own request
        ServerRule.await(() -> shadowOf(body(detail)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body(detail)).getLastLoadDataWithBaseURL().data.contains("炖汤：煲汤模式 2 小时。"));
    }

    @Test
    public void anArticleIsSharedWithItsTitleAndLink() throws Exception {
        View root = lifeTab();
        tapText(root, "收纳整理小技巧");
        LifeDetailActivity detail = openDetail(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ServerRule.await(() -> shadowOf(body(detail)).getLastLoadDataWithBaseURL() != null);

        // the share button lets one tap through per half second, timed by a process-wide clock
        // reading that an earlier test here may have left ahead of this test's clock
        Field lastClick = ViewUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Long.MIN_VALUE / 2 puts the last tap far in the past without overflow: a positive time t
        // minus -4.6e18 is t + 4.6e18, still below Long.MAX_VALUE (about 9.2e18), while
        // Long.MIN_VALUE itself would wrap such a difference to a negative number.
        lastClick.set(null, Long.MIN_VALUE / 2);
        detail.findViewById(R.id.tv_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share")).getDialog();
        assertNotNull("the platform list", shown);
        // Tapping a platform ends in the cancelled-share toast here, and the share call is written
        // to the log that shareLog reads.
        tapText(shown.getWindow().getDecorView(), "QQ");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        String shared = MoreTest.shareLog();
        assertTrue(shared, shared.contains("title=收纳整理小技巧"));
        // The shared link is the article's load request carrying id 903, the id of the article
        // tapped above.
        assertTrue(shared, shared.contains("/misc-service/article/load?id=903"));
    }

    @Test
    public void pullingUpPastTheLastArticleSaysThereAreNoMore() {
        View root = lifeTab();
        PullToRefreshLayout refresh = (PullToRefreshLayout) root.findViewById(R.id.layout_refresh);
        // Calls the listener the way a pull past the end does, with the layout it listens to.
        life.onLoadMore(refresh);
        // Robolectric clears toasts between tests, so the first toast seen is the answer to this
        // request.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(3, titles(root).size());
    }

    @Test
    public void anArticleTheServerDoesNotKnowShowsItsMessage() {
        ArticlesBean gone = new ArticlesBean();
        gone.id = "999";
        gone.title = "已下线的文章";
        // The date and catalog are filled because the screen builds its tag line from the extra,
        // as the first test's tag check shows.
        gone.publishDate = "2025-01-01 00:00:00";
        gone.catalog = new ArticlesCatalog();
        gone.catalog.name = "生活";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeDetailActivity.class).putExtra("article", gone);
        LifeDetailActivity detail = openDetail(intent);
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(body(detail)).getLastLoadDataWithBaseURL());
        assertFalse(detail.isFinishing());
    }
}
