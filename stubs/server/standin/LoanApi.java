// Stand-in for the loan server (not rebuilt; the real one can't be had): every method the app sends, answered from the Store.
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Store.Bill;
import standin.Store.Fail;
import standin.Store.Order;
import standin.Store.Product;
import standin.Store.Tx;
import standin.Store.User;
import standin.Store.Verification;

final class LoanApi {

    // status: 0 ok, 49 session gone, under 1000 a message the app shows, 1000 and up silent
    static final int OK = 0, INPUT = 1, PASSWORD = 2, LOCKED = 3, CODE = 4, LIMIT = 5, APPLIED = 6,
            NO_PRODUCT = 7, NO_TX = 8, NO_ORDER = 9, UNPAID = 10, EXPIRED = 11, CHANGED = 12,
            SESSION = 49, BAD_REQUEST = 1001, UNKNOWN = 1002, ERROR = 1500;

    static final String DLQ = "DLQ001", DXJ = "DXJ001";

    private final Store store;

    LoanApi(Store store) {
        this.store = store;
    }

    /** The log name of the envelope's user, or "-". */
    String who(JSONObject env) {
        JSONObject cd = env.optJSONObject("channeldata");
        User u = cd == null ? null : store.users.get(cd.optString("bduss"));
        return u == null ? "-" : u.uid;
    }

    /**
     * Answers one envelope {method, methoddata, channeldata{bduss, ...}} with {status, msg, result}.
     * The method comes from the envelope; an envelope without one is for the endpoint it was posted to.
     */
    JSONObject call(JSONObject env, String endpoint, Map<String, byte[]> files, String base) {
        JSONObject reply = new JSONObject();
        try {
            String method = env.optString("method", endpoint);
            if (method.isEmpty()) {
                method = endpoint;
            }
            JSONObject md = env.optJSONObject("methoddata");
            if (md == null) {
                md = new JSONObject();
            }
            JSONObject cd = env.optJSONObject("channeldata");
            String bduss = cd == null ? "" : cd.optString("bduss");
            if (bduss.isEmpty() || "null".equals(bduss)) {
                throw new Fail(SESSION, "登录状态已失效，请重新登录");
            }
            User u = store.user(bduss);
            JSONObject result = run(method, u, md, files, base);
            reply.put("status", OK).put("msg", "").put("result", result);
        } catch (Fail f) {
            put(reply, f.code, f.getMessage());
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            put(reply, ERROR, "服务器内部错误");
        }
        return reply;
    }

