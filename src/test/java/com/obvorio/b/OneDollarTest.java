/*
 * Checks the one-dollar draw screens under Robolectric: the round lists, buying tickets with coins
 * on the order screen, and the user's own tickets by state. Each test prepares server state
 * through TestAccounts, such as a user with coins, a round that is selling or over, and bought
 * tickets, then logs in with Screens.login and starts a screen directly with its intent. The
 * checks read both what the screens show and what the server now holds, so a purchase is proven by
 * the server's tickets and balance and not only by the screen.
 */
package com.obvorio.b;

import static com.obvorio.b.Screens.await;
import static com.obvorio.b.Screens.login;
import static com.obvorio.b.Screens.shown;
import static com.obvorio.b.Screens.start;
import static com.obvorio.b.Screens.tap;
import static com.obvorio.b.Screens.text;
import static com.obvorio.b.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.view.OneDollarActivityListActivity;
import com.obvorio.view.OneDollarCommonListActivity;
import com.obvorio.view.OneDollarMyActivity;
import com.obvorio.view.OneDollarPayOrderActivity;
import com.obvorio.view.SuccessOrFailActivity;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Code base B's one-dollar draws: the lists, buying tickets with coins, the user's tickets. */
@RunWith(RobolectricTestRunner.class)
public class OneDollarTest {
    @Rule public ServerRule server = new ServerRule();

    /** The order screen for tickets of a round, as it is started with the round's extras. */
    private static Intent buy(int activityId, int count) {
        // activityId and totalbuycount choose the round and the number of tickets; the info extras
        // give the goods the screen shows.
        return new Intent().putExtra("activityId", activityId).putExtra("totalbuycount", count)
                .putExtra("info_name", "禧天龙收纳箱").putExtra("info_store", "义乌购").putExtra("info_attributes", "规格:50L")
                .putExtra("info_pic", "");
    }

