/*
 * Shows a list of areas and walks the user down four levels, one list at a time: province, city,
 * county, town. The presenter loads each level and hands it back through onAddressesLoaded
 * together with the level number. A tap stores the chosen name and id in that level's slot and
 * asks the presenter for the next level. The screen finishes with result code 1001 and the
 * collected name and id arrays, either after a town is chosen or as soon as a level comes back
 * empty. A side bar of letters scrolls the list to the first entry of the touched section.
 */
package com.obvorio.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.contract.JdAddressContract;
import com.obvorio.presenter.AddressPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.JDAddress;
import com.obvorio.view.adapter.JDAddressAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.widget.SideBar;
import com.obvorio.view.widget.ToolBarView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseActivity extends BaseActivity implements JdAddressContract.AddressListCallback {
    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.rv_recycle)
    RecyclerView mRvRecycle;
    @Bind(R.id.tv_dialog)
    TextView mTvDialog;
    @Bind(R.id.sb_address)
    SideBar mSbAddress;
    private JDAddressAdapter addressAdapter;//列表适配器
    private LinearLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<JDAddress> addresses = new ArrayList<>();//数据源
    /**
     * Chosen names and ids, indexed by level 0 to 3. Slots with no choice are filled with "" for
     * names and "0" for ids before the arrays are returned.
     */
    private String selectNames[] = new String[4];
    private String selectIds[] = new String[4];
    /**
     * Result carrier for the town-level finish; the empty-list finish builds its own Intent
     * instead.
     */
    Intent resultIntent = new Intent();


    @Override
    @NonNull
    protected Object createPresenter() {
        return buildPresenter();
    }


    @NonNull
    protected AddressPresenter buildPresenter() {
        return new AddressPresenter(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_choose;
    }

    /**
     * Starts at the province level; each later level is requested from selectArea.
     */
    @Override
    protected void onFirstLoad() {
        ((AddressPresenter) presenter).loadAddresses();
    }

    @Override
    protected void initViews() {
        addressAdapter = new JDAddressAdapter(this, R.layout.item_address_choose, addresses);
        layoutManager = new LinearLayoutManager(this);
        mRvRecycle.setLayoutManager(layoutManager);
        mRvRecycle.setAdapter(addressAdapter);
        mSbAddress.setTextView(mTvDialog);
        // Maps a touched letter to the first list position of its section. If the adapter returns
        // -1 for "#", the list jumps to the top. Any other letter with no section leaves the list
        // where it is. If the adapter is null, position stays 0 and the list scrolls to the top.
        mSbAddress.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                int position = 0;
                if (addressAdapter != null) {
                    position = addressAdapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } else if (s.contains("#")) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });

    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        mToolbar.setTitleText(this.getString(R.string.address_choose_province));
        mToolbar.setBackPressed(this);
    }


    @Override
    public void onAddressesLoaded(final int type, final List<JDAddress> addressList) {
        app.log.Logger.d("type = %1s  resultjd =  %2s", type, addressList.toString());
        // An empty list ends the selection at the current depth: unfilled levels are padded and
        // the arrays are returned. Example: a province and a city are chosen, then the county list
        // comes back empty; selectIds becomes [provinceId, cityId, "0", "0"].
        if (addressList.size() == 0) {
            Intent intent = new Intent();
            for (int i = 0; i < selectNames.length; i++) {
                if (TextUtils.isEmpty(selectNames[i])) {
                    selectNames[i] = "";
                }
                if (TextUtils.isEmpty(selectIds[i])) {
                    selectIds[i] = "0";
                }
            }
            intent.putExtra("selectName", selectNames);
            intent.putExtra("selectId", selectIds);
            setResult(1001, intent);
            ActivityNavigator.finishActivity(this);
        } else {
            // Refills the shared list in place and jumps to the top, since the previous level's
            // scroll position does not apply to the new list.
            addresses.clear();
            addresses.addAll(addressList);
            addressAdapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(0, 0);
            // The listener is replaced for each level so that a tap carries this level's type; it
            // reads addressList, which holds the same entries as addresses at this point.
            addressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    selectArea(type, addressList.get(position).getName(), addressList.get(position).getId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    // doType is the level just chosen: 0 province, 1 city, 2 county, 3 town
    private void selectArea(final int doType, final String name, final String id) {
        // Stores the choice in its level's slot, overwriting any earlier choice there; a type of 4
        // stores nothing.
        if (doType != 4) {
            selectNames[doType] = name;
            selectIds[doType] = id;
        }
        // Levels 0 to 2 retitle the toolbar and request the children of the chosen id; the reply
        // arrives through onAddressesLoaded.
        switch (doType) {
            case 0: {
                mToolbar.setTitleText(this.getString(R.string.address_choose_city));
                ((AddressPresenter) presenter).loadCities(id);
                break;
            }
            case 1: {
                mToolbar.setTitleText(this.getString(R.string.address_choose_country));
                ((AddressPresenter) presenter).loadCounties(id);
                break;
            }
            case 2: {
                mToolbar.setTitleText(this.getString(R.string.address_choose_town));
                ((AddressPresenter) presenter).loadTowns(id);
                break;
            }
            case 3: {
                // Town is the deepest level: gaps are padded exactly as in the empty-list path,
                // then both arrays are returned.
                for (int i = 0; i < selectNames.length; i++) {
                    if (TextUtils.isEmpty(selectNames[i])) {
                        selectNames[i] = "";
                    }
                    if (TextUtils.isEmpty(selectIds[i])) {
                        selectIds[i] = "0";
                    }
                }
                resultIntent.putExtra("selectName", selectNames);
                resultIntent.putExtra("selectId", selectIds);
                setResult(1001, resultIntent);
                ActivityNavigator.finishActivity(this);
                // Only the name array is replaced here; selectIds keeps its values.
                selectNames = new String[4];
                break;
            }

        }
    }
}
