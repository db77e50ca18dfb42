// Stand-in for the Miteno server, which cannot be had: exports MitenoServiceImpl with Spring's
// HTTP invoker on the JDK's HTTP server, on 127.0.0.1 only, at the port and path of the client's
// setting miteno.service.url. Its data are the files of the folder named by miteno.server.dados.
package miteno.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Paths;

import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.sun.net.httpserver.HttpServer;

import miteno.desktop.control.service.MitenoServiceFactory;
import miteno.service.MitenoService;

public class MitenoServer {

	public static final String DADOS_PROPERTY = "miteno.server.dados";

	private final HttpServer httpServer;

	private MitenoServer(HttpServer httpServer) {
		this.httpServer = httpServer;
	}

	/**
	 * Starts a server at the setting's URL, with the data read afresh from the folder.
	 */
	public static MitenoServer iniciar() throws IOException {
		URI uri = URI.create(MitenoServiceFactory.getServiceUrl());
		SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
		exporter.setService(new MitenoServiceImpl(Paths.get(System.getProperty(DADOS_PROPERTY,
				"stubs/dados"))));
		exporter.setServiceInterface(MitenoService.class);
		exporter.setRegisterTraceInterceptor(false);
		exporter.afterPropertiesSet();
		HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		httpServer.createContext(uri.getPath(), exporter);
		httpServer.start();
		return new MitenoServer(httpServer);
	}

	/** Stops the HTTP server and frees its port. */
	public void parar() {
		httpServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		iniciar();
		System.out.println("Servidor substituto em " + MitenoServiceFactory.getServiceUrl());
	}
}
