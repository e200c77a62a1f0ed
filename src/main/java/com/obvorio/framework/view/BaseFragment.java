package com.obvorio.framework.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.framework.mvp.presenter.MvpPresenter;

/**
 * Base of every fragment: reads the arguments, makes the presenter, inflates and binds the layout,
 * and loads lazily, when the fragment is first shown to the user (a page of a ViewPager only when
 * it is selected). Each hook is a no-op by default; a fragment overrides the ones it needs, under
 * whichever of the several names it uses.
 */
public abstract class BaseFragment<P> extends Fragment {

    private static final String KEY_STATE = "base_fragment_state";

    protected P presenter;

    private Activity attachedActivity;
    /** onCreate has run, so the arguments are read and the presenter exists. */
    private boolean created;
    /** The layout is inflated and bound. */
    private boolean viewCreated;
    /** Set by the fragment once its first load is done; from then on reloadData runs instead. */
    private boolean dataLoaded;
    /** Paused since the last resume. */
    private boolean paused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
            readArguments(args);
            initArguments(args);
            restoreArguments(args);
        }
        if (savedInstanceState != null) {
            Bundle state = savedInstanceState.getBundle(KEY_STATE);
            if (state != null) {
                restoreState(state);
                onRestoreState(state);
            }
        }

        presenter = makePresenter();
        if (presenter instanceof BaseLoadingHelper) {
            // the loading dialog is shown on the host activity
            ((BaseLoadingHelper) presenter).setContext(getActivity());
        }
        created = true;
    }

    /**
     * The first of the presenter hooks that gives one; the others are not called after it.
     */
    @SuppressWarnings("unchecked")
    private P makePresenter() {
        Object made = initPresenter();
        if (made == null) {
            made = createLoadingHelper();
        }
        if (made == null) {
            made = createPresenter();
        }
        return (P) made;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        initViews(view, savedInstanceState);
        initData();
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden);
    }

    private void visibilityChanged(boolean visible) {
        if (created) {
            onUserVisibleChanged(visible);
            onVisibilityChanged(visible);
        }
        if (visible && viewCreated) {
            onVisible();
        }
    }

    /**
     * The fragment is shown to the user with its view in place: first load, or reload.
     */
    private void onVisible() {
        refreshData();
        lazyLoad();
        onLazyLoad();
        refreshOnVisible();
        if (!dataLoaded) {
            delayLoadData();
            loadData();
        } else {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
        // every page of a pager on each resume, shown or not: the fragment checks whether it is the
        // current page and whether its list must reload (OrderFragment, after an order action)
        loadOnVisible();
        // back from another screen, reloadData runs again (the cart, whose reloadData checks its own
        // tab, snapshots its selection on pause and puts it back on the reloaded list)
        if (paused && dataLoaded) {
            reloadData();
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = new Bundle();
        Bundle saved = saveState();
        if (saved != null) {
            state.putAll(saved);
        }
        saved = saveArguments();
        if (saved != null) {
            state.putAll(saved);
        }
        if (!state.isEmpty()) {
            outState.putBundle(KEY_STATE, state);
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        attachedActivity = null;
        super.onDetach();
    }

    /** The activity this fragment is attached to, null once detached. */
    protected Activity getAttachedActivity() {
        return attachedActivity;
    }

    /** Shows (true) or hides the presenter's loading dialog. */
    public void showLoading(boolean show) {
        if (presenter instanceof BaseLoadingHelper) {
            if (show) {
                ((BaseLoadingHelper) presenter).showLoading();
            } else {
                ((BaseLoadingHelper) presenter).hideLoading();
            }
        }
    }

    public void setDataLoaded(boolean loaded) {
        dataLoaded = loaded;
    }

    public void setLoading(boolean loaded) {
        setDataLoaded(loaded);
    }

    protected int getLayoutId() {
        return 0;
    }

    // ---- presenter: the first hook that returns one is used

    protected MvpPresenter initPresenter() {
        return null;
    }

    protected BaseLoadingHelper createLoadingHelper() {
        return null;
    }

    protected P createPresenter() {
        return null;
    }

    // ---- arguments, and the state saved across re-creation

    protected void parseArguments(Bundle args) {
    }

    protected void readArguments(Bundle args) {
    }

    protected void initArguments(Bundle args) {
    }

    protected void restoreArguments(Bundle args) {
    }

    protected Bundle saveState() {
        return null;
    }

    protected Bundle saveArguments() {
        return null;
    }

    protected void restoreState(Bundle state) {
    }

    protected void onRestoreState(Bundle state) {
    }

    // ---- views

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    // ---- visibility and loading

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void refreshOnVisible() {
    }

    protected void loadOnVisible() {
    }

    protected void delayLoadData() {
    }

    protected void loadData() {
    }

    protected void reloadData() {
    }

    protected void refreshData() {
    }

    protected void onFragmentResume() {
    }
}
