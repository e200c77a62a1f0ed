/*
 * Draws a horizontal row of small page indicators, one per page, where the selected one shows the
 * "now" picture and the rest show the plain picture. The Drawable constructor builds through Init
 * and is updated by setCheck and refresh, which set backgrounds. The Bitmap constructor builds
 * through Init1 and is updated by setCheckI or taps, which set image bitmaps. The images list
 * matches the built children by index, and CurrentPage keeps the last selection.
 */
package com.obvorio.beta.modules.main.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PagingView extends LinearLayout {
    /**
     * Drawable-mode pictures for plain and selected indicators; only the Drawable constructor
     * assigns them.
     */
    Drawable pagepic;
    Drawable pagepicnow;
    /**
     * Bitmap-mode counterparts, assigned only by the Bitmap constructor.
     */
    Bitmap ipagepic;
    Bitmap ipagepicnow;
    /**
     * Holds the indicator most recently created in a build loop; later updates read the images
     * list instead.
     */
    ImageView imageView;
    /**
     * Index of the selected indicator; both builders reset it to 0 and each check method
     * overwrites it.
     */
    int CurrentPage;
    OnClickListener listener;
    ArrayList<ImageView> images;

    public PagingView(Context context, int pagenum, Drawable page, Drawable pagenow) {
        super(context);
        images = new ArrayList<ImageView>();
        pagepic = page;
        pagepicnow = pagenow;
        Init(pagenum);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * The click listener is created before Init1 because Init1 attaches it to every indicator, and
     * creating it afterwards would attach null.
     */
    public PagingView(Context context, int pagenum, Bitmap page, Bitmap pagenow) {
        super(context);
        images = new ArrayList<ImageView>();
        ipagepic = page;
        ipagepicnow = pagenow;
        listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // highlight the clicked indicator, reset the others
                for (ImageView iv : images) {
                    // Tags are the boxed indexes set in Init1, so a tap on index 2 matches only
                    // the view tagged 2.
                    if (iv.getTag().equals(v.getTag())) {
                        iv.setImageBitmap(ipagepicnow);
                    } else {
                        iv.setImageBitmap(ipagepic);
                    }
                }
                Integer.parseInt(v.getTag().toString());
            }
        };
        Init1(pagenum);
        this.setOrientation(HORIZONTAL);

    }

    public PagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For pagenum 3 this adds three 20x20 views tagged 0, 1 and 2, with 5 px side margins and the
     * first one highlighted; weight 1 lets them share any leftover width.
     */
    private void Init1(final int initpagenum) {
        images.clear();
        for (int i = 0; i < initpagenum; i++) {
            imageView = new ImageView(getContext());
            imageView.setTag(i);
            if (i == 0) {
                imageView.setImageBitmap(ipagepicnow);
                CurrentPage = 0;
            } else {
                imageView.setImageBitmap(ipagepic);
            }
            imageView.setOnClickListener(listener);

            images.add(imageView);
            LayoutParams lParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.weight = 1.0f;
            lParams.width = 20;
            lParams.height = 20;
            lParams.setMargins(5, 0, 5, 0);
            addView(imageView, lParams);
        }

    }

    private void Init(final int initpagenum) {
        images.clear();
        // Clearing the children first makes refresh rebuild the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < initpagenum; i++) {
            imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setBackgroundDrawable(pagepicnow);
                CurrentPage = 0;
            } else {
                imageView.setBackgroundDrawable(pagepic);
            }

            images.add(imageView);
            LayoutParams lParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.width = 20;
            lParams.height = 20;
            lParams.setMargins(5, 0, 5, 0);
            addView(imageView, lParams);
        }

    }

    /**
     * Example: with four indicators, setCheck(2) resets 0, 1 and 3 to pagepic and gives 2
     * pagepicnow; a page outside 0..size-1 throws from ArrayList.get.
     */
    @SuppressWarnings("deprecation")
    public void setCheck(final int page) {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setBackgroundDrawable(pagepic);
        }
        images.get(page).setBackgroundDrawable(pagepicnow);
        CurrentPage = page;
    }

    public void setCheckI(final int page) {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setImageBitmap(ipagepic);
        }
        System.out.println("setcheck i==>" + images.size());
        // On an empty list no highlight is attempted, but CurrentPage is still updated.
        if (images != null && images.size() > 0) {
            images.get(page).setImageBitmap(ipagepicnow);
        }
        CurrentPage = page;
    }

    /**
     * Rebuilds pagenum Drawable-mode indicators and then selects initpage, which must be below
     * pagenum.
     */
    public void refresh(int pagenum, int initpage) {
        Init(pagenum);
        setCheck(initpage);
    }

}
