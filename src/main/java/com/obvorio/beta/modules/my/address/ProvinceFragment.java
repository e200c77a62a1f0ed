/*
 * Shows one level of the four-level address picker; the level and the parent id come from the
 * arguments set by the two factory methods. When its view is created, it hides every view, wires
 * the side bar, the retry button and the row click, and then requests that level's entries through
 * EWuHttp. The entries are sorted and shown through a SelectProvinceAdapter. A row tap goes to the
 * static onItemclick listener with the level, the entry id and the entry name. An onFailure
 * callback shows an error layout whose button repeats the same request, as does failed() for the
 * province and city levels. For the block and town levels, an empty list or a failed() callback
 * blanks the remaining slots of CityListActivity's static arrays and finishes the host activity
 * with RESULT_OK.
 */
package com.obvorio.beta.modules.my.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.view.widget.SideBar;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.my.adapter.SelectProvinceAdapter;
import com.obvorio.beta.modules.my.entity.BaseAddressQueryResp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 省/市/区县/乡镇 地址选择列表
 */
public class ProvinceFragment extends BaseFragment{
    /**
     * These values double as the slot indexes in CityListActivity.selectName and selectId, and as
     * the type values that CityListActivity.back() switches on.
     */
    public static final int TYPE_PROVINCE=0;
    public static final int TYPE_CITY=1;
    public static final int TYPE_BLOCK=2;
    public static final int TYPE_TOWN=3;
    SelectProvinceAdapter selectProvinceAdapter;
    /**
     * Parent entry id, passed to the city, block and town queries. It stays 0 at the province
     * level, where it is never read.
     */
    private int id;
    @ViewInject(R.id.fragment_provice_list)
    ListView fragment_provice_list;
    @ViewInject(R.id.fragment_provice_show_dialog)
    TextView fragment_provice_show_dialog;
    @ViewInject(R.id.fragment_provice_sidebar)
    SideBar fragment_provice_sidebar;

    @ViewInject(R.id.provice_error_root_layout)
    LinearLayout provice_error_root_layout;
    @ViewInject(R.id.provice_nothing_text)
    TextView provice_nothing_text;
    @ViewInject(R.id.provice_nothing_Btn)
    TextView provice_nothing_Btn;

    /**
     * Lets lint check that the type arguments of the factories are one of the four constants. With
     * SOURCE retention, the annotation does not exist at runtime.
     */
    @IntDef({TYPE_PROVINCE,TYPE_CITY,TYPE_BLOCK,TYPE_TOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE{
    }
    /**
     * Static listener: every factory call overwrites it, so every instance reports clicks to the
     * listener passed most recently.
     */
    private static onItemclick onItemclick;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.fragment_province);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData() touches the views and reads the arguments, so it runs here, once the view
        // exists.
        initData();
    }

    @Override
    protected void showAfterDosomething() {

    }

    /**
     * Province-level factory, which puts no "id" argument in the bundle.
     */
    public static ProvinceFragment getInstanceOfProvinceFragment(onItemclick listener,@TYPE int type){
        ProvinceFragment provinceFragment=new ProvinceFragment();
        onItemclick=listener;
        Bundle bundle=new Bundle();
        bundle.putInt("address_type",type);
        provinceFragment.setArguments(bundle);
        return provinceFragment;
    }

    /**
     * Factory for the city, block and town levels. Here id is the id of the entry picked one level
     * above.
     */
    public static ProvinceFragment getInstanceOfProvinceFragment(onItemclick listener,@TYPE int type,int id){
        ProvinceFragment provinceFragment=new ProvinceFragment();
        onItemclick=listener;
        Bundle bundle=new Bundle();
        bundle.putInt("address_type",type);
        bundle.putInt("id",id);
        provinceFragment.setArguments(bundle);
        return provinceFragment;
    }

