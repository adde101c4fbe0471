// Stand-in for the scores server (http://scores.example/api/editrating.php), which cannot be had:
// it keeps the three ratings last posted to /api/editrating.php (form fields p1, p2, p3) and answers
// them to any request there as "p1 p2 p3" (404 until something was posted), and serves a generated
// 100x100 PNG at /photo_100.png for the VK sign-in stand-in's avatar. Listens on 127.0.0.1 only.
// Start: java -cp target/classes scores.ScoresServer [port, default 8089]; point the app at it with
// -Dscores.url=http://127.0.0.1:8089/api/editrating.php
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ScoresServer {

    private float[] ratings;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Scores stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/api/editrating.php");
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        ScoresServer scores = new ScoresServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/editrating.php", scores::rating);
        server.createContext("/photo_100.png", scores::photo);
        server.start();
        return server;
    }

    private synchronized void rating(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            try {
                ratings = new float[]{Float.parseFloat(form.get("p1")), Float.parseFloat(form.get("p2")), Float.parseFloat(form.get("p3"))};
            } catch (RuntimeException e) {
                answer(exchange, 400, "text/plain", "p1, p2 and p3 must be numbers".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (ratings == null) answer(exchange, 404, "text/plain", "no ratings yet".getBytes(StandardCharsets.UTF_8));
        else answer(exchange, 200, "text/plain", (ratings[0] + " " + ratings[1] + " " + ratings[2]).getBytes(StandardCharsets.UTF_8));
    }

    private void photo(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x4a76a8));
        graphics.fillRect(0, 0, 100, 100);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        answer(exchange, 200, "image/png", png.toByteArray());
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
