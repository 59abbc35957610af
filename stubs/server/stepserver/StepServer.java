// Stands in for the app's backend, an outside server: answers every endpoint and optype the app
// posts or gets, keeping users, steps, tokens, cash, product claims and history in memory.
// Start: StepServer.main(port) or StepServer.start(port); the app reaches it through the system
// property stepapp.backend=http://127.0.0.1:PORT.
package stepserver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

public final class StepServer {
    /** Uploaded steps earn one token per this many steps. */
    static final int STEPS_PER_TOKEN = 10;
    /** An inviter earns this share of the tokens that the users they invited earn by steps. */
    static final int INVITE_SHARE_PERCENT = 10;
    static final long MIN_WITHDRAW_CENTS = 100;
    static final long[] WITHDRAW_CHOICES_CENTS = {100, 500, 1000, 2000};

    /**
     * gaintoken products grant tokens, at most freq times a day and once per cold_time seconds;
     * token2cash products turn tokens into cash once the day's steps reach step_amount. A claim's
     * amount (1, or 2 after a rewarded video) multiplies what it grants.
     */
    static final Product[] PRODUCTS = {
            new Product("g1", "gaintoken", 0, 8, 0, 20, 30 * 60),
            new Product("g2", "gaintoken", 0, 3, 0, 50, 4 * 3600),
            new Product("c1", "token2cash", 0, 5, 10, 100, 0),
            new Product("c2", "token2cash", 3000, 3, 60, 500, 0),
            new Product("c3", "token2cash", 8000, 1, 130, 1000, 0),
    };

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    /** Every user's gaintoken claims, oldest first. */
    private final List<Gain> gains = new ArrayList<>();