    /**
     * 初始化类型和数据
     */
    private void initData(){
        hideAllViews();
        // getInt returns 0 when the key is absent, so a fragment created without arguments of its
        // own would default to the province level.
        int type=getArguments().getInt("address_type");
        if(type!=TYPE_PROVINCE){//多于省份的type都携带id
            id=getArguments().getInt("id");
        }
        // Runs before the request so that the row click and the retry button are wired before any
        // data or error can appear.
        initOtherData(type);
        switch (type){
            case TYPE_PROVINCE:
                initProviceData();
                break;
            case TYPE_CITY:
                initCityData();
                break;
            case TYPE_BLOCK:
                initBlockData();
                break;
            case TYPE_TOWN:
                initTownData();
                break;
        }
    }

    /**
     * 初始化侧栏、错误布局和列表点击
     */
    public void initOtherData(final int type){
        initSideBar();
        initErrorLayout(type);

        fragment_provice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The final type parameter is captured here, so the listener learns which level
                // this fragment shows. The id and name come from the adapter item at the tapped
                // position.
                int id=selectProvinceAdapter.getItem(position).getId();
                onItemclick.click(type,id,selectProvinceAdapter.getItem(position).getName());

            }
        });
    }

    private void hideAllViews() {//初始化状态都为隐藏
        provice_error_root_layout.setVisibility(View.GONE);
        fragment_provice_list.setVisibility(View.GONE);
        fragment_provice_sidebar.setVisibility(View.GONE);
    }

    /**
     * 网络出错的时候显示的布局,点击按钮重新加载
     * @param type
     */
    public void initErrorLayout(final int type){
        provice_nothing_text.setText("网络连接错误!!!");
        provice_nothing_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error layout and reruns this level's loader. The list stays
                // hidden until a successful load calls showList().
                provice_error_root_layout.setVisibility(View.GONE);
                switch(type){
                    case TYPE_PROVINCE:
                        initProviceData();
                        break;
                    case TYPE_CITY:
                        initCityData();
                        break;
                    case TYPE_BLOCK:
                        initBlockData();
                        break;
                    case TYPE_TOWN:
                        initTownData();
                        break;
                }
            }
        });
    }

    private void initProviceData(){
        EWuHttp.getInstance(application).queryProvince(new EWuHttp.IaddressQueryCallBack() {
            @Override
            public void success(List<BaseAddressQueryResp> list) {
                // The province and city levels render whatever list comes back, even an empty one.
                // Unlike the block and town levels, they have no shortcut that finishes the
                // activity.
                sortData(list);

            }

            @Override
            public void failed(String code, String msg) {
                showErrorLayout();
            }

            // The generic callback does nothing here, because the list is handled only in
            // success(list).
            @Override
            public void onSuccess(Object rlt) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showErrorLayout();
            }
        });
    }
    /**
     * 网络错误的时候显示
     */
    public void showErrorLayout(){
        fragment_provice_list.setVisibility(View.GONE);
        fragment_provice_sidebar.setVisibility(View.GONE);
        provice_error_root_layout.setVisibility(View.VISIBLE);
    }

    public void showList(){
        fragment_provice_list.setVisibility(View.VISIBLE);
        fragment_provice_sidebar.setVisibility(View.VISIBLE);
        provice_error_root_layout.setVisibility(View.GONE);
    }
    private void sortData(List<BaseAddressQueryResp> list) {
        // Sorts in place using the natural ordering of BaseAddressQueryResp, which must therefore
        // implement Comparable. The list passed in is reordered.
        Collections.sort(list);
        initAdapterAfterNetwork(list);
    }

    public interface onItemclick{
        void click(int type,int clickId,String name);
    }

    /**
     * Binds the letter overlay TextView, then maps a touched letter to a list position through
     * getPositionForSection on its first character. If no adapter exists yet, position stays 0 and
     * the list jumps to the top. If the position is -1, the list jumps to the top only when the
     * touched string contains "#"; otherwise it stays where it is.
     */
    public void initSideBar(){
        fragment_provice_sidebar.setTextView(fragment_provice_show_dialog);
        //设置右侧触摸监听
        fragment_provice_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = 0;
                if (selectProvinceAdapter!=null){
                    position = selectProvinceAdapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    fragment_provice_list.setSelection(position);
                }else if(s.contains("#")){
                    fragment_provice_list.setSelection(0);
                }
            }
        });
    }


    private void initAdapterAfterNetwork(List<BaseAddressQueryResp> list) {
        // A new adapter is built per load, and showList() makes the list and side bar visible and
        // hides the error layout.
        selectProvinceAdapter =new SelectProvinceAdapter(list,getActivity());
        fragment_provice_list.setAdapter(selectProvinceAdapter);
        showList();
    }

    private void initCityData(){
        EWuHttp.getInstance(application).queryCity(id+"", new EWuHttp.IaddressQueryCallBack() {
            @Override
            public void success(List<BaseAddressQueryResp> list) {
                LogUtil.e("Block"+list.size());
                sortData(list);
            }

            @Override
            public void failed(String code, String msg) {
                showErrorLayout();
            }
            @Override
            public void onSuccess(Object rlt) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showErrorLayout();
            }
        });
    }

    private void initBlockData(){
        EWuHttp.getInstance(application).queryBlock(id+"",new EWuHttp.IaddressQueryCallBack() {
            @Override
            public void success(List<BaseAddressQueryResp> list) {
                // No districts under this city, so the picker finishes now. Slots 2 and 3 get name
                // "" and id "0", while slots 0 and 1 keep the province and city already picked.
                // The getActivity() check skips this when the fragment is no longer attached.
                if(list.size()==0){
                    if(getActivity()==null){
                        return;
                    }
                    Intent intent =new Intent();
                    CityListActivity.selectName[2]="";
                    CityListActivity.selectName[3]="";
                    CityListActivity.selectId[2]="0";
                    CityListActivity.selectId[3]="0";
                    intent.putExtra("selectName", CityListActivity.selectName);
                    intent.putExtra("selectId", CityListActivity.selectId);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }else{

                    sortData(list);
                }
            }

            @Override
            public void failed(String code, String msg) {
                // failed() takes the same finish path as an empty list, with district and town
                // blanked. onFailure below shows the retry layout instead.
                if(getActivity()==null){
                    return;
                }
                Intent intent =new Intent();
                CityListActivity.selectName[2]="";
                CityListActivity.selectName[3]="";
                CityListActivity.selectId[2]="0";
                CityListActivity.selectId[3]="0";
                intent.putExtra("selectName", CityListActivity.selectName);
                intent.putExtra("selectId", CityListActivity.selectId);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onSuccess(Object rlt) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showErrorLayout();
            }
        });

    }

    public void initTownData(){
        EWuHttp.getInstance(application).queryTown(id+"",new EWuHttp.IaddressQueryCallBack() {
            @Override
            public void success(List<BaseAddressQueryResp> list) {
                // An empty town list blanks only slot 3, so the chosen district in slot 2 is
                // returned with the result.
                if(list.size()==0){
                    if(getActivity()==null){
                        return;
                    }
                    Intent intent =new Intent();
                    CityListActivity.selectName[3]="";
                    CityListActivity.selectId[3]="0";

                    intent.putExtra("selectName", CityListActivity.selectName);
                    intent.putExtra("selectId", CityListActivity.selectId);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }else{

                    sortData(list);
                }
            }

            @Override
            public void failed(String code, String msg) {
                // As with the block level, failed() finishes with the town slot blanked, while
                // onFailure shows the retry layout.
                if(getActivity()==null){
                    return;
                }
                Intent intent =new Intent();
                CityListActivity.selectName[3]="";
                CityListActivity.selectId[3]="0";
                intent.putExtra("selectName", CityListActivity.selectName);
                intent.putExtra("selectId", CityListActivity.selectId);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
            @Override
            public void onSuccess(Object rlt) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showErrorLayout();
            }
        });
    }

}
