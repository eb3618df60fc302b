/*
 * Stand-in for the wallet server (the real one can't be had): the calls of the balance pages (balance, withdraw, history, points).
 */
package standin;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Store.Card;
import standin.Store.Fail;
import standin.Store.Wallet;

final class BalanceCalls {

    /** A withdrawal reaches the card this long after it is made. */
    static final int ARRIVE_HOURS = 2;
    static final int PAGE_SIZE = 10;

    static void register(Map<String, WalletApi.Call> calls, Store store) {
        // balance: the user as userinfo gives it, plus what is withdrawn but not yet on the card
        calls.put("balance", (w, form) -> calls.get("userinfo").run(w, form)
                .put("pending_amount", WalletApi.yuan(pending(w, store))));
        calls.put("withdrawinfo", (w, form) -> {
            Card c = card(w, form.getOrDefault("card_no", ""));
            return Store.obj("card_no", Store.mask(c.cardNo, 4, 4), "available_amount", WalletApi.yuan(w.balance),
                    "fee", "0.00", "estimated_msg", estimated(store.now()));
        });
        calls.put("withdraw", (w, form) -> withdraw(w, form, store));
        calls.put("balancetrans", (w, form) -> trans(w, form, store));
        calls.put("points", BalanceCalls::points);
        // receive: amount (fen) and payer; money another account sends in, credited at once, or with wait=1 left
        // waiting for the user to take it (PersonalCalls' accountrecv). It stands for the payer's side, which this
        // app has no page for.
        calls.put("receive", (w, form) -> {
            int amount = fen(form.get("amount"), false);
            boolean wait = "1".equals(form.get("wait"));
            JSONObject t = Store.obj("trans_no", "R" + Store.DAY.format(store.now()) + store.next(), "type", "recv",
                    "amount", amount, "payer", form.getOrDefault("payer", ""), "create_time", Store.time(store.now()),
                    "status", wait ? "waiting" : "received");
            w.transfers.add(t);
            w.balance += wait ? 0 : amount;
            return Store.obj("trans_no", t.getString("trans_no"), "balance", w.balance);
        });
    }

    /** The bound card with this number, in full or masked as the account shows it. */
    private static Card card(Wallet w, String cardNo) {
        for (Card c : w.cards) {
            if (c.cardNo.equals(cardNo) || Store.mask(c.cardNo, 4, 4).equals(cardNo)) {
                return c;
            }
        }
        throw new Fail(WalletApi.NO_CARD, "请选择已绑定的银行卡");
    }

    /** A positive amount as fen, from yuan with at most two decimals ("12.5") or from whole fen. */
    private static int fen(String amount, boolean yuan) {
        try {
            BigDecimal value = new BigDecimal(amount == null ? "" : amount.trim());
            value = yuan ? value.movePointRight(2) : value;
            if (value.signum() > 0) {
                return value.intValueExact();
            }
        } catch (ArithmeticException | NumberFormatException e) {
            // answered below
        }
        throw new Fail(WalletApi.BAD_PARAM, "请输入正确的金额");
    }

    private static String estimated(LocalDateTime made) {
        return "预计" + Store.TIME.format(made.plusHours(ARRIVE_HOURS)).substring(0, 16) + "前到账";
    }

    private static boolean arrived(JSONObject withdrawal, Store store) {
        return !LocalDateTime.parse(withdrawal.optString("arrive_time"), Store.TIME).isAfter(store.now());
    }

    /** Withdrawn fen not yet on the card. */
    private static int pending(Wallet w, Store store) {
        int sum = 0;
        for (JSONObject d : w.withdrawals) {
            sum += arrived(d, store) ? 0 : d.optInt("amount");
        }
        return sum;
    }

