// Stand-in for the shop's backend: the catalog services (yiwu products, categories, showcases and
// server time; search-service; misc-service app version and articles), for B at the root paths and
// for A under /mall/, plus the placeholder pictures (/img/<name>.png, one solid colour per name)
// and the newest app package (/download/<file>) that this server hands out itself.
package com.obvorio.server;

import com.obvorio.server.Catalog.Article;
import com.obvorio.server.Catalog.Brand;
import com.obvorio.server.Catalog.Category;
import com.obvorio.server.Catalog.Component;
import com.obvorio.server.Catalog.Product;
import com.obvorio.server.Catalog.Sku;
import com.obvorio.server.Catalog.Template;
import com.obvorio.server.Catalog.Version;
import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Raw;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static com.obvorio.server.Http.fields;

final class CatalogEndpoints {

    static final int NOT_FOUND = 3004;
    static final int UP_TO_DATE = 3001;

    private final Store store;
    private final Catalog catalog;
    private final Map<String, byte[]> images = new HashMap<>();

    CatalogEndpoints(Store store) {
        this.store = store;
        this.catalog = store.catalog;
    }

    void addTo(Router router) {
        // B: base https://api.shop.example/; pages of search and articles count from 0
        router.on("/yiwu/system/now", Envelope.BR, r -> fields("result", Store.now()))
              .on("/yiwu/showcase/list", Envelope.BR, r -> fields("result", showcaseList(false)))
              .on("/yiwu/showcase/template/boot", Envelope.BR, r -> fields("result", catalog.boot))
              .on("/yiwu/showcase/template/{showcaseId}", Envelope.BR, r -> fields("result", showcase(r)))
              .on("/yiwu/product/listByProductIds.do", Envelope.BR, r -> fields("result", byIds(r)))
              .on("/yiwu/product/detail.do", Envelope.BR, r -> fields("result", detail(product(r))))
              .on("/yiwu/product/richDetail.do", Envelope.BR, r -> fields("result", product(r).richDetail))
              .on("/yiwu/category/query.do", Envelope.BR, r -> fields("result", categories(r.param("parentId"), false)))
              .on("/yiwu/category/querydouble.do", Envelope.BR, r -> fields("result", categories(r.param("parentId"), true)))
              .on("/search-service/product/query", Envelope.NEW, r -> paged(briefs(search(r)), r.param("pageNo"), r.param("pageSize"), 0, 20))
              .on("/misc-service/version/app/check", Envelope.NEW, r -> {
                  Version v = newer(r);
                  return v == null ? fields("msg", "已是最新版本") : fields("newVersion", version(v));
              })
              .on("/misc-service/article/query", Envelope.NEW, r -> {
                  List<Map<String, Object>> all = catalog.articles.stream().sorted(Comparator.comparing((Article a) -> a.publishDate).reversed())
                          .map(this::article).collect(Collectors.toList());
                  return fields("articles", page(all, r.param("page"), r.param("size"), 0, 10), "total", all.size());
              })
              .on("/misc-service/article/load", Envelope.NEW, r -> fields("articles", List.of(article(article(r)))));
        // A: base BuildConfig.DOMAIN http://api.shop.example/mall/; pages count from 1
        router.on("/mall/yiwu/system/now", Envelope.MALL, r -> fields("result", Store.now()))
              .on("/mall/yiwu/showcase/list", Envelope.MALL, r -> fields("result", showcaseList(true)))
              .on("/mall/yiwu/showcase/template/{showcaseId}", Envelope.MALL, r -> fields("result", showcaseA(showcase(r))))
              .on("/mall/yiwu/product/listByProductIds.do", Envelope.MALL, r -> fields("result", byIds(r)))
              .on("/mall/yiwu/product/detail.do", Envelope.MALL, r -> fields("result", detail(product(r))))
              .on("/mall/yiwu/category/query.do", Envelope.MALL, r -> fields("result", categories(r.param("parentId"), false)))
              .on("/mall/yiwu/category/querydouble.do", Envelope.MALL, r -> fields("result", categories(r.param("parentId"), true)))
              .on("/mall/search-service/product/query", Envelope.MALL, r -> {
                  List<Product> found = search(r);
                  Map<String, Object> out = paged(briefs(found), r.param("pageNo"), r.param("pageSize"), 1, 20);
                  out.put("extField", found.stream().map(p -> p.brandCode).distinct().map(catalog::brand).filter(Objects::nonNull)
                          .map(b -> fields("brandCode", b.code, "brandName", b.name)).collect(Collectors.toList()));
                  return out;
              })
              .on("/mall/misc-service/version/app/check", Envelope.MALL, r -> {
                  Version v = newer(r);
                  if (v == null) throw new ApiError(UP_TO_DATE, "已是最新版本");
                  return fields("result", version(v));
              });
        router.raw("/img/{name}", this::image)
              .raw("/download/{file}", r -> !r.pathVar("file").equals(catalog.version.file) ? null
                      : new Raw("application/vnd.android.package-archive",
                              ("obvorio " + catalog.version.versionName + ": a placeholder package from the local server\n")
                                      .getBytes(StandardCharsets.UTF_8)));
    }

