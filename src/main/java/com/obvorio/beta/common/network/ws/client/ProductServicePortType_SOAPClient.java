/*
 * Gives typed SOAP calls for five service operations, each pairing a request payload with its
 * response class. Every method hands the request, the callback and the response class to
 * NanoSOAPClient.invoke, which sends the request and reports the bound reply through the callback.
 * The class literal passed to invoke decides which type the reply is bound to, so it must match
 * the callback's type parameter.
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
import com.leansoft.nano.ws.NanoSOAPClient;
import com.leansoft.nano.ws.SOAPServiceCallback;

public class ProductServicePortType_SOAPClient extends NanoSOAPClient {

	public void queryBanner(QueryBanner requestObject, final SOAPServiceCallback<QueryBannerResponse> serviceCallback) {
		// Sets SOAPAction to an empty value on the base class's HTTP client before each call; all
		// five methods repeat this step, so the header is present whichever operation runs first.
		super.getAsyncHttpClient().addHeader("SOAPAction", "");
		// QueryBannerResponse.class tells the base class which payload type to build from the
		// reply.
		super.invoke(requestObject, serviceCallback, QueryBannerResponse.class);
	}
	
	public void queryProduct(QueryProduct requestObject, final SOAPServiceCallback<QueryProductResponse> serviceCallback) {
		super.getAsyncHttpClient().addHeader("SOAPAction", "");
		super.invoke(requestObject, serviceCallback, QueryProductResponse.class);
	}
	
	public void queryCategory(QueryCategory requestObject, final SOAPServiceCallback<QueryCategoryResponse> serviceCallback) {
		super.getAsyncHttpClient().addHeader("SOAPAction", "");
		super.invoke(requestObject, serviceCallback, QueryCategoryResponse.class);
	}
	
	public void login(Login requestObject, final SOAPServiceCallback<LoginResponse> serviceCallback) {
		super.getAsyncHttpClient().addHeader("SOAPAction", "");
		super.invoke(requestObject, serviceCallback, LoginResponse.class);
	}
	
	public void queryProductDetail(QueryProductDetail requestObject, final SOAPServiceCallback<QueryProductDetailResponse> serviceCallback) {
		super.getAsyncHttpClient().addHeader("SOAPAction", "");
		super.invoke(requestObject, serviceCallback, QueryProductDetailResponse.class);
	}
}
