/*
 * Drives the main screen's more tab under Robolectric through four paths: the about screen and its
 * agreement page, sharing, the update check with its package download, and clearing the picture
 * cache. The first three tests reach the tab through more(), which first dismisses the update
 * prompt that appears at start. The cache test skips that helper. It waits on the home tab until
 * pictures have reached the disk cache, so there is something to clear when it switches tabs.
 */
package com.obvorio.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvorio.R;
import com.obvorio.ServerRule;
import com.obvorio.beta.common.utils.AppDirUtil;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.main.MoreAboutUsActivity;
import com.obvorio.beta.modules.web.MoreWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A's more tab: about, share, the update check with its download, and clearing the picture cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MoreTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The main screen on its more tab; the update dialog of the start is answered "later". */
    private MainActivity more() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt appears only after the server answers, so its "later" button is awaited
        // before it is tapped.
        ServerRule.await(() -> Ui.find(main, "以后再说") != null);
        Ui.tap(main, "以后再说");
        // The search is limited to the tab layout, so the tab label is tapped and not another view
        // with the same text.
        Ui.tap(Ui.find(main.findViewById(R.id.main_CommonTabLayout), "更多"));
        return main;
    }

    @Test
    public void aboutOpensTheAgreementPage() {
        MainActivity main = more();
        Ui.tap(main, "关于我们");
        MoreAboutUsActivity about = Ui.next(main, MoreAboutUsActivity.class);
        Ui.tap(about, "用户协议");
        MoreWebViewActivity page = Ui.next(about, MoreWebViewActivity.class);
        assertNotNull(Ui.find(page, "用户协议"));
        assertFalse(page.findViewById(R.id.titleView).isShown());   // B's bar of the shared layout
        WebView web = page.findViewById(R.id.mywebview);
        assertEquals("http://test.example:8080/site/agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sharingFetchesTheLogoThenClosesTheWait() {
        MainActivity main = more();
        Ui.tap(main, "推荐给好友");
        // The wait dialog closes only after the logo has been fetched, so by then the cached share
        // image must be non-empty.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof SweetAlertDialog);
        ServerRule.await(() -> !wait.isShowing());
        assertTrue(new File(AppDirUtil.getCacheDir(main), "shareCacheImg.jpg").length() > 0);
    }

    @Test
    public void updateCheckShowsTheNewerVersionAndDownloadsIt() throws Exception {
        MainActivity main = more();
        Ui.tap(main, "检查更新");
        ServerRule.await(() -> Ui.find(main, "发现新版本") != null);
        TextView note = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertEquals("1. 京东商品显示配送地区\n2. 易点卡充值更顺畅\n3. 修复已知问题", note.getText().toString());
        Ui.tap(main, "立即更新");

        // Other screens may start before the installer does. Each started intent is taken off the
        // queue and dropped unless its type is the Android package MIME type, so the loop ends on
        // the install intent.
        Intent install = null;
        while (install == null) {
            ServerRule.await(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
            install = shadowOf(main.getApplication()).getNextStartedActivity();
            if (!"application/vnd.android.package-archive".equals(install.getType())) install = null;
        }
        // The install intent's data path names the downloaded file, whose bytes read as UTF-8 must
        // begin with the expected marker.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertTrue(new String(apk, StandardCharsets.UTF_8).startsWith("obvorio 1.2.3"));
    }

    @Test
    public void clearingTheCacheEmptiesThePictureCache() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle(200);
        // the home tab's pictures go into the cache: wait until they have all come
        File pictures = ImageLoader.getInstance().getDiskCache().getDirectory();
        // Single-element arrays let the lambda keep state between polls. The count starts at -1,
        // so the first poll always records a change and starts the clock.
        int[] count = {-1};
        long[] since = {0};
        ServerRule.await(() -> {
            int now = pictures.list() == null ? 0 : pictures.list().length;
            if (now != count[0]) {
                count[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // The wait ends once the folder is non-empty and its file count has stayed the same
            // for over 500 ms. For example, 12 files seen at t and still 12 at t+600 ms.
            return now > 0 && System.currentTimeMillis() - since[0] > 500;
        });
        Ui.tap(Ui.find(main.findViewById(R.id.main_CommonTabLayout), "更多"));
        TextView size = main.findViewById(R.id.more_tv_cachesize);
        assertNotEquals("0.00KB", size.getText().toString());
        Ui.tap(main, "清除缓存");
        Ui.tap(main, "确定");
        // The assert runs straight after the confirm tap with no wait, so the label must already
        // read zero by then.
        assertEquals("0.00KB", size.getText().toString());
    }
}