    // ---- products

    private Product product(Request r) {
        Product p = catalog.product(AccountEndpoints.required(r.param("productId"), "productId不能为空"));
        if (p == null) throw new ApiError(NOT_FOUND, "商品不存在");
        return p;
    }

    /** The products of productIds ("101, 102"), in that order, at most pageSize of them. */
    private List<Map<String, Object>> byIds(Request r) {
        List<Product> found = values(r, "productIds").stream().map(catalog::product).filter(Objects::nonNull)
                .collect(Collectors.toList());
        return briefs(page(found, r.param("pageNo"), r.param("pageSize"), 1, 50));
    }

    private List<Map<String, Object>> briefs(List<Product> products) {
        return products.stream().map(this::brief).collect(Collectors.toList());
    }

    /**
     * The products on sale that match every filter given: names (in name, title, brand or
     * category), catalogIds (the category or any under it), brandCodes, brandName, platformIds and
     * the price range; sorted by sortCol price, sell_count or id (the product's), sortOrder ASC or
     * DESC (without one: price ASC, sell_count DESC, id ASC).
     */
    private List<Product> search(Request r) {
        List<String> names = values(r, "names");
        List<String> catalogIds = values(r, "catalogIds");
        List<String> brandCodes = values(r, "brandCodes");
        List<String> platformIds = values(r, "platformIds");
        String brandName = r.param("brandName");
        BigDecimal min = r.param("minPrice") == null ? null : new BigDecimal(r.param("minPrice"));
        BigDecimal max = r.param("maxPrice") == null ? null : new BigDecimal(r.param("maxPrice"));
        Stream<Product> found = catalog.products.stream().filter(p -> p.status == 1)
                .filter(p -> names.isEmpty() || names.stream().anyMatch(n -> text(p).contains(n.toLowerCase())))
                .filter(p -> catalogIds.isEmpty() || catalogIds.stream().anyMatch(c -> catalog.within(p.catalogId, c)))
                .filter(p -> brandCodes.isEmpty() || brandCodes.contains(p.brandCode))
                .filter(p -> brandName == null || brandName(p).equals(brandName))
                .filter(p -> platformIds.isEmpty() || platformIds.contains(p.platformId))
                .filter(p -> min == null || p.price().compareTo(min) >= 0)
                .filter(p -> max == null || p.price().compareTo(max) <= 0);
        Comparator<Product> order = "price".equals(r.param("sortCol")) ? Comparator.comparing(Product::price)
                : "sell_count".equals(r.param("sortCol")) ? Comparator.comparingInt(Product::sellCount)
                : "id".equals(r.param("sortCol")) ? Comparator.comparingLong(p -> Long.parseLong(p.productId)) : null;
        // sales without a sortOrder (B's 销量 sends none) rank the best sellers first, as A's explicit DESC does
        boolean desc = r.param("sortOrder") == null ? "sell_count".equals(r.param("sortCol")) : "DESC".equalsIgnoreCase(r.param("sortOrder"));
        if (order != null) found = found.sorted(desc ? order.reversed() : order);
        return found.collect(Collectors.toList());
    }

