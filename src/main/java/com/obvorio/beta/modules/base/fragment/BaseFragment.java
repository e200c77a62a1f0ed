/*
 * Common base for fragments whose host is a BaseActivity that also implements DialogListener.
 * onAttach stores the host as activity, context and application and passes loading-dialog requests
 * back to it, while a NetWorkHandler routes network results to overridable hooks such as
 * onSuccess, onFailure and onCache. getRootView caches the inflated layout and marks the fragment
 * as created; together with setUserVisibleHint and onViewCreated, this runs showAfterDosomething
 * once the view exists and the fragment is visible to the user. The dialog helpers build alerts
 * and show them only while the fragment is resumed.
 */
package com.obvorio.beta.modules.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.utils.DialogUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.DialogListener;
import com.beltero.volley.cache.util.NetWorkHandler;

import org.xutils.x;

public abstract class BaseFragment extends Fragment
{

    protected BaseActivity activity;

    protected WalleteApplication application;

    protected Context context;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        try
        {
            // Each failed cast in onAttach is rethrown as a ClassCastException naming the host, so
            // attaching to any other kind of host fails at once.
            this.activity = (BaseActivity) activity;
        } catch (Exception e)
        {
            throw new ClassCastException(activity.toString()
                    + " activity is not BaseActivity");
        }
        this.context = (Context) activity;
        try
        {
            // The host's application must be a WalleteApplication, because isLogin reads the
            // session id from it.
            this.application = (WalleteApplication) ((BaseActivity) activity).getApplication();
        } catch (Exception e)
        {
            throw new ClassCastException(activity.toString()
                    + " application is not WalleteApplication");
        }
        try
        {
            // mDialogListener is set only here, so after a successful attach the loading-dialog
            // calls always reach the host; before attach they do nothing.
            this.mDialogListener = (DialogListener) activity;
        } catch (Exception e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement DialogListener");
        }
    }

    /**
     * 获取当前的activity
     *
     * @return
     */
    public BaseActivity getBaseActivity()
    {
        // Reads the platform's current host rather than the stored field, so it returns null
        // before attach and after detach.
        return (BaseActivity) getActivity();
    }


    @Deprecated
    protected void onSuccess(Message msg)
    {
    }

    @Deprecated
    protected void onFailure(Message msg)
    {
    }

    protected void onCache(Message msg)
    {
    }

    /**
     * 加载刷新
     *
     * @param msg
     */
    protected void onUpPull(Message msg)
    {
    }

    /**
     * 下拉刷新
     *
     * @param msg
     */
    protected void onDownPull(Message msg)
    {
    }

    /**
     * By default this only closes the loading dialog; onNetError shows its toast after this
     * returns.
     */
    protected void onNetworkError(Message msg)
    {
        closePDialog();
    }

    /**
     * Created while the fragment itself is constructed, with the looper of the thread that
     * constructs it.
     */
    protected NetWorkHandler netWorkHandler = new NetWorkHandler(
            Looper.myLooper())
    {
        @Override
        protected void onNetRequestSuccess(Message msg)
        {
            onSuccess(msg);
        }

        @Override
        protected void onCacheRequestSuccess(Message msg)
        {
            // The superclass handling runs before the subclass hook onCache.
            super.onCacheRequestSuccess(msg);
            onCache(msg);
        }

        @Override
        protected void beginRefresh(Message msg)
        {
            // beginRefresh is mapped to onDownPull and endRefresh to onUpPull.
            onDownPull(msg);
        }

        @Override
        protected void endRefresh(Message msg)
        {
            onUpPull(msg);
        }

        @Override
        protected void onNetRequestFailure(Message msg)
        {

            // When arg2 is -110, the loading dialog is closed and a re-login toast is shown
            // instead of calling onFailure. Every other failure goes to onFailure, which by
            // default does not close the dialog.
            if (msg.arg2 == -110)
            {
                closePDialog();
                ToastUtil.showShortToast(context, "登录失效，请重新登录！");
            } else
            {
                onFailure(msg);
            }

        }

        @Override
        protected void onNetError(Message msg)
        {
            onNetworkError(msg);
            // The toast is shown after the hook returns, so overriding onNetworkError cannot
            // suppress it.
            ToastUtil.showShortToast(context, msg.obj + "");
        }

    };
    protected SweetAlertDialog pDialog;
    private CoutomDialog pDialog2;
    /**
     * Built once by createOneButtonDialog and reused on later calls; disMissDialog dismisses it.
     */
    public CoutomDialog pDialog3;
    /**
     * Set only by getRootView and never reset here; checkShowAfter needs it and isFragmentVisible
     * to both be true.
     */
    public   boolean isCreate=false;
    public boolean isFragmentVisible=false;
    /**
     * 关闭等待加载框
     */
    protected void closePDialog()
    {
        if (mDialogListener != null)
            mDialogListener.closePDialog();
    }

    private DialogListener mDialogListener;

    protected void createLoaingDialog(boolean cancel)
    {
        if (mDialogListener != null)
            mDialogListener.createLoaingDialog(cancel);

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isFragmentVisible = true;
            checkShowAfter();
        } else {
            isFragmentVisible = false;
        }
    }
    public void checkShowAfter(){
        // Example: if the hint turns true before the view exists, isCreate is false and nothing
        // runs; onViewCreated then calls this again and the hook runs. Each later change of the
        // hint back to true runs the hook again.
        if(isCreate&&isFragmentVisible)showAfterDosomething();
    }
    protected abstract void showAfterDosomething();
    protected void createLoaingDialog(String message, boolean cancel)
    {
        if (mDialogListener != null)
            mDialogListener.createLoaingDialog(message, cancel);
    }

    protected void createSuccessDialog(String message)
    {
        SweetAlertDialog pDialog = DialogUtil.showSuccessDialog(context, message);
        // Each call builds a new dialog through DialogUtil, and a dialog requested while the
        // fragment is not resumed is never shown; the error, warning and custom-image helpers
        // below follow the same rule.
        if (isResumed() && !pDialog.isShowing())
        {
            pDialog.show();
        }
    }

    protected void createErrorDialog(String errormsg, boolean falg)
    {
        SweetAlertDialog pDialog = DialogUtil.showErrorDialog(context, errormsg, falg);
        if (isResumed() && !pDialog.isShowing())
        {
            pDialog.show();
        }
    }

    protected void createWarningDialog(String errormsg, boolean falg)
    {
        SweetAlertDialog pDialog = DialogUtil.showWarningDialog(context, errormsg, falg);
        if (isResumed() && !pDialog.isShowing())
        {
            pDialog.show();
        }
    }

    protected void createOneButtonDialog(String title, String message, boolean cancelable,
                                         String butMsg, CoutomDialog.OnCoutomClickListener onCoutomClickListener)
    {
        // The dialog is built once, with the first call's listener; later calls only update its
        // texts, colours and cancelable flag.
        if (pDialog3 == null)
        {
            pDialog3 = DialogUtil.showOneButtonDialog(context, title, message, cancelable, butMsg, onCoutomClickListener);
        }
        pDialog3.setContentText(message);
        pDialog3.setTitleText(title);
        pDialog3.setApplyText(butMsg);
        pDialog3.setApplyTextColor(R.color.white);
        pDialog3.setApplyTextBackground(R.color.button_bg_orange_text);
        pDialog3.setCancelable(cancelable);
        if (isResumed() && !pDialog3.isShowing())
        {
            // The confirm listener is replaced only when the dialog is about to be shown, so a
            // call made while it is already showing keeps the earlier listener.
            pDialog3.setConfirmClickListener(onCoutomClickListener);
            pDialog3.show();
        }
    }

    public void disMissDialog()
    {
        // Only pDialog3 is dismissed; the two-button dialog is left as it is.
        if (pDialog3 != null)
        {
            pDialog3.dismiss();
        }
    }

    protected void createTwoButtonDialog(String title, String message, String cancle, String sure,
                                         boolean falg, CoutomDialog.OnCoutomClickListener cancelClickListener,
                                         CoutomDialog.OnCoutomClickListener confirmClickListener)
    {
        if (pDialog2 == null)
        {
            pDialog2 = DialogUtil.showTwoButtonDialog(context, title, message, cancle, sure, falg);
        }
        pDialog2.setContentText(message);
        pDialog2.setTitleText(title);
        // The sure text is passed first and the cancel text second, the reverse of this method's
        // parameter order.
        pDialog2.setTwoButtonText(sure, cancle);
        pDialog2.setCancelable(falg);
        if (isResumed() && !pDialog2.isShowing())
        {
            pDialog2.setCancelClickListener(cancelClickListener);
            pDialog2.setConfirmClickListener(confirmClickListener);
            pDialog2.show();
        }
    }

    protected void createCustomImgDialog(Context context, String message, int drawImagID, boolean flag)
    {
        // Uses the context passed in, not the fragment's stored context.
        SweetAlertDialog pDialog = DialogUtil.showCustomImgDialog(context, message, drawImagID, flag);
        if (isResumed() && !pDialog.isShowing())
        {
            pDialog.show();
        }
    }


    protected View findViewById(int id)
    {
        // Searches the view returned by getView, so it works only after onCreateView has returned
        // a view and before that view is destroyed.
        return getView().findViewById(id);
    }

    public   View rootView;

    /**
     * Inflates only on the first call; later calls return the cached view whatever id or context
     * they pass. Inflating with a null parent drops the layout params of the layout's root.
     */
    protected View getRootView(Context c, int id){
        if(rootView==null) rootView=LayoutInflater.from(c).inflate(id, null);


        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Marks the view as created, which lets checkShowAfter run the visible hook.
        isCreate=true;
        return rootView;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Subclasses supply the view here; getRootView is the helper that also sets isCreate.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Annotated view fields are bound before checkShowAfter runs, so the visible hook can
        // already use them.
        x.view().inject(this, view);
        checkShowAfter();

    }

    public void hide()
    {
        InputMethodManager manager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if the window's soft input mode is not STATE_HIDDEN and some
        // view holds focus, since the window token is taken from that view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    /**
     * 是否登录
     *
     * @return
     */
    protected boolean isLogin()
    {
        String token = application.getSessionId();

        // A null or empty session id counts as logged out.
        if (token == null || token.length() <= 0)
        {
            return false;
        }
        return true;
    }

}
