/*
 * Checks how code base B turns a target and identity pair into a screen. The pair arrives through
 * RouterActivity, reached by an app link sent to the main screen or started directly as a push
 * starts it, or through the link handler of an article's web page. route builds the router with
 * its extras, expects it to finish itself, and returns the intent it started, which is null when
 * it opened nothing.
 */
package com.obvorio.b;

import static com.obvorio.b.CatalogScreens.next;
import static com.obvorio.b.CatalogScreens.settle;
import static com.obvorio.b.CatalogScreens.started;
import static com.obvorio.b.CatalogScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.model.ArticlesBean;
import com.obvorio.model.ArticlesCatalog;
import com.obvorio.view.LifeDetailActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.OnSaleActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.RechargeActivity;
import com.obvorio.view.RouterActivity;
import com.obvorio.view.SearchResultActivity;
import com.obvorio.view.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Code base B's targets: a link's target (a push, an app link, a link in a page) opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class TargetTest {
    @Rule public ServerRule server = new ServerRule();

    /** RouterActivity started with a target, as a push or an app link starts it; the intent of the screen it opens. */
    private static Intent route(String target, String identity) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RouterActivity.class)
                .putExtra("target", target).putExtra("identity", identity).putExtra("title", "标题");
        // setup followed by settle lets the router choose its screen and finish within this call.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, push).setup().get();
        settle();
        assertTrue(router.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLinksTargetOpensItsScreenOverTheMainScreen() {
        // an app link to the main screen: MagicWindow hands it to RouterActivity, which opens the showcase
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obvorio://pushLink?target=TEMPLATE&identity=3&title=%E4%BA%AC%E4%B8%9C%E4%BC%98%E9%80%89"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Main hands the link on by starting RouterActivity, which next builds; the router then
        // finishes and starts the showcase for template 3.
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        RouterActivity router = next(RouterActivity.class);
        settle();
        assertTrue(router.isFinishing());
        OnSaleActivity showcase = next(OnSaleActivity.class);
        // Waits until the template's content from the server is shown.
        ServerRule.await(() -> text(showcase, "手机配件") != null);
        assertEquals("京东优选", ((TextView) showcase.findViewById(R.id.tv_bar_title)).getText().toString());

        // the other targets, as a push starts RouterActivity
        Intent product = route("PRODUCT_DETAIL", "10007");
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10007", product.getStringExtra("productId"));
        Intent brand = route("BRAND_SEARCH", "B03");
        assertEquals(SearchResultActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("B03", brand.getStringExtra("brandCode"));
        // A comma-separated identity becomes the categoryIds list: 111,121 gives 111 and 121.
        Intent categories = route("CATEGORY_SEARCH", "111,121");
        assertEquals(SearchResultActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals(Arrays.asList("111", "121"), categories.getStringArrayListExtra("categoryIds"));
        Intent page = route("URL", "https://api.shop.example/app/shipping.html");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.shop.example/app/shipping.html", page.getStringExtra("key_url"));
        // CHARGE needs no identity; an empty one still opens the recharge screen.
        assertEquals(RechargeActivity.class.getName(), route("CHARGE", "").getComponent().getClassName());
    }

    @Test
    public void aLinkWithAnUnknownOrNoTargetLeavesTheUserOnTheMainScreen() {
        // An unknown target and a link with no query both still reach the router, which finishes
        // without starting anything. Each link is used as the assertion message, so a failure
        // names it.
        for (String link : Arrays.asList("obvorio://pushLink?target=COUPON&identity=7", "obvorio://pushLink")) {
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            settle();
            RouterActivity router = next(RouterActivity.class);
            settle();
            assertTrue(link, router.isFinishing());
            assertNull(link, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void aTargetLinkInAnArticleOpensItsScreenAndOtherLinksStayInThePage() {
        // The article is built locally and passed as an extra, and the page is read from the first
        // child of ll_content.
        ArticlesBean article = new ArticlesBean();
        article.id = "901";
        article.title = "秋季水果怎么挑";
        article.publishDate = "2025-09-20 10:00:00";
        article.catalog = new ArticlesCatalog();
        article.catalog.name = "生活";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeDetailActivity.class).putExtra("article", article);
        LifeDetailActivity detail = Robolectric.buildActivity(LifeDetailActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.ll_content)).getChildAt(0);
        // Calling the WebViewClient the screen installed does what the page engine does when it
        // asks about a tapped link.
        WebViewClient links = shadowOf(page).getWebViewClient();

        // what the page's engine asks when the user taps a link
        assertTrue(links.shouldOverrideUrlLoading(page, "http://m.shop.example/#/app_targetjump?target=product_detail&identity=10009&title=x"));
        Intent product = started(ProductDetailActivity.class);
        assertEquals("10009", product.getStringExtra("productId"));

        // Any other link starts nothing and loads in the same WebView instead, and the article
        // screen stays open.
        links.shouldOverrideUrlLoading(page, "https://api.shop.example/app/about.html");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("https://api.shop.example/app/about.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(detail.isFinishing());
    }
}
