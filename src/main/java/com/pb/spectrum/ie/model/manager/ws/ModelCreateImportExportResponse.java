package com.pb.spectrum.ie.model.manager.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Outcome of a model create, import, export or delete call: OK unless set to ERROR with a message.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ModelCreateImportExportResponse {

    private ResponseType responseType = ResponseType.OK;
    private String message;

    public ResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
