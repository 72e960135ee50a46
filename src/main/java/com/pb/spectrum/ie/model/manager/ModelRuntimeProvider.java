/*
 * Defines the remote, synchronous, point-to-point service that runtime nodes expose for listing,
 * creating, deleting, importing, exporting and evaluating IE models. The create, delete, import,
 * export and evaluation methods declare no checked exceptions, so ModelRuntimeManagerImpl reports
 * their failures inside the returned response object.
 */
package com.pb.spectrum.ie.model.manager;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.RemoteManagerMethod;
import com.pb.spectrum.ie.model.manager.ws.ModelCreateImportExportResponse;
import com.pb.spectrum.ie.training.model.ModelException;

import java.io.IOException;
import java.util.Collection;

import javax.xml.bind.JAXBException;

/**
 * Runtime Manager interface is used by Spectrum Product IE Model runtime management services.
 *
 */

@RemoteManager(
    beanName = "IE.ModelRuntimeManager",
    nodeType = NodeFilter.Runtime ,
    destinationType = MessageType.PointToPoint,
    async = false, timeout = 30 * 1000)
public interface ModelRuntimeProvider {
    
    /**
     * Only this method declares checked exceptions, so its failures reach the caller rather than a
     * response.
     */
    Collection<ModelMetaDataSummary> listModel() throws ModelException, JAXBException, IOException; 

    /**
     * Overrides the interface-wide timeout of 30 * 1000 with 10 * 60 * 1000, which is 600000 and
     * twenty times as long. The two evaluation methods below use the same override.
     */
    @RemoteManagerMethod(async=false, timeout = 10*60*1000)
    ModelCreateImportExportResponse createModel(String options, boolean overWriteIfExists);
    
    ModelCreateImportExportResponse deleteModel(String modelName);
    
    /**
     * The argument order differs from ModelManager.importModel, where the overwrite flag comes
     * last.
     */
    ModelCreateImportExportResponse importModel(String modelName, boolean overWriteIfExists, String importFolder);
    
    ModelCreateImportExportResponse exportModel(String modelName, String exportFolder);
    
    @RemoteManagerMethod(async=false, timeout = 10*60*1000)
    ModelCreateImportExportResponse evaluateModel(String modelName, String categoryCount, String testFile);
    
    @RemoteManagerMethod(async=false, timeout = 10*60*1000)
    ModelCreateImportExportResponse createAndEvaluateModel(boolean overWriteIfExists, String categoryCount,  String options);

}
