/*
 * RecyclerView adapter base that carries, beside its item list, the template component and
 * template name it renders for. Subclasses supply the item binding, and both values stay null
 * until their setters are called.
 */
package com.obvorio.view.base;

import android.content.Context;

import com.obvorio.model.TemplateDetailComponent;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public abstract class TemplateAdapter<T> extends CommonAdapter<T> {
    private TemplateDetailComponent component;
    private String templateName;

    public TemplateAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    public void setComponent(TemplateDetailComponent component) {
        this.component = component;
    }

    public TemplateDetailComponent getComponent() {
        return component;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
