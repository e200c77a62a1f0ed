/*
 * Banner adapter base holding the same template component and template name as TemplateAdapter, so
 * banner pages can read the template they render in. Both values stay null until their setters are
 * called.
 */
package com.obvorio.view.base;

import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.banner.Banner;

public abstract class TemplateBannerItem<T> implements Banner.BannerAdapter<T> {
    //外层模板
    private TemplateDetailComponent component;
    private String templateName;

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
