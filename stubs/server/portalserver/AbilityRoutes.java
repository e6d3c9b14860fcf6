/*
 * Stand-in part of the portal's app server: the payment-order, document-signing and analytics (Countly) endpoints, each computed from PortalData and the request.
 * Payment orders are made from the request and kept here (no money moves: the payment SDK stand-ins answer "not paid");
 * a document is signed for the logged-in user (or the signer the page names) at once; Countly's requests (/i) are
 * recorded and printed.
 */
package portalserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import portalserver.PortalServer.Reply;
import portalserver.PortalServer.Request;
import portalserver.PortalServer.Route;

public class AbilityRoutes {
    /** What Countly sent (one map of parameters per request), in order. */
    public static final List<Map<String, String>> COUNTLY = new CopyOnWriteArrayList<>();

    private final PortalData data;
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 100000000L);

    AbilityRoutes(PortalData data) {
        this.data = data;
    }

    void register(Map<String, Route> routes) {
        // 银联（全民付）下单：appPayRequest 是交给支付控件的下单数据
        routes.put("pay/chinaums/order", r -> {
            String orderId = r.body.getString("orderId");
            BigDecimal amount = r.body.getBigDecimal("amount");
            String payChannel = r.body.getString("payChannel");
            if (isEmpty(orderId) || isEmpty(payChannel) || amount == null || amount.signum() <= 0) {
                return Reply.fail("400", "订单号、支付渠道和金额不能为空");
            }
            String merOrderId = "U" + sequence.incrementAndGet() + orderId;
            JSONObject payRequest = new JSONObject(true);
            payRequest.put("merOrderId", merOrderId);
            payRequest.put("totalAmount", amount.movePointRight(2).longValue());
            payRequest.put("payChannel", payChannel);
            payRequest.put("tn", "UAC_PAY".equals(payChannel) ? merOrderId : null);
            JSONObject body = new JSONObject(true);
            body.put("merOrderId", merOrderId);
            body.put("appPayRequest", payRequest);
            orders.put(merOrderId, order(r, orderId, amount, payChannel));
            return Reply.ok(body);
        });
        // 第三方支付下单：记下订单，支付结果由 pay/third-party/update 回传
        routes.put("pay/third-party/order", r -> {
            String orderId = r.body.getString("orderId");
            BigDecimal amount = r.body.getBigDecimal("amount");
            String payChannel = r.body.getString("payChannel");
            if (isEmpty(orderId) || isEmpty(payChannel) || amount == null || amount.signum() <= 0) {
                return Reply.fail("400", "订单号、支付渠道和金额不能为空");
            }
            JSONObject order = order(r, orderId, amount, payChannel);
            order.put("paymentInfoId", "P" + sequence.incrementAndGet());
            order.put("payInfo", r.body.getString("payInfo"));
            order.put("success", "false");
            orders.put(order.getString("paymentInfoId"), order);
            return Reply.ok(order);
        });
        routes.put("pay/third-party/update", r -> {
            JSONObject order = orders.get(String.valueOf(r.body.getString("paymentInfoId")));
            if (order == null) {
                return Reply.fail("404", "支付单不存在");
            }
            order.put("success", String.valueOf(r.body.getBooleanValue("success")));
            order.put("payResponse", r.body.getString("payResponse"));
            return Reply.ok(order);
        });
        // 文件签署：登录用户（或页面给出的签署人）签署页面给出的文件，签署流程即完成
        routes.put("ability-api/sign/doc", r -> {
            JSONObject user = data.userByToken(r.token);
            JSONObject signer = r.body.getJSONObject("signer");
            String name = signer != null && !isEmpty(signer.getString("name")) ? signer.getString("name")
                    : user == null ? null : user.getString("name");
            if (name == null) {
                return Reply.fail("401", "请先登录");
            }
            Object docs = r.body.containsKey("docs") ? r.body.get("docs") : r.body.get("fileUrl");
            if (docs == null || (docs instanceof JSONArray && ((JSONArray) docs).isEmpty())) {
                return Reply.fail("400", "没有待签署的文件");
            }
            JSONObject flow = new JSONObject(true);
            flow.put("action", "SIGN_FLOW_FINISH");
            flow.put("status", 2);
            flow.put("signFlowId", "F" + sequence.incrementAndGet());
            flow.put("signer", name);
            flow.put("docs", docs);
            flow.put("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Reply.ok(flow);
        });
        // Countly：/i 的表单参数记下并打印（会话开始/结束、事件）
        routes.put("i", r -> {
            Map<String, String> params = new LinkedHashMap<>(r.query);
            String form = new String(r.raw, StandardCharsets.UTF_8);
            for (String pair : form.isEmpty() ? new String[0] : form.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    return Reply.fail("400", "参数无法解码");
                }
            }
            // Only app_key is checked here, so a request without device_id is accepted and
            // recorded. A Countly server answers a request missing either app_key or device_id
            // with a 400 error that names both parameters.
            if (isEmpty(params.get("app_key"))) {
                return Reply.fail("400", "Missing parameter \"app_key\"");
            }
            // checksum256 is dropped without being checked. A Countly server that has a checksum
            // salt set for the app verifies it and rejects a request whose checksum does not
            // match.
            params.remove("checksum256");
            COUNTLY.add(params);
            System.out.println("portal server: countly " + params);
            return Reply.ok("Success");
        });
    }

    private JSONObject order(Request r, String orderId, BigDecimal amount, String payChannel) {
        JSONObject user = data.userByToken(r.token);
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("createId", user == null ? null : user.getString("userId"));
        order.put("amount", amount);
        order.put("channel", r.body.getString("channel"));
        order.put("payChannel", payChannel);
        order.put("scene", r.body.getString("scene"));
        return order;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
