/*
 * Builds one vertical section of a home product screen: an optional header row, then content whose
 * shape depends on the item type string given at construction. addSub is the entry point. It adds
 * the header and stores the list and column count. It then picks a builder: a six-slot grid, a
 * four-slot grid, an auto-scrolling banner, a zooming pager, or rows of maxcolume cells for the
 * other types. Last, it attaches this view to the given parent. Row cells come from getView, which
 * switches on the same type string, and every click handler reports an item position to the
 * caller's OnItemClickListener.
 */
package com.obvorio.beta.modules.main.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CarouselView;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.base.adapter.BasePageAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.main.adapter.PageViewAdapter;
import com.obvorio.beta.modules.search.entity.ProductEntity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * T is generic, but every builder here except getHotSaleView casts list elements to ProductEntity,
 * so lists passed to addSub must hold ProductEntity objects.
 */
public class CassfiyView<T> extends LinearLayout
{
    /**
     * Set only by getBannerView, so startScroller and stopScroller do nothing until a banner
     * section has been built.
     */
    CarouselView carouselViewBanner;
    /**
     * These type tags are compared with Itemtype in addSub and getView to choose the layout; any
     * other string falls through to the generic row path and the default cell layout.
     */
    public static final String HOMEPRODUCT_ITEM_TYPE_HOME_BRAND = "home_brand";
    public static final String HOMEPRODUCT_ITEM_TYPE_BRAND = "brand";
    public static final String HOMEPRODUCT_ITEM_TYPE_CATEGORY = "category";
    public static final String HOMEPRODUCT_ITEM_TYPE_QUALITY = "quality";
    public static final String HOMEPRODUCT_ITEM_TYPE_FRESH = "fresh";
    public static final String HOMEPRODUCT_ITEM_TYPE_RECOMMEND = "recommend";
    public static final String HOMEPRODUCT_ITEM_TYPE_PRODUCT_LIST = "product_list";
    public static final String HOMEPRODUCT_ITEM_TYPE_CHOICE = "choice";
    public static final String HOMEPRODUCT_ITEM_TYPE_BANNER = "banner";
    /**
     * Only the two-argument constructor sets this, and addSub calls equals on it, so sections
     * built through the XML constructors throw NullPointerException in addSub.
     */
    String Itemtype;
    /**
     * Same list object passed to addSub, so after row padding it also contains the blank filler
     * entries; getItem reads from it.
     */
    ArrayList<T> mData;
    /**
     * Cells per row for the row-based types; addSub divides by it, so it must be positive or the
     * division throws ArithmeticException.
     */
    int maxcolume;
    /**
     * Replaced on each getPagingView call; getBannerView builds its own local adapter and leaves
     * this field alone.
     */
    GridProductAdapter adapter;
    public CassfiyView(Context context,String Itemtype)
    {
        super(context);
        this.Itemtype = Itemtype;
        // Vertical orientation stacks the header above the content; the XML constructors keep
        // LinearLayout's default horizontal orientation.
        setOrientation(LinearLayout.VERTICAL);
    }
    public CassfiyView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    public CassfiyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }
    /**
     * Stores the reference without copying, so later changes to the caller's list show up in
     * getItem.
     */
    public void setList(ArrayList<T> l)
    {
        mData = l;
    }

    /**
     * 添加顶部标题及内容，并加入父布局
     *
     * @param title
     * @param icon
     */
    public void addSub(String title, String icon, ArrayList<T> l, int maxcolume, LinearLayout parent,final OnItemClickListener onItemClickListener)
    {
        //设置头部
        addHead(title, icon);
        // The header is added first so it becomes the top child; calling addSub again on the same
        // view appends another header and more content below the first.
        this.maxcolume = maxcolume;
        setList(l);

        // Shared by every branch; the banner, choice and recommend branches overwrite its height
        // before adding the pager or carousel.
        final LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The pin and four-slot builders return null when the list is too short, and then only the
        // header, if any, is added before attaching to the parent.
        if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_QUALITY))
        {
            View newview = getHomePinView(l, onItemClickListener);
            if (newview != null)
                addView(newview, lps);
            addToParent(parent);
        } else if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_FRESH))
        {
            View newview = getBig3View(l, onItemClickListener);
            if (newview != null)
                addView(newview, lps);
            addToParent(parent);
        } else if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_BANNER))
        {
            // Banner height is computed by DensityUtil from 225 and the current setting rather
            // than as a fixed pixel value.
            int margin = (int) DensityUtil.accordingTextsizeToSetting(getContext(), 225);
            lps.height = margin;
            addView(getBannerView(l, onItemClickListener), lps);
            addToParent(parent);
        } else if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_CHOICE))
        {
            // The hot-sale pager is given a fixed height of 160dp.
            int margin = DensityUtil.dip2px(getContext(), 160);
            lps.height = margin;
            addView(getHotSaleView(l, onItemClickListener), lps);
            addToParent(parent);
        } else
        {
            // A cast, not a copy: filler cells added below go into the caller's list and into
            // mData.
            ArrayList<ProductEntity> productEntities = (ArrayList<ProductEntity>) l;

            // Pads the list up to a multiple of maxcolume. Example: 7 items with maxcolume 3 gives
            // page 2 and remainder 1, so 2 fillers are added and size becomes 9.
            int size = l.size();
            int page = size / maxcolume;
            int remainder = size % maxcolume;
            if (remainder > 0)
            {
                int num = maxcolume - remainder;

                // Always true when remainder > 0, since remainder is below maxcolume.
                if (num >= 1)
                {
                    for (int i = 0; i < num; i++)
                    {
                        // Filler entries are marked fillwhite so getView draws an empty cell that
                        // keeps the row's columns aligned.
                        productEntities.add(new ProductEntity.Builder().setFillwhite(true).build());
                        size++;
                    }
                }
            }
            int j = 0;
            int k = 0;
            List<View> views = null;
            // Runs page + 1 times so a trailing partial row is covered. Continuing the example, j
            // becomes 3, 6 and 9, giving slices [0,3), [3,6) and [6,9).
            for (int i = 0; i <= page; i++)
            {
                // For the brand types j grows by maxcolume each pass, which gives the same slice
                // end as (i + 1) * maxcolume while it is not clamped.
                if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_HOME_BRAND) || Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_BRAND))
                {
                    j += maxcolume;
                } else
                {
                    j = (i + 1) * maxcolume;
                }


                // Clamped when the list was already an exact multiple. With 6 items and maxcolume
                // 3, the third pass wants j = 9, is cut to 6, and yields an empty slice that is
                // skipped below.
                if (j > size)
                {
                    j = size;
                }
                ArrayList<ProductEntity> newlist = new ArrayList<ProductEntity>();
                // k continues from the previous slice end, so each item lands in exactly one row.
                for (; k < j; k++)
                {
                    newlist.add((ProductEntity) productEntities.get(k));
                }

                if (newlist.size() != 0)
                {
                    // Recommend rows become pages of a pager built after the loop; brand rows use
                    // plain image cells; every other type adds each row directly to this section.
                    if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_RECOMMEND))
                    {
                        if (views == null)
                            views = new ArrayList<View>();
                        // The 1-based row number i + 1 lets getLinView give each cell its index in
                        // the padded list.
                        views.add(getLinView(newlist, i + 1, maxcolume, onItemClickListener));
                    } else if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_BRAND))
                    {
                        //品牌
                        addView(getBrandLayout(newlist, onItemClickListener), lps);
                    } else
                        addView(getLinView(newlist, (i + 1), maxcolume, onItemClickListener), lps);


                }
                // Repeats what the inner loop already left in k; the next slice starts at j.
                k = j;
            }

            // If the list was empty, no row was made and views is still null when handed to
            // getPagingView.
            if (Itemtype.equals(HOMEPRODUCT_ITEM_TYPE_RECOMMEND))
            {
                lps.height = DensityUtil.dip2px(getContext(), 200);
                addView(getPagingView(views), lps);

            }

            // Attached only after all rows are added; a null parent leaves the section detached.
            addToParent(parent);
        }


    }


    /**
     * Builds one horizontal row, each cell weighted 1 so the row width is split evenly. page is
     * 1-based and j is the row length.
     */
    public LinearLayout getLinView(ArrayList<ProductEntity> l, final int page, final int j, final OnItemClickListener onItemClickListener)
    {
        final LinearLayout lin = new LinearLayout(getContext());

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lps.weight = 1;
        for (int i = 0; i < l.size(); i++)
        {


            final ProductEntity entity = l.get(i);

            final View view = getView(entity);

            if (view != null)
            {
                // The view id doubles as the item's 0-based index in the padded list. Example:
                // page 2, j 4, i 1 gives id 5. That id is what the click reports, and filler cells
                // report their index too.
                view.setId((page - 1) * j + i);
                view.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // onItemClickListener is called without a null check, so a null listener
                        // throws on the first click.
                        onItemClickListener.onRecyclerViewItemClick(null, view.getId());

                    }
                });


                lin.addView(view, lps);
            }
        }
        return lin;
    }

    /**
     * 品牌
     *
     * @param l
     * @return
     */
    public LinearLayout getBrandLayout(ArrayList<ProductEntity> l, final OnItemClickListener onItemClickListener)
    {

        // A new LinearLayout is horizontal, so brand images sit side by side with equal weight.
        LinearLayout lin = new LinearLayout(getContext());
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lps.weight = 1;
        for (int i = 0; i < l.size(); i++)
        {
            final ProductEntity entity = l.get(i);
            ImageView imageView = new ImageView(getContext());
            // The blank filler cells that addSub pads a row with have no image URL (null).
            if (entity.getImgurl() != null && !entity.getImgurl().equals(""))
            {
                // Exceptions from the image loader are printed and swallowed, leaving that slot
                // empty but clickable.
                try
                {
                    EWuViewUtil.setBackgroundDiskCache(imageView, entity.getImgurl());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            imageView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onItemClickListener.onRecyclerViewItemClick(null, entity.getId());

                }
            });

            lin.addView(imageView, lps);
        }
        return lin;
    }

    /**
     * Wraps pre-built row views in a ViewPager with a circle page indicator inflated from
     * main_viewpager_layout.
     */
    public View getPagingView(List<View> l)
    {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.main_viewpager_layout, null);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.main_viewpager_ofok);

        CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.main_viewpager_ofok_indicator);
        // The adapter must be attached to the ViewPager before the indicator is bound to it, since
        // setViewPager reads the pager's adapter.
        adapter = new GridProductAdapter();
        adapter.appendToList(l);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.notifyDataSetChanged();
        // The page-change callbacks are left empty, so page changes trigger nothing here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {


            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        return v;
    }

    /**
     * Inflates one cell for the current Itemtype. Filler entries keep the layout's space but show
     * no image or label. Layouts are inflated with a null root, so the root's layout_* attributes
     * are dropped and the caller's LayoutParams apply.
     */
    public View getView(ProductEntity entity)
    {
        View view = null;
        ImageView recommend_iv_iconbig;
        ImageView my_iv_icon;
        switch (Itemtype)
        {
            // Category cells use the small icon and hide both the large image and the price block.
            case HOMEPRODUCT_ITEM_TYPE_CATEGORY:
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_product_cate, null);


                recommend_iv_iconbig = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_iconbig);

                my_iv_icon = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_icon);
                EWuViewUtil.find(view, R.id.home_product_price_layout).setVisibility(View.GONE);

                if (entity.isFillwhite())
                {
                    if (recommend_iv_iconbig.getVisibility() != View.GONE)
                        recommend_iv_iconbig.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the icon's space, so a filler cell matches
                    // the height of its neighbours.
                    if (my_iv_icon.getVisibility() != View.INVISIBLE)
                        my_iv_icon.setVisibility(View.INVISIBLE);
                } else
                {
                    if (recommend_iv_iconbig.getVisibility() != View.GONE)
                        recommend_iv_iconbig.setVisibility(View.GONE);

                    if (my_iv_icon.getVisibility() != View.VISIBLE)
                        my_iv_icon.setVisibility(View.VISIBLE);

                    EWuViewUtil.setBackgroundDiskCache(my_iv_icon, entity.getImgurl());

                    TextView my_tv_text = (TextView) EWuViewUtil.find(view, R.id.recommend_tv_text);
                    my_tv_text.setText(entity.getLabel());
                }
                break;
            // Home brand cells show only the recommend_layout_bg image and hide the icon, label,
            // price and platform image; fillwhite is not checked, and fillers just have no image
            // URL.
            case HOMEPRODUCT_ITEM_TYPE_HOME_BRAND:

                view = LayoutInflater.from(getContext()).inflate(R.layout.home_product_item, null);

                // recommend_iv_iconbig is bound to the same view as recommend_layout_bg, which is
                // hidden here and then made visible again just below.
                recommend_iv_iconbig = (ImageView) EWuViewUtil.find(view, R.id.recommend_layout_bg);

                my_iv_icon = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_icon);
                recommend_iv_iconbig.setVisibility(View.GONE);

                recommend_iv_iconbig.setVisibility(View.GONE);
                my_iv_icon.setVisibility(View.GONE);

                ImageView recommend_layout_bg = (ImageView) EWuViewUtil.find(view, R.id.recommend_layout_bg);
                if (recommend_layout_bg.getVisibility() != View.VISIBLE)
                {
                    recommend_layout_bg.setVisibility(View.VISIBLE);
                }

                if (entity.getImgurl() != null && !entity.getImgurl().equals("")) {
                    try {
                        EWuViewUtil.setBackgroundDiskCache(recommend_layout_bg, entity.getImgurl());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }


                EWuViewUtil.find(view, R.id.recommend_tv_text).setVisibility(View.GONE);

                EWuViewUtil.find(view, R.id.home_product_price_layout).setVisibility(View.GONE);
                EWuViewUtil.find(view, R.id.recommend_image).setVisibility(View.GONE);
                break;
            // Recommend cells show the large image and label, plus a price block only when a price
            // is present.
            case HOMEPRODUCT_ITEM_TYPE_RECOMMEND:
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_product_item, null);

                recommend_iv_iconbig = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_iconbig);

                my_iv_icon = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_icon);
                if (entity.isFillwhite())
                {
                    if (recommend_iv_iconbig.getVisibility() != View.GONE)
                        recommend_iv_iconbig.setVisibility(View.GONE);
                    if (my_iv_icon.getVisibility() != View.INVISIBLE)
                        my_iv_icon.setVisibility(View.INVISIBLE);
                    EWuViewUtil.find(view, R.id.home_product_price_layout).setVisibility(View.GONE);
                } else
                {
                    // Both arms below load entity.getImgurl() into the same view, so an empty or
                    // null URL is passed to the loader as well.
                    if (recommend_iv_iconbig.getVisibility() != View.VISIBLE)
                        recommend_iv_iconbig.setVisibility(View.VISIBLE);

                    if (entity.getImgurl() != null && !entity.getImgurl().equals("")) {

                        EWuViewUtil.setBackgroundDiskCache(recommend_iv_iconbig, entity.getImgurl());
                    }else{
                        EWuViewUtil.setBackgroundDiskCache(recommend_iv_iconbig, entity.getImgurl());
                    }
                    if (my_iv_icon.getVisibility() != View.GONE)
                        my_iv_icon.setVisibility(View.GONE);

                    TextView my_tv_text = (TextView) EWuViewUtil.find(view, R.id.recommend_tv_text);
                    my_tv_text.setText(entity.getLabel());
                    if (!entity.isFillwhite() && !TextUtils.isEmpty(entity.getPrice()))
                    {
                        EWuViewUtil.find(view, R.id.home_product_price_layout).setVisibility(View.VISIBLE);

                        TextView recommend_tv_price = (TextView) EWuViewUtil.find(view, R.id.recommend_tv_price);


                        // The price text is prefixed with the yuan sign and shown as given, with
                        // no number formatting.
                        recommend_tv_price.setText("¥" + entity.getPrice());
                        // The platform badge comes from a local resource chosen by platform id and
                        // is only set when that id is non-empty.
                        if (!TextUtils.isEmpty(entity.getPlatformId())) {
                            ImageView recommend_image = (ImageView) EWuViewUtil.find(view, R.id.recommend_image);

                            EWuViewUtil.setBackgroundDiskCacheOfLocal(recommend_image, EWuViewUtil.getPlatformImg(entity.getPlatformId()));
                        }
                    }

                }

                break;
            // Used for "brand", "quality", "fresh", "product_list", "choice", "banner" and any
            // unknown type: large image and label, no price block.
            default:
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_product_item, null);

                recommend_iv_iconbig = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_iconbig);

                my_iv_icon = (ImageView) EWuViewUtil.find(view, R.id.recommend_iv_icon);
                if (entity.isFillwhite())
                {
                    if (recommend_iv_iconbig.getVisibility() != View.GONE)
                        recommend_iv_iconbig.setVisibility(View.GONE);
                    if (my_iv_icon.getVisibility() != View.INVISIBLE)
                        my_iv_icon.setVisibility(View.INVISIBLE);
                } else
                {
                    if (recommend_iv_iconbig.getVisibility() != View.VISIBLE)
                        recommend_iv_iconbig.setVisibility(View.VISIBLE);


                    EWuViewUtil.setBackgroundDiskCache(recommend_iv_iconbig, entity.getImgurl());

                    if (my_iv_icon.getVisibility() != View.GONE)
                        my_iv_icon.setVisibility(View.GONE);

                    TextView my_tv_text = (TextView) EWuViewUtil.find(view, R.id.recommend_tv_text);
                    my_tv_text.setText(entity.getLabel());
                }

                break;
        }


        return view;

    }

    /**
     * Binds six entries to the six image slots of the pin layout. It returns null, and so adds
     * nothing visible, when the list is null or has fewer than 6 items.
     */
    public View getHomePinView( ArrayList<T> l,final OnItemClickListener onItemClickListener){
        // Items go to slots in a fixed order: slot 1 gets item 1, slot 2 item 4, slot 3 item 3,
        // slot 4 item 2, slots 5 and 6 items 5 and 6. ONC reports the matching 1-based item number
        // for each slot.
        View view = null;
        if (l != null && l.size() >= 6) {
            ProductEntity entity1 = (ProductEntity) l.get(0);
            ProductEntity entity2 = (ProductEntity) l.get(1);
            ProductEntity entity3 = (ProductEntity) l.get(2);
            ProductEntity entity4 = (ProductEntity) l.get(3);
            ProductEntity entity5 = (ProductEntity) l.get(4);
            ProductEntity entity6 = (ProductEntity) l.get(5);
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_type_pin, null);

            final ImageView home_adapter_item_typebig3_img1 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img1);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img1, entity1.getImgurl());


            final ImageView home_adapter_item_typebig3_img2 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img2);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img2, entity4.getImgurl());

            final ImageView home_adapter_item_typebig3_img3 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img3);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img3, entity3.getImgurl());


            final ImageView home_adapter_item_typebig3_img4 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img4);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img4, entity2.getImgurl());

            final ImageView home_adapter_item_typebig3_img5 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img5);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img5, entity5.getImgurl());

            final ImageView home_adapter_item_typebig3_img6 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img6);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img6, entity6.getImgurl());
            // One listener serves all six slots and tells them apart by view id.
            ONC onc = new ONC(onItemClickListener);
            home_adapter_item_typebig3_img1.setOnClickListener(onc);
            home_adapter_item_typebig3_img2.setOnClickListener(onc);
            home_adapter_item_typebig3_img3.setOnClickListener(onc);
            home_adapter_item_typebig3_img4.setOnClickListener(onc);
            home_adapter_item_typebig3_img5.setOnClickListener(onc);
            home_adapter_item_typebig3_img6.setOnClickListener(onc);

        }
        return view;

    }

    /**
     * Maps a slot's layout id to the 1-based position of the item bound to it. img2 reports 4 and
     * img4 reports 2 because those slots show items 4 and 2. Clicks from any other id are ignored.
     */
    public class ONC implements OnClickListener {
        OnItemClickListener onItemClickListener;

        public ONC(OnItemClickListener onItemClickListener) {
            this.onItemClickListener=onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // 获取点击的item索引位置
            switch (v.getId()) {
                case R.id.home_adapter_item_typebig3_img1:
                    onItemClickListener.onRecyclerViewItemClick(null, 1);

                    break;

                case R.id.home_adapter_item_typebig3_img2:
                    onItemClickListener.onRecyclerViewItemClick(null, 4);

                    break;

                case R.id.home_adapter_item_typebig3_img3:
                    onItemClickListener.onRecyclerViewItemClick(null, 3);
                    break;

                case R.id.home_adapter_item_typebig3_img4:
                    onItemClickListener.onRecyclerViewItemClick(null, 2);
                    break;
                case R.id.home_adapter_item_typebig3_img5:
                    onItemClickListener.onRecyclerViewItemClick(null, 5);
                    break;
                case R.id.home_adapter_item_typebig3_img6:
                    onItemClickListener.onRecyclerViewItemClick(null, 6);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 新品上架
     *
     * @return
     */
    public View getBig3View( ArrayList<T> l,final OnItemClickListener onItemClickListener)
    {View view = null;
        // Fewer than four items, or a null list, returns null and adds no grid; items beyond the
        // fourth are ignored.
        if (l != null && l.size() >= 4)
        {
            ProductEntity entity1 = (ProductEntity) l.get(0);
            ProductEntity entity2 = (ProductEntity) l.get(1);
            ProductEntity entity3 = (ProductEntity) l.get(2);
            ProductEntity entity4 = (ProductEntity) l.get(3);
            // Slot n shows item n here, so ONCBig3 reports 1 to 4 in slot order.
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_typebig3, null);

            final ImageView home_adapter_item_typebig3_img1 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img1);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img1, entity1.getImgurl());


            final ImageView home_adapter_item_typebig3_img2 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img2);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img2, entity2.getImgurl());

            final ImageView home_adapter_item_typebig3_img3 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img3);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img3, entity3.getImgurl());

            final ImageView home_adapter_item_typebig3_img4 = (ImageView) EWuViewUtil.find(view, R.id.home_adapter_item_typebig3_img4);

            EWuViewUtil.setBackgroundDiskCache(home_adapter_item_typebig3_img4, entity4.getImgurl());
            ONCBig3 onC =new ONCBig3(onItemClickListener);
            home_adapter_item_typebig3_img1.setOnClickListener(onC);
            home_adapter_item_typebig3_img2.setOnClickListener(onC);
            home_adapter_item_typebig3_img3.setOnClickListener(onC);
            home_adapter_item_typebig3_img4.setOnClickListener(onC);

        }
    return view;}


    /**
     * Builds one full-size image page per item and wraps them in a CarouselView. Each image's id
     * is its 0-based list index, and a click reports that index.
     */
    public View getBannerView( ArrayList<T> l,final OnItemClickListener onItemClickListener){
        ArrayList<View> views = new ArrayList<View>();


        for (int i = 0; i < l.size(); i++) {
            final ProductEntity entity = (ProductEntity) l.get(i);

            ImageView imageView = new ImageView(getContext());
            imageView.setId(i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onRecyclerViewItemClick(null, v.getId());
                }
            });
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only an empty-string URL skips loading; the URL is dereferenced directly, with no
            // null check.
            if (!entity.getImgurl().equals(""))
                EWuViewUtil.setBackgroundDiskCache(imageView, entity.getImgurl());


            views.add(imageView);
        }

        GridProductAdapter adapter = new GridProductAdapter();
        adapter.appendToList(views);
        CarouselView carouselView = new CarouselView(getContext());
        carouselView.setAdapter(adapter);
        // Kept so startScroller and stopScroller can control auto-scrolling after the section is
        // built; a later banner call replaces it.
        carouselViewBanner = carouselView;
        return carouselView;
    }

    /**
     * Forwards to the carousel built by getBannerView; does nothing for sections without a banner.
     */
    public void startScroller(){
        if (carouselViewBanner!=null){
            carouselViewBanner.startScroller();
        }
    }
    public void stopScroller(){
        if (carouselViewBanner!=null){
            carouselViewBanner.stopScroller();
        }
    }

    /**
     * Maps the four slot ids of the four-slot layout to positions 1 to 4, in slot order; other ids
     * are ignored.
     */
    public class ONCBig3 implements OnClickListener {
        OnItemClickListener onItemClickListener;

        public ONCBig3(OnItemClickListener onItemClickListener) {
            this.onItemClickListener=onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // 获取点击的item索引位置
            switch (v.getId()) {
                case R.id.home_adapter_item_typebig3_img1:
                    onItemClickListener.onRecyclerViewItemClick(null, 1);
                    break;

                case R.id.home_adapter_item_typebig3_img2:
                    onItemClickListener.onRecyclerViewItemClick(null, 2);
                    break;

                case R.id.home_adapter_item_typebig3_img3:
                    onItemClickListener.onRecyclerViewItemClick(null, 3);
                    break;

                case R.id.home_adapter_item_typebig3_img4:
                    onItemClickListener.onRecyclerViewItemClick(null, 4);
                    break;
                default:
                    break;
            }
        }
    }




    /**
     * Empty subclass that fixes BasePageAdapter's item type to View; used both for recommend row
     * pages and banner images.
     */
    public class GridProductAdapter extends BasePageAdapter<View>
    {
    }

    /**
     * Returns null when no list is set or position is at or beyond the end. Example: 5 items,
     * position 5 gives 6 <= 5 false, so null. A negative position reaches mData.get and throws.
     */
    public T getItem(int position)
    {
        T t = null;
        if (mData != null)
        {
            if (position + 1 <= mData.size())
                return mData.get(position);
        }
        return t;
    }

    /**
     * @param parent 父布局
     */
    public void addToParent(LinearLayout parent)
    {
        // A null parent is allowed and leaves this section unattached, for callers that add it
        // themselves.
        if (parent != null)
        {
            LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            parent.addView(this, lps);
        }
    }


    public void addHead(String title, String icon)
    {
        // Skips the header when the title is null or empty or the icon is an empty string. A null
        // icon with a non-empty title reaches icon.equals and throws NullPointerException.
        if (title==null||TextUtils.isEmpty(title)||icon.equals(""))
            return;
        View head = LayoutInflater.from(getContext()).inflate(R.layout.common_recyc_layout_toptitle, null);

        ImageView colorview = (ImageView) EWuViewUtil.find(head, R.id.common_recyc_toptitle_image);

        TextView textView = (TextView) EWuViewUtil.find(head, R.id.common_recyc_toptitle_tv);
        textView.setText(title);
        accordingTitleToIcon(colorview, icon);
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(head, lps);
    }

    /**
     * 加载标题图标
     *
     * @param colorview
     * @param id
     */
    public void accordingTitleToIcon(ImageView colorview, String id)
    {

        // The icon string is used directly as the image source for the disk-cached loader.
        EWuViewUtil.setBackgroundDiskCache(colorview, id);


    }

    /**
     * Builds a horizontal pager of items inside home_fragment_hot_sale, with a zoom-out
     * transformer between pages.
     */
    public View getHotSaleView(ArrayList<T> l, final OnItemClickListener onItemClickListener)
    {
        ViewPager gallery;
        View view_hz_gralleryview = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_hot_sale, null);
        gallery = (ViewPager) view_hz_gralleryview.findViewById(R.id.home_fragment_hostsale_mvp_list_1);
        // The true argument asks ViewPager to draw pages in reverse order while the transformer
        // runs.
        gallery.setPageTransformer(true, new ZoomOutPageTransformer());
        PageViewAdapter adapter = new PageViewAdapter(getContext());
        adapter.onItemClickListener = onItemClickListener;
        // The raw ArrayList cast passes the generic list to PageViewAdapter without an element
        // type check.
        adapter.setlist((ArrayList) l);
        gallery.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        gallery.setOffscreenPageLimit(5);
        view_hz_gralleryview.setVisibility(View.VISIBLE);
        return view_hz_gralleryview;
    }
    /**
     * Inflates the given layout resource with a null root and returns it without adding it to this
     * section.
     */
    public View getLayoutView(int resouce){
        View view = LayoutInflater.from(getContext()).inflate(resouce, null);
        return view;
    }

}
