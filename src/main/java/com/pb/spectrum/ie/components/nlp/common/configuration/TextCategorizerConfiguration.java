/*
 * Text Categorizer stage settings; the stage takes everything it uses from its options, so the
 * settings carry no values.
 */
package com.pb.spectrum.ie.components.nlp.common.configuration;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TextCategorizerConfiguration {
}
