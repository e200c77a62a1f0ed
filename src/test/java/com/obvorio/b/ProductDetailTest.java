/*
 * Opens ProductDetailActivity for products seeded on the test server and checks what it renders:
 * price, sales, freight, the rich web detail and the guesses drawn from the product's category. It
 * also checks the full-screen viewer the picture banner starts, and the cases in which the buy and
 * add-to-cart buttons are disabled. Every test enters through detail(), which starts the activity,
 * blocks until its productDetail field is loaded and then settles the looper, so assertions see
 * rendered data. chooseArea runs the area-picker round trip by hand, because Robolectric does not
 * hand a for-result reply back to the caller on its own.
 */
package com.obvorio.b;

import static com.obvorio.b.CatalogScreens.next;
import static com.obvorio.b.CatalogScreens.settle;
import static com.obvorio.b.CatalogScreens.start;
import static com.obvorio.b.CatalogScreens.started;
import static com.obvorio.b.CatalogScreens.tap;
import static com.obvorio.b.CatalogScreens.text;
import static com.obvorio.b.CatalogScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.server.TestCatalog;
import com.obvorio.view.AddressChooseActivity;
import com.obvorio.view.ImageSwitchActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.fragment.ProductGuessFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Code base B's product detail: what it shows, its pictures, and whether it can be bought (stock, delivery area). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Created with each test instance; its server() handle is used to seed every product.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Reads a TextView's current text. btn_buy is a Button, which is a TextView, so the helper
     * works for it too; any other kind of view makes the cast fail.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ProductDetailActivity detail(String productId) {
        // The product id goes in as the productId extra, the only input the detail screen gets.
        ProductDetailActivity detail = start(ProductDetailActivity.class, "productId", productId);
        // productDetail is filled only once the server's answer arrives, so reading views before
        // this would see empty ones.
        ServerRule.await(() -> detail.productDetail != null);
        // settle runs the pending UI work, so the views show the loaded product before anything is
        // asserted.
        settle();
        return detail;
    }

    @Test
    public void theDetailShowsPriceSalesFreightRichDetailAndGuessesFromItsCategory() {
        // The product under test and two more under the same code T-detail, which the guesses are
        // expected to list.
        String shown = TestCatalog.product(server.server(), "详情样品", "T-detail", 4, 6);
        TestCatalog.product(server.server(), "详情同类一", "T-detail", 1);
        TestCatalog.product(server.server(), "详情同类二", "T-detail", 1);
        ProductDetailActivity detail = detail(shown);

        assertTrue(shown(detail, R.id.tv_title).startsWith("详情样品"));
        assertEquals("¥10.00", shown(detail, R.id.tv_price));
        assertEquals("¥20.00", shown(detail, R.id.tv_origin_price));
        assertEquals("已售15件", shown(detail, R.id.tv_choose));
        assertEquals("满99.00元包邮", shown(detail, R.id.tv_freight));
        Button buy = (Button) detail.findViewById(R.id.btn_buy);
        assertEquals("立即购买", buy.getText().toString());
        assertTrue(buy.isEnabled() && detail.findViewById(R.id.btn_add_cart).isEnabled());
        // the rich detail under the detail
        ServerRule.await(() -> shadowOf((WebView) detail.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL().data.contains("详情样品的图文详情"));
        // guess you like: the others of its category
        ProductGuessFragment guesses = (ProductGuessFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_guess);
        // Guesses come from a separate request; once the list has filled, settle lets the adapter
        // draw the rows.
        ServerRule.await(() -> !guesses.guessList.isEmpty());
        settle();
        // Only the two other products appear, in this order; the product being shown is not among
        // them.
        assertEquals(Arrays.asList("详情同类一", "详情同类二"), texts(detail.findViewById(R.id.layout_guess), R.id.tv_name));
    }

    @Test
    public void tappingAPictureShowsThemAllFullScreenFromThatOne() {
        String product = TestCatalog.product(server.server(), "图片样品", "T-pictures", 1);
        ProductDetailActivity detail = detail(product);
        Banner banner = (Banner) detail.findViewById(R.id.banner);
        ViewPager pager = banner.getViewPager();
        // Moves the pager on one page without animation, so the tap below lands on a picture other
        // than the first.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false); // a swipe to the next picture
        settle();
        // The banner's own position, read after settling, is the position the viewer must open at.
        int position = banner.getCurrentItem();
        // a finger on the picture
        long t = SystemClock.uptimeMillis();
        float x = banner.getWidth() / 2f, y = banner.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart with no move between them, so the banner
        // sees a tap.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();

        Intent full = started(ImageSwitchActivity.class);
        // Both picture URLs are passed, the second ending with this product's second image path.
        assertEquals(2, full.getStringArrayListExtra("image_urls").size());
        assertTrue(full.getStringArrayListExtra("image_urls").get(1).endsWith("/img/t-" + product + "-2.png"));
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(position, full.getIntExtra("fragmentPosition", -1));
        // Builds the viewer from the very intent the detail started, to check that it opens at
        // fragmentPosition.
        ImageSwitchActivity viewer = Robolectric.buildActivity(ImageSwitchActivity.class, full).setup().get();
        assertEquals(position, ((Banner) viewer.findViewById(R.id.layout_banner)).getCurrentItem());
    }

    @Test
    public void aSoldOutProductCannotBeBought() {
        // A sold-out product: the buy button shows 商品已售罄 and both buttons are disabled.
        ProductDetailActivity detail = detail(TestCatalog.product(server.server(), "售罄样品", "T-soldout", 0, 0));
        assertEquals("商品已售罄", shown(detail, R.id.btn_buy));
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_add_cart).isEnabled());
    }

    /** Chooses province, city and county on the area screen the detail opened, and hands its answer back. */
    private static void chooseArea(ProductDetailActivity detail, String... names) {
        // Tapping the delivery row starts AddressChooseActivity for a result.
        tap(detail.findViewById(R.id.ll_send));
        // The request is only peeked at, not taken off the queue, so the started activity is still
        // there for next() below; it is kept to match the reply to it.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddressChooseActivity choose = next(AddressChooseActivity.class);
        for (String name : names) {
            // Each level's names arrive from the server after the previous tap, so the test waits
            // for a name to appear before tapping it.
            ServerRule.await(() -> text(choose, name) != null);
            tap(choose, name);
        }
        // Picking the last level finishes the chooser, and only then are its result code and
        // intent set.
        ServerRule.await(choose::isFinishing);
        // Passes the chooser's reply to the detail by hand; settle then lets the detail refresh
        // its address and buttons.
        shadowOf(detail).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
    }

    @Test
    public void aJdProductCanBeBoughtOnlyWhereItIsDelivered() {
        // 10006 (JD) is not delivered to 广东
        ProductDetailActivity detail = detail("10006");
        assertTrue(detail.findViewById(R.id.ll_send).isShown());

        // Four levels, down to a street, for an area the product is delivered to.
        chooseArea(detail, "浙江", "金华", "婺城区", "城东街道");
        ServerRule.await(() -> shown(detail, R.id.tv_address).contains("婺城区"));
        assertEquals("立即购买", shown(detail, R.id.btn_buy));
        assertTrue(detail.findViewById(R.id.btn_buy).isEnabled());

        // Only three levels are tapped this time; the test expects the chooser to finish after the
        // county.
        chooseArea(detail, "广东", "深圳", "福田区");
        // The stock answer for the new area comes back later, so the test waits for the button
        // text instead of asserting at once.
        ServerRule.await(() -> "所选地区暂时无货".equals(shown(detail, R.id.btn_buy)));
        assertTrue(shown(detail, R.id.tv_address).contains("福田区"));
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_add_cart).isEnabled());
    }
}
