/*
 * Shows a product's picture-and-text detail in a WebView. onCreate reads the arguments that pick
 * the source. onViewCreated then either loads the given HTML directly or, when it is empty,
 * fetches the product detail and builds HTML from its introduce text and picture URLs. Both paths
 * end in showHtml. On an unsuccessful answer or a failure, only the message (when there is one) is
 * shown as a toast and the WebView is left as it was.
 */
package com.obvorio.beta.modules.shoppingCart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页面的PagerFragment图文详情：参数url为图文介绍（京东商品的HTML）；
 * 为空时按productId取商品详情，显示商品介绍和商品图片
 */
public class PictureDetailFragment extends BaseFragment {

    @ViewInject(R.id.product_detail_picture_webview)
    WebView webView;

    String productId;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; without them getArguments() is null and
        // this throws. A missing key gives null.
        productId = getArguments().getString("productId");
        url = getArguments().getString("url");
    }

    @Override
    protected void showAfterDosomething() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.product_detail_tab_picture);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // url wins over productId; if both are empty nothing is loaded and the WebView stays
        // blank.
        if (!TextUtils.isEmpty(url)) {
            showHtml(url);
        } else if (!TextUtils.isEmpty(productId)) {
            getProdetail();
        }
    }

    private void showHtml(String html) {
        // With a null base URL and history URL, the string itself is loaded as page content, so
        // url must hold HTML markup, not an address.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 获取商品详情，用商品介绍和图片拼出图文详情
     */
    private void getProdetail() {
        EWuHttp.getInstance(application).getProdetail(productId, new RequestCallback<DetailEntity>() {
            @Override
            public void onSuccess(DetailEntity rlt) {
                // Only state code "0000" together with a non-null result counts as success; any
                // other answer falls to the message toast.
                if (rlt != null && "0000".equals(rlt.getStateCode()) && rlt.result != null) {
                    StringBuilder html = new StringBuilder();
                    if (!TextUtils.isEmpty(rlt.result.introduce)) {
                        html.append("<p>").append(rlt.result.introduce).append("</p>");
                    }
                    if (rlt.result.pictureUrls != null) {
                        // Each picture becomes a full-width img, in list order; for example,
                        // introduce "Soft" with two URLs gives <p>Soft</p> followed by two img
                        // tags.
                        for (String picture : rlt.result.pictureUrls) {
                            html.append("<img style=\"width:100%\" src=\"").append(picture).append("\"/>");
                        }
                    }
                    // This runs even when both parts are missing, which loads an empty page.
                    showHtml(html.toString());
                } else if (rlt != null && !TextUtils.isEmpty(rlt.msg)) {
                    ToastUtil.show(activity, rlt.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(activity, msg);
                }
            }
        });
    }
}
