/*
 * Lists addresses with a header letter above the first entry of each initial, and implements
 * SectionIndexer using each entry's first character as its section number.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.model.JDAddress;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JDAddressAdapter extends CommonAdapter<JDAddress> implements SectionIndexer {
    public JDAddressAdapter(Context context, int layoutId, List<JDAddress> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, JDAddress jdAddress, int position) {
        holder.setText(R.id.tv_name, jdAddress.getName());
        TextView tvTitle = (TextView)holder.getView(R.id.tv_title);
        // A header shows when the initial differs from the previous entry's. With initials A, A, B
        // the headers appear at positions 0 and 2, so the list must already be grouped by initial
        // or headers repeat.
        if(position == 0) {
            tvTitle.setText(String.valueOf(jdAddress.getFirstChar()));
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            JDAddress jdAddressLast = mDatas.get(position - 1) ;
            if(jdAddressLast.getFirstChar() != jdAddress.getFirstChar()) {
                tvTitle.setText(String.valueOf(jdAddress.getFirstChar()));
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        // Scans from the start and returns the first entry whose first character equals the
        // section number, or -1 if none does.
        for(int j = 0; j < mDatas.size(); j ++) {
            char firstChar = mDatas.get(j).getFirstChar();
            if(firstChar == i) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        // The character itself, widened to int, is the section number.
        return mDatas.get(i).getFirstChar();
    }
}
