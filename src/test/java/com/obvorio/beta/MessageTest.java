/*
 * Checks the message detail screen and the web page screen under Robolectric, using the shadow of
 * WebView instead of a real page. The detail test builds a system message entity by hand and
 * passes it in a bundle. It then simulates a link tap through the page's WebViewClient to reach
 * WebViewActivity. The second test calls the page's JavaScript interfaces reflectively through js,
 * as page script would, and checks which activity starts and which dialog and toast follow.
 */
package com.obvorio.beta;

import static com.obvorio.beta.Shopper.next;
import static com.obvorio.beta.Shopper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.message.MessageDetailActivity;
import com.obvorio.beta.modules.message.entity.SysMessageEntity;
import com.obvorio.beta.modules.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A's system message detail and the JavaScript bridge of its web page (open the app, log in, share). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aSystemMessageShowsItsContentAndItsLinkOpensTheWebPage() {
        // The message is built locally, with HTML content that holds a link. Only the action key
        // and the serialized entity go into the bundle.
        SysMessageEntity message = new SysMessageEntity();
        message.setMessageId("M1");
        message.setTitle("秋季上新");
        message.setContent("<p>新品上市，<a href=\"http://test.example:8080/site/new.html\">去看看</a></p>");
        Bundle bundle = new Bundle();
        bundle.putString(MessageDetailActivity.ACTION_KEY, MessageDetailActivity.ACTION_SYS_MESSAGE);
        bundle.putSerializable("SysMessageEntity", message);
        MessageDetailActivity detail = Shopper.open(MessageDetailActivity.class, bundle);
        assertEquals("通知详情", text(detail, R.id.title));
        WebView content = detail.findViewById(R.id.message_wv_content);
        // The content is loaded as data with a base URL, so the check reads the shadow's last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("新品上市"));

        // the page reports the tapped link to its client, as a WebView does
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "http://test.example:8080/site/new.html");
        WebViewActivity page = next(detail, WebViewActivity.class);
        // The web screen loads the link with a query parameter r appended, so only the prefix is
        // compared.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_wv_webview)).getLastLoadedUrl()
                .startsWith("http://test.example:8080/site/new.html?r="));
    }

    /** Calls a method of a JavaScript interface the page was given, as the page's script does. */
    private static void js(WebView page, String name, String method, Object... args) throws Exception {
        // Takes the object registered under name and invokes the first method with that name that
        // reflection lists. Overloads are not told apart by argument types, and an exception
        // thrown inside arrives wrapped in an InvocationTargetException.
        Object bridge = shadowOf(page).getJavascriptInterface(name);
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError(name + " has no " + method);
    }

    @Test
    public void thePagesScriptOpensTheAppLogsInAndShares() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("URL", "test.example:8080/site/promo.html")).setup().get();
        WebView web = page.findViewById(R.id.web_wv_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://test.example:8080/site/promo.html?r="));

        // Each bridge call must start the activity that follows it.
        js(web, "androidInJS", "openApp");
        next(page, MainActivity.class);
        js(web, "ucsmyApp", "openLogin");
        next(page, LoginActivity.class);

        // Sharing with a picture served by the fake server shows a waiting dialog. The test waits
        // until the latest dialog is no longer showing.
        js(web, "androidInJS", "share", "新品", "秋季上新", "http://test.example:8080/site/promo.html",
                server.server().url() + "/img/logo.png", "Wechat");
        ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // a page that gives no picture is refused, and its wait closes too
        js(web, "androidInJS", "share", "新品", "秋季上新", "http://test.example:8080/site/promo.html", "", "Wechat");
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        // The refused share leaves no dialog showing either.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
