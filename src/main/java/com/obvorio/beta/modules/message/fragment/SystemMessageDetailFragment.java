/*
 * Shows one system message's HTML body in a WebView. It reads a SysMessageEntity serialized under
 * the "SysMessageEntity" argument key and sets the host's title through ITitleView. It then wraps
 * the message content in head and body tags and loads it. Any link tapped inside opens in
 * WebViewActivity, with the URL passed under the "URL" key, instead of loading in the WebView
 * itself.
 */
package com.obvorio.beta.modules.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvorio.R;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.ITitleView;
import com.obvorio.beta.modules.message.entity.SysMessageEntity;
import com.obvorio.beta.modules.web.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class SystemMessageDetailFragment extends BaseFragment {

    private View rootView;
    private ITitleView titleView;

    @ViewInject(R.id.message_wv_content)
    private WebView wvContent;

    public SystemMessageDetailFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ITitleView; any other activity is rejected here, at attach
            // time, rather than later when initData calls setTitle.
            titleView = (ITitleView) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement ITitleView");
        }
    }

    @Override
    protected void showAfterDosomething() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation and detached from its previous parent
        // before being returned, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_fragment_system_detail, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        try {
            Bundle bundle = getArguments();
            SysMessageEntity entity = (SysMessageEntity) bundle.getSerializable("SysMessageEntity");
            titleView.setTitle("通知详情");

            wvContent.getSettings().setDefaultTextEncodingName("UTF-8");
            String content = "<head></head>" + "<body>" + entity.getContent() + "</body>";
            wvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "");
            wvContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    Map<String,String> base = new HashMap<>();
                    base.put("URL", url);
                    IntentUtil.startActivity(activity, WebViewActivity.class,base);
                    return true;
                }
            });
        } catch (Exception e) {
            // Missing arguments or a wrong type under the key fail before the title is set; a null
            // entity fails after it. All of these end in this toast.
            e.printStackTrace();
            ToastUtil.show(getActivity(), "解析系统消息失败");
        }
    }
}