    /**
     * withdraw: amount (yuan), card_no (a bound card), pay_pwd (with key, as SafePay sends it), true_name → the
     * amount leaves the balance for the card, where it arrives ARRIVE_HOURS later.
     */
    private static JSONObject withdraw(Wallet w, Map<String, String> form, Store store) throws JSONException {
        Card c = card(w, form.getOrDefault("card_no", ""));
        int amount = fen(form.get("amount"), true);
        if (w.payPassword == null) {
            throw new Fail(WalletApi.PAY_PASSWORD, "尚未设置支付密码");
        }
        if (!Store.matches(w.payPassword, WalletApi.secret(form, "pay_pwd"))) {
            throw new Fail(WalletApi.PAY_PASSWORD, "支付密码错误");
        }
        if (amount > w.balance) {
            throw new Fail(WalletApi.NO_BALANCE, "余额不足");
        }
        LocalDateTime now = store.now();
        w.balance -= amount;
        JSONObject d = Store.obj("withdraw_no", "W" + Store.DAY.format(now) + store.next(), "amount", amount,
                "card_no", Store.mask(c.cardNo, 4, 4), "true_name", form.getOrDefault("true_name", ""),
                "create_time", Store.time(now), "arrive_time", Store.time(now.plusHours(ARRIVE_HOURS)));
        w.withdrawals.add(d);
        return Store.obj("withdraw_no", d.getString("withdraw_no"), "amount", WalletApi.yuan(amount),
                "available_amount", WalletApi.yuan(w.balance), "estimated_msg", estimated(now));
    }

    private static String signed(int fen) {
        return (fen < 0 ? "-" : "+") + WalletApi.yuan(Math.abs(fen));
    }

    /**
     * balancetrans: page (from 0) → what moved the balance, newest first, PAGE_SIZE a page: payments from the
     * balance, withdrawals and money received.
     */
    private static JSONObject trans(Wallet w, Map<String, String> form, Store store) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject r : w.records) {
            if ("balance".equals(r.optString("pay_type"))) {
                all.add(Store.obj("title", "余额付款", "amount", signed(-r.optInt("amount")), "time", r.optString("paid_time"),
                        "status", "成功", "detail", "订单号 " + r.optString("order_no") + "，商户号 " + r.optString("merchant")));
            }
        }
        for (JSONObject d : w.withdrawals) {
            all.add(Store.obj("title", "提现到银行卡", "amount", signed(-d.optInt("amount")), "time", d.optString("create_time"),
                    "status", arrived(d, store) ? "已到账" : "处理中", "detail", "提现单号 " + d.optString("withdraw_no")
                            + "，银行卡 " + d.optString("card_no") + "，到账时间 " + d.optString("arrive_time")));
        }
        for (JSONObject t : w.transfers) {
            if ("received".equals(t.optString("status"))) {
                all.add(Store.obj("title", "转账收款", "amount", signed(t.optInt("amount")),
                        "time", t.optString("finish_time", t.optString("create_time")),
                        "status", "成功", "detail", "交易号 " + t.optString("trans_no") + "，付款人 " + t.optString("payer")));
            }
        }
        all.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        int page;
        try {
            page = Math.max(0, Integer.parseInt(form.getOrDefault("page", "0").trim()));
        } catch (NumberFormatException e) {
            throw new Fail(WalletApi.BAD_PARAM, "页码不正确");
        }
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.put(all.get(i));
        }
        return Store.obj("page", page, "total", all.size(), "trans_list", list);
    }

    /** points: one point for each whole yuan the user paid through the wallet, newest payment first. */
    private static JSONObject points(Wallet w, Map<String, String> form) throws JSONException {
        int total = 0;
        JSONArray records = new JSONArray();
        for (int i = w.records.size() - 1; i >= 0; i--) {
            JSONObject r = w.records.get(i);
            int points = r.optInt("amount") / 100;
            total += points;
            records.put(Store.obj("title", "付款 " + WalletApi.yuan(r.optInt("amount")) + "元", "points", points,
                    "time", r.optString("paid_time")));
        }
        return Store.obj("points", total, "rule", "通过钱包每付款1元得1积分", "records", records);
    }
}
