// Stand-in for the shop's backend: the catalog it sells from (platforms, categories, brands,
// products with their SKUs and stock, showcases, articles, JD regions, the newest app version and
// the recharge promotion), seeded from obvorio-server/catalog.json and regions.json. Picture names
// in the seed become URLs of placeholder images that this server draws itself.
package com.obvorio.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

final class Catalog {

    /** A seller: "1" the shop itself, "2" JD. Its freight is charged per order below freeFrom. */
    static final class Platform {
        String id;
        String name;
        BigDecimal freight;
        BigDecimal freeFrom;
    }

    static final class Category {
        String id;
        String name;
        String parentId = "";
        int level;
        String picture;
    }

    static final class Brand {
        String code;
        String name;
        String logo;
    }

    static final class Attr {
        String attrId;
        String attrName;
    }

    static final class Sku {
        String skuId;
        /** The JD sku number of a JD product's SKU. */
        String thirdSkuid = "";
        String picture;
        BigDecimal price;
        BigDecimal originPrice;
        int stock;
        int sellCount;
        /** attrId -> value, e.g. {"color": "红色"} */
        Map<String, String> attrs = new LinkedHashMap<>();
        transient Product product;

        /** "颜色:红色 规格:500g" */
        String attrText() {
            return product.attributes.stream().filter(a -> attrs.containsKey(a.attrId))
                    .map(a -> a.attrName + ":" + attrs.get(a.attrId)).collect(Collectors.joining(" "));
        }
    }

    static final class Product {
        String productId;
        String name;
        String title;
        String introduce;
        String catalogId;
        String brandCode;
        String platformId;
        /** For JD products: the JD sku number the product is known by at JD. */
        String tpProductId = "";
        String supplier;
        String richDetail;
        int status = 1;
        List<String> pictures = new ArrayList<>();
        List<Attr> attributes = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
        /** JD province ids this product is not delivered to. */
        List<String> noDeliveryTo = new ArrayList<>();

        BigDecimal price() {
            return skus.stream().map(s -> s.price).min(BigDecimal::compareTo).orElse(Store.ZERO);
        }

        BigDecimal originPrice() {
            return skus.stream().map(s -> s.originPrice).min(BigDecimal::compareTo).orElse(Store.ZERO);
        }

        int stock() {
            return skus.stream().mapToInt(s -> s.stock).sum();
        }

        int sellCount() {
            return skus.stream().mapToInt(s -> s.sellCount).sum();
        }
    }

    static final class Item {
        String target;
        String id;
        String url;
        String title;
        String brand;
        String sologan;
        String start;
        String end;
    }

    static final class Component {
        String type;
        String title;
        String icon;
        List<Item> items = new ArrayList<>();
    }

    static final class Template {
        String showcaseId;
        String showcaseName;
        String title;
        /**
         * Which home tab lists name it: "all" (the default); "mall", A's only (its sale tab, which B's
         * home has no screen for); "none", a sale's activity page, reached by its id alone.
         */
        String listed = "all";
        List<Component> components = new ArrayList<>();
    }

    static final class Article {
        String id;
        String title;
        String digest;
        String picture;
        String author;
        String catalogId;
        String catalogName;
        String publishDate;
        String content;
        List<String> tags = new ArrayList<>();
    }

    static final class Region {
        int id;
        String name;
        List<Region> children = new ArrayList<>();
    }

    static final class Version {
        long internalVersion;
        String versionName;
        String releaseNote;
        boolean forceUpdate;
        String file;
    }

    static final class Promotion {
        String current;
        String description;
        /** The share of the coin amount that is paid, e.g. 0.98. */
        BigDecimal discount;
        List<Integer> denomination = new ArrayList<>();
    }

    /** The layout of catalog.json. */
    static final class Seed {
        List<Platform> platforms = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Brand> brands = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Template> showcases = new ArrayList<>();
        Template boot;
        List<Article> articles = new ArrayList<>();
        Version version;
        Promotion promotion;
    }

    final List<Platform> platforms;
    final List<Category> categories;
    final List<Brand> brands;
    final List<Product> products;
    final List<Template> showcases;
    final Template boot;
    final List<Article> articles;
    final List<Region> provinces;
    final Version version;
    final Promotion promotion;
    private final String url;

