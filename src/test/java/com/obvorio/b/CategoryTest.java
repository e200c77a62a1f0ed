/*
 * Walks the category screens against the test server. The top-level CategoryActivity lists the
 * root categories, and tapping one builds the next CategoryActivity from the intent it started.
 * Tapping a leaf there builds SearchResultActivity, whose list must show that leaf's products.
 * Each screen is awaited on a known name before its texts are compared.
 */
package com.obvorio.b;

import static com.obvorio.b.CatalogScreens.next;
import static com.obvorio.b.CatalogScreens.start;
import static com.obvorio.b.CatalogScreens.tap;
import static com.obvorio.b.CatalogScreens.text;
import static com.obvorio.b.CatalogScreens.texts;
import static org.junit.Assert.assertEquals;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.view.CategoryActivity;
import com.obvorio.view.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Code base B's category tree: the server's categories, level by level, down to a leaf's products. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void aLeafOfTheTreeOpensTheSearchForItsProducts() {
        CategoryActivity top = start(CategoryActivity.class);
        // The last top category is awaited so the whole list has loaded before it is compared.
        ServerRule.await(() -> text(top, "日用百货") != null);
        assertEquals(Arrays.asList("全部分类", "水果生鲜", "数码家电", "日用百货"), texts(top, R.id.tv_name));

        tap(top, "数码家电");
        CategoryActivity second = next(CategoryActivity.class);
        ServerRule.await(() -> text(second, "生活电器") != null);
        assertEquals("数码家电", ((android.widget.TextView) second.findViewById(R.id.tv_class_name)).getText().toString());
        // one group per second-level category, with its leaves
        assertEquals(Arrays.asList("手机数码", "手机", "手机配件", "家用电器", "厨房电器", "生活电器"), texts(second, R.id.tv_name));

        // A leaf tap starts the search rather than another level of the tree.
        tap(second, "手机配件");
        SearchResultActivity results = next(SearchResultActivity.class);
        ServerRule.await(() -> text(results, "小米移动电源 10000mAh") != null);
        // Only texts under layout_refresh are read, so other tv_name views on the results screen
        // are not counted.
        assertEquals(Arrays.asList("小米移动电源 10000mAh"), texts(results.findViewById(R.id.layout_refresh), R.id.tv_name));
    }
}
