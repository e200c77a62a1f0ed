/*
 * Shows an error row with a reload button. Each bind wires the button through ViewUtils.bindClick
 * to a callback that calls the current ReloadListener. The listener is read when the button is
 * clicked, so it can be set or replaced after the row is bound.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;

import rx.functions.Action1;

public class ErrorViewAdapter extends BaseComponentAdapter<TemplateDetailComponent, ErrorViewAdapter.ErrorViewHolder> {

    private ReloadListener listener;

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    public ErrorViewAdapter(Context context, DataBindAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public ErrorViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error_view, parent, false);
        return new ErrorViewHolder(view);
    }

    @Override
    public void bindViewHolder(ErrorViewHolder holder, int position) {
        ViewUtils.bindClick(holder.reloadButton, new Action1() {
            @Override
            public void call(Object o) {
                // When no listener is set, a click does nothing.
                if (listener != null) {
                    listener.onReload();
                }
            }
        });

    }


    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        Button reloadButton;

        ErrorViewHolder(View itemView) {
            super(itemView);
            reloadButton = (Button) itemView.findViewById(R.id.btn_reload);
        }
    }


    /**
     * Callback for the reload button. It takes no arguments, so the receiver must hold what is
     * needed to reload.
     */
    public interface ReloadListener {
        void onReload();
    }
}
