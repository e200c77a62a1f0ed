/*
 * Declares presenter loads for a showcase and for the products of one template component, plus the
 * callback for the template, component products, or an error.
 */
package com.obvorio.contract;

import android.support.annotation.NonNull;

import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.TemplateDetailComponent;

import java.util.List;

public interface TemplateContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadShowcaseDetail(String showcaseID);

	void loadRecommendProducts(TemplateDetailComponent result, int position);

	void loadSuggestProducts(TemplateDetailComponent result, int position);

	interface TemplateCallback
	{
		void onTemplateError();
		void onTemplateLoaded(boolean login, @NonNull TemplateDetail templateDetail);
		void onComponentProductsLoaded(@NonNull TemplateDetailComponent component, @NonNull List<BriefProductInfo> datas, int index);
	}
}
