/*
 * Checks the e-card list and detail screens against the server ServerRule runs. cards() opens the
 * list and waits on one of two signs that it has loaded: the empty-state layout when no card is
 * expected, or an adapter holding exactly the expected count. open() taps a row and takes the
 * detail screen it starts. The first test follows a card from purchased to applied, reading the
 * result screen, the server's status and the used list in turn; the second spends the card from
 * another account between opening it and topping up.
 */
package com.obvorio.beta;

import static com.obvorio.beta.Shopper.find;
import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.tap;
import static com.obvorio.beta.Shopper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.my.ewucard.CardDetailActivity;
import com.obvorio.beta.modules.my.ewucard.EwucardActivity;
import com.obvorio.beta.modules.my.ewucoin.RechargeResultActivity;
import com.obvorio.server.TestAccounts;
import com.obvorio.server.TestCards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A's e-cards: the purchased and applied lists, a card's detail with its decrypted password, topping up with it. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Rule
    public ServerRule server = new ServerRule();

    private String mobile;

    /**
     * A zero count is waited on through the empty-state layout; any other count needs an adapter
     * holding exactly that many cards.
     */
    private EwucardActivity cards(int shown) {
        EwucardActivity cards = Robolectric.buildActivity(EwucardActivity.class).setup().get();
        ServerRule.await(() -> shown == 0 ? cards.findViewById(R.id.ewucard_nocard_layout).isShown()
                : list(cards).getAdapter() != null && list(cards).getAdapter().getCount() == shown);
        return cards;
    }

    private static ListView list(EwucardActivity cards) {
        return cards.findViewById(R.id.activity_ewucard_listview);
    }

    /** Taps the card row (a picture of the card) at that place. */
    private static CardDetailActivity open(EwucardActivity cards, int position) {
        // The row at that position among the list's current children, so the list must already
        // show that many rows.
        tap(list(cards).getChildAt(position));
        return next(cards, CardDetailActivity.class);
    }

    @Test
    public void aBoughtCardShowsItsPasswordAndTopsTheWalletUp() {
        mobile = TestAccounts.newUser(server.server(), 0);
        String cardId = TestCards.newCard(server.server(), mobile, 100, "P9Q8R7S6T5");
        Shopper.logIn(mobile);
        EwucardActivity cards = cards(1);
        CardDetailActivity card = open(cards, 0);
        assertEquals("未使用", text(card, R.id.ewucard_detail_state_txt));
        assertEquals("100.00", text(card, R.id.ewucard_detail_amount_txt));
        assertEquals(cardId, text(card, R.id.ewucard_detail_cardid_txt));
        tap(card, "点击显示");
        assertEquals("P9Q8R7S6T5", text(card, R.id.ewucard_detail_cardpwd_txt)); // decrypted with the shipped public key

        tap(card, "立即充值");
        // Confirms the dialog; the result screen is taken straight away, with no wait, and must
        // report success and 100.00.
        tap(card, "确定");
        RechargeResultActivity result = next(card, RechargeResultActivity.class);
        assertEquals("充值成功", text(result, R.id.ewucoin_result_result));
        assertEquals("100.00", text(result, R.id.ewucoin_result_amount));
        assertEquals("Applied", TestCards.status(server.server(), cardId));

        // The purchased list is now empty, so cards(0) waits for the empty layout before the used
        // tab is chosen.
        EwucardActivity later = cards(0);
        tap(later, "已使用");
        ServerRule.await(() -> list(later).getAdapter() != null && list(later).getAdapter().getCount() == 1);
        CardDetailActivity used = open(later, 0);
        assertEquals("已使用", text(used, R.id.ewucard_detail_state_txt));
        // A used card names the mobile that spent it and offers no recharge button.
        assertEquals(mobile, text(used, R.id.ewucard_detail_useuser_txt));
        assertNull(find(used, "立即充值"));
    }

    @Test
    public void aCardUsedElsewhereMeanwhileIsRefused() {
        mobile = TestAccounts.newUser(server.server(), 0);
        String cardId = TestCards.newCard(server.server(), mobile, 100, "H3J4K5L6M7");
        Shopper.logIn(mobile);
        CardDetailActivity card = open(cards(1), 0);
        // The card is spent by another new user after the detail screen is open, so the screen
        // still shows it as unused.
        TestCards.use(server.server(), cardId, "H3J4K5L6M7", TestAccounts.newUser(server.server(), 0));
        tap(card, "立即充值");
        tap(card, "确定");
        Shopper.awaitToast("该卡已使用");
        // The refusal leaves the detail screen open.
        assertFalse(card.isFinishing());
    }
}
