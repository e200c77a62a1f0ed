package com.obvorio.beta.modules.message.biz;

import com.obvorio.beta.WalleteApplication;

/**
 * Messages of the signed-in user; MainActivity keeps one for the session.
 */
public class MsgBiz {
    private WalleteApplication application;

    public MsgBiz(WalleteApplication application) {
        this.application = application;
    }
}
