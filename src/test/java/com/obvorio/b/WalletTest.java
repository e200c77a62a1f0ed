/*
 * Drives the coin-wallet screens under Robolectric against the server that ServerRule runs, then
 * checks both what the screens show and what that server holds afterwards. Each test makes its own
 * user through user(), which also stores a login whose token has to be renewed on the first
 * request. balance() reads the server's figure, so a screen alone cannot make an assertion pass.
 * firstRow and cardRecharge supply the waits the screens need before a test can tap or read them,
 * and topUp fills the card form the same way each time. The first four tests cover the wallet's
 * jobs; the last two cover refusals.
 */
package com.obvorio.b;

import static com.obvorio.b.AccountScreens.await;
import static com.obvorio.b.AccountScreens.find;
import static com.obvorio.b.AccountScreens.next;
import static com.obvorio.b.AccountScreens.start;
import static com.obvorio.b.AccountScreens.tap;
import static com.obvorio.b.AccountScreens.tapDialog;
import static com.obvorio.b.AccountScreens.text;
import static com.obvorio.b.AccountScreens.tip;
import static com.obvorio.b.AccountScreens.toast;
import static com.obvorio.b.AccountScreens.type;
import static com.obvorio.b.Screens.collect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.crypto.PasswordEncoder;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.common.order.UserSession;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCards;
import com.obvorio.view.CardDetailActivity;
import com.obvorio.view.EwuCardActivity;
import com.obvorio.view.EwuCoinActivity;
import com.obvorio.view.RechargeActivity;
import com.obvorio.view.SuccessOrFailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Code base B's coin wallet: the journals, the e-cards and recharging. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * JUnit builds a new instance of this class for each test method, so each test gets its own
     * rule object.
     */
    @Rule public ServerRule server = new ServerRule();

    /** A new user with the coins, signed in with a stored password (the first request renews the token). */
    private String user(int coins) {
        // The user starts with exactly the given coins, which later checks add to: 50 plus a
        // 200.00 card gives the 250.00 asserted below.
        String mobile = TestAccounts.newUser(server.server(), coins);
        // The saved token is the literal "stale", which the first test asserts is gone once the
        // wallet loads; the password is passed through PasswordEncoder before it is saved.
        UserSession.saveLogin(mobile, new PasswordEncoder().encode("123456".getBytes()), "stale");
        return mobile;
    }

    private BigDecimal balance(String mobile) {
        // Read from the server rather than the screen, so an assertion on it proves the money
        // really moved.
        return TestAccounts.balance(server.server(), mobile);
    }

    /** The first row of the first list that shows rows (the current page's). */
    private static View firstRow(Activity a) {
        // Gathers every view under the decor view, then takes the first AdapterView that is on
        // screen and already has a child; isShown skips a list that sits on a page not currently
        // visible.
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof AdapterView && v.isShown() && ((AdapterView<?>) v).getChildCount() > 0) {
                return ((AdapterView<?>) v).getChildAt(0);
            }
        }
        // Null means no shown list has rows yet, which is the state the await conditions keep
        // polling past.
        return null;
    }

    /** The card top-up page of the recharge screen, with the verify code it shows. */
    private static RechargeActivity cardRecharge() {
        RechargeActivity recharge = start(RechargeActivity.class);
        ((ViewPager) recharge.findViewById(R.id.pager_showcase)).setCurrentItem(1);
        // The pager is first moved to index 1, the card page; the wait then needs four capital
        // letters or digits, so the test never reads the code while it is still blank.
        await(() -> text(recharge, R.id.tv_verify_code).matches("[A-Z0-9]{4}"));
        return recharge;
    }

    /**
     * Fills card id, password and verify code in turn, then taps the card recharge button; the
     * caller passes either the code read from the screen or a wrong one on purpose.
     */
    private static void topUp(RechargeActivity recharge, String cardId, String password, String verifyCode) {
        type(recharge, R.id.et_card_id, cardId);
        type(recharge, R.id.et_card_pwd, password);
        type(recharge, R.id.et_verify_code, verifyCode);
        tap(recharge, R.id.btn_card_recharge);
    }

    // ---- the jobs

    @Test
    public void theCoinWalletShowsBalanceJournalAndAnEntrysDetail() {
        user(120);
        EwuCoinActivity coins = start(EwuCoinActivity.class);
        // Both parts are needed: the balance text shows the account has loaded and the row shows
        // the journal has, before the row is tapped.
        await(() -> "120.00".equals(text(coins, R.id.tv_coin)) && firstRow(coins) != null);
        assertNotEquals("the stale token was renewed silently", "stale", UserSession.getToken());
        assertNotNull(find(coins, "+120.00"));

        // The only journal entry is the 120-coin opening credit, so its detail must carry +120.00.
        tap(firstRow(coins));
        SuccessOrFailActivity detail = next(SuccessOrFailActivity.class);
        await(() -> text(detail, R.id.tv_tip).contains("+120.00"));
        assertEquals("收支明细", text(detail, R.id.tv_bar_title));
        assertTrue(text(detail, R.id.tv_tip).startsWith("易点充值"));
    }

    @Test
    public void anECardShowsItsPasswordAndUseNowTopsTheWalletUp() {
        // Zero coins, so after the card the balance equals the card's 100.00.
        String mobile = user(0);
        // The card is bound to this user's mobile, which is why it appears in this user's card
        // list.
        String cardId = TestCards.newCard(server.server(), mobile, 100, "K8M2P4Q6R1");
        EwuCardActivity cards = start(EwuCardActivity.class);
        await(() -> firstRow(cards) != null);
        tap(firstRow(cards));

        CardDetailActivity detail = next(CardDetailActivity.class);
        assertEquals(cardId, text(detail, R.id.tv_cardId));
        assertEquals("100.00", text(detail, R.id.tv_card_money));
        assertEquals("点击查看密码", text(detail, R.id.tv_cardPwd));
        // The password field shows a prompt until it is tapped, then the plain card password.
        tap(detail, R.id.tv_cardPwd);
        assertEquals("K8M2P4Q6R1", text(detail, R.id.tv_cardPwd));

        // Using the card raises a confirm dialog first; its positive button applies the card, and
        // the detail screen must finish before the result screen is read.
        tap(detail, R.id.tv_now_use);
        await(() -> tip() != null);
        tapDialog(R.id.btn_positive);
        await(detail::isFinishing);
        SuccessOrFailActivity result = next(SuccessOrFailActivity.class);
        await(() -> "100.00".equals(text(result, R.id.tv_right1)));
        assertEquals(cardId, text(result, R.id.tv_right2));
        assertEquals("易点卡充值", text(result, R.id.tv_right4));
        // "Applied" on the server together with a 100.00 balance shows the card was spent once and
        // credited once.
        assertEquals("Applied", TestCards.status(server.server(), cardId));
        assertEquals(new BigDecimal("100.00"), balance(mobile));
    }

    @Test
    public void anOnlineRechargeIsPricedByTheServerAndLeftUnpaid() throws InterruptedException {
        String mobile = user(0);
        RechargeActivity recharge = start(RechargeActivity.class);
        // The preset 100.00 option must be on screen before the amount field is typed into.
        await(() -> find(recharge, "100.00易点") != null);
        // the price of an amount typed over comes back after the new amount: it is not shown
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        EditText amount = (EditText) recharge.findViewById(R.id.et_recharge_amount);
        amount.setText("1");
        main.idle();
        // Sleeps in 10 ms steps while the main looper stays idle, at most 500 times (about five
        // seconds), so the loop ends once the reply to the "1" request has been posted; setting
        // 100.00 next makes that reply arrive after the newer amount.
        for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(10);
        amount.setText("100.00");
        main.idle();
        // The reply for an amount of 1 would show 0.98, and it must not overwrite the field.
        assertNotEquals("实付金额：¥0.98", text(recharge, R.id.tv_final_amount));
        tap(find(recharge, "100.00易点"));
        // The tapped 100.00 preset is priced by the server at 98.00.
        await(() -> "实付金额：¥98.00".equals(text(recharge, R.id.tv_final_amount)));

        tap(recharge, R.id.rb_pay_weixin);
        tap(recharge, R.id.btn_recharge);
        // WeChat's prepay goes to WeChat, whose stand-in is no client that can pay
        await(() -> "未安装微信或微信版本过低".equals(toast()) && tip() != null);
        // The dialog's positive button leads to the failure screen, which offers a retry.
        tapDialog(R.id.btn_positive);
        SuccessOrFailActivity result = next(SuccessOrFailActivity.class);
        await(() -> "充值失败".equals(text(result, R.id.tv_tip)));
        assertEquals("重新充值", text(result, R.id.tv_see));
        // Nothing was paid, so the balance stays at 0.00.
        assertEquals(new BigDecimal("0.00"), balance(mobile));
    }

    @Test
    public void aTypedInCardTopsUpWithThePictureCode() {
        String mobile = user(50);
        // An empty owner mobile leaves the card tied to no user, so it can only be used by typing
        // its id and password.
        String cardId = TestCards.newCard(server.server(), "", 200, "T5U6V7W8X9");
        RechargeActivity recharge = cardRecharge();
        // The verify code is read off the screen, so it matches by construction.
        topUp(recharge, cardId, "T5U6V7W8X9", text(recharge, R.id.tv_verify_code));
        SuccessOrFailActivity result = next(SuccessOrFailActivity.class);
        await(() -> "200.00".equals(text(result, R.id.tv_right1)));
        assertEquals(cardId, text(result, R.id.tv_right2));
        // 50 starting coins plus the 200.00 card.
        assertEquals(new BigDecimal("250.00"), balance(mobile));
    }

    // ---- the rules under them

    @Test
    public void aWrongPictureCodeIsRefusedAndANewOneShown() {
        String mobile = user(0);
        String cardId = TestCards.newCard(server.server(), "", 100, "W2X3Y4Z5A6");
        RechargeActivity recharge = cardRecharge();
        // Kept so the test can check that a new code replaces it after the refusal.
        String shown = text(recharge, R.id.tv_verify_code);
        // the codes are made of letters and digits other than 0, O, 1 and I
        topUp(recharge, cardId, "W2X3Y4Z5A6", "0000");
        await(() -> "验证码错误".equals(toast()) && !text(recharge, R.id.tv_verify_code).equals(shown));
        // The verify field is emptied for the next try.
        assertEquals("", text(recharge, R.id.et_verify_code));
        // "Purchased" means the server left the card unapplied.
        assertEquals("Purchased", TestCards.status(server.server(), cardId));
        assertEquals(new BigDecimal("0.00"), balance(mobile));
    }

    @Test
    public void aUsedCardIsRefused() {
        String mobile = user(0);
        String cardId = TestCards.newCard(server.server(), "", 100, "U7V8W9X2Y3");
        // Another new user spends the card first, so the id, password and code are all right but
        // the card is already used.
        TestCards.use(server.server(), cardId, "U7V8W9X2Y3", TestAccounts.newUser(server.server(), 0));
        RechargeActivity recharge = cardRecharge();
        topUp(recharge, cardId, "U7V8W9X2Y3", text(recharge, R.id.tv_verify_code));
        await(() -> "该卡已使用".equals(toast()));
        assertEquals(new BigDecimal("0.00"), balance(mobile));
        // No activity was started, so no result screen opened after the refusal.
        assertNull(shadowOf(recharge.getApplication()).peekNextStartedActivity());
    }
}
