// Stand-in for the shop's backend: the HTTP plumbing of the local server (request parameters,
// routing by path, and the two reply envelopes: B's BaseResponseNew and A's mall envelope).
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

final class Http {

    private Http() {
    }

    static final Gson GSON = new Gson();

    /** An endpoint: reads the request and returns the reply's fields beside code, msg (and success). */
    interface Handler {
        Map<String, Object> handle(Request request);
    }

    /** A refused request; the route's envelope turns it into a failure reply. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** How a reply is wrapped. */
    enum Envelope {
        /** B's BaseResponseNew: {code:int, msg, success:boolean, ...fields at the top level}. */
        NEW,
        /** A's BaseRespEntity: {code:"0000" or another code string, msg, ...fields (mostly result)}. */
        MALL;

        JsonObject ok(Map<String, Object> fields) {
            JsonObject out = new JsonObject();
            out.add("code", this == MALL ? GSON.toJsonTree("0000") : GSON.toJsonTree(0));
            out.addProperty("msg", "成功");
            if (this == NEW) out.addProperty("success", true);
            GSON.toJsonTree(fields).getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            return out;
        }

        JsonObject fail(int code, String msg) {
            JsonObject out = new JsonObject();
            out.add("code", this == MALL ? GSON.toJsonTree(String.valueOf(code)) : GSON.toJsonTree(code));
            out.addProperty("msg", msg);
            if (this == NEW) out.addProperty("success", false);
            return out;
        }
    }

    /** One request: path variables, and parameters from the query string and the body together. */
    static final class Request {
        final String method;
        final String path;
        final String body;
        private final HttpExchange exchange;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, String> pathVars = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            addForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String trimmed = body.trim();
            if (type.contains("json") || (!type.contains("form") && (trimmed.startsWith("{") || trimmed.startsWith("[")))) {
                addJson(trimmed);
            } else {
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
                add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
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

        /** template: a path like "/account-service/user/{account}"; the HTTP method is not checked. */
        Router on(String template, Envelope envelope, Handler handler) {
            routes.add(new Route(template.split("/"), envelope, handler));
            return this;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            try {
                Request request = new Request(exchange);
                Route route = routes.stream().filter(r -> r.match(request)).findFirst().orElse(null);
                if (route == null) {
                    log(line + " -> 404");
                    send(exchange, 404, "{\"code\":404,\"msg\":\"no such endpoint\"}");
                    return;
                }
                JsonObject reply;
                try {
                    reply = route.envelope.ok(route.handler.handle(request));
                } catch (ApiError e) {
                    reply = route.envelope.fail(e.code, e.getMessage());
                }
                log(line + " -> code " + reply.get("code") + " " + reply.get("msg"));
                send(exchange, 200, reply.toString());
            } catch (RuntimeException e) {
                log(line + " -> 500 " + e);
                e.printStackTrace(System.out);
                send(exchange, 500, "{\"code\":500,\"msg\":\"server error\"}");
            }
        }

        private static void send(HttpExchange exchange, int status, String json) throws IOException {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static final class Route {
        final String[] parts;
        final Envelope envelope;
        final Handler handler;

        Route(String[] parts, Envelope envelope, Handler handler) {
            this.parts = parts;
            this.envelope = envelope;
            this.handler = handler;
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
