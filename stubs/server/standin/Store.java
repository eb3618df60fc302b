// Stand-in for the loan/wallet server (not rebuilt; the real one can't be had): the state both APIs share, in memory.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A call that fails: status (loan) or ret (wallet), and the message to show. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        final String uid;
        final String bduss;
        String name;
        String prcid;
        String mobile;
        final List<String> cashcards = new ArrayList<>();
        String password;
        int passwordFails;
        boolean contactsUploaded;
        final Map<String, Verification> verifications = new LinkedHashMap<>();
        final Map<String, Product> products = new LinkedHashMap<>();
        final Map<String, Tx> txs = new LinkedHashMap<>();

        User(String uid, String bduss) {
            this.uid = uid;
            this.bduss = bduss;
        }
    }

    static final class Verification {
        String type;
        String content;
        int status;
        LocalDateTime date;
    }

    static final class Product {
        String pid;
        int credit;
        int repayDay;
        String school = "";
        String course = "";
        /** Limit raises applied to this product, by verification type; absent = not applied. */
        final Map<String, Integer> applied = new HashMap<>();
    }

    static final class Tx {
        String tid;
        String pid;
        String usedfor;
        String cashcard;
        int money;
        int periods;
        LocalDateTime created;
        LocalDateTime payout;
        /** VERIFY (waits for verifications), DONE (paid out), CANCELLED. */
        String state;
        final List<Bill> bills = new ArrayList<>();
    }

    static final class Bill {
        int bid;
        int period;
        int principal;
        int fee;
        LocalDateTime due;
        LocalDateTime paidTime;
        int paidAmount;
    }

    static final class Order {
        String orderno;
        String tn;
        String bduss;
        String pid;
        String tid;
        int upto;
        int amount;
        LocalDateTime created;
        LocalDateTime expires;
        LocalDateTime paidAt;
        /** UNPAID, PAID (by the wallet), DONE (bills marked paid), EXPIRED. */
        String status;
        String payType;
        /** The fields the app hands to the pay side, as signed. */
        Map<String, String> signed;
    }

    static final class Wallet {
        final String id;
        final String bduss;
        int balance;
        String payPassword;
        final List<Card> cards = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
        /** Transfers into the account; BalanceCalls' receive makes them. */
        final List<JSONObject> transfers = new ArrayList<>();
        /** Withdrawals of the balance to a bound card (BalanceCalls). */
        final List<JSONObject> withdrawals = new ArrayList<>();
        boolean transAccountClosed;

        Wallet(String id, String bduss) {
            this.id = id;
            this.bduss = bduss;
        }
    }

    static final class Card {
        String id;
        String cardNo;
        String mobile;
    }

    static final class Code {
        String code;
        LocalDateTime expires;
        int fails;
    }

    final JSONObject data;
    final String signKey;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Wallet> wallets = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    Duration shift = Duration.ZERO;
    private int seq = 10000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/standin/data.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/data.json is not on the classpath");
            }
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read standin/data.json", e);
        }
        byte[] key = new byte[16];
        random.nextBytes(key);
        signKey = hex(key);
    }

    LocalDateTime now() {
        return LocalDateTime.now().plus(shift);
    }

    int next() {
        return ++seq;
    }

    /** The user of a sign-in bduss; a new one on first sight. */
    User user(String bduss) {
        User u = users.get(bduss);
        if (u == null) {
            u = new User("u" + next(), bduss);
            users.put(bduss, u);
        }
        return u;
    }

    /** The wallet account of a sign-in bduss; a new one (no balance, no card, no pay password) on first sight. */
    Wallet wallet(String bduss) {
        Wallet w = wallets.get(bduss);
        if (w == null) {
            w = new Wallet("w" + next(), bduss);
            wallets.put(bduss, w);
        }
        return w;
    }

    /** A debit card of the user's, bound to the wallet account if not yet there. */
    void bindCard(String bduss, String cardNo, String mobile) {
        Wallet w = wallet(bduss);
        for (Card c : w.cards) {
            if (c.cardNo.equals(cardNo)) {
                return;
            }
        }
        Card c = new Card();
        c.id = "c" + next();
        c.cardNo = cardNo;
        c.mobile = mobile;
        w.cards.add(c);
    }

    JSONObject product(String pid) throws JSONException {
        JSONArray all = data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("pid").equals(pid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Makes and keeps a 6-digit code for a mobile, valid 10 minutes. */
    String newCode(String mobile) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = now().plusMinutes(10);
        codes.put(mobile, c);
        return c.code;
    }

    /** Makes a code for a mobile and "sends" it: the SMS is printed to the log. */
    String sendCode(String mobile) {
        String code = newCode(mobile);
        System.out.println("[stand-in] SMS to " + mobile + ": 您的验证码是" + code + "，10分钟内有效。");
        return code;
    }

    /** True and used up when the code is the one last sent to the mobile and still valid. */
    boolean useCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.expires.isBefore(now())) {
            return false;
        }
        if (!c.code.equals(code)) {
            if (++c.fails >= 5) {
                codes.remove(mobile);
            }
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** A salted hash of a password, as "salt$hash". */
    String hash(String secret) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        return hex(salt) + "$" + sha256(hex(salt) + secret);
    }

    static boolean matches(String stored, String secret) {
        if (stored == null || secret == null) {
            return false;
        }
        int i = stored.indexOf('$');
        return sha256(stored.substring(0, i) + secret).equals(stored.substring(i + 1));
    }

    /** MD5 over the fields sorted by name ("k=v&..."), keyed with the server's secret. */
    String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(signKey);
        return digest("MD5", sb.toString());
    }

    static String sha256(String s) {
        return digest("SHA-256", s);
    }

    private static String digest(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String time(LocalDateTime t) {
        return t == null ? "" : TIME.format(t);
    }

    static String mask(String s, int keepStart, int keepEnd) {
        if (s == null || s.length() <= keepStart + keepEnd) {
            return s == null ? "" : s;
        }
        return s.substring(0, keepStart) + "*".repeat(s.length() - keepStart - keepEnd)
                + s.substring(s.length() - keepEnd);
    }

    /** Builds a JSON object from name/value pairs. */
    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A small PNG (diagonal stripes of one colour) for the banner pictures. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = ((x + y) / 48) % 2 == 0 ? rgb : (rgb & 0xfefefe) / 2 + 0x7f7f7f;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
