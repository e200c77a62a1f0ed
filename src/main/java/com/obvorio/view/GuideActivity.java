/*
 * Runs a three-page intro carousel whose last page reveals a button that leads onward. onFirstLoad
 * starts a template-detail request and stores the result in template. initViews fills the Banner
 * with three image resources, turns off autoplay and wrap-around, and adds the button hidden.
 * onPageSelected shows the button only on page 2. onSkipClick opens PromotionActivity when the
 * stored template's first "boot" component carries a URL, and MainActivity otherwise. The pending
 * request is unsubscribed in onDestroy.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.TemplateDetail;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Holds the template request so onDestroy can cancel it; stays null until onFirstLoad runs.
     */
    private Subscription subscription2;
    /**
     * Stays null until the request succeeds; a tap before then goes straight to MainActivity.
     */
    private TemplateDetail template;

    protected
    @NonNull
    @Override
    Object createPresenter() {
        return newPresenter();
    }

    protected
    @NonNull
    LoginPresenter newPresenter() {
        // The ResponseSubscriber in onFirstLoad casts presenter to LoginPresenter, which depends
        // on this return type.
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Bind(R.id.layout_banner)
    Banner layoutBanner;
    private List<Integer> bannerImages = new ArrayList<>();
    /**
     * Created in code rather than bound from the layout, and added as a child of the banner.
     */
    private Button skipButton;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_banner;
    }

    @Override
    protected void onFirstLoad() {
        // Only success is handled here; if the request fails, template stays null.
        subscription2 = ApiRequests.getTemplateDetail(new ResponseSubscriber<TemplateDetail>((LoginPresenter) presenter, false, false) {
            @Override
            protected void onSuccess(TemplateDetail result) {
                template = result;
            }
        });
    }

    @Override
    protected void initViews() {
        // This order sets the page indices 0 to 2; index 2 is the last page that onPageSelected
        // and onSkipClick test for.
        bannerImages.add(R.mipmap.intro_1);
        bannerImages.add(R.mipmap.intro_2);
        bannerImages.add(R.mipmap.intro_3);
        layoutBanner.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With autoplay and repeat scrolling off, page 2 is a real end that the user reaches only
        // by swiping.
        layoutBanner.setAutoPlayAble(false);
        layoutBanner.setRepeatScroll(false);
        layoutBanner.setAllowUserScrollable(true);
        layoutBanner.setOnPageChangeListener(this);
        layoutBanner.setAdapter(new Banner.BannerAdapter<Integer>() {
            @Override
            public void fillBannerItem(Banner banner, View view, Integer model, int realPosition) {
                ViewCompat.setBackgroundResCompat(view, model);
            }
        });
        layoutBanner.setData(bannerImages, null);
        skipButton = new Button(this);
        skipButton.setBackgroundResource(R.mipmap.default_botton);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes are given in dp and converted to pixels: a 120 by 34 dp button placed 40 dp above
        // the bottom edge.
        params.bottomMargin = DensityUtil.dpToPx(this, 40);
        params.width = DensityUtil.dpToPx(this, 120);
        params.height = DensityUtil.dpToPx(this, 34);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        skipButton.setLayoutParams(params);
        skipButton.setOnClickListener(v -> onSkipClick(v));
        // Hidden until onPageSelected reports page 2.
        skipButton.setVisibility(View.GONE);
        layoutBanner.addView(skipButton);
        layoutBanner.setDispatchTouch(false);
    }

    void onSkipClick(View v) {
        // Repeats the last-page check, so a click on any other page does nothing.
        if (layoutBanner.getCurrentItem() == 2) {
            if (template != null) {
                openTemplate(template);
            } else {
                goToMain();
            }
        }
    }

    private void openTemplate(TemplateDetail result) {
        String target = null, url = null, id = null;
        // Each test runs before the next get(0), so an empty component list or an empty item list
        // falls through with url still null. Only the first item of the first component is read,
        // and only when that component's type is "boot". Example: a first component of type
        // "banner" leaves url null, and the else branch calls goToMain.
        if (result != null && !result.components.isEmpty() && !result.components.get(0).items.isEmpty() && result.components.get(0).type.equals("boot")) {
            target = result.components.get(0).items.get(0).target;
            url = result.components.get(0).items.get(0).url;
            id = result.components.get(0).items.get(0).id;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leads to MainActivity.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("target", target);
            bundle.putString("id", id);
            ActivityNavigator.startActivity(GuideActivity.this, PromotionActivity.class, bundle, true);
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        ActivityNavigator.startActivity(GuideActivity.this, MainActivity.class, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 2 is the third image, intro_3.
        if (position == 2) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from reaching onSuccess after teardown.
        if (subscription2 != null) subscription2.unsubscribe();
        super.onDestroy();
    }

}
