/*
 * Extends the platform CountDownTimer with the BaseActivity passed in, so a subclass's tick and
 * finish callbacks can reach that activity through getActivity.
 */
package com.obvorio.beta.modules.base.custom;

import android.os.CountDownTimer;

import com.obvorio.beta.modules.base.activity.BaseActivity;

public abstract class BaseCountDownTimer extends CountDownTimer
{

    private BaseActivity activity;
    public BaseCountDownTimer(BaseActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    public BaseActivity getActivity()
    {
        return activity;
    }
}
