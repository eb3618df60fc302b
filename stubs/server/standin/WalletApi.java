// Stand-in for the wallet server (not rebuilt; the real one can't be had): the calls the wallet's beans post, by name.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Store.Card;
import standin.Store.Fail;
import standin.Store.Order;
import standin.Store.Wallet;

final class WalletApi {

    /** The loan service's merchant number at the wallet. */
    static final String MERCHANT = "8000000001";

    // ret: 0 ok, else an error code with its msg
    static final int OK = 0, NOT_LOGGED_IN = 5003, BAD_PARAM = 10001, NO_ORDER = 10002, BAD_SIGN = 10003,
            ORDER_CLOSED = 10004, PAY_PASSWORD = 100015, CHECK_PASSWORD = 100045, NO_BALANCE = 10006, NO_CARD = 10007,
            UNKNOWN = 10008, BAD_KEY = 10009, ERROR = 10500;

    /** The fields a repayment order is signed over, named as the app hands them to the pay side. */
    static final String[] SIGNED = {"customerId", "service", "orderId", "orderCreateTime", "deviceType",
            "payAmount", "originalAmount", "notifyUrl", "title", "mobile", "itemInfo", "sdk"};

    interface Call {
        JSONObject run(Wallet w, Map<String, String> form) throws JSONException;
    }

    private final Store store;
    private final Map<String, Call> calls = new LinkedHashMap<>();

    WalletApi(Store store) {
        this.store = store;
        PersonalCalls.register(calls, store);
        BalanceCalls.register(calls, store);
        FastPayCalls.register(calls, store);
        calls.put("userinfo", (w, form) -> Store.obj("user", user(w)));
        calls.put("orderinfo", this::orderInfo);
        calls.put("pay", this::pay);
        calls.put("waitingrecvcount", (w, form) -> Store.obj("errno", "0", "balance", yuan(w.balance)));
        calls.put("sendbfbsms", this::sendBfbSms);
        calls.put("unbindcard", this::unbindCard);
        calls.put("accountrecvgetsms", (w, form) -> {
            Card c = firstCard(w);
            store.sendCode(c.mobile);
            return Store.obj("mobile", Store.mask(c.mobile, 3, 4));
        });
        calls.put("closetransaccount", (w, form) -> Store.obj("closed", w.transAccountClosed = true));
        calls.put("bindcard", this::bindCard);
        calls.put("setpaypwd", this::setPayPwd);
        calls.put("checkpaypwd", (w, form) -> {
            try {
                checkPayPwd(w, form);
            } catch (Fail f) {
                // The password check page answers this code by letting the user type again.
                throw f.code == PAY_PASSWORD ? new Fail(CHECK_PASSWORD, f.getMessage()) : f;
            }
            return Store.obj("checked", true);
        });
        calls.put("sendpwdsms", (w, form) -> {
            Card c = firstCard(w);
            store.sendCode(c.mobile);
            return Store.obj("mobile", Store.mask(c.mobile, 3, 4));
        });
        calls.put("resetpaypwd", (w, form) -> {
            String pwd = newPayPwd(form);
            checkCode(firstCard(w), form);
            w.payPassword = store.hash(pwd);
            return Store.obj("has_pay_password", true);
        });
    }

    /** The log name of a bduss's wallet account, or "-". */
    String who(String bduss) {
        Wallet w = store.wallets.get(bduss);
        return w == null ? "-" : w.id;
    }

