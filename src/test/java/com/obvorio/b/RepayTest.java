/*
 * Drives the repayment flow against the test server. payScreen types an account number into
 * RepayAccountActivity, submits it and waits for RepayPayActivity, which arrives with the
 * looked-up account and amount due as extras. The tests pay or are refused on that screen, list
 * the records and open one, and check that server errors show up as toasts. The amount rules are
 * split: the single-payment cap is checked on the client at once, while the amount-due limit is
 * only enforced once the server replies.
 */
package com.obvorio.b;

import static com.obvorio.b.Screens.await;
import static com.obvorio.b.Screens.login;
import static com.obvorio.b.Screens.next;
import static com.obvorio.b.Screens.shown;
import static com.obvorio.b.Screens.start;
import static com.obvorio.b.Screens.tap;
import static com.obvorio.b.Screens.text;
import static com.obvorio.b.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.view.RepayAccountActivity;
import com.obvorio.view.RepayPayActivity;
import com.obvorio.view.RepayRecordActivity;
import com.obvorio.view.RepayRecordDetailActivity;
import com.obvorio.view.SuccessOrFailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Code base B's repayments: an account looked up, a repayment paid, the records. */
@RunWith(RobolectricTestRunner.class)
public class RepayTest {
    /**
     * Created with each test instance; its server() handle seeds the users.
     */
    @Rule public ServerRule server = new ServerRule();

    private Activity payScreen() {
        Activity account = start(RepayAccountActivity.class, new Intent());
        ((EditText) account.findViewById(R.id.et_account)).setText("YW2025001");
        // The pay screen opens only after the server's lookup of YW2025001 succeeds, so awaitNext
        // waits for that answer.
        tap(account.findViewById(R.id.bt_apply));
        return Screens.awaitNext(RepayPayActivity.class);
    }

    @Test
    public void anAccountIsLookedUpAndARepaymentPaid() {
        login(TestAccounts.newUser(server.server(), 0));
        Activity pay = payScreen();
        assertEquals("YW2025001", pay.getIntent().getStringExtra("card_account"));
        // The amount due comes from the lookup as a string, here 1280.50.
        assertEquals("1280.50", pay.getIntent().getStringExtra("card_amount"));
        assertEquals("应还金额：1280.50元", ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString());   // the balance due is shown

        ((EditText) pay.findViewById(R.id.et_pay)).setText("100");
        // Paying 100 of the 1280.50 due passes both the single-payment cap and the amount-due
        // limit.
        tap(pay.findViewById(R.id.bt_apply));
        // the server prepares the payment; the pay app (Alipay here) is left without paying
        await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming mimics coming back from the pay app, which makes the screen ask
        // whether the payment was made.
        Screens.pauseAndResume(pay);
        tap(Screens.dialogView(R.id.btn_positive));   // "did you pay?": the result page
        Activity result = next(SuccessOrFailActivity.class);
        assertEquals("fromRepay", result.getIntent().getStringExtra("key_from"));
        // outTradeNo comes from the payment the server prepared; the test only checks its leading
        // T.
        assertTrue(result.getIntent().getStringExtra("outTradeNo").startsWith("T"));
        await(() -> shown(result, "充值失败"));   // the server's answer for the repayment: not paid
    }

    @Test
    public void theRecordsListTheRepaymentsAndOpenOne() {
        // A fixed number whose repayment records the server already holds, unlike the new users in
        // the other tests.
        login("13800000000");
        Activity records = start(RepayRecordActivity.class, new Intent());
        await(() -> shown(records, "还款账户 YW2025001"));
        assertTrue(texts(records).toString(), texts(records).contains("¥219.50"));
        // a pull past the last record asks for the next page; its footer then tells it is done
        ServerRule.pullUp(records.findViewById(R.id.layout_refresh));
        TextView footer = records.findViewById(R.id.loadstate_tv);
        await(() -> "加载成功".equals(footer.getText().toString()));
        tap(text(records, "¥219.50"));
        Activity detail = next(RepayRecordDetailActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("YW2025001") && texts(detail).contains("219.50"));
    }

    // ---- the rules of paying

    @Test
    public void moreThanIsOwedIsNotPaid() {
        login(TestAccounts.newUser(server.server(), 0));
        Activity pay = payScreen();
        ((EditText) pay.findViewById(R.id.et_pay)).setText("5000.01");
        tap(pay.findViewById(R.id.bt_apply));
        // 5000.01 is over the single-payment cap, so it is refused at once with no wait.
        assertEquals("单次还款不能超过5000元", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_pay)).setText("2000");
        tap(pay.findViewById(R.id.bt_apply));
        // 2000 is under 5000 but above the 1280.50 due; that refusal only comes back after the
        // server replies, hence the await.
        await(() -> "还款金额不能超过应还金额".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownAccountShowsTheServersMessage() {
        login(TestAccounts.newUser(server.server(), 0));
        Activity account = start(RepayAccountActivity.class, new Intent());
        ((EditText) account.findViewById(R.id.et_account)).setText("NOBODY");
        tap(account.findViewById(R.id.bt_apply));
        // The lookup fails on the server, and its message is shown as a toast while the account
        // screen stays open.
        await(() -> "还款账户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
