/*
 * Plain-XML counterpart of the SOAP client for the same five operations. Each method forwards its
 * request payload, its callback and the matching response class to NanoXMLClient.invoke, which
 * delivers the bound reply through the callback. Unlike the SOAP client, no SOAPAction header is
 * set before any call. To add an operation, add an annotated request/response pair and a method
 * here that passes the response class.
 */
package com.obvorio.beta.common.network.ws.client;

import com.obvorio.beta.common.network.ws.Login;
import com.obvorio.beta.common.network.ws.LoginResponse;
import com.obvorio.beta.common.network.ws.QueryBanner;
import com.obvorio.beta.common.network.ws.QueryBannerResponse;
import com.obvorio.beta.common.network.ws.QueryCategory;
import com.obvorio.beta.common.network.ws.QueryCategoryResponse;
import com.obvorio.beta.common.network.ws.QueryProduct;
import com.obvorio.beta.common.network.ws.QueryProductDetail;
import com.obvorio.beta.common.network.ws.QueryProductDetailResponse;
import com.obvorio.beta.common.network.ws.QueryProductResponse;
import com.leansoft.nano.ws.NanoXMLClient;
import com.leansoft.nano.ws.XMLServiceCallback;

public class ProductServicePortType_XMLClient extends NanoXMLClient {

	public void queryBanner(QueryBanner requestObject, final XMLServiceCallback<QueryBannerResponse> serviceCallback) {
		// The response class given here must be the type the callback expects, since it decides
		// how the reply is bound.
		super.invoke(requestObject, serviceCallback, QueryBannerResponse.class);
	}

	public void queryProduct(QueryProduct requestObject, final XMLServiceCallback<QueryProductResponse> serviceCallback) {
		super.invoke(requestObject, serviceCallback, QueryProductResponse.class);
	}

	public void queryCategory(QueryCategory requestObject, final XMLServiceCallback<QueryCategoryResponse> serviceCallback) {
		super.invoke(requestObject, serviceCallback, QueryCategoryResponse.class);
	}

	public void login(Login requestObject, final XMLServiceCallback<LoginResponse> serviceCallback) {
		super.invoke(requestObject, serviceCallback, LoginResponse.class);
	}

	public void queryProductDetail(QueryProductDetail requestObject, final XMLServiceCallback<QueryProductDetailResponse> serviceCallback) {
		super.invoke(requestObject, serviceCallback, QueryProductDetailResponse.class);
	}

}
