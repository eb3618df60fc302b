/*
 * Stand-in for the wallet server (the real one can't be had): the calls of the personal pages (bank cards, records, transfers).
 * The card list is userinfo's bond_card, unbinding is unbindcard / sendbfbsms (WalletApi); these are the records.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Store.Card;
import standin.Store.Fail;
import standin.Store.Order;
import standin.Store.Wallet;

final class PersonalCalls {

    /** A record's status: waiting to be paid (an order) or received (a transfer), done, closed. */
    static final int WAITING = 0, DONE = 1, CLOSED = 2;

    static void register(Map<String, WalletApi.Call> calls, Store store) {
        calls.put("transrecords", (w, form) -> records(store, w, form));
        calls.put("transclose", (w, form) -> {
            Order o = order(store, w, form.getOrDefault("trans_no", ""));
            if (!"UNPAID".equals(o.status)) {
                throw new Fail(WalletApi.ORDER_CLOSED, "EXPIRED".equals(o.status) ? "该交易已关闭" : "该交易已付款，不能关闭");
            }
            // As a newer repayment order does to an older one: it can no longer be paid.
            o.status = "EXPIRED";
            return record(w, o);
        });
        calls.put("accountrecv", (w, form) -> {
            JSONObject t = transfer(w, form.getOrDefault("trans_no", ""));
            if (status(t) != WAITING) {
                throw new Fail(WalletApi.ORDER_CLOSED, "该笔转账已处理");
            }
            if (w.cards.isEmpty()) {
                throw new Fail(WalletApi.NO_CARD, "请先绑定银行卡");
            }
            Card c = w.cards.get(0);
            if (!store.useCode(c.mobile, form.get("sms_code"))) {
                throw new Fail(WalletApi.BAD_PARAM, "验证码错误或已过期");
            }
            w.balance += t.getInt("amount");
            t.put("status", "received").put("finish_time", Store.time(store.now()));
            return Store.obj("trans_no", t.getString("trans_no"), "balance", WalletApi.yuan(w.balance));
        });
    }

    /**
     * transrecords: trans_no → that record alone; else page (from 0) of page_size (default 10) records,
     * newest first, and whether more follow. The records are the user's orders at the wallet and the
     * transfers to the account.
     */
    private static JSONObject records(Store store, Wallet w, Map<String, String> form) throws JSONException {
        String transNo = form.get("trans_no");
        if (transNo != null) {
            JSONObject t = findTransfer(w, transNo);
            JSONObject one = t != null ? record(t) : record(w, order(store, w, transNo));
            return Store.obj("records", new JSONArray().put(one), "has_more", false);
        }
        List<JSONObject> all = new ArrayList<>();
        for (Order o : store.orders.values()) {
            if (o.bduss.equals(w.bduss)) {
                all.add(record(w, expire(store, o)));
            }
        }
        for (JSONObject t : w.transfers) {
            all.add(record(t));
        }
        all.sort((a, b) -> (b.optString("create_time") + b.optString("trans_no"))
                .compareTo(a.optString("create_time") + a.optString("trans_no")));
        int size = Math.max(1, Math.min(50, number(form.get("page_size"), 10)));
        int from = Math.max(0, number(form.get("page"), 0)) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.put(all.get(i));
        }
        return Store.obj("records", page, "has_more", from + size < all.size());
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(WalletApi.BAD_PARAM, "参数有误：" + s);
        }
    }

    private static Order expire(Store store, Order o) {
        if ("UNPAID".equals(o.status) && store.now().isAfter(o.expires)) {
            o.status = "EXPIRED";
        }
        return o;
    }

    private static Order order(Store store, Wallet w, String transNo) {
        Order o = store.orders.get(transNo);
        if (o == null || !o.bduss.equals(w.bduss)) {
            throw new Fail(WalletApi.NO_ORDER, "交易不存在");
        }
        return expire(store, o);
    }

    private static JSONObject findTransfer(Wallet w, String transNo) {
        for (JSONObject t : w.transfers) {
            if (transNo.equals(t.optString("trans_no"))) {
                return t;
            }
        }
        return null;
    }

    private static JSONObject transfer(Wallet w, String transNo) {
        JSONObject t = findTransfer(w, transNo);
        if (t == null) {
            throw new Fail(WalletApi.NO_ORDER, "交易不存在");
        }
        return t;
    }

    /** An order as a pay record; a paid one says what paid it, as pay kept it in the wallet's records. */
    private static JSONObject record(Wallet w, Order o) throws JSONException {
        String way = "";
        for (JSONObject r : w.records) {
            if (o.orderno.equals(r.optString("order_no"))) {
                String source = r.optString("source");
                way = source.startsWith("card ") ? "银行卡 " + source.substring(5) : "余额";
            }
        }
        int status = "UNPAID".equals(o.status) ? WAITING : "EXPIRED".equals(o.status) ? CLOSED : DONE;
        return Store.obj("trans_no", o.orderno, "type", "pay", "title", o.signed.get("title"),
                "desc", o.signed.get("itemInfo"), "amount", o.amount, "status", status,
                "create_time", Store.time(o.created), "finish_time", Store.time(o.paidAt),
                "counterpart", "商户 " + o.signed.get("customerId"), "pay_way", way);
    }

    /** A transfer's status as BalanceCalls keeps it: "received" (in the balance), "closed", else waiting. */
    private static int status(JSONObject t) {
        String s = t.optString("status");
        return "received".equals(s) ? DONE : "closed".equals(s) ? CLOSED : WAITING;
    }

    /** A transfer to the account (trans_no, amount in fen, payer, create_time, status) as a record. */
    private static JSONObject record(JSONObject t) throws JSONException {
        return Store.obj("trans_no", t.getString("trans_no"), "type", "transfer",
                "title", t.optString("title", "转账收款"), "desc", t.optString("desc"), "amount", t.getInt("amount"),
                "status", status(t), "create_time", t.optString("create_time"),
                "finish_time", status(t) == DONE ? t.optString("finish_time", t.optString("create_time")) : "",
                "counterpart", t.optString("payer"),
                "pay_way", status(t) == DONE ? "余额" : "");
    }
}
