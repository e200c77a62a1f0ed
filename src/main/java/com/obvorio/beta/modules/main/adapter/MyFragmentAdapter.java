/*
 * Binds MyMenuEntity items from the base RecyclerView adapter into rows that show an icon and a
 * label.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.base.adapter.BaseRecyclerViewAdapter;
import com.obvorio.beta.modules.main.entity.MyMenuEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人模块适配器
 * @ClassName: MyFragmentAdapter
 */
public class MyFragmentAdapter  extends BaseRecyclerViewAdapter<MyMenuEntity, MyFragmentAdapter.MyView> {

    public MyFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public MyView onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout params are dropped.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_fragment_product_item, null);
        return new MyView(view);
    }

    @Override
    public void onBindHolder(MyView holder, int position) {
        MyMenuEntity entity = getItem(position);
        // A null entity leaves a reused row showing its previous icon and text.
        if(entity != null) {
            EWuViewUtil.clearBackground(holder.ivIcon);
            // getImageurl goes to setImageResource, so it holds a drawable resource id, not a URL.
            holder.ivIcon.setImageResource(entity.getImageurl());
            holder.tvText.setText(entity.getLabel());
        }
    }

    class MyView extends BaseRecyclerViewAdapter.ItemViewHolder{


        @ViewInject(R.id.recommend_iv_icon)
        private ImageView ivIcon;

        @ViewInject(R.id.recommend_tv_text)
        private TextView tvText;

        public MyView(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView here; they are null before this
            // call.
            x.view().inject(this, itemView);
        }

    }
}
