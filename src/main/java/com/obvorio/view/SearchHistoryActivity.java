/*
 * Shows a search box above a list of past queries, kept as a JSON string list under the "search"
 * key in AppInitializer storage. initViews loads that list into the adapter and hooks up the
 * delete icon and the keyboard search action. A keyboard search or a tap on an entry writes the
 * query to the front of the stored list, sets historyDirty and opens SearchResultActivity.
 * refreshHistory reloads the list only when historyDirty is set. Clearing, after a confirm dialog,
 * empties both storage and the adapter's list.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.adapter.HistoryAdapter;
import com.obvorio.view.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchHistoryActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * Set after any search that rewrote storage, so refreshHistory knows the adapter may be out of
     * date.
     */
    private boolean historyDirty = false;
    private HistoryAdapter historyAdapter;



    @Override
    @NonNull
    protected Object createAdapter() {
        return createFragmentAdapter();
    }

    @NonNull
    protected LoginPresenter createFragmentAdapter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_history;
    }

    @Override
    protected void refreshHistory() {
        if (historyDirty) {
            List<String> historyList = loadHistory();
            // after "clear" the stored value is "" and Gson yields null, which updateData cannot
            // take; null is skipped as in initViews
            if (historyList != null)
                historyAdapter.updateData(historyList);
            Timber.d("historyList: %s", new Gson().toJson(historyList));
        }
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Starts empty; getDatas later returns this list, which clearHistory and onItemClick
        // change in place.
        historyAdapter = new HistoryAdapter(this, R.layout.item_search_history, new ArrayList<String>());
        historyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(historyAdapter);
        List<String> historyList = loadHistory();
        // loadHistory can return null when nothing parses from storage, and updateData is given
        // only a real list.
        if(historyList != null) {
            historyAdapter.updateData(historyList);
        }
        mIvDelete.setOnClickListener(this::showClearDialog);
        mEtSearch.setOnEditorActionListener(this::onEditorAction);
    }

    void showClearDialog(View v) {
        DialogUtil.showConfirm(getSupportFragmentManager(),
                ResourceUtil.getString(R.string.search_clear_history),
                ResourceUtil.getString(R.string.search_clear_cancel),
                ResourceUtil.getString(R.string.search_clear_sure),
                this::clearHistory
        ).show();
    }

    void clearHistory(DialogFragment dialog) {
        // Storage and the shown list are both emptied; the adapter list is cleared in place and
        // then redrawn.
        AppInitializer.save("search", "");
        historyAdapter.getDatas().clear();
        historyAdapter.notifyDataSetChanged();
    }

    boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Trimmed first, so text made only of spaces counts as empty and is not searched.
        return handleSearch(actionId, mEtSearch.getText().toString().trim());
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        onBackPressed();
    }

    private boolean handleSearch(int actionId, String txt) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(txt)) {
                saveHistory();
                historyDirty = true;
                openSearchResult(txt, false);
            }
            // Returns true for every search action, even with empty text, so the keyboard event is
            // consumed without navigating; other actions return false.
            return true;
        }
        return false;
    }

    private List<String> loadHistory() {
        return new Gson().fromJson(AppInitializer.load("search", ""),
                new TypeToken<List<String>>() {
                }.getType());
    }

    /**
     * Works from the stored list, not the adapter, and rereads the box text. Example: stored [b,
     * a], searching c gives [c, b, a]; searching b again leaves [b, a] in its old order; an
     * eleventh entry pushes the oldest one off the end.
     */
    private void saveHistory() {
        Gson gson = new Gson();
        List<String> historyList = loadHistory();
        if (historyList == null)
            historyList = new ArrayList<>();
        boolean isSave = true;
        for (String temp : historyList) {
            if (TextUtils.equals(temp, mEtSearch.getText().toString().trim())) {
                isSave = false;
            }
        }
        if (isSave) {
            historyList.add(0, mEtSearch.getText().toString().trim());
            // keep only the 10 most recent entries
            while (historyList.size() > 10) {
                historyList.remove(historyList.size() - 1);
            }
        }
        AppInitializer.save("search", gson.toJson(historyList));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        historyDirty = true;
        String txt = historyAdapter.getDatas().get(position);
        mEtSearch.setText(txt);
        mEtSearch.setSelection(txt.length());
        // Moves the tapped entry to the front of the adapter's own list in place, then saves it;
        // no redraw is requested here, and historyDirty leaves that to refreshHistory.
        List<String> historyList = historyAdapter.getDatas();
        historyList.remove(position);
        historyList.add(0, txt);
        AppInitializer.save("search", new Gson().toJson(historyList));
        openSearchResult(txt,true);
    }

    /**
     * history_flag is true for a tapped history entry and false for a typed search.
     */
    private void openSearchResult(String txt,boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putString("productName", txt);
        bundle.putBoolean("history_flag",flag);
        ActivityNavigator.navigate(this, SearchResultActivity.class, bundle, 1,false);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unhandled.
        return false;
    }
}
