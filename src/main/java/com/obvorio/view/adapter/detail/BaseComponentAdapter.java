/*
 * Base for the row binders in this package. It is an ItemBinder registered with a DataBindAdapter,
 * and it carries a context plus two values, the component and the template name. Subclasses copy
 * those two values onto each inner adapter they build, which uses them to build click targets.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;
import com.obvorio.view.recyclerview.adapter.ItemBinder;

public abstract class BaseComponentAdapter<D, V extends RecyclerView.ViewHolder> extends ItemBinder<D, V> {

    public Context context;
    /**
     * Stays null until setComponent is called. Subclasses forward it as it is, null or not.
     */
    private TemplateDetailComponent component;
    private String templateName;

    public BaseComponentAdapter(Context context, DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
        this.context = context;
    }

    public void setComponent(TemplateDetailComponent component) {
        this.component = component;
    }

    public TemplateDetailComponent getComponent() {
        return this.component;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }


}