    private String text(Product p) {
        Category c = catalog.category(p.catalogId);
        return (p.name + " " + p.title + " " + brandName(p) + " " + (c == null ? "" : c.name)).toLowerCase();
    }

    private String brandName(Product p) {
        Brand b = catalog.brand(p.brandCode);
        return b == null ? "" : b.name;
    }

    /** A product in lists (B's BriefProductInfo and SearchResult, A's ProductListEntity.Result). */
    Map<String, Object> brief(Product p) {
        return fields("id", p.productId, "productId", p.productId, "name", p.name, "title", p.title, "introduce", p.introduce,
                "price", p.price(), "originPrice", p.originPrice(), "picture", p.pictures.get(0), "status", p.status,
                "catalogId", p.catalogId, "sellCount", p.sellCount(), "stock", p.stock(), "brandCode", p.brandCode,
                "brandName", brandName(p), "platformId", p.platformId, "tpProductId", p.tpProductId, "sortOrder", 0);
    }

    /** A product with its pictures, attributes and SKUs (B's ProductDetail, A's DetailEntity.Result). */
    private Map<String, Object> detail(Product p) {
        Map<String, Object> out = brief(p);
        List<Map<String, Object>> attributes = new ArrayList<>();
        for (int i = 0; i < p.attributes.size(); i++) {
            Catalog.Attr a = p.attributes.get(i);
            attributes.add(fields("attrId", a.attrId, "attrName", a.attrName, "attrInputType", false, "sortOrder", String.valueOf(i)));
        }
        out.putAll(fields("fullCategoryName", catalog.fullCategoryName(p.catalogId), "pictureUrls", p.pictures,
                "freightFreeThreshold", catalog.platform(p.platformId).freeFrom, "supplier", fields("name", p.supplier),
                "productType", p.platformId, "attribute", attributes,
                "sku", p.skus.stream().map(CatalogEndpoints::sku).collect(Collectors.toList())));
        return numbersAsText(out);
    }

    /**
     * The numbers of a map as JSON strings (prices as written, 1 as "1"). B reads the product
     * detail (and the SKUs in it) as a raw object, which turns every JSON number into a double, and
     * then converts it to its all-String ProductDetail: a number 1 came out as "1.0", so every
     * status read as off the shelf and Integer.parseInt of a stock failed.
     */
    static Map<String, Object> numbersAsText(Map<String, Object> m) {
        m.replaceAll((k, v) -> v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v instanceof Number ? v.toString() : v);
        return m;
    }

    static Map<String, Object> sku(Sku s) {
        List<Map<String, Object>> attribute = s.attrs.entrySet().stream().map(e -> fields("id", s.skuId + "-" + e.getKey(),
                "attrId", e.getKey(), "attrValue", e.getValue(), "skuId", s.skuId)).collect(Collectors.toList());
        return numbersAsText(fields("id", s.skuId, "skuId", s.skuId, "productId", s.product.productId, "product", s.product.productId,
                "skuName", s.attrText(), "price", s.price, "originPrice", s.originPrice, "picture", s.picture,
                "sellCount", s.sellCount, "stock", s.stock, "thirdSkuid", s.thirdSkuid, "attribute", attribute));
    }

    // ---- categories, showcases, articles, version

