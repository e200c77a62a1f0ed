/*
 * Binds each article to a RecyclerView row showing a picture, a tag line, a one-line title and a
 * digest. The tag line joins the catalog name in one color with a separator and the formatted
 * publish date in another, both at size 14, and sets them as one styled text.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.model.ArticlesBean;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ArticleAdapter extends CommonAdapter<ArticlesBean> {

    public ArticleAdapter(Context context, int layoutId, ArrayList<ArticlesBean> articles) {
        super(context, layoutId, articles);
    }


    @Override
    protected void convert(ViewHolder holder, ArticlesBean articlesBean, int position) {
        ImageView imageView = holder.getView(R.id.iv_image);
        TextView tvTag = holder.getView(R.id.tv_tag);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDetail = holder.getView(R.id.tv_detail);
        // Set on every bind, so a long title never wraps past one line and instead ends in an
        // ellipsis.
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

        SpanUtils.ColorfulText colorfulText1 = SpanUtils.createColorfulText(articlesBean.catalog.name, R.color.fe5400, 14);
        // The date comes from DateUtils, given publishDate and the time held by the BaseApp
        // instance, so every row depends on that shared value.
        SpanUtils.ColorfulText colorfulText2 = SpanUtils.createColorfulText(" | " + DateUtils.formatDate(articlesBean.publishDate, BaseApp.getInstance().getTime()), R.color.g828282, 14);
        SpanUtils.setColorfulText(tvTag, colorfulText1, colorfulText2);

        // The image loads through GlideImageLoader using the adapter's context.
        GlideImageLoader.loadImage(mContext, articlesBean.picture, imageView);
        tvTitle.setText(articlesBean.title);
        tvDetail.setText(articlesBean.digest);
    }
}
