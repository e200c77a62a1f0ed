// Stand-in for the shop's backend: the HTTP plumbing of the local server (request parameters,
// routing by path, the reply envelopes of both code bases, and plain byte replies such as images).
// Requests are handled one at a time on the server's dispatcher thread.
package com.obvorio.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Http {

    private Http() {
    }

    static final Gson GSON = new Gson();

    /** An endpoint: reads the request and returns the reply's fields beside code, msg (and success). */
    interface Handler {
        Map<String, Object> handle(Request request);
    }

    /** An endpoint that answers bytes of its own type (images, pages, files); null is a 404. */
    interface RawHandler {
        Raw handle(Request request);
    }

    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A refused request; the route's envelope turns it into a failure reply (with result, if given). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object result;

        ApiError(int code, String msg) {
            this(code, msg, null);
        }

        ApiError(int code, String msg, Object result) {
            super(msg);
            this.code = code;
            this.result = result;
        }
    }

    /** How a reply is wrapped. */
    enum Envelope {
        /** B's BaseResponseNew (and the cash-recharge family of both): {code:int, msg, success:boolean, ...fields}. */
        NEW,
        /** B's BaseResponse: {code:int, msg, ...fields (mostly result)}. */
        BR,
        /** A's BaseRespEntity: {code:"0000" or another code string, msg, ...fields (mostly result)}. */
        MALL,
        /**
         * A's wallet answers through the mall: {code:"0000", msg, result:{success, code, msg,
         * yiwucoinResponse:{...fields}}}; a refusal is result.success false with result.msg.
         */
        MALL_WALLET,
        /**
         * The JD family, read by A (code "0000", success) and by B's Gson (code "0000" reads as the
         * int 0): {code:"0000", msg, success, resultCode, resultMessage, ...fields}.
         */
        JD;

        JsonObject ok(Map<String, Object> fields) {
            JsonObject out = head("0", "成功", true);
            if (this == MALL_WALLET) {
                JsonObject inner = NEW.head("0", "成功", true);
                inner.add("yiwucoinResponse", GSON.toJsonTree(fields));
                out.add("result", inner);
            } else {
                GSON.toJsonTree(fields).getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            }
            return out;
        }

        JsonObject fail(int code, String msg, Object result) {
            if (this == MALL_WALLET) {
                JsonObject out = head("0", msg, true);
                out.add("result", NEW.head(String.valueOf(code), msg, false));
                return out;
            }
            JsonObject out = head(String.valueOf(code), msg, false);
            if (result != null) out.add("result", GSON.toJsonTree(result));
            return out;
        }

        private JsonObject head(String code, String msg, boolean success) {
            JsonObject out = new JsonObject();
            boolean text = this == MALL || this == MALL_WALLET || this == JD;
            out.add("code", text ? GSON.toJsonTree(code.equals("0") ? "0000" : code) : GSON.toJsonTree(Integer.parseInt(code)));
            out.addProperty("msg", msg);
            if (this == NEW || this == JD) out.addProperty("success", success);
            if (this == JD) {
                out.addProperty("resultCode", out.get("code").getAsString());
                out.addProperty("resultMessage", msg);
            }
            return out;
        }
    }

    /** One request: path variables, and parameters from the query string and the body together. */
    static final class Request {
        final String method;
        final String path;
        final String body;
        final byte[] bytes;
        private final HttpExchange exchange;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, String> pathVars = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.bytes = exchange.getRequestBody().readAllBytes();
            this.body = new String(bytes, StandardCharsets.UTF_8);
            addForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String trimmed = body.trim();
            if (type.contains("json") || (!type.contains("form") && (trimmed.startsWith("{") || trimmed.startsWith("[")))) {
                addJson(trimmed);
            } else if (type.contains("form") || type.equals("null")) {
                addForm(body);
            }
        }

        /** The first non-empty value among the given parameter names, or null. */
        String param(String name) {
            for (String value : params(name)) {
                if (value != null && !value.isEmpty()) return value;
            }
            return null;
        }

        /** Every value of a repeated parameter (names=a&names=b, or a JSON array). */
        List<String> params(String name) {
            return params.getOrDefault(name, List.of());
        }

        String pathVar(String name) {
            return pathVars.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body parsed as JSON (for bodies that are a JSON list or object), or null. */
        JsonElement json() {
            try {
                return body.isBlank() ? null : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        private void addForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    // not a form after all (e.g. a picture posted without a content type)
                }
            }
        }

        private void addJson(String raw) {
            JsonElement element = json();
            if (element == null || !element.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonArray()) {
                    value.getAsJsonArray().forEach(item -> add(e.getKey(), text(item)));
                } else if (!value.isJsonNull()) {
                    add(e.getKey(), text(value));
                }
            }
        }

        private static String text(JsonElement value) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    /** Finds the route for a path (the first added that matches) and writes its reply. */
    static final class Router implements HttpHandler {
        private final List<Route> routes = new ArrayList<>();
        /** Requests being answered, and when the last answer was sent (for LocalServer.quietFor). */
        final AtomicInteger open = new AtomicInteger();
        volatile long lastAnswer;

        /** template: a path like "/account-service/user/{account}"; the HTTP method is not checked. */
        Router on(String template, Envelope envelope, Handler handler) {
            routes.add(new Route(template.split("/"), envelope, handler, null));
            return this;
        }

        /** A route that answers bytes (GET or POST alike). */
        Router raw(String template, RawHandler handler) {
            routes.add(new Route(template.split("/"), null, null, handler));
            return this;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            open.incrementAndGet();
            try {
                Request request = new Request(exchange);
                Route route = routes.stream().filter(r -> r.match(request)).findFirst().orElse(null);
                Raw raw = route != null && route.raw != null ? route.raw.handle(request) : null;
                if (route == null || (route.raw != null && raw == null)) {
                    log(line + " -> 404");
                    send(exchange, 404, "{\"code\":404,\"msg\":\"no such endpoint\"}");
                    return;
                }
                if (raw != null) {
                    log(line + " -> " + raw.type + ", " + raw.bytes.length + " bytes");
                    send(exchange, 200, raw);
                    return;
                }
                JsonObject reply;
                try {
                    reply = route.envelope.ok(route.handler.handle(request));
                } catch (ApiError e) {
                    reply = route.envelope.fail(e.code, e.getMessage(), e.result);
                }
                log(line + " -> code " + reply.get("code") + " " + reply.get("msg"));
                send(exchange, 200, reply.toString());
            } catch (RuntimeException e) {
                log(line + " -> 500 " + e);
                e.printStackTrace(System.out);
                send(exchange, 500, "{\"code\":500,\"msg\":\"server error\"}");
            } finally {
                lastAnswer = System.currentTimeMillis();
                open.decrementAndGet();
            }
        }

        private static void send(HttpExchange exchange, int status, String json) throws IOException {
            send(exchange, status, new Raw("application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8)));
        }

        private static void send(HttpExchange exchange, int status, Raw raw) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", raw.type);
            exchange.sendResponseHeaders(status, raw.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.bytes);
            }
        }
    }

    private static final class Route {
        final String[] parts;
        final Envelope envelope;
        final Handler handler;
        final RawHandler raw;

        Route(String[] parts, Envelope envelope, Handler handler, RawHandler raw) {
            this.parts = parts;
            this.envelope = envelope;
            this.handler = handler;
            this.raw = raw;
        }

        boolean match(Request request) {
            String[] given = request.path.split("/");
            if (given.length != parts.length) return false;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String value = URLDecoder.decode(given[i], StandardCharsets.UTF_8);
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    if (value.isEmpty()) return false;
                    vars.put(parts[i].substring(1, parts[i].length() - 1), value);
                } else if (!parts[i].equals(value)) {
                    return false;
                }
            }
            request.pathVars.clear();
            request.pathVars.putAll(vars);
            return true;
        }
    }

    static void log(String line) {
        System.out.println("[obvorio-server] " + line);
    }

    /** A map of reply fields in the given order: fields("a", 1, "b", 2). */
    static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }
}
