/*
 * Carries a failed server response of one of three response types as a Throwable, so it can travel
 * down an Rx error channel to ResponseSubscriber.onError. Each constructor fills one field.
 * getMessage and toString read the fields in the fixed order BaseResponse, BaseResponseT,
 * BaseResponseNew and use the first that is non-null.
 */
package com.obvorio.common.http.exception;

import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.BaseResponseT;

public class ServiceException extends Throwable {
    private BaseResponse mData;
    private BaseResponseT mData2;
    private BaseResponseNew mData3;

    public ServiceException(BaseResponse data) {
        mData = data;
    }

    public ServiceException(BaseResponseT data) {
        mData2 = data;
    }

    public ServiceException(BaseResponseNew data) {
        mData3 = data;
    }

    public BaseResponse getData() {
        return mData;
    }

    public BaseResponseT getDataSearch() {
        return mData2;
    }

    public BaseResponseNew getDataNew() {
        return mData3;
    }

    @Override
    public String getMessage() {
        if (mData != null) {
            return mData.getErrorMessage();
        } else if (mData2 != null) {
            return mData2.getErrorMessage();
        }else if (mData3 != null) {
            return mData3.getMessage();
        }
        // Reached only when the exception was built from null, so getMessage throws instead of
        // returning a message.
        throw new RuntimeException("selectedSkuResponse data is null");
    }

    @Override
    public String toString() {
        if (mData != null) {
            return mData.toString();
        } else if (mData2 != null) {
            return mData2.toString();
        }else if (mData3 != null) {
            return mData3.toString();
        }
        throw new RuntimeException("selectedSkuResponse data is null");
    }
}
