/*
 * Drives MainActivity's home tab against the test server's showcases. home() builds the activity
 * and waits until the first showcase's product list shows a known product. Tests then read texts
 * by view id from the first page, tap entries and check the intent each one starts. A separate
 * test builds OnSaleActivity for an unknown showcase to check its error view and reload.
 */
package com.obvorio.b;

import static com.obvorio.b.StartTest.findText;
import static com.obvorio.b.StartTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.view.CategoryActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.OnSaleActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab: showcase tabs and each showcase's components from the server, and where their entries lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3200dp")
public class HomeTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set again by every call to home().
     */
    private MainActivity main;

    private View home() {
        // The very tall screen in @Config gives the page room to lay out views far down, such as
        // the twelfth product awaited here.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(R.id.layout_content);
        // the first showcase is shown once its product list has come
        ServerRule.await(() -> findText(root, "禧天龙收纳箱") != null);
        return root;
    }

    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        // The walk is depth-first, so texts come in layout order.
        collect(v, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden tabs or
        // pages add nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private Intent nextStarted() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // screen started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        return intent;
    }

    @Test
    public void homeShowsTheServersShowcasesAndTheFirstOnesComponents() {
        View root = home();
        TabLayout showcases = (TabLayout) root.findViewById(R.id.layout_showcase);
        // Three showcase tabs, named in this order.
        assertEquals(3, showcases.getTabCount());
        assertEquals("首页", showcases.getTabAt(0).getText().toString());
        assertEquals("生鲜", showcases.getTabAt(1).getText().toString());
        assertEquals("京东优选", showcases.getTabAt(2).getText().toString());

        // The pager's first child holds the first showcase's page.
        View page = ((ViewGroup) root.findViewById(R.id.pager_showcase)).getChildAt(0);
        // component titles in the template's order (the banner has none)
        assertEquals(Arrays.asList("今日精选", "生鲜专区", "品质生活", "品牌馆", "为你推荐", "猜你喜欢"),
                texts(page, R.id.tv_title).subList(0, 6));
        // recommendations: the component's products, as the server lists them, three to a page
        assertEquals(Arrays.asList("Redmi Note 手机", "小米移动电源 10000mAh", "美的电饭煲",
                "美的落地电风扇", "云南白药牙膏", "洁丽雅纯棉毛巾"), texts(page, R.id.tv_name));
        // The price of the first recommendation, the phone.
        assertEquals("¥999.00", texts(page, R.id.tv_price).get(0));
        // the product list: all twelve products with their prices and sales
        List<String> products = texts(page, R.id.tv_product);
        // All twelve products are laid out; only the first and last names are compared.
        assertEquals(12, products.size());
        assertEquals("烟台红富士苹果", products.get(0));
        assertEquals("禧天龙收纳箱", products.get(11));
        // The first product's count of choices.
        assertEquals("567人已选", texts(page, R.id.tv_choices).get(0));
    }

    @Test
    public void productTilesOpenTheirProductDetail() {
        View root = home();
        // A product tile opens its detail with the product's id as productId.
        tapText(root, "赣南脐橙");
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10002", detail.getStringExtra("productId"));

        // A recommendation tile opens the detail the same way.
        tapText(root, "美的落地电风扇");
        detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10008", detail.getStringExtra("productId"));
    }

    @Test
    public void categoryAndBrandEntriesOpenTheSearchAndTheCategoryButtonTheTree() {
        View root = home();
        // the first brand of the home showcase's brand block
        root.findViewById(R.id.iv_brand).performClick();
        // findViewById returns the first iv_brand in the tree, and its search carries brandCode
        // B01.
        Intent search = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("B01", search.getStringExtra("brandCode"));

        // Tapping the 生鲜 tab switches showcase, and its category entry 苹果 appears once that
        // showcase's data has come.
        tapText(root, "生鲜");
        ServerRule.await(() -> findText(root, "苹果") != null);
        tapText(root, "苹果");
        search = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // A category entry passes its id as a one-element categoryIds list.
        assertEquals(Arrays.asList("111"), search.getStringArrayListExtra("categoryIds"));

        // The 分类 button opens the category tree rather than a search.
        tapText(root, "分类");
        assertEquals(CategoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnknownShowcaseShowsTheErrorViewWhoseReloadAsksAgain() {
        // productId 999 is a showcase the server does not know, so it answers with an error.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnSaleActivity.class)
                .putExtra("productId", "999").putExtra("key_title", "特卖");
        Activity onSale = Robolectric.buildActivity(OnSaleActivity.class, intent).setup().get();
        View root = onSale.getWindow().getDecorView();
        // Wait until the error view's reload button appears.
        ServerRule.await(() -> root.findViewById(R.id.btn_reload) != null);
        View reload = root.findViewById(R.id.btn_reload);
        reload.performClick();
        // the second answer is the same error: a new error view replaces the old one
        ServerRule.await(() -> root.findViewById(R.id.btn_reload) != null && root.findViewById(R.id.btn_reload) != reload);
        // After the failed reload, no showcase product is shown.
        assertNull(findText(root, "禧天龙收纳箱"));
    }
}
