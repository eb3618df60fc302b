/*
 * Stand-in for the wallet server (the real one can't be had): the calls of the phone charge pages.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Store.Fail;
import standin.Store.Order;

final class FastPayCalls {

    /** The wallet's phone charge service, as a merchant of the wallet. */
    static final String MERCHANT = "8000000002";

    /** The data file, read on the first charge call. */
    private static final class Data {
        static final JSONObject DATA = load();
    }

    static void register(Map<String, WalletApi.Call> calls, Store store) {
        calls.put("querylocation", (w, form) -> {
            JSONObject data = Data.DATA;
            String mobile = form.getOrDefault("mobile", "");
            String carrier = carrier(data, mobile);
            JSONArray place = data.getJSONObject("regions").optJSONArray(mobile.substring(0, 7));
            JSONArray faces = new JSONArray();
            JSONArray values = data.getJSONArray("faces");
            for (int i = 0; i < values.length(); i++) {
                faces.put(Store.obj("face", values.getInt(i), "price", price(data, carrier, values.getInt(i))));
            }
            return Store.obj("mobile", mobile, "carrier", carrier, "province", place == null ? "" : place.getString(0),
                    "city", place == null ? "" : place.getString(1), "faces", faces);
        });
        calls.put("chargeorder", (w, form) -> {
            JSONObject data = Data.DATA;
            String mobile = form.getOrDefault("mobile", "");
            String carrier = carrier(data, mobile);
            int face;
            try {
                face = Integer.parseInt(form.getOrDefault("face", ""));
            } catch (NumberFormatException e) {
                face = 0;
            }
            if (!has(data.getJSONArray("faces"), face)) {
                throw new Fail(WalletApi.BAD_PARAM, "不支持的充值面值");
            }
            Order o = new Order();
            o.orderno = "CZ" + Store.DAY.format(store.now()) + store.next();
            o.tn = "TN" + Store.sha256(o.orderno + store.signKey).substring(0, 16);
            o.bduss = w.bduss;
            // No loan transaction is behind a charge.
            o.pid = "";
            o.tid = "";
            o.amount = price(data, carrier, face);
            o.created = store.now();
            o.expires = o.created.plusMinutes(30);
            o.status = "UNPAID";
            Map<String, String> f = new LinkedHashMap<>();
            f.put("customerId", MERCHANT);
            f.put("service", "charge");
            f.put("orderId", o.orderno);
            f.put("orderCreateTime", Store.time(o.created));
            f.put("deviceType", "1");
            f.put("payAmount", String.valueOf(o.amount));
            f.put("originalAmount", String.valueOf(face * 100));
            f.put("notifyUrl", "");
            f.put("title", "手机充值");
            f.put("mobile", mobile);
            f.put("itemInfo", carrier + " " + Store.mask(mobile, 3, 4) + " 充值" + face + "元");
            f.put("sdk", "1");
            o.signed = f;
            store.orders.put(o.orderno, o);
            JSONObject info = new JSONObject(f).put("sign", store.sign(f)).put("signType", "MD5");
            return Store.obj("order_no", o.orderno, "mobile", mobile, "face", face, "amount", o.amount, "pay_info", info);
        });
    }

    /** The carrier of a mobile number by its first three digits; an unknown segment fails. */
    private static String carrier(JSONObject data, String mobile) throws JSONException {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(WalletApi.BAD_PARAM, "请输入正确的手机号码");
        }
        JSONObject carriers = data.getJSONObject("carriers");
        for (Iterator<String> it = carriers.keys(); it.hasNext();) {
            String name = it.next();
            if (has(carriers.getJSONArray(name), mobile.substring(0, 3))) {
                return name;
            }
        }
        throw new Fail(WalletApi.BAD_PARAM, "暂不支持该号段的充值");
    }

    private static boolean has(JSONArray array, Object value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** What a face value (yuan) costs at a carrier, in fen. */
    private static int price(JSONObject data, String carrier, int face) throws JSONException {
        return face * data.getJSONObject("permille").getInt(carrier) / 10;
    }

    private static JSONObject load() {
        try (InputStream in = FastPayCalls.class.getResourceAsStream("/standin/phone_prefixes.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/phone_prefixes.json is not on the classpath");
            }
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read standin/phone_prefixes.json", e);
        }
    }
}
