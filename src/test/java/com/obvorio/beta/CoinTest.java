/*
 * Drives the coin wallet screens under Robolectric against the fake server held by ServerRule.
 * Each test first creates its own account through TestAccounts and logs it in, and only then
 * builds an activity. Because balances, journals and prices arrive asynchronously, the tests poll
 * with ServerRule.await instead of asserting at once. They tap views by their text through Shopper
 * and follow the activity each tap starts. The card tests also create and redeem cards on the
 * server directly, and read a card's status there to check what the app did.
 */
package com.obvorio.beta;

import static com.obvorio.beta.Shopper.find;
import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.tap;
import static com.obvorio.beta.Shopper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.EditText;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.my.ewucoin.CoinOrderDetailActivity;
import com.obvorio.beta.modules.my.ewucoin.EwucoinActivity;
import com.obvorio.beta.modules.my.ewucoin.RechargeCarshResultActivity;
import com.obvorio.beta.modules.my.ewucoin.RechargeCoinActivity;
import com.obvorio.beta.modules.my.ewucoin.RechargeResultActivity;
import com.obvorio.beta.modules.my.ewucoin.custom.ValidationCode;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** A's coins: balance and journal, an entry's detail, recharge by cash (WeChat leaves it unpaid) and by card with the picture code. */
@RunWith(RobolectricTestRunner.class)
public class CoinTest {
    /**
     * JUnit creates a fresh test instance and applies this rule around each test method, so every
     * test reaches its own server through server.server().
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Creates an account holding the given starting coins and logs it in. It returns the mobile so
     * a test can redeem cards for that same account on the server.
     */
    private String user(int coins) {
        String mobile = TestAccounts.newUser(server.server(), coins);
        Shopper.logIn(mobile);
        return mobile;
    }

    /**
     * Builds the wallet screen through setup, then blocks until the total view reads exactly the
     * given string, e.g. "120.00" for a user created with 120 coins. Any later call therefore
     * checks the balance as well as opening the screen.
     */
    private static EwucoinActivity wallet(String balance) {
        EwucoinActivity wallet = Robolectric.buildActivity(EwucoinActivity.class).setup().get();
        ServerRule.await(() -> text(wallet, R.id.activity_ewucoin_total_tv).equals(balance));
        return wallet;
    }

    @Test
    public void theWalletShowsTheBalanceAndTheJournalByKind() {
        user(120);
        EwucoinActivity wallet = wallet("120.00");
        // The income row is awaited on its own, since a matching total does not show that the
        // journal list has drawn.
        ServerRule.await(() -> find(wallet, "+120.00") != null);
        assertNull(find(wallet, "易点余额")); // B's screen of the same name is not mixed in

        // Switching to the expense kind must hide the +120.00 income row, and switching back must
        // show it again. Both changes are polled because the list updates asynchronously.
        tap(wallet, "支出");
        ServerRule.await(() -> find(wallet, "+120.00") == null);
        tap(wallet, "收入");
        ServerRule.await(() -> find(wallet, "+120.00") != null);
        // Tapping the row opens its detail screen, whose amount field shows the same signed value.
        tap(wallet, "+120.00");
        CoinOrderDetailActivity entry = next(wallet, CoinOrderDetailActivity.class);
        assertEquals("+120.00", text(entry, R.id.ewucoin_detail_number_txt));

        tap(wallet, "充值");
        next(wallet, RechargeCoinActivity.class);
    }

    @Test
    public void theWalletShowsATopUpMadeWhileItWasAway() {
        // The account starts empty and a 20-coin card is redeemed on the server directly, so the
        // first wallet load shows 20.00 without any action in the app.
        String mobile = user(0);
        TestCards.use(server.server(), TestCards.newCard(server.server(), "", 20, "K4M7P2R9T3W6Y8Z5"), "K4M7P2R9T3W6Y8Z5", mobile);
        ActivityController<EwucoinActivity> controller = Robolectric.buildActivity(EwucoinActivity.class).setup();
        EwucoinActivity wallet = controller.get();
        // the first load has shown its row, so no late answer of it overwrites the reload
        ServerRule.await(() -> text(wallet, R.id.activity_ewucoin_total_tv).equals("20.00") && find(wallet, "+20.00") != null);
        // While the screen is stopped, a further 50 is redeemed on the server. After restart and
        // resume the total must become 20 + 50 = 70.00 with a +50.00 row, which holds only if the
        // wallet loads again when it comes back.
        controller.pause().stop();
        TestCards.use(server.server(), TestCards.newCard(server.server(), "", 50, "K4M7P2R9T3W6Y8Z6"), "K4M7P2R9T3W6Y8Z6", mobile);
        controller.restart().resume();
        ServerRule.await(() -> text(wallet, R.id.activity_ewucoin_total_tv).equals("70.00") && find(wallet, "+50.00") != null);
    }

