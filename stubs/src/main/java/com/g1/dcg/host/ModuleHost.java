/*
 * Plain stand-in for the host server, which is not available: it loads the host stand-in beans
 * (host-context.xml) and the module's own Spring context (ie-context.xml), serves the module's REST
 * resource under /rest and its SOAP services under /soap on localhost, on the port of the system
 * property "ie.port" (8080 when unset), and runs until stopped.
 */
package com.g1.dcg.host;

import com.pb.spectrum.ie.model.manager.ws.impl.ModelConfigurationJAXRSService;
import com.pb.spectrum.ie.model.manager.ws.impl.ModelConfigurationManagerServiceImpl;
import com.pb.spectrum.ie.unstructuredreader.impl.UnstructuredReaderPreviewServiceImpl;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.xml.ws.Endpoint;

import org.glassfish.jersey.jdkhttp.JdkHttpHandlerContainer;
import org.glassfish.jersey.server.ContainerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ModuleHost implements AutoCloseable {

    private final ClassPathXmlApplicationContext context;
    private final HttpServer server;

    public ModuleHost(int port) throws IOException {
        context = new ClassPathXmlApplicationContext("host-context.xml", "ie-context.xml");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        ResourceConfig resources = new ResourceConfig().register(context.getBean(ModelConfigurationJAXRSService.class));
        server.createContext("/rest", ContainerFactory.createContainer(JdkHttpHandlerContainer.class, resources));
        Endpoint.create(context.getBean(ModelConfigurationManagerServiceImpl.class))
                .publish(server.createContext("/soap/ModelConfigurationManagerService"));
        Endpoint.create(context.getBean(UnstructuredReaderPreviewServiceImpl.class))
                .publish(server.createContext("/soap/UnstructuredReaderPreviewService"));
        server.start();
    }

    public ClassPathXmlApplicationContext getContext() {
        return context;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        context.close();
    }

    public static void main(String[] args) throws Exception {
        ModuleHost host = new ModuleHost(Integer.getInteger("ie.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(host::close));
        System.out.println("Serving on http://localhost:" + host.getPort() + " (/rest/modelmanager, /soap/...); stop with Ctrl-C");
        Thread.currentThread().join();
    }
}