    /** The categories under parentId (the top level without one); double: each with its own children. */
    private List<Map<String, Object>> categories(String parentId, boolean twoLevels) {
        return catalog.children(parentId).stream().map(c -> {
            Map<String, Object> out = category(c);
            if (twoLevels) out.put("categoryInfos", catalog.children(c.id).stream().map(this::category).collect(Collectors.toList()));
            return out;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> category(Category c) {
        return fields("id", c.id, "categoryId", c.id, "categoryName", c.name, "parentId", c.parentId,
                "level", String.valueOf(c.level), "picture", c.picture, "seriNumber", c.id);
    }

    /** The showcases of the home tabs: A's list (mall) also names its sale showcase. */
    private List<Map<String, Object>> showcaseList(boolean mall) {
        return catalog.showcases.stream().filter(t -> t.listed.equals("all") || (mall && t.listed.equals("mall"))).map(t -> fields("showcaseId", t.showcaseId, "showcaseName", t.showcaseName))
                .collect(Collectors.toList());
    }

    private Template showcase(Request r) {
        Template t = catalog.showcase(r.pathVar("showcaseId"));
        if (t == null) throw new ApiError(NOT_FOUND, "专题不存在");
        return t;
    }

    /** A lays its home components out by position and has no on_sale block: it gets the others. */
    private static Template showcaseA(Template t) {
        Template out = new Template();
        out.showcaseId = t.showcaseId;
        out.showcaseName = t.showcaseName;
        out.title = t.title;
        for (Component c : t.components) {
            if (!c.type.equals("on_sale")) out.components.add(c);
        }
        return out;
    }

    private Article article(Request r) {
        Article a = catalog.article(AccountEndpoints.required(r.param("id"), "id不能为空"));
        if (a == null) throw new ApiError(NOT_FOUND, "文章不存在");
        return a;
    }

    private Map<String, Object> article(Article a) {
        return fields("id", a.id, "title", a.title, "digest", a.digest, "picture", a.picture, "author", a.author,
                "catalog", fields("id", a.catalogId, "name", a.catalogName), "content", a.content, "published", true,
                "publishDate", a.publishDate, "createdDate", a.publishDate, "tags", a.tags, "visits", 0,
                "shareUrl", store.url + "/misc-service/article/load?id=" + a.id);
    }

    /** The newest version if it is newer than the internalVersion asked about, else null. */
    private Version newer(Request r) {
        long asked = r.param("internalVersion") == null ? 0 : Long.parseLong(r.param("internalVersion"));
        return asked < catalog.version.internalVersion ? catalog.version : null;
    }

    private Map<String, Object> version(Version v) {
        return fields("forceUpdate", v.forceUpdate, "releaseNote", v.releaseNote, "versionName", v.versionName,
                "internalVersion", v.internalVersion, "versionUrl", store.url + "/download/" + v.file);
    }

    // ---- pictures

    private Raw image(Request r) {
        String name = r.pathVar("name");
        if (!name.endsWith(".png")) return null;
        return new Raw("image/png", images.computeIfAbsent(name, CatalogEndpoints::draw));
    }

    /** A 240 x 240 PNG of one colour, picked by the name. */
    private static byte[] draw(String name) {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- parameters and pages

    /** Every value of a repeated parameter, also split at commas, trimmed, empty ones left out. */
    static List<String> values(Request r, String name) {
        return r.params(name).stream().flatMap(v -> Arrays.stream(v.split(","))).map(String::trim)
                .filter(v -> !v.isEmpty()).collect(Collectors.toList());
    }

    /** Page pageNo (numbered from first) of pageSize items. */
    static <T> List<T> page(List<T> all, String pageNo, String pageSize, int first, int defaultSize) {
        int size = pageSize == null ? defaultSize : Math.max(1, Integer.parseInt(pageSize));
        int from = ((pageNo == null ? first : Integer.parseInt(pageNo)) - first) * size;
        return from < 0 || from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A page as result, with total, page, pageSize, pageCount and rowCount beside it. */
    static Map<String, Object> paged(List<?> all, String pageNo, String pageSize, int first, int defaultSize) {
        int size = pageSize == null ? defaultSize : Math.max(1, Integer.parseInt(pageSize));
        List<?> items = page(all, pageNo, pageSize, first, defaultSize);
        return fields("result", items, "total", all.size(), "rowCount", all.size(), "page", pageNo == null ? first : Integer.parseInt(pageNo),
                "pageSize", size, "pageCount", (all.size() + size - 1) / size);
    }
}
