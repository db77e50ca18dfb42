package miteno.desktop.control.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

import miteno.desktop.exception.MitenoDesktopRuntimeException;
import miteno.service.MitenoService;

/**
 * Makes the HTTP-invoker proxy for the remote MitenoService at the URL of the setting
 * miteno.service.url: a system property, else the default in miteno-service.properties.
 */
public class MitenoServiceFactory {

	public static final String URL_PROPERTY = "miteno.service.url";

	private static final MitenoServiceFactory INSTANCE = new MitenoServiceFactory();

	/** The default URL, read once from miteno-service.properties. */
	private final String urlPadrao;

	private MitenoServiceFactory() {
		Properties properties = new Properties();
		try (InputStream in = MitenoServiceFactory.class
				.getResourceAsStream("/miteno-service.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new MitenoDesktopRuntimeException(e);
		}
		urlPadrao = properties.getProperty(URL_PROPERTY);
	}

	public static MitenoServiceFactory instance() {
		return INSTANCE;
	}

	public MitenoService createService() {
		HttpInvokerProxyFactoryBean proxy = new HttpInvokerProxyFactoryBean();
		proxy.setServiceInterface(MitenoService.class);
		proxy.setServiceUrl(getServiceUrl());
		proxy.afterPropertiesSet();
		return (MitenoService) proxy.getObject();
	}

	public static String getServiceUrl() {
		return System.getProperty(URL_PROPERTY, INSTANCE.urlPadrao);
	}
}
