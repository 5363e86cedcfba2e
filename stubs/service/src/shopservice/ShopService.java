/*
 * Stand-in for the shop's SOAP web service (Service.asmx), which can't be had: a small HTTP server
 * answering POST /Service.asmx for every method the app's WebService calls. State is kept in
 * memory, seeded from stubs/service/data.json; every reply is JSON computed from that state and
 * the request's parameters, returned as the text of <xxxResult> in a SOAP 1.1 envelope.
 * GET /files/<name> serves files from stubs/service/files (the update APK).
 * Run alone: java -cp <test class path> shopservice.ShopService [port]
 */
package shopservice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class ShopService {

    public static final int PORT = 8087;
    static final File HOME = new File(System.getProperty("shop.service.home", "stubs/service"));

    private static ShopService running;

    private final HttpServer server;
    private Area[] areas;

    /** Starts the service once per JVM on this machine's loopback address; later calls reset its state. */
    public static synchronized ShopService start() throws IOException {
        if (running == null || System.getProperties().get(HttpServer.class.getName()) != running.server) {
            running = new ShopService(PORT);
        }
        running.reset();
        return running;
    }

    ShopService(int port) throws IOException {
        reset();
        // Test sandboxes of one JVM each load this class anew: the server of an earlier one is closed.
        HttpServer earlier = (HttpServer) System.getProperties().get(HttpServer.class.getName());
        if (earlier != null) {
            earlier.stop(0);
        }
        // Listens where the hosts file (-Djdk.net.hosts.file) sends the app's service host.
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("shop-service.example"), port);
        try {
            server = HttpServer.create(address, 0);
        } catch (BindException e) {
            throw new BindException(address + " is in use. For a second run beside it, give it a copy of stubs/hosts"
                    + " that maps the names to another 127.0.0.x: mvn -Dhosts.file=<copy> ...");
        }
        System.getProperties().put(HttpServer.class.getName(), server);
        server.createContext("/Service.asmx", this::handleSoap);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    /** Reloads the seed data, dropping every change made since. */
    public synchronized void reset() throws IOException {
        String json = new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        areas = new Area[] { new Accounts(data), new Home(data), new Members(data), new Gifts(data),
                new News(data), new Stats(data), new Clerks(data), new Profile(data), new Stock(data) };
        for (Area area : areas) {
            area.service = this;
        }
    }

    /** The state's area of the given class, for tests that look at or change the state directly. */
    public synchronized <T extends Area> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    private void handleSoap(HttpExchange exchange) throws IOException {
        String method = null;
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            method = parseCall(readAll(exchange.getRequestBody()), params);
            Object result = call(method, params);
            reply(exchange, 200, "<" + method + "Response xmlns=\"" + Area.NAMESPACE + "\"><" + method + "Result>"
                    + escape(result.toString()) + "</" + method + "Result></" + method + "Response>");
        } catch (Exception e) {
            reply(exchange, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(method + ": " + e) + "</faultstring></soap:Fault>");
        }
    }

    synchronized Object call(String method, Map<String, String> params) throws Exception {
        for (Area area : areas) {
            Method handler;
            try {
                handler = area.getClass().getMethod(method, Map.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                return handler.invoke(area, params);
            } catch (InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
        }
        throw new NoSuchMethodException("unknown method " + method);
    }

    /** Reads the method element inside Body and its child elements as parameters. */
    static String parseCall(byte[] body, Map<String, String> params) throws Exception {
        XMLStreamReader xml = XMLInputFactory.newInstance().createXMLStreamReader(
                new StringReader(new String(body, StandardCharsets.UTF_8)));
        String method = null;
        int depth = 0;
        int bodyDepth = -1;
        while (xml.hasNext()) {
            int event = xml.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                depth++;
                if (bodyDepth < 0 && "Body".equals(xml.getLocalName())) {
                    bodyDepth = depth;
                } else if (bodyDepth > 0 && depth == bodyDepth + 1) {
                    method = xml.getLocalName();
                } else if (bodyDepth > 0 && depth == bodyDepth + 2) {
                    params.put(xml.getLocalName(), xml.getElementText());
                    depth--;
                }
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                depth--;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no method in the SOAP body");
        }
        return method;
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(new File(HOME, "files"), new File(name).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        OutputStream out = exchange.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }

    private static void reply(HttpExchange exchange, int status, String bodyContent) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + bodyContent + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        new ShopService(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("shop service stand-in on port " + (args.length > 0 ? args[0] : PORT));
    }
}
