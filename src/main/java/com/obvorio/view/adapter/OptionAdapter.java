/*
 * Lists option values, each row showing the name followed by the key, formatted through
 * order_package_no, in parentheses. When the adapter is built with canCopy, tapping a row copies
 * the option's name to the clipboard through CopyClickListener and shows a toast.
 */
package com.obvorio.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OptionValue;
import com.obvorio.view.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OptionAdapter extends CommonAdapter<OptionValue> {

    /**
     * Fixed at construction, so either every row gets a copy listener or none does.
     */
    private boolean canCopy;

    public OptionAdapter(Context context, int layoutId, List<OptionValue> datas, boolean canCopy) {
        super(context, layoutId, datas);
        this.canCopy = canCopy;
    }


    @Override
    protected void convert(ViewHolder holder, OptionValue optionValue, int position) {
        TextView tv_tiem = holder.getView(R.id.tv_time);
        tv_tiem.setText(optionValue.name + "(" + ResourceUtil.getString(R.string.order_package_no, optionValue.key) + ")");

        if (canCopy) {
            tv_tiem.setOnClickListener(CopyClickListener.create(this, optionValue));
        }
    }

    /**
     * Called from CopyClickListener; puts the option's name, not its key, on the system clipboard
     * and confirms with the order_copy_expressNum toast.
     */
    void copyValue(OptionValue optionValue, View v) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(optionValue.name);
        ToastUtils.showToast(mContext, ResourceUtil.getString(R.string.order_copy_expressNum));
    }
}