    private StepServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at port, 0 for a free one. */
    public static StepServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StepServer stepServer = new StepServer(http);
        http.createContext("/cls/login", exchange -> stepServer.serve(exchange, stepServer::login));
        http.createContext("/cls/userinfo", exchange -> stepServer.serve(exchange, stepServer::userInfo));
        http.createContext("/cls/prodinfo", exchange -> stepServer.serve(exchange, stepServer::prodInfo));
        http.createContext("/cls/upload", exchange -> stepServer.serve(exchange, stepServer::upload));
        http.createContext("/cls/cashop", exchange -> stepServer.serve(exchange, stepServer::cashOp));
        // The GETs answer their JSON without the envelope; step_instruction has one language.
        http.createContext("/step_instruction", exchange -> stepServer.serve(exchange, req -> instruction()));
        http.createContext("/source/withdrawconf.json", exchange -> stepServer.serve(exchange, req -> withdrawConf()));
        http.start();
        return stepServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StepServer stepServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StepServer listening on http://127.0.0.1:" + stepServer.port());
    }

    /** Answers the context's own path only; a POST's JSON body is the request. */
    private void serve(HttpExchange exchange, Function<Req, Object> handler) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Object body;
        try {
            Req req = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Req.class);
            synchronized (this) {
                body = handler.apply(req == null ? new Req() : req);
            }
        } catch (JsonSyntaxException e) {
            body = error("malformed request");
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object login(Req req) {
        if (!"login".equals(req.optype)) return error("unknown optype " + req.optype);
        if (isEmpty(req.email)) return error("email required");
        Account account = accounts.get(req.email);
        if (account == null) {
            account = new Account(req.email, newInviteCode());
            account.inviter = accountByInviteCode(req.invite_code);
            accounts.put(req.email, account);
        }
        account.name = req.name;
        account.icon = req.icon;
        account.accessPlat = req.access_plat;
        account.accessToken = req.access_token;
        if (!isEmpty(req.timezone)) {
            try {
                account.zone = ZoneId.of(req.timezone);
            } catch (DateTimeException ignored) {
                // an unknown zone leaves the one the account has
            }
        }
        // Each login hands out a new token; the one before stops working.
        account.token = UUID.randomUUID().toString();
        UserView user = new UserView();
        user.email = account.email;
        user.name = account.name;
        user.icon = account.icon;
        user.invite_code = account.inviteCode;
        user.access_plat = account.accessPlat;
        user.access_token = account.accessToken;
        user.token = account.token;
        return ok(user);
    }

    private Object userInfo(Req req) {
        Info info = new Info();
        if ("query_global_users_gain_history".equals(req.optype)) {
            info.user_gain_list = new ArrayList<>();
            for (int i = gains.size() - 1; i >= 0 && info.user_gain_list.size() < 20; i--) {
                info.user_gain_list.add(gains.get(i));
            }
            return ok(info);
        }
        Account account = signedIn(req);
        if (account == null) return wrongToken();
        switch (String.valueOf(req.optype)) {
            case "query_user_daily_balance":
                info.daily_stepcount = String.valueOf(account.dailySteps);
                info.daily_token = String.valueOf(account.dailyToken);
                info.daliy_banace = money(account.dailyCashCents);
                info.total_balance = money(account.totalCashCents);
                return ok(info);
            case "query_user_basic_info":
                info.name = account.name;
                info.icon = account.icon;
                info.invite_code = account.inviteCode;
                return ok(info);
            case "query_user_prod_history":
                info.user_prod_list = new ArrayList<>();
                for (Entry entry : account.history) {
                    if (entry.type.equals(req.prod_type)) info.user_prod_list.add(entry);
                }
                return ok(info);
            case "query_user_transaction_history":
                info.user_tx_list = new ArrayList<>();
                for (Entry entry : account.history) {
                    if (entry.type.equals("withdraw") && (isEmpty(req.ts_status) || req.ts_status.equals(entry.status))) {
                        info.user_tx_list.add(entry);
                    }
                }
                return ok(info);
            default:
                return error("unknown optype " + req.optype);
        }
    }

    /** Lists the products of prod_type; without an email they come with an empty is_op_permit. */
    private Object prodInfo(Req req) {
        if (!"gaintoken".equals(req.prod_type) && !"token2cash".equals(req.prod_type)) {
            return error("unknown prod_type " + req.prod_type);
        }
        Account account = null;
        if (!isEmpty(req.email)) {
            account = signedIn(req);
            if (account == null) return wrongToken();
        }
        ProdInfo prodInfo = new ProdInfo();
        for (Product product : PRODUCTS) {
            if (!product.type.equals(req.prod_type)) continue;
            ProdView view = new ProdView();
            view.prodid = product.prodid;
            view.type = product.type;
            view.step_amount = String.valueOf(product.stepAmount);
            view.freq = String.valueOf(product.freq);
            view.cash_amount = money(product.cashCents);
            view.token_amount = String.valueOf(product.tokenAmount);
            view.cold_time = String.valueOf(product.coldTimeSeconds);
            view.is_op_permit = account == null ? "" : refusal(account, product) == null ? "1" : "0";
            Long last = account == null ? null : account.lastClaimSeconds.get(product.prodid);
            view.latest_optimestamp = last == null ? "0" : String.valueOf(last);
            prodInfo.prod_info_list.add(view);
        }
        return ok(prodInfo);
    }

    private Object upload(Req req) {
        Account account = signedIn(req);
        if (account == null) return wrongToken();
        if ("upload_step".equals(req.optype)) {
            // amount is the day's step count so far; only an increase earns tokens.
            int steps;
            try {
                steps = Integer.parseInt(req.amount);
            } catch (NumberFormatException e) {
                return error("bad step count");
            }
            if (steps > account.dailySteps) {
                long before = account.dailySteps / STEPS_PER_TOKEN;
                long after = steps / STEPS_PER_TOKEN;
                account.dailySteps = steps;
                account.dailyToken += after - before;
                Account inviter = account.inviter;
                long bonus = after * INVITE_SHARE_PERCENT / 100 - before * INVITE_SHARE_PERCENT / 100;
                if (inviter != null && bonus > 0) {
                    rollOver(inviter);
                    inviter.dailyToken += bonus;
                    inviter.history.add(0, new Entry("invitestep2token", null, String.valueOf(bonus)));
                }
            }
            return ok(String.valueOf(account.dailyToken));
        }
        if (!"upload_prod".equals(req.optype)) return error("unknown optype " + req.optype);
        Product product = null;
        for (Product each : PRODUCTS) {
            if (each.prodid.equals(req.prodid)) product = each;
        }
        if (product == null) return error("unknown product " + req.prodid);
        if (!"1".equals(req.amount) && !"2".equals(req.amount)) return error("bad amount");
        int times = Integer.parseInt(req.amount);
        String refusal = refusal(account, product);
        if (refusal != null) return error(refusal);
        long now = nowSeconds();
        if (product.type.equals("gaintoken")) {
            long tokens = (long) product.tokenAmount * times;
            account.dailyToken += tokens;
            account.history.add(0, new Entry("gaintoken", product.prodid, String.valueOf(tokens)));
            gains.add(new Gain(account.name, account.icon, String.valueOf(tokens)));
        } else {
            if (account.dailyToken < product.tokenAmount) return error("not enough tokens");
            account.dailyToken -= product.tokenAmount;
            long cents = product.cashCents * times;
            account.dailyCashCents += cents;
            account.totalCashCents += cents;
            account.history.add(0, new Entry("token2cash", product.prodid, money(cents)));
        }
        account.lastClaimSeconds.put(product.prodid, now);
        account.claimsToday.merge(product.prodid, 1, Integer::sum);
        return ok(String.valueOf(account.dailyToken));
    }

    private Object cashOp(Req req) {
        Account account = signedIn(req);
        if (account == null) return wrongToken();
        if (!"withdraw".equals(req.optype)) return error("unknown optype " + req.optype);
        long cents;
        try {
            cents = new BigDecimal(req.amount).movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            return error("bad amount");
        }
        if (isEmpty(req.pay_address)) return error("payout account required");
        if (cents < MIN_WITHDRAW_CENTS) return error("the least withdrawal is " + money(MIN_WITHDRAW_CENTS));
        if (cents > account.totalCashCents) return error("not enough balance");
        account.totalCashCents -= cents;
        Entry entry = new Entry("withdraw", null, money(cents));
        // Pending until paid out; nothing here pays out.
        entry.status = "0";
        entry.confirm_timestamp = "";
        entry.op_timestamp = null;
        account.history.add(0, entry);
        return ok(money(account.totalCashCents));
    }

    private static Instruction instruction() {
        Instruction instruction = new Instruction();
        instruction.min_withdraw_amount = money(MIN_WITHDRAW_CENTS);
        instruction.tokne_instruction = "Every " + STEPS_PER_TOKEN + " steps earn 1 token, and gifts add"
                + " tokens once their cool-down is over. Exchange tokens for cash the same day: tokens"
                + " left at midnight lapse.";
        instruction.withdraw_instruction = "Withdraw from " + money(MIN_WITHDRAW_CENTS)
                + " of your balance to your payout account.";
        return instruction;
    }

    private static WithdrawConf withdrawConf() {
        WithdrawConf conf = new WithdrawConf();
        for (long cents : WITHDRAW_CHOICES_CENTS) {
            Selector selector = new Selector();
            selector.value = money(cents);
            selector.selected = cents == MIN_WITHDRAW_CENTS ? 1 : 0;
            conf.selector.add(selector);
        }
        return conf;
    }

    /** Why account may not claim product now, or null when it may. */
    private String refusal(Account account, Product product) {
        if (account.claimsToday.getOrDefault(product.prodid, 0) >= product.freq) return "no more today";
        if (account.dailySteps < product.stepAmount) return "walk " + product.stepAmount + " steps first";
        Long last = account.lastClaimSeconds.get(product.prodid);
        if (last != null && nowSeconds() < last + product.coldTimeSeconds) return "not ready yet";
        return null;
    }

    /** The account whose email and token the request carries, moved to its current day. */
    private Account signedIn(Req req) {
        Account account = req.email == null ? null : accounts.get(req.email);
        if (account == null || account.token == null || !account.token.equals(req.token)) return null;
        rollOver(account);
        return account;
    }

    /** Steps, tokens, the day's cash and claim counts belong to one day in the user's zone. */
    private static void rollOver(Account account) {
        LocalDate today = LocalDate.now(account.zone);
        if (!today.equals(account.day)) {
            account.day = today;
            account.dailySteps = 0;
            account.dailyToken = 0;
            account.dailyCashCents = 0;
            account.claimsToday.clear();
        }
    }

    private Account accountByInviteCode(String code) {
        for (Account account : accounts.values()) {
            if (account.inviteCode.equals(code)) return account;
        }
        return null;
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        return accountByInviteCode(code.toString()) == null ? code.toString() : newInviteCode();
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static Reply ok(Object data) {
        return new Reply(0, "ok", data);
    }

    private static Reply error(String message) {
        return new Reply(-1, message, null);
    }

    private static Reply wrongToken() {
        return new Reply(-4, "please sign in again", null);
    }

    static final class Product {
        final String prodid, type;
        final int stepAmount, freq;
        final long cashCents;
        final int tokenAmount;
        final long coldTimeSeconds;

        Product(String prodid, String type, int stepAmount, int freq, long cashCents, int tokenAmount, long coldTimeSeconds) {
            this.prodid = prodid;
            this.type = type;
            this.stepAmount = stepAmount;
            this.freq = freq;
            this.cashCents = cashCents;
            this.tokenAmount = tokenAmount;
            this.coldTimeSeconds = coldTimeSeconds;
        }
    }

    static final class Account {
        final String email, inviteCode;
        String name, icon, accessPlat, accessToken, token;
        Account inviter;
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day;
        int dailySteps;
        long dailyToken, dailyCashCents, totalCashCents;
        final Map<String, Long> lastClaimSeconds = new HashMap<>();
        final Map<String, Integer> claimsToday = new HashMap<>();
        /** Newest first. */
        final List<Entry> history = new ArrayList<>();

        Account(String email, String inviteCode) {
            this.email = email;
            this.inviteCode = inviteCode;
        }
    }

    // What is read from and written as JSON: the field names are the wire's.

    static final class Req {
        String email, name, icon, invite_code, access_plat, access_check_info, access_token, token,
                optype, prod_type, prodid, amount, ts_status, pay_address, timezone;
    }

    static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static final class UserView {
        String email, name, icon, invite_code, access_plat, access_token, token;
    }

    static final class Info {
        String name, icon, daily_stepcount, daily_token, daliy_banace, total_balance, invite_code;
        List<Entry> user_tx_list;
        List<Gain> user_gain_list;
        List<Entry> user_prod_list;
    }

    static final class Entry {
        String amount, status, confirm_timestamp, create_timestamp, op_timestamp, type, prodid;

        Entry(String type, String prodid, String amount) {
            String now = String.valueOf(nowSeconds());
            this.type = type;
            this.prodid = prodid;
            this.amount = amount;
            this.status = "1";
            this.create_timestamp = now;
            this.op_timestamp = now;
            this.confirm_timestamp = now;
        }
    }

    static final class Gain {
        final String name, icon, amount;

        Gain(String name, String icon, String amount) {
            this.name = name;
            this.icon = icon;
            this.amount = amount;
        }
    }

    static final class ProdInfo {
        final List<ProdView> prod_info_list = new ArrayList<>();
    }

    static final class ProdView {
        String prodid, type, step_amount, freq, cash_amount, token_amount, is_op_permit, latest_optimestamp, cold_time;
    }

    static final class Instruction {
        String min_withdraw_amount, tokne_instruction, withdraw_instruction;
    }

    static final class WithdrawConf {
        final List<Selector> selector = new ArrayList<>();
    }

    static final class Selector {
        String value;
        int selected;
    }
}
