/*
 * Binds each on-sale cell by handing the component, the item and the template name to the cell's
 * OnSaleView, which lays out the cell from them.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;

import com.obvorio.R;
import com.obvorio.model.ComponentItem;
import com.obvorio.view.base.TemplateAdapter;
import com.obvorio.view.widget.OnSaleView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OnSaleItemAdapter extends TemplateAdapter<ComponentItem> {


    public OnSaleItemAdapter(Context context, int layoutId, List<ComponentItem> beans) {
        super(context, layoutId, beans);
    }

    @Override
    protected void convert(ViewHolder holder, final ComponentItem bean, int position) {
        OnSaleView onSaleView = holder.getView(R.id.layout_onsale);
        // The component and template name must be set on this adapter before the list binds, or
        // nulls are passed on.
        onSaleView.setData(getComponent(), bean, getTemplateName());
    }

}
