/*
 * Walks the user through four address levels (province, city, district/block, town), with one
 * ProvinceFragment per level stacked in the same container. A pick in a fragment arrives in
 * click(), which writes the name and id into that level's slot of the static selectName/selectId
 * arrays and shows the next level. A town pick returns both arrays as extras with RESULT_OK. The
 * back arrow goes through back(), which re-shows the retained fragment one level up, or finishes
 * from the province level. The arrays are static so ProvinceFragment can fill and return them
 * itself when a block or town level has no entries.
 */
package com.obvorio.beta.modules.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.modules.base.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 地址列表选择的activity
 */
public class CityListActivity extends BaseActivity implements ProvinceFragment.onItemclick {
    /** 各级已选地址的名称和id */
    public static String[] selectName=new String[4];
    /**
     * Index 0 to 3 holds province, city, block and town, and ids are stored as decimal strings.
     * Being static, both arrays keep their values across launches of this activity until a later
     * pick overwrites them.
     */
    public static String[] selectId=new String[4];
    @ViewInject(R.id.activity_province_titleview)
    TitleView activity_province_titleview;
    private ProvinceFragment provinceFragment1, provinceFragment2,provinceFragment3,provinceFragment4;
    private FragmentManager fm;
    /**
     * Each pass opens one transaction. click() and back() begin a new one, the helper methods
     * queue hide, remove, add or show operations on it, and the helper commits it. A
     * FragmentTransaction cannot be committed twice, so a helper must never run without a freshly
     * begun ft.
     */
    private FragmentTransaction ft;
    /**
     * type is the level currently shown (0 to 3, matching ProvinceFragment's TYPE constants) and
     * tells back() which level to return to. clickId is the id of the most recent pick, used when
     * a fragment has to be rebuilt on the way back.
     */
    private int type,clickId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        initFragment();
    }


    /**
     * 初始化省级别的fragment列表
     */
    private void initFragment() {
        fm=getSupportFragmentManager();
        ft=fm.beginTransaction();
        provinceFragment1=ProvinceFragment.getInstanceOfProvinceFragment(this,0);
        ft.add(R.id.address_province_fragmentlayout,provinceFragment1);
        ft.commit();

        activity_province_titleview.setRightButtonInVisible();//右侧不可见
        activity_province_titleview.setTitleText("选择省份");
            activity_province_titleview.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
                @Override
                public void onLeftImgeOnClick() {
                    // The title's back arrow steps up one level rather than finishing straight
                    // away.
                    back();
                }
            });
    }


    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(){
        if(provinceFragment1!=null){
            ft.hide(provinceFragment1);
        }
        if(provinceFragment2!=null){
            ft.hide(provinceFragment2);
        }
        if(provinceFragment3!=null){
            ft.hide(provinceFragment3);
        }
        if(provinceFragment4!=null){
            ft.hide(provinceFragment4);
        }
    }
    @Override
    public void click(int type,int id, String name) {
        clickId=id;
        ft= getSupportFragmentManager().beginTransaction();
        switch (type){
            case ProvinceFragment.TYPE_PROVINCE:
                selectName[0]=name;
                selectId[0]=id+"";
                activity_province_titleview.setTitleText("选择城市");
                showCityFragment(id);
                break;
            case ProvinceFragment.TYPE_CITY:
                selectName[1]=name;
                selectId[1]=id+"";

                activity_province_titleview.setTitleText("选择区县");
                showBlockFragment(id);
                break;
            case ProvinceFragment.TYPE_BLOCK:
                selectName[2]=name;
                selectId[2]=id+"";

                activity_province_titleview.setTitleText("选择乡镇");
                showTownFragment(id);
                break;
            case ProvinceFragment.TYPE_TOWN:
                selectName[3]=name;
                selectId[3]=id+"";
                Intent intent =new Intent();
                intent.putExtra("selectName", selectName);
                intent.putExtra("selectId", selectId);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }

    }

    /**
     * Hides every fragment already added, then removes any earlier city fragment, so picking a
     * different province replaces the city list instead of stacking a second one. The block and
     * town helpers follow the same pattern one level deeper.
     */
    private void showCityFragment(int id){
        hideFragments();
        if(provinceFragment2!=null){
            ft.remove(provinceFragment2);
        }
        provinceFragment2=ProvinceFragment.getInstanceOfProvinceFragment(this,1,id);
        ft.add(R.id.address_province_fragmentlayout,provinceFragment2);
        ft.commit();
        type=1;
    }

    public void showBlockFragment(int id){
        hideFragments();
        if(provinceFragment3!=null){
            ft.remove(provinceFragment3);
        }
        provinceFragment3=ProvinceFragment.getInstanceOfProvinceFragment(this,2,id);
        ft.add(R.id.address_province_fragmentlayout,provinceFragment3);
        ft.commit();
        type=2;
    }

    public void showTownFragment(int id){
        hideFragments();
        if(provinceFragment4!=null){
            ft.remove(provinceFragment4);
        }
        provinceFragment4=ProvinceFragment.getInstanceOfProvinceFragment(this,3,id);
        ft.add(R.id.address_province_fragmentlayout,provinceFragment4);
        ft.commit();
        type=3;
    }


    /**
     * Shows the retained district fragment if one exists. Otherwise it adds a new one loaded with
     * clickId. Either way it commits the transaction that back() opened.
     */
    public void backToBlockFragment(){
        hideFragments();
        if(provinceFragment3!=null){
            ft.show(provinceFragment3);
        }else{

            provinceFragment3=ProvinceFragment.getInstanceOfProvinceFragment(this,2,clickId);
            ft.add(R.id.address_province_fragmentlayout,provinceFragment3);
        }
        ft.commit();
        type=2;

    }

    public void backToCityFragment(){
        hideFragments();
        if(provinceFragment2!=null){
            ft.show(provinceFragment2);
        }else{
            provinceFragment2=ProvinceFragment.getInstanceOfProvinceFragment(this,1,clickId);
            ft.add(R.id.address_province_fragmentlayout,provinceFragment2);
        }
        ft.commit();
        type=1;
    }

    public void backToProvinceFragment(){
        hideFragments();
        if(provinceFragment1!=null){
            ft.show(provinceFragment1);
        }else{

            provinceFragment1=ProvinceFragment.getInstanceOfProvinceFragment(this,0);
            ft.add(R.id.address_province_fragmentlayout,provinceFragment1);
        }
        ft.commit();
        type=0;
    }


    /**
     * For example, on the town list (type 3), back() restores the district title, shows the
     * retained district fragment and sets type to 2. On the province list (type 0), it finishes
     * without a result.
     */
    public void back(){
        ft= getSupportFragmentManager().beginTransaction();
        switch (type){
            case ProvinceFragment.TYPE_PROVINCE:
                finish();
                break;
            case ProvinceFragment.TYPE_CITY:
                activity_province_titleview.setTitleText("选择省份");
                backToProvinceFragment();
                break;
            case ProvinceFragment.TYPE_BLOCK:
                activity_province_titleview.setTitleText("选择城市");
                backToCityFragment();
                break;
            case ProvinceFragment.TYPE_TOWN:
                activity_province_titleview.setTitleText("选择区县");
                backToBlockFragment();
                break;
        }
    }

    /**
     * super is not called, so no fragment or view state is written to the bundle when the activity
     * is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }
}
