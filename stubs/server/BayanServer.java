// Stand-in for the bayan server, which can't be reached here: on 127.0.0.1:80 it lists and serves
// a folder of audio files. Run: java stubs/server/BayanServer.java DIR
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.Arrays;

public class BayanServer {

	public static void main(String[] args) throws Exception {
		start(new File(args[0]));
	}

	public static HttpServer start(File dir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", x -> {
			File file = new File(dir, new File(x.getRequestURI().getPath()).getName());
			byte[] body = null;
			if (x.getRequestURI().toString().equals("/android_bayan/m_tariq_jameel.php?act=bayan_list")) {
				String[] names = dir.list();
				Arrays.sort(names);
				String json = "";
				for (String name : names)
					json += ",{\"title\":" + quote(name.replaceFirst("\\.[^.]*$", "")) + ",\"url\":"
						+ quote("http://bayan-server.example/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20")) + "}";
				body = ("[" + json.replaceFirst(",", "") + "]").getBytes("UTF-8");
			} else if (file.isFile())
				body = Files.readAllBytes(file.toPath());
			x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		return server;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
