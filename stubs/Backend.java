// Backend stand-in: a small working replacement for the app's backend, which can't be had here.
// It listens on 127.0.0.1:18089, the address that src/main/res/values/strings.xml gives every
// screen, reads each POST's form parameters and answers JSON of the app's shape
// {"server":[{"RESPONSESTATUS":"1","MESSAGE":"...", ...}]}, or the plain body Invalid-Login where the
// key sent as "username" is unknown. Its data lives in memory, seeded at start (see README.md).
// Run it alone with: java stubs/Backend.java
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {
    public static final int PORT = 18089;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yy");
    static final Random RANDOM = new Random();
    static HttpServer server;
    static int serial = 1000;

    public static class User {
        public String name, pass, type, mobile, code, parent;
        public BigDecimal bal, dmr;
        public final List<Map<String, Object>> ledger = new ArrayList<>(), requests = new ArrayList<>(),
                commissions = new ArrayList<>(), purchases = new ArrayList<>(), recharges = new ArrayList<>();

        User(String name, String pass, String type, String mobile, String code, String parent, String bal) {
            this.name = name; this.pass = pass; this.type = type; this.mobile = mobile; this.code = code;
            this.parent = parent; this.bal = new BigDecimal(bal); this.dmr = BigDecimal.ZERO;
        }
    }

    public static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, User> keys = new HashMap<>();
    /** customer mobile -> beneficiaries, each held with the keys ben_list answers */
    public static final Map<String, List<Map<String, Object>>> customers = new HashMap<>();
    /** "account|ifsc" -> account holder's name, what verify_ben looks up */
    static final Map<String, String> accounts = new HashMap<>();
    static final Map<String, String> banks = new LinkedHashMap<>();
    /** operators: code -> {category, name} */
    static final Map<String, String[]> operators = new LinkedHashMap<>();
    /** plans: "operator|type" -> rows of rs and desc */
    static final Map<String, List<Map<String, Object>>> plans = new HashMap<>();
    /** OTPs of pending deletions: refno -> {customer mobile, beneficiary id, otp} */
    public static final Map<String, String[]> otps = new HashMap<>();

    static {
        banks.put("SBIN", "State Bank of India");
        banks.put("HDFC", "HDFC Bank");
        banks.put("ICIC", "ICICI Bank");
        banks.put("UTIB", "Axis Bank");
        User dist = add(new User("distributor", "dist123", "Distributor", "9800000000", "ZV1000", "admin", "50000"));
        User ret = add(new User("retailer", "ret123", "Retailer", "9800000001", "ZV1001", "distributor", "5000"));
        dist.ledger.add(row("Date", "01/11/26", "Head", "Fund Transfer", "To_From", "admin", "Trans. No", "L1",
                "Particulars", "Stock from admin", "IN", "50000", "OUT", "0", "balance", "50000"));
        ret.ledger.add(row("Date", "01/11/26", "Head", "Fund Transfer", "To_From", "distributor", "Trans. No", "L2",
                "Particulars", "Stock from distributor", "IN", "5000", "OUT", "0", "balance", "5000"));
        ret.ledger.add(row("Date", "20/11/26", "Head", "Recharge", "To_From", "Airtel", "Trans. No", "RC1001",
                "Particulars", "Recharge 9812345678", "IN", "0", "OUT", "199", "balance", "4801"));
        ret.ledger.add(row("Date", "05/12/26", "Head", "Refund", "To_From", "Airtel", "Trans. No", "RC1001",
                "Particulars", "Refund of RC1001", "IN", "199", "OUT", "0", "balance", "5000"));
        ret.recharges.add(row("NUMBER", "9812345678", "AMOUNT", "199", "DATE", "20/11/26", "STATUS", "Failed",
                "TXNID", "RC1001", "OPERATOR", "Airtel", "NAME", "Ramesh", "ACCOUNT", "9812345678",
                "CLOSING", "4801", "COMMISSION", "0", "TICKET", "open", "OPID", "OP55101"));
        ret.recharges.add(row("NUMBER", "01234567890", "AMOUNT", "300", "DATE", "02/12/26", "STATUS", "Success",
                "TXNID", "RC1002", "OPERATOR", "Tata Play", "NAME", "Suresh", "ACCOUNT", "01234567890",
                "CLOSING", "4709", "COMMISSION", "9", "TICKET", "", "OPID", "OP55102"));
        ret.commissions.add(row("CATEGORY", "Mobile", "OPERATOR", "Airtel", "REF", "2%"));
        ret.commissions.add(row("CATEGORY", "DTH", "OPERATOR", "Tata Play", "REF", "3%"));
        dist.commissions.add(row("CATEGORY", "Mobile", "OPERATOR", "Airtel", "REF", "0.5%"));
        ret.purchases.add(row("DATE", "01/11/26", "NAME", "distributor", "ACCOUNT", "ZV1000",
                "NARRATION", "Stock purchase", "STOCK", "5000"));
        dist.purchases.add(row("DATE", "01/11/26", "NAME", "admin", "ACCOUNT", "ZV0001",
                "NARRATION", "Stock purchase", "STOCK", "50000"));
        customers.put("9876543210", new ArrayList<>(List.of(
                ben("B1", "Asha Verma", "9123456780", "SBIN", "11112222333", "SBIN0001234", "false"),
                ben("B2", "Mohan Das", "9123456781", "HDFC", "44445555666", "HDFC0000456", "true"))));
        customers.put("9988776655", new ArrayList<>(List.of(
                ben("B3", "Priya Nair", "9123456782", "ICIC", "77778888999", "ICIC0000789", "false"))));
        accounts.put("11112222333|SBIN0001234", "ASHA VERMA");
        accounts.put("44445555666|HDFC0000456", "MOHAN DAS");
        accounts.put("77778888999|ICIC0000789", "PRIYA NAIR");
        accounts.put("55556666777|UTIB0000111", "KARAN MEHTA");
        operators.put("BSESR", new String[]{"Electricity", "BSES Rajdhani"});
        operators.put("TPDDL", new String[]{"Electricity", "Tata Power Delhi"});
        operators.put("IGL", new String[]{"gas", "Indraprastha Gas"});
        operators.put("MGL", new String[]{"gas", "Mahanagar Gas"});
        operators.put("LIC", new String[]{"Insurance", "LIC of India"});
        operators.put("TTP", new String[]{"DTH", "Tata Play"});
        operators.put("DSH", new String[]{"DTH", "Dish TV"});
        operators.put("AT", new String[]{"Mobile", "Airtel"});
        operators.put("JO", new String[]{"Mobile", "Jio"});
        plans.put("AT|TOPUP", List.of(row("rs", "10", "desc", "Talktime Rs.7.47"), row("rs", "100", "desc", "Talktime Rs.81.75")));
        plans.put("AT|4G", List.of(row("rs", "299", "desc", "1.5GB/day, unlimited calls, 28 days")));
        plans.put("JO|4G", List.of(row("rs", "239", "desc", "1.5GB/day, unlimited calls, 28 days")));
    }

    static User add(User u) { users.put(u.name, u); return u; }

    static Map<String, Object> ben(String id, String name, String mobile, String bank, String acc, String ifsc, String otpDelete) {
        return row("BENEFICIARYID", id, "NAME", name, "MOBILE", mobile, "BANK", banks.get(bank), "BANKCODE", bank,
                "ISVERIFIED", "false", "ISACTIVE", "true", "BANKACCOUNT", acc, "IFSC", ifsc, "ISOTPDELETE", otpDelete);
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Checks a user's name and password and issues a key, or answers null. */
    public static synchronized String login(String name, String pass) {
        User u = users.get(name);
        if (u == null || !u.pass.equals(pass)) return null;
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, u);
        return key;
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return; // one is listening already
        }
        server.createContext("/", ex -> {
            Map<String, String> p = new HashMap<>();
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String reply = answer(ex.getRequestURI().getPath().substring(1), p);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    static synchronized String answer(String name, Map<String, String> p) {
        Map<String, Object> r;
        if (name.equals("login")) {
            String key = login(p.get("username"), p.get("password"));
            User u = key == null ? null : keys.get(key);
            r = u == null ? no("Invalid user name or password")
                    : ok("Welcome " + u.name, "KEY", key, "TYPE", u.type, "BAL", u.bal.toPlainString());
        } else if (name.equals("offer")) {
            r = ok("", "records", plans.getOrDefault(p.get("operator") + "|" + p.get("type"), List.of()));
        } else {
            User u = keys.get(p.get("username"));
            if (u == null) return "Invalid-Login";
            r = answer(name, p, u);
        }
        return json(row("server", List.of(r)));
    }

    static Map<String, Object> answer(String name, Map<String, String> p, User u) {
        List<Map<String, Object>> bens = customers.get(p.get("customer_mob"));
        switch (name) {
            case "passchan": {
                if (!u.pass.equals(p.get("old"))) return no("Old password is wrong");
                if (p.getOrDefault("new", "").isEmpty()) return no("Enter a new password");
                u.pass = p.get("new");
                return ok("Password changed");
            }
            case "ben_list": {
                List<Map<String, Object>> list = customers.get(p.get("mobile"));
                return list == null ? no("Customer not found") : ok("", "DATA", list);
            }
            case "addben": {
                String bank = banks.get(p.get("bank_code"));
                if (bens == null) return no("Customer not found");
                if (bank == null) return no("Unknown bank");
                if (blank(p, "ben_name", "bank_acc_no", "ifsc", "ben_mobile")) return no("Fill in every field");
                bens.add(ben("B" + ++serial, p.get("ben_name"), p.get("ben_mobile"), p.get("bank_code"),
                        p.get("bank_acc_no"), p.get("ifsc").toUpperCase(), "true"));
                return ok("Beneficiary added");
            }
            case "verify_ben": {
                String holder = accounts.get(p.get("bank_acc_no") + "|" + p.get("ifsc"));
                Map<String, Object> b = find(bens, p.get("ben_id"));
                if (holder == null) return ok("Account not found at the bank", "TRANSACTIONSTATUS", "Failed", "BENEFICIARYNAME", "");
                if (b != null) b.put("ISVERIFIED", "true");
                return ok("Account verified", "TRANSACTIONSTATUS", "Success", "BENEFICIARYNAME", holder);
            }
            case "transfer": {
                Map<String, Object> b = find(bens, p.get("ben_id"));
                BigDecimal amt = amount(p.get("Amt"));
                if (b == null) return no("Beneficiary not found");
                if (amt == null) return no("Enter a valid amount");
                if (amt.compareTo(u.bal) > 0) return no("Insufficient balance");
                u.bal = u.bal.subtract(amt);
                String txn = "T" + ++serial;
                u.ledger.add(row("Date", LocalDate.now().format(DAY), "Head", p.get("Mode") + " Transfer",
                        "To_From", b.get("NAME"), "Trans. No", txn, "Particulars", "A/c " + b.get("BANKACCOUNT") + " " + b.get("IFSC"),
                        "IN", "0", "OUT", amt.toPlainString(), "balance", u.bal.toPlainString()));
                return ok("Transfer successful, Ref " + txn + ": Rs." + amt.toPlainString() + " to " + b.get("NAME"));
            }
            case "ben_del": {
                Map<String, Object> b = find(bens, p.get("ben_id"));
                if (b == null) return no("Beneficiary not found", "REFNO", "");
                if (!"true".equals(b.get("ISOTPDELETE"))) {
                    bens.remove(b);
                    return ok("Beneficiary account removed", "REFNO", "");
                }
                String refno = "R" + ++serial, otp = String.valueOf(100000 + RANDOM.nextInt(900000));
                otps.put(refno, new String[]{p.get("customer_mob"), (String) b.get("BENEFICIARYID"), otp});
                System.out.println("OTP for " + refno + ": " + otp);
                return ok("OTP sent to the customer's mobile", "REFNO", refno);
            }
            case "delbenver": {
                String[] o = otps.get(p.get("refno"));
                if (o == null || !o[2].equals(p.get("otp"))) return no("Invalid OTP");
                otps.remove(p.get("refno"));
                customers.get(o[0]).remove(find(customers.get(o[0]), o[1]));
                return ok("Beneficiary account removed");
            }
            case "ledger": {
                LocalDate from, to;
                try {
                    from = LocalDate.parse(p.get("data_from_date"), DAY);
                    to = LocalDate.parse(p.get("data_to_date"), DAY);
                } catch (RuntimeException e) {
                    return no("Pick both dates");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> e : u.ledger) {
                    LocalDate d = LocalDate.parse((String) e.get("Date"), DAY);
                    if (!d.isBefore(from) && !d.isAfter(to)) list.add(e);
                }
                return ok("", "data", list);
            }
            case "getbank": {
                List<Map<String, Object>> list = new ArrayList<>();
                banks.forEach((id, bank) -> list.add(row("BANK_NAME", bank, "BANK_ID", id)));
                return ok("", "RECORDCOUNT", String.valueOf(list.size()), "DATA", list);
            }
            case "add_req": {
                BigDecimal amt = amount(p.get("amt"));
                if (amt == null) return no("Enter a valid amount");
                if (!banks.containsKey(p.get("bank"))) return no("Choose a bank");
                u.requests.add(row("Date", LocalDate.now().format(DAY), "Head", "Pending", "To_From", banks.get(p.get("bank")),
                        "Trans. No", "P" + ++serial, "Particulars", p.get("mode") + " " + p.getOrDefault("info", ""),
                        "IN", amt.toPlainString()));
                return ok("Payment request submitted");
            }
            case "adduser": {
                if (blank(p, "name", "mobile", "password")) return no("Fill in every field");
                if (users.containsKey(p.get("name"))) return no("User name already taken");
                add(new User(p.get("name"), p.get("password"), "Retailer", p.get("mobile"), "ZV" + ++serial, u.name, "0"));
                return ok("User " + p.get("name") + " created");
            }
            case "user_list":
            case "stockreport": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (User c : users.values())
                    if (c.parent.equals(u.name))
                        list.add(row("CODE", c.code, "NAME", c.name, "PARENT", c.parent, "TYPE", c.type,
                                "MOBILE", c.mobile, "STOCK", c.bal.toPlainString(), "DMR", c.dmr.toPlainString()));
                return ok("", "DATA", list);
            }
            case "payment_lis": return ok("", "DATA", u.requests);
            case "comission": return ok("", "DATA", u.commissions);
            case "purchase": return ok("", "DATA", u.purchases);
            case "rech_list": return ok("", "DATA", u.recharges);
            case "prelist": {
                List<Map<String, Object>> list = new ArrayList<>();
                operators.forEach((code, o) -> { if (o[0].equals(p.get("cat"))) list.add(row("NAME", o[1], "CODE", code)); });
                return list.isEmpty() ? no("No operators for " + p.get("cat")) : ok("", "DATA", list);
            }
            default: return no("Unknown service " + name);
        }
    }

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = row("RESPONSESTATUS", "1", "MESSAGE", message);
        m.putAll(row(kv));
        return m;
    }

    static Map<String, Object> no(String message, Object... kv) {
        Map<String, Object> m = ok(message, kv);
        m.put("RESPONSESTATUS", "0");
        return m;
    }

    static boolean blank(Map<String, String> p, String... names) {
        for (String n : names) if (p.getOrDefault(n, "").trim().isEmpty()) return true;
        return false;
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s.trim());
            return a.signum() > 0 ? a : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> bens, String id) {
        if (bens != null) for (Map<String, Object> b : bens) if (b.get("BENEFICIARYID").equals(id)) return b;
        return null;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object e : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        return '"' + String.valueOf(o).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
