/*
 * Base for the banner page holders. It stores a template name and a component that the delegates
 * set before handing the holder to a banner, so subclasses can read them while binding each page.
 */
package com.obvorio.view.adapter.template;

import com.obvorio.model.TemplateDetailComponent;

public abstract class BaseBannerHolder<T> implements com.bigkoo.convenientbanner.a.b<T> {

    private String templateName;

    private TemplateDetailComponent component;

    public TemplateDetailComponent getComponent() {
        return component;
    }

    public void setComponent(TemplateDetailComponent component) {
        this.component = component;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
