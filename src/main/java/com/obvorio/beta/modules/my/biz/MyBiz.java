package com.obvorio.beta.modules.my.biz;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.modules.main.entity.CollectEntity;

import java.util.ArrayList;

/**
 * Process-wide singleton of the "my" pages. It keeps the application from the first getInstance
 * call.
 */
public class MyBiz {

    static volatile MyBiz myBiz;
    private WalleteApplication application;

    private MyBiz(WalleteApplication application) {
        this.application = application;
    }

    public static MyBiz getInstance(WalleteApplication application) {
        if (null == myBiz) {
            synchronized (MyBiz.class) {
                if (null == myBiz) {
                    myBiz = new MyBiz(application);
                }
            }
        }
        return myBiz;
    }

    /**
     * The user's saved products, a new list on each call. No screen of the app saves a product
     * and there is no server call for them, so the list is empty.
     */
    public ArrayList<CollectEntity> getCollect() {
        return new ArrayList<CollectEntity>();
    }
}