    Catalog(Seed seed, List<Region> provinces, String url) {
        this.url = url;
        platforms = seed.platforms;
        categories = seed.categories;
        brands = seed.brands;
        products = seed.products;
        showcases = seed.showcases;
        boot = seed.boot;
        articles = seed.articles;
        version = seed.version;
        promotion = seed.promotion;
        this.provinces = provinces;
        platforms.forEach(p -> {
            p.freight = p.freight.setScale(2);
            p.freeFrom = p.freeFrom.setScale(2);
        });
        categories.forEach(c -> c.picture = img(c.picture));
        brands.forEach(b -> b.logo = img(b.logo));
        articles.forEach(a -> a.picture = img(a.picture));
        for (Product p : products) {
            p.pictures.replaceAll(this::img);
            for (Sku sku : p.skus) {
                sku.product = p;
                sku.picture = sku.picture == null ? p.pictures.get(0) : img(sku.picture);
                sku.price = sku.price.setScale(2);
                sku.originPrice = sku.originPrice == null ? sku.price : sku.originPrice.setScale(2);
            }
        }
        List<Template> templates = new ArrayList<>(showcases);
        templates.add(boot);
        LocalDateTime start = LocalDateTime.now();
        for (Template t : templates) {
            for (Component c : t.components) {
                c.icon = img(c.icon);
                for (Item item : c.items) {
                    item.url = img(item.url);
                    item.start = relative(item.start, start);
                    item.end = relative(item.end, start);
                }
            }
        }
    }

    /** A picture name from the seed as the URL of its placeholder image; null and URLs stay. */
    String img(String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : url + "/img/" + name + ".png";
    }

    /** "+72h" / "-24h" from the seed as a time that many hours from the server's start. */
    private static String relative(String value, LocalDateTime start) {
        if (value == null || !value.matches("[+-]\\d+h")) return value;
        return Store.dateTime(start.plusHours(Long.parseLong(value.substring(0, value.length() - 1).replace("+", ""))));
    }

    // ---- look-ups

    Platform platform(String id) {
        return platforms.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Category category(String id) {
        return categories.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    List<Category> children(String parentId) {
        String parent = parentId == null ? "" : parentId;
        return categories.stream().filter(c -> c.parentId.equals(parent)).collect(Collectors.toList());
    }

    /** "水果生鲜>水果>苹果" */
    String fullCategoryName(String id) {
        Category c = category(id);
        if (c == null) return "";
        String parent = fullCategoryName(c.parentId);
        return parent.isEmpty() ? c.name : parent + ">" + c.name;
    }

    /** True if the category is catalogId or lies under it. */
    boolean within(String categoryId, String catalogId) {
        for (Category c = category(categoryId); c != null; c = category(c.parentId)) {
            if (c.id.equals(catalogId)) return true;
        }
        return false;
    }

    Brand brand(String code) {
        return brands.stream().filter(b -> b.code.equals(code)).findFirst().orElse(null);
    }

    Product product(String productId) {
        return products.stream().filter(p -> p.productId.equals(productId)).findFirst().orElse(null);
    }

    Sku sku(String skuId) {
        return products.stream().flatMap(p -> p.skus.stream()).filter(s -> s.skuId.equals(skuId)).findFirst().orElse(null);
    }

    /** A SKU by its JD sku number, or by the shop's own sku id. */
    Sku jdSku(String id) {
        return products.stream().flatMap(p -> p.skus.stream())
                .filter(s -> s.thirdSkuid.equals(id) || s.skuId.equals(id)).findFirst().orElse(null);
    }

    /** A JD product by its JD sku number (tpProductId or one of its SKUs'). */
    Product jdProduct(String sku) {
        return products.stream().filter(p -> p.tpProductId.equals(sku) || p.skus.stream().anyMatch(s -> s.thirdSkuid.equals(sku)))
                .findFirst().orElse(null);
    }

    Template showcase(String id) {
        return showcases.stream().filter(t -> t.showcaseId.equals(id)).findFirst().orElse(null);
    }

    Article article(String id) {
        return articles.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    /** The regions under a JD region id (provinces for null), empty for an unknown id. */
    List<Region> regions(String parentId) {
        if (parentId == null) return provinces;
        List<Region> level = provinces;
        List<Region> all = new ArrayList<>();
        while (!level.isEmpty()) {
            all.addAll(level);
            level = level.stream().flatMap(r -> r.children.stream()).collect(Collectors.toList());
        }
        return all.stream().filter(r -> String.valueOf(r.id).equals(parentId.trim())).findFirst()
                .map(r -> r.children).orElse(List.of());
    }

    /** False if the product is not delivered to the JD area "province_city_county_town". */
    static boolean deliversTo(Product product, String areaCode) {
        if (areaCode == null || areaCode.isEmpty()) return true;
        String province = areaCode.split("_")[0];
        return product.noDeliveryTo.stream().noneMatch(p -> Objects.equals(p, province));
    }
}
