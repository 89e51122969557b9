// In-process backend (see backend.Handlers), payment part: the card service stand-in. The card
// floor sends the card number (card-bin lookup) and the whole card (card token) RSA-encrypted
// with the public key the cashier gives it, as JSON POSTs to addresses the cashier gives it; those
// addresses point at this small HTTP endpoint on the loopback address of this machine. It
// decrypts with its private key, checks the card (Luhn, expiry, security code length, brand) and
// answers the brand of a card number, or a temporary card token that the pay step redeems. A card
// kept on file (keepOnFile) is confirmed by its number alone: a token request naming its
// persistentCardToken gets a token when the number is that card's.
package backend.handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class CardStandIn {
    public static final String CLIENT_ID = "shop-cashier";
    static final long TOKEN_MILLIS = 15 * 60 * 1000L;

    /** A card the token service has seen. */
    public static final class Card {
        public String brand;
        public String last4;
        public String holder;
        public String expiry;
        public long expiresAt;
    }

    private static CardStandIn instance;

    private final HttpServer server;
    private final KeyPair keys;
    private final Map<String, Card> tokens = new ConcurrentHashMap<>();
    private final Map<String, Card> onFile = new ConcurrentHashMap<>();

    private CardStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/card/bin", exchange -> {
            JsonObject request = read(exchange);
            answer(exchange, request == null ? invalid() : safely(() -> cardBin(request), request));
        });
        server.createContext("/card/token", exchange -> {
            JsonObject request = read(exchange);
            answer(exchange, request == null ? invalid() : safely(() -> cardToken(request), request));
        });
        server.start();
    }

    public static synchronized CardStandIn get() {
        if (instance == null) {
            try {
                instance = new CardStandIn();
            } catch (Exception e) {
                throw new IllegalStateException("card stand-in did not start", e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Keeps the card on file; answers its persistent token. */
    public String keepOnFile(Card card) {
        String token = "perm_" + UUID.randomUUID().toString().replace("-", "");
        onFile.put(token, card);
        return token;
    }

    /** The card of a token that has not expired, or null. A token is redeemed once. */
    public Card redeem(String token) {
        Card card = token == null ? null : tokens.remove(token);
        return card == null || card.expiresAt < System.currentTimeMillis() ? null : card;
    }

    private JsonObject cardBin(JsonObject request) {
        String number = decrypt(body(request).getAsJsonObject().get("cardNo").getAsString());
        String brand = brand(number);
        JsonObject body = new JsonObject();
        if (brand == null || number.length() < 6) {
            body.add("resultInfo", result("CARD_BIN_NOT_FOUND", "F"));
        } else {
            body.addProperty("cardBin", number.substring(0, 6));
            body.addProperty("cardBrand", brand);
            body.addProperty("cardClass", "CREDIT");
            body.addProperty("country", "TW");
            body.addProperty("countryCode", "TW");
            body.add("resultInfo", result("SUCCESS", "S"));
        }
        return envelope(request, body);
    }

    private JsonObject cardToken(JsonObject request) {
        JsonObject card = JsonParser.parseString(decrypt(body(request).getAsString())).getAsJsonObject();
        String number = str(card, "cardNo");
        String brand = brand(number);
        JsonObject body = new JsonObject();
        String problem = null;
        Card kept = str(card, "persistentCardToken") == null ? null : onFile.get(str(card, "persistentCardToken"));
        if (kept != null) {
            if (number == null || !kept.brand.equals(brand) || !luhn(number) || !number.endsWith(kept.last4)) {
                body.add("resultInfo", result("CARD_NOT_MATCHED", "F"));
                return envelope(request, body);
            }
            return envelope(request, issue(body, kept));
        }
        if (number == null || brand == null || !luhn(number)) {
            problem = "INVALID_CARD_NUMBER";
        } else if (!expiryOk(str(card, "expiryMonth"), str(card, "expiryYear"))) {
            problem = "CARD_EXPIRED";
        } else if (str(card, "cvv2") == null || !str(card, "cvv2").matches("AMEX".equals(brand) ? "\\d{4}" : "\\d{3}")) {
            problem = "INVALID_CVV";
        }
        if (problem != null) {
            body.add("resultInfo", result(problem, "F"));
            return envelope(request, body);
        }
        Card stored = new Card();
        stored.brand = brand;
        stored.last4 = number.substring(number.length() - 4);
        stored.holder = (str(card, "firstName") == null ? "" : str(card, "firstName")) + " "
                + (str(card, "lastName") == null ? "" : str(card, "lastName"));
        stored.expiry = str(card, "expiryMonth") + "/" + str(card, "expiryYear");
        return envelope(request, issue(body, stored));
    }

    /** Adds a new temporary token of the card to the answer body. */
    private JsonObject issue(JsonObject body, Card card) {
        Card stored = new Card();
        stored.brand = card.brand;
        stored.last4 = card.last4;
        stored.holder = card.holder;
        stored.expiry = card.expiry;
        stored.expiresAt = System.currentTimeMillis() + TOKEN_MILLIS;
        String token = "tmp_" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, stored);
        body.addProperty("temporaryCardToken", token);
        body.addProperty("expiryTime", String.valueOf(stored.expiresAt));
        body.add("resultInfo", result("SUCCESS", "S"));
        return body;
    }

    private interface Answer {
        JsonObject get();
    }

    /** The answer, or an error answer when the request cannot be read (bad JSON or encryption). */
    private static JsonObject safely(Answer answer, JsonObject request) {
        try {
            return answer.get();
        } catch (RuntimeException e) {
            JsonObject body = new JsonObject();
            body.add("resultInfo", result("INVALID_REQUEST", "F"));
            return envelope(request, body);
        }
    }

    private static JsonObject invalid() {
        JsonObject body = new JsonObject();
        body.add("resultInfo", result("INVALID_REQUEST", "F"));
        JsonObject response = new JsonObject();
        response.add("body", body);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    static String brand(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return null;
        }
        if (number.startsWith("4")) {
            return "VISA";
        }
        if (number.matches("^(5[1-5]|2[2-7]).*")) {
            return "MASTERCARD";
        }
        if (number.matches("^3[47].*")) {
            return "AMEX";
        }
        if (number.matches("^35(2[89]|[3-8]).*")) {
            return "JCB";
        }
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    static boolean expiryOk(String month, String year) {
        try {
            int m = Integer.parseInt(month);
            int y = Integer.parseInt(year);
            if (y < 100) {
                y += 2000;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            int thisMonth = now.get(Calendar.MONTH) + 1;
            return m >= 1 && m <= 12 && (y > thisYear || y == thisYear && m >= thisMonth) && y <= thisYear + 20;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String decrypt(String base64) {
        try {
            byte[] data = Base64.getDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += 256) {
                out.write(cipher.doFinal(data, off, Math.min(256, data.length - off)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("card data could not be read", e);
        }
    }

    private static com.google.gson.JsonElement body(JsonObject request) {
        return request.getAsJsonObject("request").get("body");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject result(String code, String status) {
        JsonObject info = new JsonObject();
        info.addProperty("resultCode", code);
        info.addProperty("resultStatus", status);
        return info;
    }

    private static JsonObject envelope(JsonObject request, JsonObject body) {
        JsonObject head = new JsonObject();
        JsonObject req = request.has("request") && request.get("request").isJsonObject() ? request.getAsJsonObject("request") : null;
        JsonObject requestHead = req == null || !req.has("head") || !req.get("head").isJsonObject() ? null : req.getAsJsonObject("head");
        head.addProperty("version", "3.0.1");
        head.addProperty("clientId", CLIENT_ID);
        head.add("reqMsgId", requestHead == null ? null : requestHead.get("reqMsgId"));
        head.add("function", requestHead == null ? null : requestHead.get("function"));
        head.addProperty("respTime", String.valueOf(System.currentTimeMillis()));
        JsonObject response = new JsonObject();
        response.add("head", head);
        response.add("body", body);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    private static JsonObject read(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, JsonObject answer) {
        try {
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }
}
