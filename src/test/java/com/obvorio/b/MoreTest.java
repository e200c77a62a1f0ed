/*
 * Checks the more tab of the main screen under Robolectric: the image cache size and its clearing,
 * the update check with its download and storage permission, the information pages and sharing the
 * app. moreTab builds MainActivity through a controller kept in a field, so a test can pause and
 * resume the screen to make it react again. The main screen's start runs its own version check, so
 * the update tests deal with a dialog that appears without any tap. updateDialog reads the
 * screen's private dialog field, and shareLog also serves the life tab tests.
 */
package com.obvorio.b;

import static com.obvorio.b.StartTest.findText;
import static com.obvorio.b.StartTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.view.AboutWeActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The more tab: cache, update check, share and the information pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The main screen on its more tab (the start's own version check runs behind it). */
    private View moreTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tapText(main.findViewById(R.id.layout_bottom), "更多");
        return main.findViewById(R.id.layout_content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's update dialog while it shows. */
    private Dialog updateDialog() {
        // The field keeps its dialog after it is put away, so only a showing one counts; the await
        // loops rely on null meaning none yet.
        Dialog d = (Dialog) StartTest.field(main, "updateDialog");
        return d != null && d.isShowing() ? d : null;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        return intent;
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // Glide and its disk cache live as long as the process: started by an earlier test in this
        // class loader, they would still use that test's data directory
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // tearDown is static and private, so it is reached by reflection to drop the Glide
        // instance an earlier test built.
        tearDown.invoke(null);
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        // Clearing the static wrapper makes the next disk cache get created in this test's data
        // directory.
        disk.set(null, null);
        View more = moreTab();
        File cache = Glide.getPhotoCacheDir(main);
        // the home pictures from the server land in the image cache
        ServerRule.await(() -> pictures(cache).length > 0);
        // all of them, so none lands after the clearing below
        ServerRule.await(() -> server.server().quietFor(500));
        // Pausing and resuming the screen makes the tab read the cache size again, now that the
        // pictures are on disk.
        controller.pause().resume();
        TextView size = (TextView) more.findViewById(R.id.tv_cache);
        // Two decimals and a KB unit, as in 12.34KB; the next check makes sure it is not the empty
        // size.
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+\\.\\d\\dKB"));
        assertNotEquals("0.00KB", size.getText().toString());

        File[] cached = pictures(cache);
        more.findViewById(R.id.layout_cache).performClick();
        idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(confirm, main.getString(R.string.more_clear_cache)));
        confirm.findViewById(R.id.btn_positive).performClick();
        idle();
        assertEquals("0.00KB", size.getText().toString());
        // what was cached is gone
        for (File f : cached) assertFalse(f.getName(), f.exists());
    }

    /** The pictures in Glide's disk cache (its journal files left out). */
    private static File[] pictures(File cache) {
        // The disk cache keeps its journal files even when it holds nothing, so they are left out
        // or the wait would pass at once.
        File[] files = cache.listFiles((dir, name) -> !name.startsWith("journal"));
        // listFiles gives null while the directory does not exist yet, before the first picture;
        // an empty array lets the wait keep polling.
        return files == null ? new File[0] : files;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAndDownloadsIt() {
        View more = moreTab();
        // the start's own check already found it; put that dialog away, then ask again
        ServerRule.await(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.btn_update_later).performClick();
        assertNull(updateDialog());

        more.findViewById(R.id.tv_checkUpdate).performClick();
        ServerRule.await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("1. 京东商品显示配送地区\n2. 易点卡充值更顺畅\n3. 修复已知问题",
                ((TextView) dialog.findViewById(R.id.tv_update_note)).getText().toString());

        // "update now" asks for the storage; the user allows it
        dialog.findViewById(R.id.btn_update_now).performClick();
        // The grant comes after the tap, while the request is pending; pausing and resuming then
        // stands for the user coming back from the system prompt, and the download starts only
        // once the screen sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        idle();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The file is fetched from the test server, under the name of the version it offers,
        // 1.2.3.
        assertEquals(server.server().url() + "/download/obvorio-1.2.3.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void refusingTheStorageDownloadsNothingAndSaysWhy() {
        moreTab();
        ServerRule.await(() -> updateDialog() != null);
        // No permission is granted in this test and Robolectric grants none by default, so the
        // same steps end in refusal.
        updateDialog().findViewById(R.id.btn_update_now).performClick();
        controller.pause().resume();
        idle();
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertNotNull(findText(why.getWindow().getDecorView(), main.getString(R.string.PERMISSION_STORAGE)));
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void theNewestVersionIsToldUpToDateOnlyWhenTheUserAsks() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Giving the installed app the version the server offers, 1.2.3 as in the download name,
        // leaves nothing newer to find.
        info.versionName = "1.2.3";
        View more = moreTab();
        // the start's check is silent
        long end = System.currentTimeMillis() + 1500;
        ServerRule.await(() -> System.currentTimeMillis() > end);
        assertNull(updateDialog());
        // Toasts are cleared between tests, so a null latest toast means the start's check showed
        // none.
        assertNull(ShadowToast.getTextOfLatestToast());

        more.findViewById(R.id.tv_checkUpdate).performClick();
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());
    }

    @Test
    public void theAboutAgreementAndDeliveryPagesOpenInTheWebView() {
        View more = moreTab();
        more.findViewById(R.id.tv_about).performClick();
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class, nextStarted()).setup().get();
        // The default version name, 1.2.2, is older than the server's 1.2.3, which is why the
        // other tests meet an update dialog.
        assertEquals("版本号：1.2.2-release", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.tv_platform).performClick();
        assertEquals("https://api.shop.example/app/about.html", page(nextStarted(), "平台介绍"));
        about.findViewById(R.id.tv_protocol).performClick();
        assertEquals("https://api.shop.example/app/agreement.html", page(nextStarted(), "用户协议"));
        // The delivery page is opened from the more tab itself, while the other two come from the
        // about screen.
        more.findViewById(R.id.tv_delivery).performClick();
        assertEquals("https://api.shop.example/app/shipping.html", page(nextStarted(), "配送说明"));
    }

    /** Opens the web screen of the intent; gives the page it loads after checking its title. */
    private static String page(Intent intent, String title) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View bar = web.findViewById(R.id.titleView);
        assertEquals(title, ((TextView) bar.findViewById(R.id.tv_bar_title)).getText().toString());
        assertFalse(web.findViewById(R.id.webview_title).isShown());   // A's bar of the shared layout
        // The page WebView is the first child of layout_content, and getLastLoadedUrl gives what
        // it was last asked to load with loadUrl.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.layout_content)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }

    /** What the ShareSDK stand-in was asked to share (it logs it instead of sending it). */
    static String shareLog() {
        // Log items come in order and the first one starting with share to is returned;
        // Robolectric clears the log between tests, so only this test's share is seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            if (item.msg.startsWith("share to")) return item.msg;
        }
        throw new AssertionError("nothing shared");
    }

    @Test
    public void recommendingTheAppSharesItsDownloadPage() {
        View more = moreTab();
        more.findViewById(R.id.tv_recommend).performClick();
        idle();
        // The share panel is a dialog fragment under the tag share, committed by the idle above.
        View platforms = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share")).getDialog()
                .getWindow().getDecorView();
        assertNotNull(findText(platforms, "分享到"));
        tapText(platforms, "微信好友");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        String shared = shareLog();
        assertTrue(shared, shared.contains("share to Wechat"));
        assertTrue(shared, shared.contains("http://static.shop.example/app_down.html?channel=android"));
        assertFalse(main.isFinishing());
    }
}
