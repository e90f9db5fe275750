/*
 * Stand-in for the SOAP web service ExecuteWeka (ExecutionData's URL), which can't be had here. It
 * listens on this machine: a GET on /services/ExecuteWeka answers 200 OK, and the SOAP operation
 * runWeka(runWeka_string, dataset_string) executes the sentence in runWeka_string (the RunWeka.xml
 * that ExecutionData writes) with real WEKA: jarfile stands for this JVM's class path, which holds
 * WEKA's jar, and dataset_file for dataset_string written to a temporary file. It answers with
 * what WEKA printed, or with a SOAP fault when WEKA fails.
 *
 * Start: java -cp target/classes:WEKA_CLASSPATH com.executeweka.ExecuteWeka PORT
 */
package com.executeweka;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class ExecuteWeka implements HttpHandler {

	public static final String PATH = "/services/ExecuteWeka";

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, new ExecuteWeka());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("ExecuteWeka stand-in on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}

	public void handle(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod())) {
			answer(exchange, 200, "text/plain", "ExecuteWeka: runWeka(runWeka_string, dataset_string)");
			return;
		}
		try {
			Document request = parse(exchange.getRequestBody());
			String results = runWeka(text(request, "runWeka_string"), text(request, "dataset_string"));
			answer(exchange, 200, "text/xml; charset=utf-8", envelope("<ns:runWekaResponse xmlns:ns=\"http://executeweka.com\">"
					+ "<ns:return>" + escape(results) + "</ns:return></ns:runWekaResponse>"));
		} catch (Exception e) {
			answer(exchange, 500, "text/xml; charset=utf-8", envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode>"
					+ "<faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soapenv:Fault>"));
		}
	}

	/** Runs the sentence and returns WEKA's output; throws with WEKA's error output when it fails. */
	static String runWeka(String sentence, String dataset) throws Exception {
		File dir = Files.createTempDirectory("executeweka").toFile();
		File out = new File(dir, "stdout.txt");
		File err = new File(dir, "stderr.txt");
		try {
			List<String> command = new ArrayList<String>();
			Element root = parse(new ByteArrayInputStream(sentence.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				String value = n.getTextContent().trim();
				if (n.getNodeName().equals("jarfile")) {
					value = System.getProperty("java.class.path");
				} else if (n.getNodeName().equals("dataset_file")) {
					File file = new File(dir, new File(value).getName());
					Files.write(file.toPath(), dataset.getBytes(StandardCharsets.UTF_8));
					value = file.getPath();
				}
				command.add(value);
			}
			int exit = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start().waitFor();
			String results = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
			// WEKA reports a bad dataset on stderr and still exits 0, printing nothing on stdout.
			if (exit != 0 || results.trim().isEmpty()) {
				throw new Exception(new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8));
			}
			return results;
		} finally {
			for (File f : dir.listFiles()) {
				f.delete();
			}
			dir.delete();
		}
	}

	private static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(in);
	}

	private static String text(Document document, String localName) throws Exception {
		Node node = document.getElementsByTagNameNS("*", localName).item(0);
		if (node == null) {
			throw new Exception("runWeka needs " + localName);
		}
		return node.getTextContent();
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getRequestBody().close();
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
