// Stand-in for the remote content host (R.string.baseURL): a plain static HTTP server on
// 127.0.0.1 serving a content folder, e.g. stubs/content. A list <dir>/<name>.CRC that is not a
// file is made from the files of <dir> ("crc32 size path" lines, see ContentLoader); a minimal
// list (name with "-DL-Min-") leaves out the images of NC/, which the Player fetches when needed.
// Start: java -cp target/classes com.briravio.stubs.ContentHost 8642 stubs/content
package com.briravio.stubs;

import com.briravio.resource.cache.ContentLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentHost implements HttpHandler {

    private final File root;

    ContentHost(File root) {
        this.root = root;
    }

    /** Port 0 takes a free port: see getAddress().getPort(). */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ContentHost(root));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("content host on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File f = new File(root, path);
        byte[] body = null;
        if (path.contains("..")) {
            // nothing outside the root
        } else if (f.isFile()) {
            body = Files.readAllBytes(f.toPath());
        } else if (path.endsWith(".CRC") && f.getParentFile().isDirectory()) {
            body = list(f.getParentFile(), f.getName().contains("-DL-Min-")).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    static String list(File dir, boolean minimal) {
        List<String> paths = new ArrayList<>();
        collect(dir, "", paths);
        Collections.sort(paths);
        StringBuilder sb = new StringBuilder();
        for (String p : paths) {
            if (p.endsWith(".CRC") || (minimal && p.startsWith("NC/images/")))
                continue;
            File f = new File(dir, p);
            sb.append(String.format("%08x %d %s\n", ContentLoader.crc(f), f.length(), p));
        }
        return sb.toString();
    }

    private static void collect(File dir, String prefix, List<String> paths) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory())
                collect(f, prefix + f.getName() + "/", paths);
            else
                paths.add(prefix + f.getName());
        }
    }
}
