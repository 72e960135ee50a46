/*
 * Exposes model management over REST under "/modelmanager" and hands every call to the injected
 * ModelRuntimeProvider. Listing returns the provider's summaries as JSON. Create, delete, import,
 * export and evaluation calls each get a response object from the provider and pass it to
 * createResponse, which marshals it to XML text inside a 200 OK Response. setModelRuntimeProvider
 * must run before any request is served, since every endpoint dereferences that field.
 */
package com.pb.spectrum.ie.model.manager.ws.impl;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.ie.model.evaluation.ModelEvaluationResponse;
import com.pb.spectrum.ie.model.manager.ModelMetaDataSummary;
import com.pb.spectrum.ie.model.manager.ModelRuntimeProvider;
import com.pb.spectrum.ie.model.manager.ws.ModelCreateImportExportResponse;
import com.pb.spectrum.ie.training.model.ModelException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.ws.WebServiceException;

@Manager
@Path("/modelmanager")
public class ModelConfigurationJAXRSService {

    /**
     * Injected through setModelRuntimeProvider; it stays null until then.
     */
    private ModelRuntimeProvider modelRuntimeProvider;

    @GET
    @Path("/") 
    @Produces("application/json")
    public Collection<ModelMetaDataSummary> listModel() {
        try {
            return modelRuntimeProvider.listModel();
        } catch (ModelException | JAXBException | IOException e) {
            throw new WebServiceException(e);
        }    
    }
    
    @POST
    @Path("/{overWriteIfExists}")
    @Consumes ("text/plain")
    public Response createModel(String options, @PathParam("overWriteIfExists") boolean overWriteIfExists) {
        return createResponse(modelRuntimeProvider.createModel(options, overWriteIfExists), ModelCreateImportExportResponse.class);
    }

    @DELETE
    @Path("/{model}")
    public Response deleteModel(@PathParam("model") String modelName) {
        return createResponse(modelRuntimeProvider.deleteModel(modelName), ModelCreateImportExportResponse.class);
    }

    @POST
    @Path("/importmodel/{model}/{overWriteIfExists}")
    @Consumes ("text/plain")
    public Response importModel(@PathParam("model") String modelName, @PathParam("overWriteIfExists") boolean overWriteIfExists, String importFolder) {
        return createResponse(modelRuntimeProvider.importModel(modelName, overWriteIfExists, importFolder), ModelCreateImportExportResponse.class);
    }

    @POST
    @Path("/exportmodel/{model}")
    @Consumes ("text/plain")
    public Response exportModel(@PathParam("model") String modelName, String exportFolder) {
        return createResponse(modelRuntimeProvider.exportModel(modelName, exportFolder), ModelCreateImportExportResponse.class);
    }

    @POST
    @Path("/evaluatemodel/{modelname}/{categorycount}")
    @Consumes ("text/plain")
    public Response evaluateModel(@PathParam("modelname") String modelName, @PathParam("categorycount") String categoryCount, String testFile) {
        return createResponse(modelRuntimeProvider.evaluateModel(modelName, categoryCount, testFile), ModelEvaluationResponse.class);
    }

    @POST
    @Path("/createandevaluatemodel/{overWriteIfExists}/{categorycount}")
    @Consumes ("text/plain")
    public Response createAndEvaluateModel(@PathParam("overWriteIfExists") boolean overWriteIfExists, @PathParam("categorycount") String categoryCount, String options) {
        return createResponse(modelRuntimeProvider.createAndEvaluateModel(overWriteIfExists, categoryCount, options), ModelEvaluationResponse.class);
    }

    /**
     * The JAXB context is built for the given className rather than for the argument's own runtime
     * type, so className chooses the root type used for marshalling. A new context and marshaller
     * are created on each call. A marshalling failure is rethrown as WebApplicationException, so
     * the only normal return is an OK response whose entity is the XML string.
     */
    private Response createResponse(ModelCreateImportExportResponse modelCreateImportExportResponse, Class className) {
        try {
            JAXBContext context = JAXBContext.newInstance(className);
            Marshaller marshaller = context.createMarshaller();
            StringWriter stringWriter = new StringWriter();
            marshaller.marshal(modelCreateImportExportResponse, stringWriter);
            return Response.ok().entity(stringWriter.toString()).build();
        } catch (JAXBException e) {
            throw new WebApplicationException(e.getMessage(), e);
        }
    }

    public void setModelRuntimeProvider(ModelRuntimeProvider modelRuntimeProvider) {
        this.modelRuntimeProvider = modelRuntimeProvider;
    }

}
