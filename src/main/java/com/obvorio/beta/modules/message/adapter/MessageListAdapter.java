/*
 * Always reports ten rows, whatever its list holds, and inflates a new message list item for each
 * row without reusing convertView or binding any data.
 */
package com.obvorio.beta.modules.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;

public class MessageListAdapter extends ListBaseAdapter<String> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    protected View getExtView(int position, View convertView, ViewGroup parent) {
        return inflater.inflate(R.layout.message_list_item, parent, false);
    }
}
