/*
 * Stand-in for the app's content server (Constants.serverUrl), which can't be had here: a small
 * HTTP file server on 127.0.0.1 over a folder given to it. GET /chinese_senior/term0/unit3.mp3
 * answers with <folder>/chinese_senior/term0/unit3.mp3, as does a proxied request for it at any
 * address (GET http://host:port/chinese_senior/term0/unit3.mp3); a "Range: bytes=N-" request gets
 * 206 and the rest of the file (416 past its end); a missing file gets 404. It makes up no
 * content: runs and tests put the files in its folder. Run by hand: java contentserver.ContentServer <folder> <port>
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ContentServer {
	private final File root;
	private HttpServer server;

	public ContentServer(File folder) {
		root = folder.getAbsoluteFile();
	}

	/** Starts on the given port (0 picks a free one) and returns this server. */
	public ContentServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
		return this;
	}

	/** The address to save as the app's server setting, e.g. http://127.0.0.1:8080 */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			File file = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
			if (!file.getPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			long length = file.length(), start = 0;
			String range = ex.getRequestHeaders().getFirst("Range");
			boolean partial = range != null && range.startsWith("bytes=") && range.endsWith("-");
			if (partial) {
				start = Long.parseLong(range.substring(6, range.length() - 1));
				if (start >= length) {
					ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
					ex.sendResponseHeaders(416, -1);
					return;
				}
				ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
			}
			ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
			ex.sendResponseHeaders(partial ? 206 : 200, length - start);
			try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
				in.seek(start);
				byte[] buf = new byte[64 * 1024];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			}
		} catch (IOException e) {
			// the client went away mid-file
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) throws IOException {
		ContentServer s = new ContentServer(new File(args[0])).start(Integer.parseInt(args[1]));
		System.out.println("Serving " + s.root + " at " + s.baseUrl());
	}
}