    private static void put(JSONObject reply, int status, String msg) {
        try {
            reply.put("status", status).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject run(String method, User u, JSONObject md, Map<String, byte[]> files, String base)
            throws JSONException {
        switch (method) {
            case "user": return userJson(u);
            case "banner": return banner(u, base);
            case "currentbill": return currentBill(u, md);
            case "bills": return bills(u, md);
            case "transactions": return transactions(u, md);
            case "applycredit": return applyCredit(u, md, files);
            case "increasecredit": return increaseCredit(u, md);
            case "encash": return encash(u, md);
            case "encashresult": return encashResult(u, md);
            case "verifyencash": return verifyEncash(u, md, files);
            case "checkpassword": return checkPassword(u, md);
            case "setpassword": return setPassword(u, md);
            case "sendverifycode": return sendVerifyCode(md);
            case "createrepayorder": return createRepayOrder(u, md, base);
            case "checkrepayorder": return checkRepayOrder(u, md);
            case "locationquery": return locationQuery(md);
            case "universityfuzzyquery": return universityQuery(md);
            case "updateversion": return updateVersion(md, base);
            case "deluser": return deleteUser(u);
            default: throw new Fail(UNKNOWN, "未知的请求：" + method);
        }
    }

    // ---------------------------------------------------------------- user and products

    int userStatus(User u) {
        if (u.prcid == null) {
            return 4352;
        }
        for (Tx t : u.txs.values()) {
            if (overdue(t)) {
                return 3;
            }
        }
        return 1;
    }

    private static String userStatusDes(int status) {
        return status == 4352 ? "未实名认证" : status == 3 ? "逾期" : "正常";
    }

    JSONObject userJson(User u) throws JSONException {
        int status = userStatus(u);
        JSONArray products = new JSONArray();
        boolean couldEncash = false;
        for (Product p : u.products.values()) {
            JSONObject pj = productJson(u, p);
            couldEncash |= pj.getBoolean("allowencash");
            products.put(pj);
        }
        JSONArray verifications = new JSONArray();
        for (Verification v : u.verifications.values()) {
            verifications.put(Store.obj("type", v.type, "content", v.content, "status", v.status,
                    "verifydate", Store.time(v.date)));
        }
        JSONArray cards = new JSONArray();
        for (String c : u.cashcards) {
            cards.put(Store.obj("cashcard", c));
        }
        return Store.obj("ustatus", status, "ustatusdes", userStatusDes(status),
                "name", nz(u.name), "prcid", nz(u.prcid), "mobile", nz(u.mobile), "creditcard", "",
                "haspassword", u.password != null, "couldencash", couldEncash,
                "needupdatecontact", !u.products.isEmpty() && !u.contactsUploaded,
                "unpaidbills", currentRows(u).size(), "products", products,
                "verifications", verifications, "cashcards", cards);
    }

    private JSONObject productJson(User u, Product p) throws JSONException {
        JSONObject conf = store.product(p.pid);
        int avail = Math.max(0, p.credit - used(u, p.pid));
        boolean overdue = false, owing = false, drawn = false;
        for (Tx t : u.txs.values()) {
            if (t.pid.equals(p.pid) && "DONE".equals(t.state)) {
                drawn = true;
                overdue |= overdue(t);
                owing |= firstUnpaid(t) != null;
            }
        }
        int pstatus;
        String desc;
        boolean allow = false;
        if (overdue) {
            pstatus = 18;
            desc = "已逾期";
        } else if (DXJ.equals(p.pid) && drawn) {
            pstatus = owing ? 17 : 19;
            desc = owing ? "还款中" : "已结清";
        } else {
            pstatus = 2;
            allow = avail >= conf.getInt("minmoney");
            desc = allow ? "可借款" : "额度已用完";
        }
        JSONArray plans = conf.getJSONArray("plans");
        JSONArray fees = new JSONArray();
        for (int i = 0; i < plans.length(); i++) {
            fees.put(Store.obj("periods", plans.getJSONObject(i).getInt("periods"),
                    "rate", plans.getJSONObject(i).getDouble("rate")));
        }
        JSONArray verifications = new JSONArray();
        for (Map.Entry<String, Integer> e : p.applied.entrySet()) {
            verifications.put(Store.obj("type", e.getKey(), "status", e.getValue()));
        }
        return Store.obj("ustatus", userStatus(u), "pstatus", pstatus, "pstatusdesc", desc,
                "credit", p.credit, "creditused", p.credit - avail, "creditavail", avail, "money", avail,
                "type", conf.getString("type"), "pid", p.pid, "pname", conf.getString("pname"), "school", p.school,
                "course", p.course, "duedate", String.valueOf(p.repayDay), "allowencash", allow,
                "needpay", owing, "counterfees", fees, "usefor", conf.getJSONArray("usefor"),
                "verifications", verifications);
    }

    /** Principal not yet repaid, plus what a waiting withdrawal holds. */
    private static int used(User u, String pid) {
        int used = 0;
        for (Tx t : u.txs.values()) {
            if (!t.pid.equals(pid) || "CANCELLED".equals(t.state)) {
                continue;
            }
            for (Bill b : t.bills) {
                if (b.paidTime == null) {
                    used += b.principal;
                }
            }
        }
        return used;
    }

    // ---------------------------------------------------------------- bills and transactions

    private LocalDateTime now() {
        return store.now();
    }

    private static Bill firstUnpaid(Tx t) {
        for (Bill b : t.bills) {
            if (b.paidTime == null) {
                return b;
            }
        }
        return null;
    }

    private boolean overdue(Bill b) {
        return b.paidTime == null && now().isAfter(b.due);
    }

    private boolean overdue(Tx t) {
        if (!"DONE".equals(t.state)) {
            return false;
        }
        for (Bill b : t.bills) {
            if (overdue(b)) {
                return true;
            }
        }
        return false;
    }

    /** Overdue fee: 0.05% of the bill's principal for each day past its due date. */
    private int interest(Bill b) {
        if (!overdue(b)) {
            return 0;
        }
        long days = ChronoUnit.DAYS.between(b.due.toLocalDate(), now().toLocalDate());
        return (int) (days * ((b.principal * 5L + 9999) / 10000));
    }

    private int due(Bill b) {
        return b.paidTime != null ? b.paidAmount : b.principal + b.fee + interest(b);
    }

    /** An order the wallet has paid for this bill that checkrepayorder has not yet booked. */
    private boolean pending(Tx t, Bill b) {
        for (Order o : store.orders.values()) {
            if ("PAID".equals(o.status) && o.tid.equals(t.tid) && b.period <= o.upto) {
                return true;
            }
        }
        return false;
    }

    /** The bill of each paid-out transaction that is to be repaid now: its first unpaid one. */
    private List<Object[]> currentRows(User u) {
        List<Object[]> rows = new ArrayList<>();
        for (Tx t : u.txs.values()) {
            Bill b = "DONE".equals(t.state) ? firstUnpaid(t) : null;
            if (b != null) {
                rows.add(new Object[] {t, b});
            }
        }
        return rows;
    }

    private int tstatus(Tx t) {
        if ("VERIFY".equals(t.state)) {
            return 10;
        }
        if ("CANCELLED".equals(t.state)) {
            return 13;
        }
        return firstUnpaid(t) == null ? 12 : overdue(t) ? 14 : 11;
    }

    private int pstatus(User u, String pid) throws JSONException {
        Product p = u.products.get(pid);
        return p == null ? 0 : productJson(u, p).getInt("pstatus");
    }

    private int[] totals(Tx t) {
        int money = 0, paid = 0;
        for (Bill b : t.bills) {
            money += b.principal + b.fee;
            if (b.paidTime != null) {
                paid += b.principal + b.fee;
            }
        }
        return new int[] {money, paid};
    }

    private JSONObject currentBill(User u, JSONObject md) throws JSONException {
        String pid = md.optString("pid");
        JSONArray rows = new JSONArray();
        int firstBid = -1;
        for (Object[] row : currentRows(u)) {
            Tx t = (Tx) row[0];
            Bill b = (Bill) row[1];
            if (!pid.isEmpty() && !"all".equals(pid) && !pid.equals(t.pid)) {
                continue;
            }
            if (firstBid < 0) {
                firstBid = b.bid;
            }
            int bstatus = pending(t, b) ? 32 : overdue(b) ? 144 : 112;
            rows.put(Store.obj("bid", b.bid, "tid", t.tid, "pid", t.pid,
                    "pname", store.product(t.pid).getString("pname"), "period", b.period,
                    "currentperiod", String.valueOf(b.period), "periods", t.periods, "bstatus", bstatus,
                    "currentmoney", due(b), "prinamt", b.principal, "fee", b.fee, "interest", interest(b),
                    "currentduedate", Store.time(b.due), "duedate", Store.time(b.due), "currentpaidtime", "",
                    "paid", totals(t)[1], "paidtime", Store.time(t.payout), "tstatus", tstatus(t),
                    "pstatus", pstatus(u, t.pid)));
        }
        return Store.obj("ustatus", userStatus(u), "bid", firstBid, "bills", rows);
    }

    private Tx tx(User u, JSONObject md) {
        Tx t = u.txs.get(md.optString("tid"));
        String pid = md.optString("pid");
        if (t == null || (!pid.isEmpty() && !pid.equals(t.pid))) {
            throw new Fail(NO_TX, "未找到该笔借款");
        }
        return t;
    }

    private JSONObject bills(User u, JSONObject md) throws JSONException {
        Tx t = tx(u, md);
        Bill current = "DONE".equals(t.state) ? firstUnpaid(t) : null;
        JSONArray bills = new JSONArray();
        for (Bill b : t.bills) {
            int bstatus = b.paidTime != null ? 48 : !"DONE".equals(t.state) ? 80
                    : overdue(b) ? 144 : b == current ? 112 : 80;
            bills.put(Store.obj("bid", b.bid, "bstatus", bstatus, "period", String.valueOf(b.period),
                    "duedate", Store.time(b.due), "money", due(b), "prinamt", b.principal, "fee", b.fee,
                    "interest", interest(b), "intamt", interest(b), "paidtime", Store.time(b.paidTime)));
        }
        int[] sum = totals(t);
        return Store.obj("ustatus", userStatus(u), "bid", current == null ? -1 : current.bid,
                "duedate", current == null ? "" : Store.time(current.due), "pstatus", pstatus(u, t.pid),
                "money", String.valueOf(sum[0]), "paid", String.valueOf(sum[1]),
                "unpaid", String.valueOf(sum[0] - sum[1]), "paidtime", Store.time(t.payout),
                "periods", String.valueOf(t.periods), "pid", t.pid,
                "pname", store.product(t.pid).getString("pname"), "tid", t.tid, "tstatus", tstatus(t),
                "bills", bills);
    }

    private JSONObject transactions(User u, JSONObject md) throws JSONException {
        String pid = md.optString("pid");
        String status = md.optString("status", "0");
        JSONArray list = new JSONArray();
        for (Tx t : u.txs.values()) {
            if ((!pid.isEmpty() && !pid.equals(t.pid))
                    || !listed(status, tstatus(t))) {
                continue;
            }
            Bill next = firstUnpaid(t);
            Bill shown = next != null ? next : t.bills.get(t.bills.size() - 1);
            int[] sum = totals(t);
            list.put(Store.obj("tid", t.tid, "pid", t.pid, "tstatus", tstatus(t), "pstatus", pstatus(u, t.pid),
                    "money", String.valueOf(sum[0]), "paid", String.valueOf(sum[1]),
                    "unpaid", String.valueOf(sum[0] - sum[1]), "periods", t.periods,
                    "curperiod", "DONE".equals(t.state) ? shown.period : 0, "duedate", Store.time(shown.due),
                    "paidtime", Store.time(t.payout != null ? t.payout : t.created)));
        }
        return Store.obj("ustatus", userStatus(u), "bid", -1, "pid", pid, "pstatus", pstatus(u, pid),
                "transactions", list);
    }

    /** The transactions filter the app's pages send: "0" all, "4" still owed (11, 14), "2" paid off (12). */
    private static boolean listed(String status, int tstatus) {
        switch (status) {
            case "":
            case "0":
                return true;
            case "4":
                return tstatus == 11 || tstatus == 14;
            case "2":
                return tstatus == 12;
            default:
                return status.equals(String.valueOf(tstatus));
        }
    }

    // ---------------------------------------------------------------- credit

    private JSONObject applyCredit(User u, JSONObject md, Map<String, byte[]> files) throws JSONException {
        JSONObject basic = basic(md);
        String pid = basic.optString("pid");
        JSONObject conf = store.product(pid);
        if (conf == null) {
            throw new Fail(INPUT, "不支持的产品");
        }
        if (u.products.containsKey(pid)) {
            throw new Fail(APPLIED, "您已申请过该产品");
        }
        String name = basic.optString("name").trim();
        String prcid = basic.optString("prcid").trim().toUpperCase();
        String mobile = basic.optString("mobile").trim();
        String card = basic.optString("bankcard").replace(" ", "");
        if (name.length() < 2) {
            throw new Fail(INPUT, "请填写真实姓名");
        }
        if (!validId(prcid)) {
            throw new Fail(INPUT, "身份证号码有误");
        }
        if (u.prcid != null && !u.prcid.equals(prcid)) {
            throw new Fail(INPUT, "身份信息与已认证的信息不一致");
        }
        checkMobile(mobile);
        if (!card.matches("\\d{16,19}")) {
            throw new Fail(INPUT, "银行卡号有误");
        }
        Map<String, JSONObject> v = verifications(md);
        boolean needCode = !mobile.equals(u.mobile);
        if (needCode && (v.get("13") == null || !mobile.equals(v.get("13").optString("mobile")))) {
            throw new Fail(CODE, "请输入手机验证码");
        }
        Product p = new Product();
        p.pid = pid;
        p.credit = conf.getInt("credit");
        p.repayDay = Math.min(now().getDayOfMonth(), 28);
        if (DXJ.equals(pid)) {
            JSONObject invite = v.get("15");
            JSONObject course = course(invite == null ? "" : invite.optString("invitationcode"));
            if (course == null) {
                throw new Fail(INPUT, "邀请码无效");
            }
            int asked = yuan(invite.optString("applycredit"));
            p.credit = asked > 0 ? Math.min(asked, course.getInt("tuition")) : course.getInt("tuition");
            p.school = course.getString("school");
            p.course = course.getString("course");
        }
        if (needCode && !store.useCode(mobile, v.get("13").optString("code"))) {
            throw new Fail(CODE, "验证码错误或已过期");
        }
        u.name = name;
        u.prcid = prcid;
        u.mobile = mobile;
        if (!u.cashcards.contains(card)) {
            u.cashcards.add(card);
        }
        store.bindCard(u.bduss, card, mobile);
        u.contactsUploaded |= files.containsKey("contact");
        verify(u, "1", prcid, 2);
        verify(u, "13", Store.obj("mobile", mobile).toString(), 2);
        for (String type : new String[] {"15", "16", "51", "52"}) {
            if (v.containsKey(type)) {
                verify(u, type, v.get(type).toString(), 2);
            }
        }
        u.products.put(pid, p);
        return Store.obj("ustatus", userStatus(u), "pid", pid, "pstatus", pstatus(u, pid), "credit", p.credit);
    }

    private JSONObject increaseCredit(User u, JSONObject md) throws JSONException {
        String pid = basic(md).optString("pid");
        Product p = u.products.get(pid);
        if (p == null) {
            throw new Fail(NO_PRODUCT, "尚未开通该产品");
        }
        JSONObject raise = store.product(pid).getJSONObject("raise");
        JSONArray list = md.optJSONArray("verifications");
        if (list == null || list.length() == 0) {
            throw new Fail(INPUT, "请提交认证信息");
        }
        int status = 4;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String type = item.optString("type");
            JSONObject c = content(item);
            Verification known = u.verifications.get(type);
            JSONObject kept;
            boolean pass;
            if ("30".equals(type)) {
                String mail = c.optString("username").trim();
                kept = Store.obj("username", mail);
                pass = mail.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")
                        && (!c.optString("password").isEmpty() || same(known, kept));
            } else if ("8".equals(type)) {
                String card = c.optString("cashcard").replace(" ", "");
                String mobile = c.optString("bankmobile").trim();
                kept = Store.obj("cashcard", card, "bankmobile", mobile);
                pass = card.matches("\\d{16,19}") && mobile.matches("1\\d{10}");
            } else {
                throw new Fail(INPUT, "不支持的认证类型：" + type);
            }
            status = pass ? 2 : 4;
            if (pass || known == null || known.status != 2) {
                verify(u, type, kept.toString(), status);
            }
            if (pass && !Integer.valueOf(2).equals(p.applied.get(type))) {
                p.applied.put(type, 2);
                p.credit += raise.optInt(type);
            }
        }
        return Store.obj("status", status, "pid", pid, "credit", p.credit,
                "creditavail", Math.max(0, p.credit - used(u, pid)));
    }

    private static boolean same(Verification known, JSONObject content) {
        return known != null && known.status == 2 && content.toString().equals(known.content);
    }

    // ---------------------------------------------------------------- withdrawal

    private JSONObject encash(User u, JSONObject md) throws JSONException {
        JSONObject basic = basic(md);
        String pid = basic.optString("pid");
        Product p = u.products.get(pid);
        if (p == null) {
            throw new Fail(NO_PRODUCT, "尚未开通该产品");
        }
        JSONObject conf = store.product(pid);
        Map<String, JSONObject> v = verifications(md);
        String password = v.containsKey("14") ? v.get("14").optString("password") : "";
        JSONObject code = v.get("13");
        if (u.password == null) {
            if (code == null) {
                throw new Fail(INPUT, "请先设置交易密码");
            }
            if (!u.mobile.equals(code.optString("mobile", u.mobile))) {
                throw new Fail(INPUT, "手机号与账户不符");
            }
            checkNewPassword(u, password);
        } else {
            checkPassword(u, password);
        }
        int money = intOf(basic, "money");
        int periods = intOf(basic, "periods");
        double rate = -1;
        JSONArray plans = conf.getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getInt("periods") == periods) {
                rate = plans.getJSONObject(i).getDouble("rate");
            }
        }
        if (rate < 0) {
            throw new Fail(INPUT, "不支持的分期期数");
        }
        if (money < conf.getInt("minmoney") || money > conf.getInt("maxmoney") || money % conf.getInt("step") != 0) {
            throw new Fail(INPUT, "借款金额需在" + conf.getInt("minmoney") / 100 + "元至"
                    + conf.getInt("maxmoney") / 100 + "元之间");
        }
        String cashcard = basic.optString("cashcard").replace(" ", "");
        if (DLQ.equals(pid) && !u.cashcards.contains(cashcard)) {
            throw new Fail(INPUT, "收款银行卡不正确");
        }
        int pst = pstatus(u, pid);
        if (pst == 18 || pst == 17 || pst == 19) {
            throw new Fail(INPUT, pst == 18 ? "您有逾期账单，请先还款" : "该产品已放款");
        }
        JSONObject family = v.get("47");
        if (family != null && (family.optString("name").trim().isEmpty()
                || !family.optString("mobile").matches("1\\d{10}") || family.optString("mobile").equals(u.mobile))) {
            throw new Fail(INPUT, "家庭联系人信息有误");
        }
        Tx waiting = null;
        for (Tx t : u.txs.values()) {
            if (t.pid.equals(pid) && "VERIFY".equals(t.state)) {
                waiting = t;
            }
        }
        int held = waiting == null ? 0 : waiting.money;
        if (money > p.credit - used(u, pid) + held) {
            throw new Fail(LIMIT, "可用额度不足");
        }
        if (u.password == null && !store.useCode(u.mobile, code.optString("code"))) {
            throw new Fail(CODE, "验证码错误或已过期");
        }
        // every check passed: from here on the state changes
        if (u.password == null) {
            u.password = store.hash(password);
        }
        if (waiting != null) {
            waiting.state = "CANCELLED";
        }
        if (family != null) {
            verify(u, "47", family.toString(), 2);
        }
        Tx t = new Tx();
        t.tid = "T" + Store.DAY.format(now()) + store.next();
        t.pid = pid;
        t.money = money;
        t.periods = periods;
        t.usedfor = basic.optString("usedfor");
        t.cashcard = cashcard;
        t.created = now();
        t.state = "VERIFY";
        int feeTotal = (int) Math.round(money * rate / 100);
        for (int k = 1; k <= periods; k++) {
            Bill b = new Bill();
            b.bid = store.next();
            b.period = k;
            b.principal = money / periods + (k == periods ? money % periods : 0);
            b.fee = feeTotal / periods + (k == periods ? feeTotal % periods : 0);
            t.bills.add(b);
        }
        schedule(p, t, t.created);
        u.txs.put(t.tid, t);
        review(u, t);
        return Store.obj("tid", t.tid, "pid", pid, "tstatus", tstatus(t));
    }

    /** Due dates: the product's repayment day in each month after the start. */
    private static void schedule(Product p, Tx t, LocalDateTime start) {
        for (Bill b : t.bills) {
            LocalDate month = start.toLocalDate().withDayOfMonth(1).plusMonths(b.period);
            b.due = month.withDayOfMonth(Math.min(p.repayDay, month.lengthOfMonth())).atTime(23, 59, 59);
        }
    }

    /** What the user's data still lacks before a withdrawal can be paid out, in the order the app pops them. */
    private List<String> missing(User u) {
        List<String> need = new ArrayList<>();
        for (String type : new String[] {"41", "43", "42"}) {
            if (!u.verifications.containsKey(type)) {
                need.add(type);
            }
        }
        return need;
    }

    /** Pays a waiting withdrawal out once nothing is missing. */
    private void review(User u, Tx t) {
        if ("VERIFY".equals(t.state) && missing(u).isEmpty()) {
            t.state = "DONE";
            t.payout = now();
            schedule(u.products.get(t.pid), t, t.payout);
        }
    }

    private JSONObject encashResult(User u, JSONObject md) throws JSONException {
        Tx t = tx(u, md);
        review(u, t);
        int status = "DONE".equals(t.state) ? 0 : "CANCELLED".equals(t.state) ? 2 : 3;
        JSONArray need = new JSONArray();
        if (status == 3) {
            for (String type : missing(u)) {
                need.put(type);
            }
        }
        return Store.obj("status", status, "tid", t.tid, "pid", t.pid, "tstatus", tstatus(t),
                "money", t.money, "periods", t.periods, "verifications", need);
    }

    private JSONObject verifyEncash(User u, JSONObject md, Map<String, byte[]> files) throws JSONException {
        Tx t = tx(u, basic(md));
        if ("CANCELLED".equals(t.state)) {
            throw new Fail(INPUT, "该笔借款已取消");
        }
        Map<String, JSONObject> v = verifications(md);
        Map<String, String> keep = new LinkedHashMap<>();
        if (v.containsKey("41")) {
            JSONObject c = v.get("41");
            if (c.optString("university").trim().isEmpty() || c.optString("degree").trim().isEmpty()
                    || !c.optString("enrollyear").matches("\\d{4}")) {
                throw new Fail(INPUT, "学历信息不完整");
            }
            keep.put("41", c.toString());
        }
        if (v.containsKey("43")) {
            JSONObject c = v.get("43");
            if (c.optString("company").trim().isEmpty() || c.optString("corpadd").trim().isEmpty()) {
                throw new Fail(INPUT, "单位信息不完整");
            }
            keep.put("43", c.toString());
        }
        if (v.containsKey("44")) {
            JSONObject c = v.get("44");
            if (c.optString("name").trim().isEmpty() || !c.optString("mobile").matches("1\\d{10}")
                    || c.optString("mobile").equals(u.mobile)) {
                throw new Fail(INPUT, "紧急联系人信息有误");
            }
            keep.put("44", c.toString());
        }
        if (v.containsKey("42")) {
            byte[] a = files.get("img1"), b = files.get("img2");
            if (a == null || a.length == 0 || b == null || b.length == 0) {
                throw new Fail(INPUT, "请上传身份证照片和本人照片");
            }
            keep.put("42", Store.obj("img1", "idcard_" + t.tid + ".jpg", "size1", a.length,
                    "img2", "photo_" + t.tid + ".jpg", "size2", b.length).toString());
        }
        for (Map.Entry<String, String> e : keep.entrySet()) {
            verify(u, e.getKey(), e.getValue(), 2);
        }
        review(u, t);
        if ("VERIFY".equals(t.state)) {
            throw new Fail(INPUT, "还需补充资料：" + String.join("、", names(missing(u))));
        }
        return Store.obj("status", 0, "tid", t.tid, "pid", t.pid, "tstatus", tstatus(t));
    }

    private static List<String> names(List<String> types) {
        List<String> out = new ArrayList<>();
        for (String t : types) {
            out.add("41".equals(t) ? "学历信息" : "43".equals(t) ? "单位信息" : "身份证照片");
        }
        return out;
    }

    // ---------------------------------------------------------------- passwords and codes

    private JSONObject checkPassword(User u, JSONObject md) throws JSONException {
        checkPassword(u, md.optString("password"));
        return Store.obj("result", true);
    }

    private static void checkPassword(User u, String password) {
        if (u.password == null) {
            throw new Fail(INPUT, "尚未设置交易密码");
        }
        if (u.passwordFails >= 5) {
            throw new Fail(LOCKED, "交易密码错误次数过多，请重置交易密码");
        }
        if (!Store.matches(u.password, password)) {
            u.passwordFails++;
            throw new Fail(PASSWORD, u.passwordFails >= 5 ? "交易密码错误次数过多，请重置交易密码"
                    : "交易密码错误，还可输入" + (5 - u.passwordFails) + "次");
        }
        u.passwordFails = 0;
    }

    private static void checkNewPassword(User u, String password) {
        if (!password.matches("\\d{6}")) {
            throw new Fail(INPUT, "交易密码须为6位数字");
        }
        if (u.prcid != null && u.prcid.contains(password)) {
            throw new Fail(INPUT, "交易密码不能包含在身份证号中");
        }
    }

    private JSONObject setPassword(User u, JSONObject md) throws JSONException {
        String type = md.optString("type");
        String password = md.optString("newpassword");
        if (u.mobile == null) {
            throw new Fail(INPUT, "请先完成实名认证");
        }
        if (!md.optString("mobile", u.mobile).equals(u.mobile)) {
            throw new Fail(INPUT, "手机号与账户不符");
        }
        if ("2".equals(type)) {
            checkPassword(u, md.optString("oldpassword"));
        } else if ("3".equals(type)) {
            if (!md.optString("prcid").trim().equalsIgnoreCase(u.prcid)) {
                throw new Fail(INPUT, "身份证号与账户不符");
            }
        } else if (u.password != null) {
            throw new Fail(INPUT, "已设置交易密码");
        }
        checkNewPassword(u, password);
        if (!store.useCode(u.mobile, md.optString("code"))) {
            throw new Fail(CODE, "验证码错误或已过期");
        }
        u.password = store.hash(password);
        u.passwordFails = 0;
        return Store.obj("haspassword", true);
    }

    private JSONObject sendVerifyCode(JSONObject md) throws JSONException {
        String mobile = md.optString("mobile").trim();
        checkMobile(mobile);
        String code = store.newCode(mobile);
        // The code is printed to the console. No SMS is sent.
        System.out.println("[stand-in] SMS to " + mobile + ": 您的验证码是" + code + "，10分钟内有效。");
        return Store.obj("mobile", Store.mask(mobile, 3, 4), "expire", 600);
    }

    // ---------------------------------------------------------------- repayment

    private JSONObject createRepayOrder(User u, JSONObject md, String base) throws JSONException {
        Tx t = tx(u, md);
        int upto = intOf(md, "periods");
        List<Bill> bills = new ArrayList<>();
        int amount = 0;
        for (Bill b : t.bills) {
            if ("DONE".equals(t.state) && b.paidTime == null && b.period <= upto) {
                if (pending(t, b)) {
                    throw new Fail(INPUT, "该账单已支付，正在处理中");
                }
                bills.add(b);
                amount += due(b);
            }
        }
        if (bills.isEmpty()) {
            throw new Fail(INPUT, "该期账单无需还款");
        }
        if (intOf(md, "money") != amount) {
            throw new Fail(CHANGED, "账单金额已变化，请刷新后重试");
        }
        for (Order o : store.orders.values()) {
            if ("UNPAID".equals(o.status) && o.tid.equals(t.tid)) {
                o.status = "EXPIRED";
            }
        }
        Order o = new Order();
        int n = store.next();
        o.orderno = "RP" + Store.DAY.format(now()) + n;
        o.tn = "TN" + Store.sha256(o.orderno + store.signKey).substring(0, 16);
        o.bduss = u.bduss;
        o.pid = t.pid;
        o.tid = t.tid;
        o.upto = upto;
        o.amount = amount;
        o.created = now();
        o.expires = o.created.plusMinutes(30);
        o.status = "UNPAID";
        String pname = store.product(t.pid).getString("pname");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("customerId", WalletApi.MERCHANT);
        f.put("service", "repay");
        f.put("orderId", o.orderno);
        f.put("orderCreateTime", Store.time(o.created));
        f.put("deviceType", "1");
        f.put("payAmount", String.valueOf(amount));
        f.put("originalAmount", String.valueOf(amount));
        f.put("notifyUrl", base + "repay");
        f.put("title", pname + "还款");
        f.put("mobile", nz(u.mobile));
        f.put("itemInfo", pname + " 第" + bills.get(0).period
                + (upto > bills.get(0).period ? "至" + upto : "") + "期还款");
        f.put("sdk", "1");
        o.signed = f;
        store.orders.put(o.orderno, o);
        JSONObject info = Store.obj("sign", store.sign(f), "signtype", "MD5", "customerid", f.get("customerId"),
                "servicename", f.get("service"), "orderid", o.orderno, "createdate", f.get("orderCreateTime"),
                "expiredate", Store.time(o.expires), "devicetype", "1", "payamount", f.get("payAmount"),
                "originalamount", f.get("originalAmount"), "notifyurl", f.get("notifyUrl"),
                "title", f.get("title"), "mobile", f.get("mobile"), "desc", f.get("itemInfo"), "sdk", "1",
                "tpl", "", "returnurl", "", "failurl", "");
        return Store.obj("ustatus", userStatus(u), "pid", t.pid, "pstatus", pstatus(u, t.pid), "tid", t.tid,
                "tstatus", tstatus(t), "tn", o.tn, "orderno", o.orderno, "money", String.valueOf(amount),
                "newtid", t.tid, "paymentinfo", info);
    }

    private JSONObject checkRepayOrder(User u, JSONObject md) throws JSONException {
        Order o = store.orders.get(md.optString("orderno"));
        if (o == null) {
            for (Order each : store.orders.values()) {
                if (each.tn.equals(md.optString("tn"))) {
                    o = each;
                }
            }
        }
        if (o == null || !o.bduss.equals(u.bduss)) {
            throw new Fail(NO_ORDER, "未找到该还款订单");
        }
        if ("UNPAID".equals(o.status) && now().isAfter(o.expires)) {
            o.status = "EXPIRED";
        }
        if ("EXPIRED".equals(o.status)) {
            throw new Fail(EXPIRED, "还款订单已失效，请重新发起还款");
        }
        if ("UNPAID".equals(o.status)) {
            throw new Fail(UNPAID, "还款尚未完成");
        }
        Tx t = u.txs.get(o.tid);
        if ("PAID".equals(o.status)) {
            int left = o.amount;
            List<Bill> covered = new ArrayList<>();
            for (Bill b : t.bills) {
                if (b.paidTime == null && b.period <= o.upto) {
                    covered.add(b);
                }
            }
            for (int i = 0; i < covered.size(); i++) {
                Bill b = covered.get(i);
                b.paidAmount = i == covered.size() - 1 ? left : Math.min(left, due(b));
                left -= b.paidAmount;
                b.paidTime = o.paidAt;
            }
            o.status = "DONE";
        }
        return Store.obj("orderno", o.orderno, "tn", o.tn, "tid", o.tid, "pid", o.pid,
                "money", String.valueOf(o.amount), "paystatus", 1, "paidtime", Store.time(o.paidAt),
                "tstatus", tstatus(t), "pstatus", pstatus(u, o.pid), "ustatus", userStatus(u),
                "unpaidbills", currentRows(u).size());
    }

    // ---------------------------------------------------------------- lookups

    private JSONObject locationQuery(JSONObject md) throws JSONException {
        String province = md.optString("province", "0");
        String city = md.optString("city", "0");
        JSONArray provinces = store.data.getJSONArray("provinces");
        JSONArray out = new JSONArray();
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            JSONArray cities = p.getJSONArray("cities");
            if ("0".equals(province) || province.isEmpty()) {
                JSONArray sub = new JSONArray();
                for (int j = 0; j < cities.length(); j++) {
                    sub.put(place(cities.getJSONObject(j)));
                }
                out.put(place(p).put("subcity", sub));
            } else if (p.getString("code").equals(province)) {
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    if ("0".equals(city) || city.isEmpty()) {
                        out.put(place(c));
                    } else if (c.getString("code").equals(city)) {
                        JSONArray districts = c.getJSONArray("districts");
                        for (int k = 0; k < districts.length(); k++) {
                            out.put(place(districts.getJSONObject(k)));
                        }
                    }
                }
            }
        }
        return Store.obj("resultlist", out);
    }

    private static JSONObject place(JSONObject p) throws JSONException {
        return Store.obj("name", p.getString("name"), "code", p.getString("code"));
    }

    private JSONObject universityQuery(JSONObject md) throws JSONException {
        String q = md.optString("universityname").trim();
        if (q.isEmpty()) {
            throw new Fail(INPUT, "请输入省份或学校名称");
        }
        String region = q.replaceAll("(特别行政区|维吾尔自治区|壮族自治区|回族自治区|自治区|省|市)$", "");
        JSONObject all = store.data.getJSONObject("universities");
        JSONArray out = new JSONArray();
        for (Iterator<String> it = all.keys(); it.hasNext();) {
            String key = it.next();
            JSONArray names = all.getJSONArray(key);
            for (int i = 0; i < names.length(); i++) {
                if (key.equals(region) || names.getString(i).contains(q)) {
                    out.put(names.getString(i));
                }
            }
        }
        return Store.obj("universitynames", out);
    }

    private JSONObject updateVersion(JSONObject md, String base) throws JSONException {
        JSONObject rel = store.data.getJSONObject("release");
        int code = intOf(md, "versioncode");
        boolean need = code < rel.getInt("versioncode");
        return Store.obj("needupdate", need, "mustupdate", code < rel.getInt("mincode"),
                "newversion", String.valueOf(rel.getInt("versioncode")), "newversionname", rel.getString("versionname"),
                "updatehistory", rel.getString("history"), "downloadlink", need ? base + "introduct" : "");
    }

    private JSONObject banner(User u, String base) throws JSONException {
        JSONArray list = new JSONArray();
        if (!u.products.containsKey(DLQ)) {
            list.put(bannerItem(base, "apply_cash", "申请" + store.product(DLQ).getString("pname") + "，最快当天到账"));
        }
        if (!u.products.containsKey(DXJ)) {
            list.put(bannerItem(base, "apply_tuition", store.product(DXJ).getString("pname") + "：学费分期，轻松上课"));
        }
        if (!currentRows(u).isEmpty()) {
            list.put(bannerItem(base, "repay", "您有待还账单，请按时还款"));
        }
        list.put(bannerItem(base, "welcome", "欢迎使用借款服务"));
        return Store.obj("banners", list);
    }

    private static JSONObject bannerItem(String base, String key, String content) throws JSONException {
        return Store.obj("key", key, "imgurl", base + "banner/" + key + ".png", "type", "0", "content", content);
    }

    private JSONObject deleteUser(User u) {
        store.users.remove(u.bduss);
        store.orders.values().removeIf(o -> o.bduss.equals(u.bduss) && !"PAID".equals(o.status));
        if (u.mobile != null) {
            store.codes.remove(u.mobile);
        }
        return new JSONObject();
    }

    // ---------------------------------------------------------------- pages the app opens in a web view

    /** The HTML of a page (loanagreement, serviceagreement, introduct), or null when there is none. */
    String page(String name, Map<String, String> q) throws JSONException {
        StringBuilder body = new StringBuilder();
        String title;
        JSONArray products = store.data.getJSONArray("products");
        if ("loanagreement".equals(name)) {
            title = "借款协议";
            body.append("<p>借款人：").append(esc(q.get("username"))).append("</p><p>用户编号：")
                    .append(esc(q.get("uid"))).append("</p><p>身份证号：").append(esc(q.get("idcard")))
                    .append("</p><p>借款人通过本应用申请借款，借款金额、期数以借款人提交并经审核通过的申请为准，"
                            + "款项发放至借款人指定的本人银行卡，或按约定支付给培训机构。</p><ol>");
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                body.append("<li>").append(esc(p.getString("pname"))).append("：").append(plans(p)).append("</li>");
            }
            body.append("</ol><p>借款人应在每期还款日前足额还款；逾期未还的，按当期未还本金每日0.05%收取逾期费用。</p>");
        } else if ("serviceagreement".equals(name)) {
            title = "服务协议";
            body.append("<p>尊敬的").append(esc(q.get("username"))).append("：</p>"
                    + "<p>您同意本应用为审核借款申请收集并核验您提供的身份、银行卡、联系人、学历及单位信息，"
                    + "相关信息仅用于借款审核与贷后管理。</p><p>您应保证所提交信息真实、完整、有效。</p>");
        } else if ("introduct".equals(name)) {
            title = "产品介绍";
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                body.append("<h3>").append(esc(p.getString("pname"))).append("</h3><p>单笔金额")
                        .append(p.getInt("minmoney") / 100).append("元至").append(p.getInt("maxmoney") / 100)
                        .append("元；").append(plans(p)).append("</p>");
            }
            JSONObject rel = store.data.getJSONObject("release");
            body.append("<p>当前版本：").append(esc(rel.getString("versionname"))).append("</p>");
        } else {
            return null;
        }
        return html(title, body.toString());
    }

    /** A plain page: the title as heading, then the body. */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2>" + body + "</body></html>";
    }

    private static String plans(JSONObject p) throws JSONException {
        StringBuilder sb = new StringBuilder();
        JSONArray plans = p.getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            sb.append(i == 0 ? "" : "，").append(plan.getInt("periods")).append("期手续费共")
                    .append(plan.getDouble("rate")).append("%");
        }
        return sb.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject basic(JSONObject md) {
        JSONObject basic = md.optJSONObject("basic");
        if (basic == null) {
            throw new Fail(BAD_REQUEST, "缺少basic");
        }
        return basic;
    }

    /** The verifications of a request by type; a content may be an object or a JSON string. */
    private static Map<String, JSONObject> verifications(JSONObject md) throws JSONException {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        JSONArray list = md.optJSONArray("verifications");
        for (int i = 0; list != null && i < list.length(); i++) {
            out.put(list.getJSONObject(i).optString("type"), content(list.getJSONObject(i)));
        }
        return out;
    }

    private static JSONObject content(JSONObject item) {
        Object c = item.opt("content");
        if (c instanceof JSONObject) {
            return (JSONObject) c;
        }
        try {
            return new JSONObject(String.valueOf(c));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void verify(User u, String type, String content, int status) {
        Verification v = new Verification();
        v.type = type;
        v.content = content;
        v.status = status;
        v.date = now();
        u.verifications.put(type, v);
    }

    private JSONObject course(String code) throws JSONException {
        JSONArray all = store.data.getJSONArray("courses");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("code").equalsIgnoreCase(code.trim())) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static int intOf(JSONObject o, String key) {
        try {
            return new BigDecimal(o.optString(key).trim()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Fail(INPUT, "参数有误：" + key);
        }
    }

    /** "12,000.00" (yuan) to fen; 0 when it is no amount. */
    private static int yuan(String s) {
        try {
            return new BigDecimal(s.replace(",", "").trim()).movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(INPUT, "手机号码有误");
        }
    }

    /** An 18-digit resident ID with a valid birth date and check digit. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now())) {
                return false;
            }
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
