package com.obvorio.server;

import java.math.BigDecimal;

/**
 * E-cards of their own for tests that top a wallet up: a new unused card with its password
 * encrypted by the server, as the seed's cards are. Nothing else touches these.
 */
public final class TestCards {
    private static int next = 0;

    private TestCards() {
    }

    /** A new unused card of the amount, bought by the user (or by nobody: ""); returns its number. */
    public static String newCard(LocalServer server, String purchasedBy, int amount, String password) {
        Wallets wallets = server.store().wallets;
        Wallets.Card card = new Wallets.Card();
        synchronized (TestCards.class) {
            card.cardId = "88009900" + String.format("%08d", ++next);
        }
        card.password = password;
        card.amount = BigDecimal.valueOf(amount).setScale(2);
        card.price = card.amount;
        card.purchasedBy = purchasedBy;
        card.purchasedDate = purchasedBy.isEmpty() ? "" : Store.now();
        card.expiredDate = "2027-12-31 23:59:59";
        card.encrypted = wallets.encrypt(password);
        wallets.cards.add(card);
        return card.cardId;
    }

    /** The card tops the user's wallet up (elsewhere than in the app): it is used from then on. */
    public static void use(LocalServer server, String cardId, String password, String account) {
        server.store().wallets.topUp(account, cardId, password, false, null);
    }

    /** Purchased (unused) or Applied (topped up). */
    public static String status(LocalServer server, String cardId) {
        return server.store().wallets.cards.stream().filter(c -> c.cardId.equals(cardId)).findFirst().orElseThrow().status;
    }
}
