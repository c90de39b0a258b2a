// Stand-in for the maker's stats server, written from the app's client code alone: it answers the
// update check and counts the games started.
//
//     java stubs/statsserver/StatsServer.java [newest version] [download address]
package statsserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Listens on port 8010. For each client it reads the 12-char header, whose char 10 is the client's
 * version, answers a type-2 packet with the newest version and, when the client's is older, a
 * type-1 packet whose text is the download address. Then it reads the client's 129-char packets
 * and counts the games started, the packets whose first char is 'g'.
 */
public final class StatsServer implements Runnable {
	static final int PORT = 8010;
	static final int PACKET = 129;

	final ServerSocket server;
	final int newest;
	final String address;
	public final AtomicInteger gamesStarted = new AtomicInteger();

	public StatsServer(int newest, String address) throws IOException {
		this.server = new ServerSocket(PORT);
		this.newest = newest;
		this.address = address;
	}

	/** Serves each client on a thread of its own until the server is closed. */
	public void run() {
		try {
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client)).start();
			}
		} catch (IOException closed) {
		}
	}

	public void close() throws IOException {
		server.close();
	}

	void serve(Socket client) {
		try (client) {
			// The client writes plain ASCII and reads GBK.
			Reader in = new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1);
			Writer out = new OutputStreamWriter(client.getOutputStream(), Charset.forName("GBK"));
			char[] header = new char[12];
			if (!readFully(in, header))
				return;
			out.write(packet(2, String.valueOf((char) newest)));
			if (header[10] < newest)
				out.write(packet(1, address));
			out.flush();
			char[] packet = new char[PACKET];
			while (readFully(in, packet)) {
				if (packet[0] == 'g')
					System.out.println("games started: " + gamesStarted.incrementAndGet());
			}
		} catch (IOException e) {
		}
	}

	static boolean readFully(Reader in, char[] buf) throws IOException {
		for (int n = 0, r; n < buf.length; n += r) {
			if ((r = in.read(buf, n, buf.length - n)) < 0)
				return false;
		}
		return true;
	}

	/** A packet of the given type whose chars from 1 on carry text, at most 120 of them. */
	static char[] packet(int type, String text) {
		char[] packet = new char[PACKET];
		packet[0] = (char) type;
		text.getChars(0, Math.min(text.length(), 120), packet, 1);
		return packet;
	}

	public static void main(String[] args) throws IOException {
		int newest = args.length > 0 ? Integer.parseInt(args[0]) : 4;
		String address = args.length > 1 ? args[1] : "http://localhost/wuziqi.apk";
		System.out.println("stats server on port " + PORT + ", newest version " + newest);
		new StatsServer(newest, address).run();
	}
}
