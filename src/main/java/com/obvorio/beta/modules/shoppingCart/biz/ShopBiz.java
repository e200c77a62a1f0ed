/*
 * Provides one ShopBiz per process, created lazily with the application passed on first use, and
 * supplies a fixed list of sample ShoppingEntity items built through ShoppingEntity.Builder.
 */
package com.obvorio.beta.modules.shoppingCart.biz;

import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingEntity;

import java.util.ArrayList;

public class ShopBiz {

    static volatile ShopBiz shopBiz;
    private ShopBiz(WalleteApplication application){

        this.application = application;
    }
    private WalleteApplication application;

    /**
     * Double-checked locking on the volatile field creates the instance only once; the app
     * argument of any later call is ignored.
     */
    public  static ShopBiz getInstance( WalleteApplication app ) {
        if ( shopBiz==null ) {
            synchronized ( ShopBiz.class ) {
                 if ( shopBiz == null ) {
                     shopBiz = new ShopBiz( app );
                 }
            }
        }
        return shopBiz;

    }
    /**
     * 测试用接口
     * */

    public ArrayList<ShoppingEntity> getShopList(){
        // Always returns four entries with ids 0 to 3 that share the same label, price and image
        // fields.
        ArrayList<ShoppingEntity> items = new ArrayList<ShoppingEntity>();
        for ( int i = 0 ; i< 4;i++){
            items.add( new  ShoppingEntity.Builder().setLabel( "韩国进口xxx" )
                    .setFrom( "" ).setPrice("¥999").setImgurl( "123" )
                    .setFromlogourl( "http://21" ).setId( i ).build( ) );
        }
        return items;
    }
}
