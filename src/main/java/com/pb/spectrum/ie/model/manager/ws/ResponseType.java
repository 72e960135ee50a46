/*
 * Outcome status a model manager web service response can carry: OK, WARNING or ERROR.
 */
package com.pb.spectrum.ie.model.manager.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResponseType")
@XmlAccessorType(XmlAccessType.FIELD)
public enum ResponseType {
    OK, WARNING, ERROR
   }
