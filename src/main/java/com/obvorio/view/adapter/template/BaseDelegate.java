/*
 * Base for the component delegates. Its getters expose a template name and a component, which
 * subclasses forward to their item adapters and page holders.
 */
package com.obvorio.view.adapter.template;

import com.obvorio.model.TemplateDetailComponent;

public abstract class BaseDelegate<T> implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<T> {

    private String templateName;

    private TemplateDetailComponent component;

    public TemplateDetailComponent getComponent() {
        return component;
    }

    public String getTemplateName() {
        return templateName;
    }
}