    @Test
    public void aCashRechargeIsPricedByTheServerAndEndsUnpaidWithoutWeChat() {
        user(0);
        RechargeCoinActivity recharge = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        // Price options come from the server, so the 100-coin option is awaited before it is
        // tapped. Its shown price, 98.00, is what the server sets, not the option's face value.
        ServerRule.await(() -> find(recharge, "100易点") != null);
        tap(recharge, "100易点");
        ServerRule.await(() -> text(recharge, R.id.rechrage_default_price).equals("¥98.00"));
        // Paying before any method is chosen is refused with a toast.
        tap(recharge, "立即充值");
        assertEquals("请选择支付方式", Shopper.toast());
        tap(recharge, "微信支付");
        tap(recharge, "立即充值");

        // With a method chosen, the result screen opens and then shows the failure toast. Its
        // button turning to the retry label marks the order as unpaid, and that button leads back
        // to the recharge screen.
        RechargeCarshResultActivity result = next(recharge, RechargeCarshResultActivity.class);
        Shopper.awaitToast("未安装微信或微信版本过低，无法支付");
        ServerRule.await(() -> text(result, R.id.ewucoin_result_checknow).equals("重新充值"));
        tap(result, "重新充值");
        next(result, RechargeCoinActivity.class);
        // The wallet still reads 0.00, so the unpaid order credited nothing.
        wallet("0.00");
    }

    @Test
    public void aTypedAmountIsCutToTwoDecimalsAndAtMost10000() {
        user(0);
        RechargeCoinActivity recharge = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        ServerRule.await(() -> find(recharge, "100易点") != null);
        // The free-amount field is found by walking two levels of the amount layout for an
        // EditText. If more than one exists, the last one found is kept.
        EditText other = null;
        ViewGroup rows = Shopper.view(recharge, R.id.recharge_money_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof EditText) other = (EditText) row.getChildAt(j);
            }
        }
        // setText passes through the field's input handling: 1.2345 keeps two decimals as 1.23,
        // and 20000.5 is reduced to 2000.
        other.setText("1.2345");
        assertEquals("1.23", other.getText().toString());
        other.setText("20000.5");
        assertEquals("2000", other.getText().toString());
    }

    /** The code the picture shows, as a user reads it. */
    private static String pictureCode(RechargeCoinActivity recharge) throws Exception {
        ValidationCode picture = recharge.findViewById(R.id.recharge_codeimg_identify);
        // The code exists only as the view's private field code, so it is read by reflection.
        Field code = ValidationCode.class.getDeclaredField("code");
        code.setAccessible(true);
        // Polling waits until the field holds a non-empty code. The checked IllegalAccessException
        // is rethrown as an AssertionError because the lambda cannot throw it.
        ServerRule.await(() -> {
            try {
                return !((String) code.get(picture)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (String) code.get(picture);
    }

    /**
     * Types into the view with this id; a view that is not an EditText fails with a
     * ClassCastException.
     */
    private static void type(RechargeCoinActivity recharge, int id, String text) {
        ((EditText) Shopper.view(recharge, id)).setText(text);
    }

    @Test
    public void aCardTopsTheWalletUpOnlyWithThePicturesCode() throws Exception {
        String mobile = user(0);
        // The 50-coin card is created on the server but not redeemed, so its status stays
        // Purchased until the app applies it.
        String cardId = TestCards.newCard(server.server(), "", 50, "K4M7P2R9T3W6Y8Z5");
        RechargeCoinActivity recharge = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        tap(recharge, "易物卡充值");
        Shopper.frames(recharge, 1000); // the page slides in
        // The same string passed to newCard is typed as the card password.
        type(recharge, R.id.recharge_edit_cardid, cardId);
        type(recharge, R.id.recharge_edit_pwd, "K4M7P2R9T3W6Y8Z5");
        // The card-number field regroups the typed id into blocks of four separated by spaces. The
        // expected text is built from the id's substrings 0–4, 4–8, 8–12 and the rest.
        assertEquals(cardId.substring(0, 4) + " " + cardId.substring(4, 8) + " " + cardId.substring(8, 12) + " " + cardId.substring(12),
                text(recharge, R.id.recharge_edit_cardid));
        String shown = pictureCode(recharge);
        // A wrong code is typed on purpose: 0000, or 1111 when the picture shows 0000, so it can
        // never match.
        type(recharge, R.id.recharge_edit_identify, "0000".equals(shown) ? "1111" : "0000");
        tap(recharge, R.id.recharge_now_btn);
        // The wrong code is refused with a toast and the code field is cleared. The card stays
        // Purchased on the server, so nothing was redeemed.
        assertEquals("验证码错误", Shopper.toast());
        assertEquals("", text(recharge, R.id.recharge_edit_identify));
        assertEquals("Purchased", TestCards.status(server.server(), cardId));

        // After the failure the picture draws a new code, so the test waits for one that differs
        // from the code shown before.
        ServerRule.await(() -> {
            try {
                return !pictureCode(recharge).equals(shown);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // With the current code the recharge goes through, the result screen reports success, and
        // the server marks the card Applied.
        type(recharge, R.id.recharge_edit_identify, pictureCode(recharge));
        tap(recharge, R.id.recharge_now_btn);
        RechargeResultActivity result = next(recharge, RechargeResultActivity.class);
        assertEquals("充值成功", text(result, R.id.ewucoin_result_result));
        assertEquals("Applied", TestCards.status(server.server(), cardId));
        // The view-now button leads to a wallet that must show the card's 50.00.
        tap(result, "立即查看");
        wallet("50.00");
        assertNotNull(mobile);
    }
}
