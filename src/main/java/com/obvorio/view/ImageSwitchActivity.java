/*
 * Full-screen image viewer that reads a list of image URLs and a start index from the intent. It
 * builds one PhotoView per URL and hands the views and URLs to a Banner, which loads each image
 * through Glide when its page is filled. A tap on any image closes the screen.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bm.library.PhotoView;
import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.framework.common.util.ColorUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageSwitchActivity extends BaseActivity {

    @Bind(R.id.layout_banner)
    Banner banner;
    /**
     * Null when the image_urls extra is missing; an empty or null list leaves the banner without
     * data.
     */
    List<String> imageUrls;
    List<View> photoViews = new ArrayList<>();
    int startPosition = 0;

    @Override
    @NonNull
    protected Object buildAdapter() {
        return createAdapter();
    }

    @NonNull
    protected LoginPresenter createAdapter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_banner;
    }

    @Override
    protected void loadIntentExtras(Intent intent) {
        super.loadIntentExtras(intent);
        imageUrls = intent.getStringArrayListExtra("image_urls");
        // Stays 0 when fragmentPosition is absent, because the current value is passed as the
        // default.
        startPosition = intent.getIntExtra("fragmentPosition",startPosition);
    }

    @Override
    protected void initViews() {
        // Auto-play and repeat scroll are both turned off, so paging is left to the user.
        banner.setAutoPlayAble(false);
        banner.setRepeatScroll(false);
        banner.setBackgroundColor(ColorUtil.getColor(this,R.color.colorDeepGray));
        banner.setAdapter(new Banner.BannerAdapter<String>() {
            @Override
            public void fillBannerItem(Banner banner, View view, String model, int position) {
                // The cast holds because every page view handed to the banner below is a
                // PhotoView.
                PhotoView photoView = (PhotoView) view;
                GlideImageLoader.loadImage(ImageSwitchActivity.this,model,photoView);
            }
        });
        banner.setOnItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(Banner banner, View view, Object model, int position) {
                finish();
            }
        });
        if(imageUrls != null &&!imageUrls.isEmpty()){
          for(int i=0;i<imageUrls.size();i++){
              PhotoView photoView = new PhotoView(this);
              photoView.setScaleType(ImageView.ScaleType.CENTER);
              photoView.a();
              photoViews.add(photoView);
          }
            // Views and URLs line up by index: page i shows photoViews[i] filled from
            // imageUrls[i], so three URLs give three PhotoViews.
            banner.setData(photoViews,imageUrls,null);
            banner.setCurrentItem(startPosition);
        }

    }

    /**
     * Replaces the base toolbar setup entirely, since super.setupToolbar() is not called.
     */
    @Override
    protected void setupToolbar() {
        StatusBarUtil.a(this, 0, null);
    }
}