    /**
     * Taps pay once the screen has its pay token: a tap before it arrives only asks for it again
     * ("网络异常，请稍后重试") and sends nothing.
     */
    private static void pay(Activity order) {
        // the user waits a moment and taps again, until the token has come (by the wall clock: it is a network answer)
        await(() -> {
            int toasts = ShadowToast.shownToastCount();
            tap(order.findViewById(R.id.tv_immediately_pay));
            // A round of the loop is done when the tap showed no toast or a toast other than the
            // network one. For example, a tap before the token shows the network toast, the count
            // goes up by one and the text matches, so the lambda gives false and taps again; once
            // the token is there, a sent order or a refusal such as too few coins ends the loop.
            return ShadowToast.shownToastCount() == toasts || !"网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void theListShowsTheDrawsSellingAndTheLatestDrawn() {
        Activity list = start(OneDollarActivityListActivity.class, new Intent());
        await(() -> shown(list, "最新揭晓") && shown(list, "人次"));
        // selling: sold of expected; drawn: the lucky user and number
        assertTrue(texts(list).toString(), shown(list, "幸运号码 1000"));

        tap(list.findViewById(R.id.rl_newly_open));
        Activity drawn = Screens.next(OneDollarCommonListActivity.class);
        await(() -> shown(drawn, "幸运用户"));
        assertTrue(texts(drawn).contains("最新揭晓"));
    }

    @Test
    public void ticketsAreBoughtWithCoins() {
        String user = login(TestAccounts.newUser(server.server(), 10));
        // The true flag gives a round that is still selling; the closed-round test passes false.
        int round = TestAccounts.round(server.server(), 3, true);
        Activity order = start(OneDollarPayOrderActivity.class, buy(round, 2));
        await(() -> shown(order, "测试") && shown(order, "10.00"));   // the default address, the coins
        pay(order);
        // Two tickets at one coin each: 10 coins less 2 leaves 8.00, as the server's balance
        // shows.
        await(() -> TestAccounts.tickets(server.server(), user, round).size() == 2);
        assertEquals("8.00", TestAccounts.balance(server.server(), user).toPlainString());
        Activity result = Screens.awaitNext(SuccessOrFailActivity.class);
        assertEquals("pay_one_dollar", result.getIntent().getStringExtra("key_from"));
        // the page shows the order's answer, and answers what the order screen waits for
        assertTrue(texts(result).toString(), texts(result).containsAll(List.of("支付结果", "¥2.00", "义乌币",
                String.join(" ", TestAccounts.tickets(server.server(), user, round)))));
        // The result code the page hands back to the order screen that started it.
        assertEquals(1003, shadowOf(result).getResultCode());
    }

    @Test
    public void myTicketsAreListedByTheDrawsState() {
        String user = login(TestAccounts.newUser(server.server(), 10));
        TestAccounts.buy(server.server(), user, TestAccounts.round(server.server(), 3, true), 3, 1);
        Activity mine = start(OneDollarMyActivity.class, new Intent());
        // Tab 0 lists all tickets; the text counts the three bought above.
        await(() -> page(mine, 0).contains("我参与了 3 人次"));
        assertTrue(page(mine, 0).contains("进行中"));
        ViewPager pager = mine.findViewById(R.id.pager_showcase);
        pager.setCurrentItem(3);   // drawn: nothing of this user yet
        await(() -> page(mine, 3).contains("您还没有相关订单"));
        pager.setCurrentItem(1);   // selling
        await(() -> page(mine, 1).contains("我参与了 3 人次"));
    }

    @Test
    public void pullingUpListsEachOfMyPurchasesOnce() {
        String user = login(TestAccounts.newUser(server.server(), 25));
        TestAccounts.buy(server.server(), user, TestAccounts.round(server.server(), 3, true), 1, 25);
        Activity mine = start(OneDollarMyActivity.class, new Intent());
        ViewPager pager = mine.findViewById(R.id.pager_showcase);
        Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView rows = (RecyclerView) ((PullToRefreshLayout) all.getView().findViewById(R.id.layout_refresh)).getPullableView();
        // The first load shows 20 rows of the 25 purchases, so the pull-up has 5 left to bring.
        await(() -> rows.getAdapter().getItemCount() == 20);
        // the user pulls the list up
        ((PullToRefreshLayout.OnPullListener) all).onLoadMore(all.getView().findViewById(R.id.layout_refresh));
        await(() -> rows.getAdapter().getItemCount() >= 25);
        // A further 500 ms of waiting gives a repeated page time to arrive, so exactly 25 means
        // each purchase is listed once.
        Screens.idle(500);
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    private static List<String> page(Activity mine, int tab) {
        ViewPager pager = mine.findViewById(R.id.pager_showcase);
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    // ---- the rules of buying

    @Test
    public void tooFewCoinsBuyNothing() {
        String user = login(TestAccounts.newUser(server.server(), 1));
        int round = TestAccounts.round(server.server(), 3, true);
        Activity order = start(OneDollarPayOrderActivity.class, buy(round, 2));
        // The screen shows the user's single coin before paying.
        await(() -> shown(order, "测试") && shown(order, "1.00"));
        pay(order);
        // pay stops once a toast other than the network one appears, so the latest toast is the
        // refusal.
        assertEquals("义乌币余额不足", ShadowToast.getTextOfLatestToast());
        // The server sold nothing, so the refusal holds on its side too.
        assertTrue(TestAccounts.tickets(server.server(), user, round).isEmpty());
    }

    @Test
    public void aRoundNoLongerSellingIsRefusedAndTheScreenCloses() {
        String user = login(TestAccounts.newUser(server.server(), 10));
        int over = TestAccounts.round(server.server(), 4, false);
        Activity order = start(OneDollarPayOrderActivity.class, buy(over, 1));
        await(() -> shown(order, "测试") && shown(order, "10.00"));
        pay(order);
        await(() -> "本期已结束，请参与下一期".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes a little after the toast; 2.6 s of idling covers that delay.
        Screens.idle(2600);
        assertTrue(order.isFinishing());
        // No coins were taken for the round that is over.
        assertEquals("10.00", TestAccounts.balance(server.server(), user).toPlainString());
    }
}
