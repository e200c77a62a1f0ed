/*
 * Keeps a search history list and starts a search from typed or tapped text. readSP loads the list
 * from SPUtils under "sea_ls_ca" and makes sure it is non-empty, seeding it with
 * SearchBiz.getHistoryItems() when nothing or an empty list is stored. New searches go in at index
 * 1, behind that first entry. Each search calls addItem, sets needNotify and opens
 * SearchRltMainActivity with request code 1. onPause writes the list back, and onResume reloads it
 * into the adapter only when needNotify was set.
 */
package com.obvorio.beta.modules.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.SPUtils;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.search.adapter.SearchHistoryAdapter;
import com.obvorio.beta.modules.search.biz.SearchBiz;
import com.obvorio.beta.modules.search.entity.HistoryEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class SearchHistoryActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

    @ViewInject(R.id.title_back)
    TextView title_back;
    @ViewInject(R.id.search_cancle_btn)
    TextView search_cancle_btn;
    @ViewInject(R.id.search_rv_list)
    RecyclerView recyclerView;
    @ViewInject(R.id.title_empty)
    TextView title_empty;
    @ViewInject(R.id.search_title_input)
    EditText search_title_input;
    SearchHistoryAdapter adapter;

    /**
     * History entries backing the list: index 0 is the entry from SearchBiz.getHistoryItems(), and
     * searched texts follow, newest at index 1.
     */
    ArrayList<HistoryEntity> items;

    /**
     * Set when a search is launched so the next onResume rebuilds the adapter from storage; it is
     * cleared there, so other resumes leave the list as it is.
     */
    boolean needNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_activity);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needNotify) {
            needNotify=false;
            // onPause has already saved items, so readSP reads that list back; the adapter data is
            // cleared first so the old rows are not kept next to the reloaded ones.
            adapter.mData.clear();
            readSP();
            adapter.appendToList(items);
        }
    }

    void init() {
        search_cancle_btn.setOnClickListener(this);
        search_cancle_btn.setVisibility(View.VISIBLE);
        title_back.setVisibility(View.GONE);
        title_empty.setVisibility(View.GONE);

        search_title_input.setVisibility(View.VISIBLE);
        search_title_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it
                // even when the text is empty; other actions return false and get the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) search_title_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String txt = search_title_input.getText().toString();
                    // Empty input only hides the keyboard: no entry is added and no search starts.
                    if(!TextUtils.isEmpty(txt)) {
                        addItem(txt);
                        needNotify=true;
                        Bundle bundle = new Bundle();
                        bundle.putString("productName", search_title_input.getText().toString());
                        // Request code 1 routes the returned result to onActivityResult, which
                        // decides whether this screen closes.
                        IntentUtil.startActivityForResult(SearchHistoryActivity.this, SearchRltMainActivity.class, 1, bundle);
                    }
                    return true;
                }
                return false;
            }
        });
        // items must be loaded before the adapter is created and filled below.
        readSP();
        adapter = new SearchHistoryAdapter(this);
        // The adapter's success callback clears the history. It stores an empty list under the
        // same key, then rebuilds items and the adapter with only the SearchBiz entry, so index 1
        // stays valid for later addItem calls.
        adapter.setCB(new RequestCallback() {
            @Override
            public void onSuccess(Object rlt) {
                SPUtils.putObject(activity, "sea_ls_ca", new ArrayList<HistoryEntity>());
                items.clear();
                adapter.mData.clear();
                items.add(SearchBiz.getInstance(application).getHistoryItems());
                adapter.appendToList(items);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        adapter.appendToList(items);
        SearchBiz.getInstance(application).initRecycleView(this, recyclerView, adapter, R.drawable.invest_draw_divder_line_1dp, this);
    }

    @Override
    public void onRecyclerViewItemClick(BaseRecyclerViewAdapter adapter, int position) {
        HistoryEntity historyEntity = (HistoryEntity) adapter.getItem(position);
        // Position 0 is the SearchBiz entry, not a past search, so taps on it and on entries with
        // empty text are ignored. A real entry is moved to the top through addItem and searched
        // again.
        if(position!=0&&!TextUtils.isEmpty(historyEntity.getLaberTxt())) {
            search_title_input.setText(historyEntity.getLaberTxt());
            addItem(historyEntity.getLaberTxt());
            needNotify=true;
            Bundle bundle = new Bundle();
            bundle.putString("productName", historyEntity.getLaberTxt());
            IntentUtil.startActivityForResult(activity, SearchRltMainActivity.class, 1, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is Activity.RESULT_CANCELED, for example when the results screen is closed with
        // back, and it keeps this screen open. Code 21 closes it without setting a result, so the
        // caller receives 0. Any other code is passed up to the caller before closing.
        if (resultCode != 0) {
            if (resultCode == 21) {
                finish();
            } else {
                setResult(resultCode);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                hide();
                finish();
                break;
            case R.id.search_cancle_btn:
                hide();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * some view has focus, because the window token is taken from the focused view.
     */
    public void hide() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //隐藏软键盘
            }
        }
    }

    /**
     * Moves txt to the front of the history: it removes the first entry with equal text, trims the
     * list, then inserts a new entry with id 0 at index 1. Example: with the first entry plus 10
     * searches (size 11) and a new text, index 10 (the oldest) is dropped and the insert brings
     * the size back to 11. A repeated text instead shrinks the list to 10, so nothing is trimmed.
     */
    public void addItem(String txt) {
        if (TextUtils.isEmpty(txt))
            return;
        for (int i = 0; i < items.size(); i++) {
            HistoryEntity historyEntity = items.get(i);
            // Skips entries whose text is null or empty, which also keeps equals from being called
            // on a null label.
            if (TextUtils.isEmpty(historyEntity.getLaberTxt())) {
                continue;
            }
            if (historyEntity.getLaberTxt().equals(txt)) {
                items.remove(i);
                break;
            }
        }
        if (items.size() >= 11) {
            items.remove(10);
        }

        HistoryEntity historyEntity = new HistoryEntity.Builder().setLaberTxt(txt).setId(0).build();
        // Inserting at index 1 needs at least one element; readSP and the clear callback make
        // items non-empty before this runs.
        items.add(1, historyEntity);
        adapter.notifyDataSetChanged();
    }


    public void saveSP(){
        // Persists the whole list, first entry included, under the key that readSP reads.
        SPUtils.putObject(activity, "sea_ls_ca", items);
    }

    public void readSP(){
        Object obj = SPUtils.getObject(activity, "sea_ls_ca");
        if (obj != null) {
            items = (ArrayList<HistoryEntity>) obj;
            // A stored empty list, such as the one the clear callback writes, is reseeded with the
            // SearchBiz entry in the same way as a missing one.
            if(items.size()==0) {
                items.add(SearchBiz.getInstance(application).getHistoryItems());
            }
        } else {
            items = new ArrayList<>();
            items.add(SearchBiz.getInstance(application).getHistoryItems());
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause writes the list before SearchRltMainActivity covers this screen,
        // and onResume reads that saved list back.
        saveSP();
    }
}