    /** Answers one call with {ret, msg, content}; the user is the one whose bduss it is. */
    JSONObject call(String name, Map<String, String> form, String bduss) {
        JSONObject reply = new JSONObject();
        try {
            Call c = calls.get(name);
            if (c == null) {
                throw new Fail(UNKNOWN, "未知的请求：" + name);
            }
            if (bduss == null || bduss.isEmpty()) {
                throw new Fail(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject content = c.run(store.wallet(bduss), form);
            reply.put("ret", OK).put("msg", "").put("content", content);
        } catch (Fail f) {
            put(reply, f.code, f.getMessage());
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            put(reply, ERROR, "服务器内部错误");
        }
        return reply;
    }

    private static void put(JSONObject reply, int ret, String msg) {
        try {
            reply.put("ret", ret).put("msg", msg).put("content", new JSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The account as a cashier shows it: balance (fen, and yuan as available_amount), bound cards (masked)
     * and their count (bean_amount), whether a pay password is set, when money last came in.
     */
    static JSONObject account(Wallet w) throws JSONException {
        JSONArray cards = new JSONArray();
        for (Card c : w.cards) {
            cards.put(Store.obj("card_id", c.id, "card_no", Store.mask(c.cardNo, 4, 4),
                    "mobile", Store.mask(c.mobile, 3, 4)));
        }
        String received = w.transfers.isEmpty() ? "" : w.transfers.get(w.transfers.size() - 1).optString("create_time");
        return Store.obj("balance", w.balance, "has_pay_password", w.payPassword != null, "cards", cards,
                "available_amount", yuan(w.balance), "bean_amount", String.valueOf(w.cards.size()),
                "recv_create_time", received);
    }

    /** The wallet's user: the holder as the loan side knows them, the account and the bound cards. */
    JSONObject user(Wallet w) throws JSONException {
        Store.User u = store.users.get(w.bduss);
        String name = u == null || u.name == null ? "" : u.name;
        String prcid = u == null || u.prcid == null ? "" : Store.mask(u.prcid, 4, 4);
        JSONArray cards = new JSONArray();
        for (Card c : w.cards) {
            cards.put(Store.obj("account_no", Store.mask(c.cardNo, 4, 4), "mobile", Store.mask(c.mobile, 3, 4),
                    "true_name", name, "certificate_code", prcid, "unbund_card_enabled", 1, "unbund_card_desc", ""));
        }
        return Store.obj("true_name", name, "has_mobile_pwd", w.payPassword != null, "account", account(w),
                "bond_card", cards);
    }

    /** The repayment order of this user with order number orderId. */
    private Order order(Wallet w, Map<String, String> form) {
        Order o = store.orders.get(form.getOrDefault("orderId", ""));
        if (o == null || !o.bduss.equals(w.bduss)) {
            throw new Fail(NO_ORDER, "订单不存在");
        }
        if ("UNPAID".equals(o.status) && store.now().isAfter(o.expires)) {
            o.status = "EXPIRED";
        }
        return o;
    }

    /**
     * orderinfo: orderId → the order, the account to pay it from and the user. With a sign, the signed fields
     * are checked first, as pay checks them.
     */
    private JSONObject orderInfo(Wallet w, Map<String, String> form) throws JSONException {
        if (form.containsKey("sign")) {
            signed(form);
        }
        Order o = order(w, form);
        return Store.obj("order_no", o.orderno, "tn", o.tn, "amount", o.amount, "title", o.signed.get("title"),
                "item_info", o.signed.get("itemInfo"), "status", "UNPAID".equals(o.status) ? "unpaid"
                        : "EXPIRED".equals(o.status) ? "expired" : "paid",
                "create_time", Store.time(o.created), "expire_time", Store.time(o.expires),
                "account", account(w), "user", user(w));
    }

    /**
     * pay: the signed order fields (SIGNED, plus sign), pay_type "balance" or "card" (with card_id), and
     * pay_pwd when the account has a pay password. Marks the order paid for the loan side.
     */
    private JSONObject pay(Wallet w, Map<String, String> form) throws JSONException {
        Map<String, String> fields = signed(form);
        Order o = order(w, form);
        if (!String.valueOf(o.amount).equals(fields.get("payAmount"))) {
            throw new Fail(BAD_SIGN, "订单金额不符");
        }
        if (!"UNPAID".equals(o.status)) {
            throw new Fail(ORDER_CLOSED, "EXPIRED".equals(o.status) ? "订单已过期" : "订单已支付");
        }
        if (w.payPassword != null) {
            checkPayPwd(w, form);
        }
        String type = form.getOrDefault("pay_type", "balance");
        String source;
        if ("card".equals(type)) {
            Card card = null;
            for (Card c : w.cards) {
                if (c.id.equals(form.get("card_id"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw new Fail(NO_CARD, "请选择已绑定的银行卡");
            }
            source = "card " + Store.mask(card.cardNo, 4, 4);
        } else if ("balance".equals(type)) {
            if (w.balance < o.amount) {
                throw new Fail(NO_BALANCE, "余额不足");
            }
            w.balance -= o.amount;
            source = "balance";
        } else {
            throw new Fail(BAD_PARAM, "不支持的支付方式");
        }
        o.status = "PAID";
        o.paidAt = store.now();
        o.payType = type;
        JSONObject record = Store.obj("order_no", o.orderno, "amount", o.amount, "pay_type", type,
                "source", source, "merchant", o.signed.get("customerId"), "paid_time", Store.time(o.paidAt));
        w.records.add(record);
        return record.put("balance", w.balance);
    }

    /** The signed order fields of a form, after checking them against its sign. */
    private Map<String, String> signed(Map<String, String> form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : SIGNED) {
            if (!form.containsKey(key)) {
                throw new Fail(BAD_PARAM, "缺少参数：" + key);
            }
            fields.put(key, form.get(key));
        }
        if (!store.sign(fields).equalsIgnoreCase(form.getOrDefault("sign", ""))) {
            throw new Fail(BAD_SIGN, "订单签名校验失败");
        }
        return fields;
    }

    /**
     * A password field of the form: as the app's SafePay encrypted it when the form has its key (Base64 of
     * a 16-byte IV and AES/CBC/PKCS5Padding cipher text, the key Base64 beside it), else as sent.
     */
    static String secret(Map<String, String> form, String name) {
        String value = form.get(name);
        String key = form.get("key");
        if (value == null || key == null || key.isEmpty()) {
            return value;
        }
        try {
            byte[] all = Base64.getDecoder().decode(value);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail(BAD_KEY, "加密数据无法解析");
        }
    }

    /**
     * The session the wallet hands its H5 pages: atbc, its "BDUSS=..." cookie encrypted under key, else the
     * BDUSS cookie itself. Null when there is none.
     */
    static String session(Map<String, String> query, String cookie) {
        String plain;
        try {
            plain = secret(query, "atbc");
        } catch (Fail f) {
            plain = null;
        }
        String bduss = plain != null && plain.startsWith("BDUSS=") ? plain.substring("BDUSS=".length()) : cookie;
        return bduss == null || bduss.isEmpty() ? null : bduss;
    }

    /** The coupon manager page of an account: its coupons, of which nothing here grants any. */
    String couponPage(Wallet w) {
        Store.User u = store.users.get(w.bduss);
        String holder = u == null || u.name == null ? w.id : u.name;
        return LoanApi.html("我的优惠券", "<p>账户：" + LoanApi.esc(holder) + "</p><p>您还没有优惠券</p>");
    }

    /** The account's pay password must be set and be the form's pay_pwd. */
    private static void checkPayPwd(Wallet w, Map<String, String> form) {
        if (w.payPassword == null) {
            throw new Fail(PAY_PASSWORD, "尚未设置支付密码");
        }
        String pwd = secret(form, "pay_pwd");
        if (pwd == null || pwd.isEmpty()) {
            throw new Fail(BAD_PARAM, "请输入支付密码");
        }
        if (!Store.matches(w.payPassword, pwd)) {
            throw new Fail(PAY_PASSWORD, "支付密码错误");
        }
    }

    /** The form's pay_pwd as a new password: six digits. */
    private static String newPayPwd(Map<String, String> form) {
        String pwd = secret(form, "pay_pwd");
        if (pwd == null || !pwd.matches("\\d{6}")) {
            throw new Fail(BAD_PARAM, "支付密码须为6位数字");
        }
        return pwd;
    }

    /** setpaypwd: pay_pwd, the first pay password; or, with old_pwd the current one, a new one. */
    private JSONObject setPayPwd(Wallet w, Map<String, String> form) throws JSONException {
        String pwd = newPayPwd(form);
        if (w.payPassword != null) {
            if (!form.containsKey("old_pwd")) {
                throw new Fail(BAD_PARAM, "支付密码已设置");
            }
            if (!Store.matches(w.payPassword, secret(form, "old_pwd"))) {
                throw new Fail(PAY_PASSWORD, "原支付密码错误");
            }
        }
        w.payPassword = store.hash(pwd);
        return Store.obj("has_pay_password", true);
    }

    /** bindcard: card_no (a debit card, 12 to 19 digits) and mobile (the one the bank holds) → bound. */
    private JSONObject bindCard(Wallet w, Map<String, String> form) throws JSONException {
        String cardNo = form.getOrDefault("card_no", "");
        String mobile = form.getOrDefault("mobile", "");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new Fail(BAD_PARAM, "请输入正确的银行卡号");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_PARAM, "请输入正确的银行预留手机号");
        }
        for (Card c : w.cards) {
            if (c.cardNo.equals(cardNo)) {
                throw new Fail(BAD_PARAM, "该银行卡已绑定");
            }
        }
        store.bindCard(w.bduss, cardNo, mobile);
        Card card = w.cards.get(w.cards.size() - 1);
        return Store.obj("card_id", card.id, "card_no", Store.mask(cardNo, 4, 4), "cards", w.cards.size());
    }

    /** Fen as a yuan string, e.g. 12345 → "123.45". */
    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** The bound card with this number, in full or masked as the account shows it. */
    private static Card card(Wallet w, String cardNo) {
        for (Card c : w.cards) {
            if (c.cardNo.equals(cardNo) || Store.mask(c.cardNo, 4, 4).equals(cardNo)) {
                return c;
            }
        }
        throw new Fail(NO_CARD, "该银行卡未绑定");
    }

    private static Card firstCard(Wallet w) {
        if (w.cards.isEmpty()) {
            throw new Fail(NO_CARD, "请先绑定银行卡");
        }
        return w.cards.get(0);
    }

    /** Uses up sms_code, the code last sent to the card's mobile, or fails. */
    private void checkCode(Card c, Map<String, String> form) {
        if (!store.useCode(c.mobile, form.get("sms_code"))) {
            throw new Fail(BAD_PARAM, "验证码错误或已过期");
        }
    }

    /** sendbfbsms: card_no → a 6-digit code to the mobile bound to that card. */
    private JSONObject sendBfbSms(Wallet w, Map<String, String> form) throws JSONException {
        Card c = card(w, form.getOrDefault("card_no", ""));
        store.sendCode(c.mobile);
        return Store.obj("sms_type", "0", "sms_length", "6", "mobile", Store.mask(c.mobile, 3, 4));
    }

    /** unbindcard: card_no with pay_pwd (the pay password) or sms_code (sent by sendbfbsms) → the card is unbound. */
    private JSONObject unbindCard(Wallet w, Map<String, String> form) throws JSONException {
        Card c = card(w, form.getOrDefault("card_no", ""));
        if (form.containsKey("pay_pwd")) {
            checkPayPwd(w, form);
        } else {
            checkCode(c, form);
        }
        w.cards.remove(c);
        return Store.obj("card_no", Store.mask(c.cardNo, 4, 4), "cards", w.cards.size());
    }
}
