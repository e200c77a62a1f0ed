/*
 * Checks the coupon screen against the test server. Coupons are seeded with a status,
 * CouponActivity is started, and page reads the texts of the fragment its ViewPager adapter
 * returns for a tab. The tests show tab 0 holding ADOPTED coupons, tab 1 USED and tab 2 EXPIRED. A
 * deleted coupon must leave both the server and the first tab.
 */
package com.obvorio.b;

import static com.obvorio.b.Screens.await;
import static com.obvorio.b.Screens.dialogView;
import static com.obvorio.b.Screens.login;
import static com.obvorio.b.Screens.start;
import static com.obvorio.b.Screens.tap;
import static com.obvorio.b.Screens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestAccounts;
import com.obvorio.view.CouponActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Code base B's coupons: one tab per status, a coupon deleted. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Rule public ServerRule server = new ServerRule();

    private static List<String> page(Activity coupons, int tab) {
        ViewPager pager = coupons.findViewById(R.id.page_content);
        // Reads only the fragment the adapter returns for that position, so coupons of other tabs
        // cannot mix in.
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    @Test
    public void eachTabListsTheCouponsOfItsStatus() {
        String user = login(TestAccounts.newUser(server.server(), 0));
        TestAccounts.coupon(server.server(), user, "满50减10", "ADOPTED");
        TestAccounts.coupon(server.server(), user, "新人券", "USED");
        TestAccounts.coupon(server.server(), user, "夏季券", "EXPIRED");
        Activity coupons = start(CouponActivity.class, new Intent());
        await(() -> page(coupons, 0).contains("满50减10"));
        // The first tab must hold only the coupon with status ADOPTED.
        assertFalse(page(coupons, 0).contains("新人券") || page(coupons, 0).contains("夏季券"));

        ViewPager pager = coupons.findViewById(R.id.page_content);
        // Each later tab is selected before it is polled, because its coupons arrive after the
        // selection.
        pager.setCurrentItem(1);
        await(() -> page(coupons, 1).contains("新人券"));
        pager.setCurrentItem(2);
        await(() -> page(coupons, 2).contains("夏季券"));
        assertFalse(page(coupons, 2).contains("满50减10"));
    }

    @Test
    public void aCouponIsDeleted() {
        String user = login(TestAccounts.newUser(server.server(), 0));
        String id = TestAccounts.coupon(server.server(), user, "满50减10", "ADOPTED");
        Activity coupons = start(CouponActivity.class, new Intent());
        await(() -> page(coupons, 0).contains("满50减10"));
        // findViewById returns the first delete control in the screen, which here belongs to the
        // only coupon.
        View delete = coupons.findViewById(R.id.tv_coupon_delete);
        tap(delete);
        // Deleting asks for confirmation; the dialog's positive button sends the delete.
        tap(dialogView(R.id.btn_positive));
        // Both the server record and the listed coupon must be gone.
        await(() -> !TestAccounts.hasCoupon(server.server(), id) && !page(coupons, 0).contains("满50减10"));
    }
}
