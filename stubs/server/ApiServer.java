// Stand-in for the app's back end, which cannot be had here. JDK alone; run: java stubs/server/ApiServer.java [port]
// For every request it checks the signature as GcmApiController makes it, v = md5("vuapp|" + d):
// where it holds it answers 200 with the path and each query parameter it received, decoded, one name=value a line;
// where it does not, 403. Nothing per function: the real back end would outgrow every caller here.
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // Decode the query, keeping each parameter for the answer
            StringBuilder body = new StringBuilder(exchange.getRequestURI().getPath()).append('\n');
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                String name = URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8);
                String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "";
                query.put(name, value);
                body.append(name).append('=').append(value).append('\n');
            }

            // Check the signature
            String d = query.get("d");
            boolean signed = d != null && md5("vuapp|" + d).equals(query.get("v"));
            byte[] answer = (signed ? body.toString() : "wrong signature: v must be md5(\"vuapp|\" + d)\n")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(signed ? 200 : 403, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("ApiServer on http://127.0.0.1:" + port + "/");
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
