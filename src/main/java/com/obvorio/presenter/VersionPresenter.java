/*
 * Asks the server whether a newer version exists for a version code and reports it to a
 * VersionCallback. A response that casts to VersionUpdate and carries a non-null newVersion is
 * forwarded. Otherwise its message is shown as a toast when showTip is true. The showAnimation and
 * showTip flags are also passed straight into the ResponseSubscriber constructor.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.VersionContract;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.VersionUpdate;

public class VersionPresenter extends LoginPresenter implements VersionContract {

    private VersionContract.VersionCallback listener;

    public VersionPresenter(FragmentManager fm, VersionContract.VersionCallback listener) {
        super(fm);

        this.listener = listener;
    }

    @Override
    public void checkVersion(String appVersion, long versionCode, boolean showAnimation, final boolean showTip) {

        ApiRequests.getVersionUpdate(versionCode, new ResponseSubscriber<BaseResponseNew>(this, showAnimation, showTip) {

                    @Override
                    protected void onSuccess(BaseResponseNew baseResponse) {
                        handleResult(baseResponse);
                    }

                    protected void handleResult(BaseResponseNew baseResponse) {
                        if (baseResponse != null) {
                            // Class.cast throws ClassCastException when the response is not a
                            // VersionUpdate, and returns the same non-null object otherwise.
                            VersionUpdate versionUpdate = (VersionUpdate) VersionUpdate.class.cast(baseResponse);
                            if ( versionUpdate != null && versionUpdate.newVersion != null) {
                                Logger.log("checkVersion --->> %s", versionUpdate.toString());
                                listener.onVersionLoaded(((VersionUpdate) VersionUpdate.class.cast(baseResponse)).newVersion);
                            } else {
                                // showTip is final so the anonymous subscriber can read it; when
                                // it is false, a response without a new version produces no
                                // visible result.
                                if (showTip) {
                                    showToast(baseResponse.getMessage());
                                }
                            }
                        }
                    }
                });

    }
}
