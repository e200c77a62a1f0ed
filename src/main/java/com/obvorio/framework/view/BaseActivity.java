package com.obvorio.framework.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.framework.loading.BaseLoadingHelper;

/**
 * Base of every screen: sets the layout, binds the views, makes the presenter, reads the intent,
 * then builds the views and starts the first load. Each hook is a no-op by default; a screen
 * overrides the ones it needs, under whichever of the several names it uses.
 * <p>
 * The activity is registered in ActivityStack from creation to destruction, and counted as
 * started between onStart and onStop.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    protected P presenter;

    /**
     * Runs posted work on the main thread while the screen lives; what is still pending when it
     * is destroyed is dropped.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);

        presenter = makePresenter();
        if (presenter instanceof BaseLoadingHelper) {
            // the loading dialog is shown on this activity
            ((BaseLoadingHelper) presenter).setContext(this);
        }

        Intent intent = getIntent();
        parseIntent(intent);
        readIntent(intent);
        loadIntentExtras(intent);
        readIntentExtras(intent);
        initData(intent);
        handleIntent(intent);

        setupToolbar();
        applyStatusBar();
        initView();
        initViews();

        onFirstLoad();
        loadData();
        refreshData();
        requestData();
    }

    /**
     * The first of the presenter hooks that gives one; the others are not called after it.
     */
    @SuppressWarnings("unchecked")
    private P makePresenter() {
        Object made = getPresenter();
        if (made == null) {
            made = getAdapter();
        }
        if (made == null) {
            made = buildAdapter();
        }
        if (made == null) {
            made = createAdapter();
        }
        if (made == null) {
            made = createPresenter();
        }
        return (P) made;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStack.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
        refreshIfNeeded();
        reloadIfPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStack.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getUiHandler() {
        return handler;
    }

    /**
     * Replaces whatever fragment is in getContainerId() with this one.
     */
    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment)
                .commit();
    }

    /**
     * The view that showFragment puts its fragment in; by default the content root.
     */
    protected int getContainerId() {
        return android.R.id.content;
    }

    /** The layout set as content view; 0 sets none. */
    protected int getLayoutId() {
        return 0;
    }

    // ---- presenter: the first hook that returns one is used

    protected P createPresenter() {
        return null;
    }

    protected Object getPresenter() {
        return null;
    }

    protected Object getAdapter() {
        return null;
    }

    protected Object buildAdapter() {
        return null;
    }

    protected Object createAdapter() {
        return null;
    }

    // ---- the starting intent, read after the views are bound

    protected void parseIntent(Intent intent) {
    }

    protected void readIntent(Intent intent) {
    }

    protected void loadIntentExtras(Intent intent) {
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void initData(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    // ---- views

    protected void setupToolbar() {
    }

    protected void applyStatusBar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    // ---- loading: once at creation, then on each resume

    protected void onFirstLoad() {
    }

    protected void loadData() {
    }

    protected void refreshData() {
    }

    protected void requestData() {
    }

    protected void refreshHistory() {
    }

    protected void refreshIfNeeded() {
    }

    protected void reloadIfPaused() {
    }
}
