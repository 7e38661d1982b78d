package org.qualeza.taglib;

import java.io.File;

import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;

/**
 * Test harness and the README's launcher: an embedded Tomcat 9 on 127.0.0.1 serving a webapp
 * directory at the root path, with JNDI naming on. The tag classes and the TLD come from the
 * class path; the container's own files go to target/tomcat.
 */
public class ExampleServer {

	/**
	 * Starts the container; port 0 takes a free port (see getLocalPort of the connector).
	 */
	public static Tomcat start(File pWebapp, int pPort) throws Exception {
		Tomcat aTomcat = new Tomcat();
		// The container's work files go under target instead of a temporary directory.
		aTomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		Connector aConnector = new Connector();
		aConnector.setPort(pPort);
		// Binding only to loopback keeps the server unreachable from other hosts.
		aConnector.setProperty("address", "127.0.0.1");
		aTomcat.setConnector(aConnector);
		// Naming must be on for the java:comp/env lookups that context.xml declares.
		aTomcat.enableNaming();
		// the webapp's classes come from the loader of this class (under exec:java it is not the system one)
		aTomcat.addWebapp("", pWebapp.getAbsolutePath()).setParentClassLoader(ExampleServer.class.getClassLoader());
		aTomcat.start();
		return aTomcat;
	}

	/**
	 * Serves src/test/webapp on 127.0.0.1, on the port given as the first argument (8080 without).
	 */
	public static void main(String[] pArgs) throws Exception {
		// A non-numeric argument makes parseInt throw a NumberFormatException.
		Tomcat aTomcat = start(new File("src/test/webapp"), pArgs.length > 0 ? Integer.parseInt(pArgs[0]) : 8080);
		System.out.println("Serving http://127.0.0.1:" + aTomcat.getConnector().getLocalPort() + "/index.jsp");
		// Blocks until the server is told to shut down.
		aTomcat.getServer().await();
	}
}
