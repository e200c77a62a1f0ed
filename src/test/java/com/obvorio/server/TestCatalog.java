package com.obvorio.server;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Products of their own for tests that need a catalog the seed has not (several products in one
 * category, sold-out SKUs, stock or prices that change while the user chooses): each in a category
 * and brand nobody else lists, with a name no other test searches for. Nothing else touches these.
 */
public final class TestCatalog {
    private static int next = 0;

    private TestCatalog() {
    }

    /**
     * A product of the shop itself ("易物", platform 1) in category catalogId (made if new), one SKU per stock given
     * (规格 小号, 中号, 大号, ...; prices 10.00, 11.00, ...; the second picture of two is its own);
     * returns its productId.
     */
    public static String product(LocalServer server, String name, String catalogId, int... stocks) {
        Catalog catalog = server.store().catalog;
        Catalog.Product p = new Catalog.Product();
        synchronized (TestCatalog.class) {
            p.productId = "T" + (++next);
        }
        p.name = name;
        p.title = name;
        p.introduce = name + "的介绍";
        p.catalogId = catalogId;
        p.brandCode = "T-" + catalogId;
        p.platformId = "1";
        p.supplier = "测试店";
        p.richDetail = "<p>" + name + "的图文详情</p>";
        p.pictures.add(catalog.img("t-" + p.productId + "-1"));
        p.pictures.add(catalog.img("t-" + p.productId + "-2"));
        Catalog.Attr attr = new Catalog.Attr();
        attr.attrId = "spec";
        attr.attrName = "规格";
        p.attributes.add(attr);
        String[] sizes = {"小号", "中号", "大号", "特大号"};
        for (int i = 0; i < stocks.length; i++) {
            Catalog.Sku s = new Catalog.Sku();
            s.skuId = p.productId + "0" + (i + 1);
            s.product = p;
            s.picture = p.pictures.get(0);
            s.price = BigDecimal.valueOf(10 + i).setScale(2);
            s.originPrice = BigDecimal.valueOf(20 + i).setScale(2);
            s.stock = stocks[i];
            s.sellCount = 5 * (i + 1);
            s.attrs.put("spec", sizes[i]);
            p.skus.add(s);
        }
        synchronized (catalog) {
            if (catalog.category(catalogId) == null) {
                // a leaf under no listed parent: searchable by its id, never shown in the tree
                Catalog.Category c = new Catalog.Category();
                c.id = catalogId;
                c.name = catalogId;
                c.parentId = "T";
                c.level = 3;
                catalog.categories.add(c);
            }
            catalog.products.add(p);
        }
        return p.productId;
    }

    /** The skuId of the product's SKU number i (from 0). */
    public static String sku(String productId, int i) {
        return productId + "0" + (i + 1);
    }

    public static void setStock(LocalServer server, String skuId, int stock) {
        server.store().catalog.sku(skuId).stock = stock;
    }

    public static void setPrice(LocalServer server, String skuId, String price) {
        server.store().catalog.sku(skuId).price = new BigDecimal(price);
    }

    /** The user's cart as the server holds it: "skuId x quantity" per line. */
    public static List<String> cart(LocalServer server, String mobile) {
        return server.store().shop.cart(mobile).stream().map(l -> l.sku.skuId + " x" + l.quantity).collect(Collectors.toList());
    }
}
