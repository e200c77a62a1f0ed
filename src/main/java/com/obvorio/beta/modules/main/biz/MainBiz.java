/*
 * Home-screen helper, held as one shared instance, that issues home data requests and builds the
 * top tab strip and its pages. It has two paths: initXiaHorizontalScrollView adds tab views to a
 * LinearLayout inside a XiaHorizontalScrollView, and initHomeTabLayout uses a TabLayout. Both
 * fetch the showcase list through queryHomeList and, on code "0000", call the matching initTopTab
 * overload, which then builds the pager. act, the tab container, the pager, columnDataEntities,
 * fragments and currentTab are instance state shared by these methods, so an init method must run
 * before tab selection or page changes use them. getMyMenu builds a fixed four-entry order menu.
 */
package com.obvorio.beta.modules.main.biz;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.component.CustomViewPager;
import com.obvorio.beta.common.component.XiaHorizontalScrollView;
import com.obvorio.beta.common.network.CommonHttp;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.ActivitisFragment;
import com.obvorio.beta.modules.main.FixedSpeedScroller;
import com.obvorio.beta.modules.main.HomeListResEntity;
import com.obvorio.beta.modules.main.adapter.FragPageAdapter;
import com.obvorio.beta.modules.main.entity.ColumnDataEntity;
import com.obvorio.beta.modules.main.entity.MyMenuEntity;
import com.obvorio.beta.modules.main.tab.TitleFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class MainBiz {
    private WalleteApplication application;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    static volatile MainBiz mainBiz;
    private MainBiz(WalleteApplication application){
        this.application =application;

    }
    /**
     * Only the first caller's application is kept; later arguments are ignored once the instance
     * exists.
     */
    public static MainBiz getInstance(WalleteApplication application){
        if(mainBiz ==null){
            synchronized (MainBiz.class){
                if(mainBiz == null){
                    mainBiz = new MainBiz(application);
                }
            }
        }
        return mainBiz;
    }

    /**
     * Sends request code "14000" with an empty second argument; the result is delivered through
     * the callback.
     */
    public <T> void getBanner(RequestCallback<T> respone) {
        CommonHttp.request(application,"","14000",respone);
    }

    public <T> void getNotice(RequestCallback<T> respone) {
        CommonHttp.request(application,"","14001",respone);
    }

    public <T> void getHotInvest(RequestCallback<T> respone) {
        CommonHttp.request(application,"","14002",respone);
    }

    /**
     * Set by the init methods and read later by the tab and pager handlers.
     */
    BaseActivity act;
    LinearLayout ly_ticket_tab ;

    CustomViewPager viewPager;
    ArrayList<ColumnDataEntity> columnDataEntities;

    /**
     * Turns each showcase into a ColumnDataEntity marked as in-title and required, adds one tab
     * view per entity with the entity's index as its view id, then selects tab 0 and builds the
     * pager.
     */
    public void initTopTab(HomeListResEntity rlt,final XiaHorizontalScrollView xiaHorizontalScrollView,BaseFragment baseFragment) {
        int i;
        for (i = 0; i < rlt.result.size(); i++) {
            String id = rlt.result.get(i).showcaseId;
            String name = rlt.result.get(i).showcaseName;
            // Inserting at index i into the freshly created list appends in response order.
            columnDataEntities
                    .add(
                            i,
                            new ColumnDataEntity.Builder().setIdentify(id)
                                    .setName(name).setInTitleTab(true)
                                    .setMust(true).build());
        }

        int size = columnDataEntities.size();
        int iniTitlecount = 0;
        for (ColumnDataEntity entity : columnDataEntities) {
            if (entity != null) {
                iniTitlecount += entity.isInTitleTab() ? 1 : 0;
            }
        }
        // With up to 5 tabs the scroll view stretches them across its width; with 6 or more they
        // keep their size and scroll.
        if (iniTitlecount <= 5) {
            xiaHorizontalScrollView.setFillViewport(true);
        } else {
            xiaHorizontalScrollView.setFillViewport(false);
        }

        View.OnClickListener home_toptab = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The view id is the column index set when the tab was added, so it doubles as
                    // the page position.
                    viewPager.setCurrentItem(view.getId());

                    currentTab = view.getId();

                    setSelectTitle(view.getId());
                    xiaHorizontalScrollView.moveOne(act,currentTab,view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        for (i = 0; i < size; i++) {
            final ColumnDataEntity entity = columnDataEntities.get(i);
            if (entity.isInTitleTab()) {
                View viewtemp = getView(act, R.layout.home_top_tab);
                // The shared click listener depends on this id matching the page index.
                viewtemp.setId(i);
                viewtemp.setOnClickListener(home_toptab);
                TextView main_top_text = (TextView) viewtemp
                        .findViewById(R.id.main_top_text);
                main_top_text.setSingleLine(true);
                main_top_text.setText(columnDataEntities.get(i).getName());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 splits the width equally among tabs when the scroll view fills its
                // viewport.
                lp.weight = 1;
                ly_ticket_tab.addView(viewtemp, lp);

            }
        }


        // Highlights the first tab and sets currentTab to 0 before initViewPager attaches the
        // pages.
        setSelectTopTab(0);
        initViewPager(xiaHorizontalScrollView,baseFragment);
    }


    public void initXiaHorizontalScrollView(BaseActivity act
            , final BaseFragment baseFragment, CustomViewPager viewPager, LinearLayout ly_ticket_tab, final XiaHorizontalScrollView xiaHorizontalScrollView) {
        this.ly_ticket_tab = ly_ticket_tab;
        this.act = act;
        // Clears old tab views so a repeated init does not duplicate them.
        ly_ticket_tab.removeAllViews();
        this.viewPager = viewPager;
        // A fresh list keeps initTopTab's insert-at-index in step with the response order.
        columnDataEntities = new ArrayList<ColumnDataEntity>();
        EWuHttp.getInstance(application).queryHomeList(new RequestCallback<HomeListResEntity>() {
            @Override
            public void onSuccess(HomeListResEntity rlt) {
                // Tabs are built only for a non-null response with code "0000"; anything else is
                // ignored.
                if(rlt!=null&&rlt.code.equals("0000")){
                    initTopTab(rlt,xiaHorizontalScrollView,baseFragment);
                }
            }

            @Override
            public void onFailure(int code, String str) {
                LogUtil.e("错误信息:"+str);
                ToastUtil.show(application,"错误信息:"+str);
            }
        });
    }
    Fragment[] fragments;
    /**
     * Starts at -1; both init paths set it to 0 before page-change listeners index fragments with
     * it.
     */
    int currentTab =-1;

    public void initHomeTabLayout(BaseActivity act,
                                  final BaseFragment baseFragment, final ViewPager viewPager, final TabLayout tabLayout){
        this.act = act;
        columnDataEntities = new ArrayList<ColumnDataEntity>();
        EWuHttp.getInstance(application).queryHomeList(new RequestCallback<HomeListResEntity>() {
            @Override
            public void onSuccess(HomeListResEntity rlt) {
                if(rlt!=null&&rlt.code.equals("0000")){
                    initTopTab(rlt,tabLayout,viewPager,baseFragment);
                }
            }

            @Override
            public void onFailure(int code, String str) {
                LogUtil.e("错误信息:"+str);
                ToastUtil.show(application,str);
            }
        });
    }

    /**
     * TabLayout variant: builds one fragment and title per showcase and wires them to the pager
     * and tab layout.
     */
    public void initTopTab(HomeListResEntity rlt, TabLayout tabLayout, ViewPager viewPager, BaseFragment baseFragment) {
        int i;
        for (i = 0; i < rlt.result.size(); i++) {
            String id = rlt.result.get(i).showcaseId;
            String name = rlt.result.get(i).showcaseName;
            columnDataEntities
                    .add(
                            i,
                            new ColumnDataEntity.Builder().setIdentify(id)
                                    .setName(name).setInTitleTab(true)
                                    .setMust(true).build());
        }

        int size = columnDataEntities.size();
        int iniTitlecount = 0;
        for (ColumnDataEntity entity : columnDataEntities) {
            if (entity != null) {
                iniTitlecount += entity.isInTitleTab() ? 1 : 0;
            }
        }
        // Up to 5 tabs share the width in fixed mode; more switch to scrollable mode.
        if (iniTitlecount <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        int entitysize = columnDataEntities.size();
        String[] mTitles = new String[entitysize];
        fragments = new Fragment[entitysize];
        for (int j = 0; j < entitysize; j++) {
            // A showcase titled "特卖" gets an ActivitisFragment and every other one a
            // TitleFragment. Both get the showcase id parsed as the int argument "type", so a
            // non-numeric id throws NumberFormatException. rlt.result and columnDataEntities line
            // up here because the list was freshly filled from the same result.
            if(rlt.result.get(j).showcaseName.equals("特卖")){
                Fragment titleFragment = new ActivitisFragment();
                fragments[j] = titleFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("type", Integer.valueOf(columnDataEntities.get(j).getIdentify()));
                titleFragment.setArguments(bundle);
                mTitles[j] = rlt.result.get(j).showcaseName;
            }
            else{
                Fragment titleFragment = new TitleFragment();
                fragments[j] = titleFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("type", Integer.valueOf(columnDataEntities.get(j).getIdentify()));
                titleFragment.setArguments(bundle);
                mTitles[j] = rlt.result.get(j).showcaseName;
            }

        }

        // Set before the listener exists, so the first page change pauses fragment 0.
        currentTab =0;
        FragPageAdapter adapter = new FragPageAdapter(baseFragment.getChildFragmentManager(), fragments, mTitles);

        // 通过反射替换ViewPager的滚动器，以固定切换速度
        try {

            Field mScroller;
            // Replaces the ViewPager's private mScroller by reflection; if that fails the error is
            // printed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setAdapter(adapter);
        // The off-screen limit equals the tab count, so every page stays created while switching.
        viewPager.setOffscreenPageLimit(iniTitlecount);

        ViewPager.OnPageChangeListener lis = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.e("tag select of titlefragment");
                // Calls onPause and onResume by hand so the leaving and arriving pages follow the
                // visible tab.
                fragments[currentTab].onPause();

                currentTab = position;
                fragments[position].onResume();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        EWuViewUtil.setOnPageChangeListener(viewPager, lis);
        // Done after the adapter is set, so the tab layout takes its titles from the
        // FragPageAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Highlights the title and moves the pager; if no pager was set it shows a toast and leaves
     * currentTab unchanged.
     */
    public void setSelectTopTab(int position){
        setSelectTitle(position);
        if(viewPager ==null){
            ToastUtil.show(act,"先初始化viewPager");
        }
        else{
            viewPager.setCurrentItem(position);
            currentTab = position;
        }
    }
    public void setSelectTitle(int position) {
        try {
            // Resets every tab other than position to the normal color with its underline hidden.
            for (int i = 0; i < ly_ticket_tab.getChildCount(); i++) {
                View view = ly_ticket_tab.getChildAt(i);
                TextView main_top_text = (TextView) view
                        .findViewById(R.id.main_top_text);
                View main_top_text_select = view
                        .findViewById(R.id.main_top_text_select);
                if (position != i) {
                    main_top_text.setTextColor(EWuViewUtil
                            .getColor(act, R.drawable.btn_home_tab_selector));
                    main_top_text_select.setVisibility(View.INVISIBLE);
                }
            }

            // An out-of-range position gives a null child; the resulting exception is caught and
            // printed.
            View view = ly_ticket_tab.getChildAt(position);
            TextView main_top_text = (TextView) view
                    .findViewById(R.id.main_top_text);
            View main_top_text_select = view
                    .findViewById(R.id.main_top_text_select);
            main_top_text.setTextColor(EWuViewUtil.getColor(act,
                    R.color.bg_orange_red));
            String str = main_top_text.getText().toString();
            // 下划线宽度随标题长度调整
            if (!TextUtils.isEmpty(str)) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main_top_text_select
                        .getLayoutParams();
                // Underline width follows title length: up to 2 characters 25dp, 4 to 6 characters
                // 60dp (a 5-character title gets 60dp), 7 or more 100dp. A 3-character title keeps
                // the width already in its layout params.
                if (str.length() <= 2) {
                    lp.width = DensityUtil.dip2px(act, 25);
                } else if (str.length() >= 4 && str.length() < 7) {
                    lp.width = DensityUtil.dip2px(act, 60);
                } else if (str.length() >= 7) {
                    lp.width = DensityUtil.dip2px(act, 100);
                }
                main_top_text_select.setLayoutParams(lp);

            }
            main_top_text_select.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scroll-view path: makes a TitleFragment for every column with no special title case, and its
     * listener also moves the title highlight.
     */
    public void initViewPager(final XiaHorizontalScrollView xiaHorizontalScrollView,BaseFragment fragment) {
        int entitysize = columnDataEntities.size();
        fragments = new Fragment[entitysize];
        for (int i = 0; i < entitysize; i++) {
            Fragment titleFragment = new TitleFragment();
            fragments[i] = titleFragment;
            Bundle bundle = new Bundle();
            bundle.putInt("type", Integer.valueOf(columnDataEntities.get(i).getIdentify()));
            titleFragment.setArguments(bundle);
        }
        FragPageAdapter adapter = new FragPageAdapter(fragment.getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        ViewPager.OnPageChangeListener lis = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTitle(position);
                // currentTab is 0 here when setSelectTopTab found a pager, so the first swipe
                // pauses the first page.
                fragments[currentTab].onPause();
                currentTab = position;
                fragments[position].onResume();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        EWuViewUtil.setOnPageChangeListener(viewPager, lis);
    }


    /**
     * Returns four entries with ids 0 to 3 in fixed order, each with a label and a drawable id.
     */
    public ArrayList<MyMenuEntity> getMyMenu(){
        ArrayList<MyMenuEntity> items = new ArrayList<>();
        for (int i=0;i<4;i++){
            String txt  = null;
            int res=0;
            if(i==0){
                txt="待支付";
                res= R.drawable.my_icon_unpay;
            }
            else if(i==1){
                txt="待配货";
                res= R.drawable.my_icon_unprepare;
            }
            else if(i==2){
                txt="待发货";
                res= R.drawable.my_icon_undelivery;
            }
            else if(i==3){
                txt="待收货";
                res= R.drawable.my_icon_unaccept;
            }
            items.add(new MyMenuEntity.Builder().setLabel(txt)
                    .setId(i).setImgurl(res).build());
        }
        return items;
    }
    public View getView(BaseActivity context, int id) {
        // Inflated with no parent, so the XML root's layout params are not applied; initTopTab
        // supplies its own when adding the view.
        View view = LayoutInflater.from(context).inflate(id, null);
        return view;
    }
}
