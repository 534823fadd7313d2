package com.caldanor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * 桩：枚举值服务的小型替代实现。基于 JDK 自带的 HTTP 服务器，只监听本机，
 * 从随附的数据文件 enumvalues.json 按枚举项、父级枚举值和枚举值 key 过滤后返回；
 * 过滤条件为空时不过滤。
 */
public class EnumValueServer {
    public static final String PATH = "/nodeconfigure/enumvalue/selenumvalues";

    public static HttpServer start(int port) throws IOException {
        JSONObject items;
        try (InputStream in = EnumValueServer.class.getResourceAsStream("/enumvalues.json")) {
            items = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            JSONObject query = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray values = new JSONArray();
            JSONArray item = items.getJSONArray(query.getString("enumvalue_key"));
            for (int i = 0; item != null && i < item.size(); i++) {
                JSONObject value = item.getJSONObject(i);
                if (matches(query.getString("enumvalue_type"), value.getString("parentvalue"))
                        && matches(query.getString("enumkey"), value.getString("value"))) {
                    values.add(value);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("code", "20000");
            answer.put("data", values);
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        start(port);
        System.out.println("enum-value service stand-in on http://localhost:" + port + PATH);
    }
}
