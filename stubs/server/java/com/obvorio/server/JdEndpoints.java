// Stand-in for the shop's backend: JD's service (jdapi-service: regions, JD product details, stock
// and delivery limits), at the root paths for both code bases (A reaches it through
// BuildConfig.JD_DOMAIN). Its answers carry code "0000", which A reads as text and B's Gson as 0.
package com.obvorio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvorio.server.Catalog.Product;
import com.obvorio.server.Catalog.Region;
import com.obvorio.server.Catalog.Sku;
import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.obvorio.server.Http.fields;

final class JdEndpoints {

    static final int NOT_FOUND = 5004;
    static final int IN_STOCK = 33;
    static final int OUT_OF_STOCK = 34;   // B: stockStateId 34 is out of stock

    private final Catalog catalog;

    JdEndpoints(Store store) {
        this.catalog = store.catalog;
    }

    void addTo(Router router) {
        router.on("/jdapi-service/address/province", Envelope.JD, r -> fields("result", regions(null)))
              .on("/jdapi-service/address/city", Envelope.JD, r -> fields("result", regions(id(r))))
              .on("/jdapi-service/address/county", Envelope.JD, r -> fields("result", regions(id(r))))
              .on("/jdapi-service/address/town", Envelope.JD, r -> fields("result", regions(id(r))))
              .on("/jdapi-service/product/detail", Envelope.JD, r -> fields("result", detail(r.param("sku"))))
              .on("/jdapi-service/storage/query", Envelope.JD, r -> fields("result", storage(r)));
    }

    private static String id(Request r) {
        return AccountEndpoints.required(r.param("id"), "id不能为空");
    }

    /** {"name": id, ...} with numeric ids (B's AddressUtil reads each id as a Double). */
    private Map<String, Integer> regions(String parentId) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (Region region : catalog.regions(parentId)) out.put(region.name, region.id);
        return out;
    }

    /** B's JDProductDetail (name) and A's JDDetailEntity.Result (introduction). */
    private Map<String, Object> detail(String sku) {
        Product p = sku == null ? null : catalog.jdProduct(sku);
        if (p == null) throw new ApiError(NOT_FOUND, "京东商品不存在");
        String param = p.attributes.stream().map(a -> "<tr><td>" + a.attrName + "</td><td>"
                + p.skus.stream().map(s -> s.attrs.get(a.attrId)).distinct().collect(Collectors.joining(" / ")) + "</td></tr>")
                .collect(Collectors.joining("", "<table>", "</table>"));
        Catalog.Brand brand = catalog.brand(p.brandCode);
        return fields("sku", sku, "name", p.name, "introduction", p.richDetail, "param", param,
                "brandName", brand == null ? "" : brand.name, "category", catalog.fullCategoryName(p.catalogId),
                "imagePath", p.pictures.get(0), "productArea", "中国", "saleUnit", "件", "weight", "0.5",
                "wareQD", p.name + " x1", "state", "1", "upc", "");
    }

    /**
     * The stock state and delivery limit of each {skuId, num} for the area "p_c_b_t". A sends the
     * shop's sku id, B the JD sku number (thirdSkuid); both are known here.
     */
    private List<Map<String, Object>> storage(Request r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject()) throw new ApiError(AccountEndpoints.MISSING, "请求参数错误");
        JsonObject query = body.getAsJsonObject();
        String area = query.has("area") ? query.get("area").getAsString() : "";
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : query.getAsJsonArray("skuNums")) {
            JsonObject skuNum = e.getAsJsonObject();
            String id = skuNum.get("skuId").getAsString();
            int num = skuNum.has("num") ? skuNum.get("num").getAsInt() : 1;
            Sku sku = catalog.jdSku(id);
            // an area JD does not deliver to has none in stock (B reads only stockStateId: 34 can't be bought there)
            boolean inStock = sku != null && sku.stock >= num && Catalog.deliversTo(sku.product, area);
            out.add(fields("skuId", skuNum.get("skuId"), "areaId", area, "stockStateId", inStock ? IN_STOCK : OUT_OF_STOCK,
                    "stockStateDesc", inStock ? "有货" : "无货", "remainNum", sku == null ? 0 : sku.stock,
                    "isAreRestrict", sku == null || !Catalog.deliversTo(sku.product, area)));
        }
        return out;
    }
}
