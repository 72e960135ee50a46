/*
 * Trains an Apache OpenNLP model from the file named in the training options, or rebuilds a model
 * record from stored parts, and wraps the result in an IEModel. Training reads the input file line
 * by line as UTF-8. It trains a document categorizer when the model type is "Categorization" and a
 * name finder for any other type, then serializes the model into memory. The options are then
 * marshalled to XML and handed, with the name and bytes, to the second getModel, which parses the
 * XML again to build the metadata. Both paths report failures as ModelException.
 */
package com.pb.spectrum.ie.training.model;

import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;
import com.pb.spectrum.ie.model.util.IEUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBException;

import opennlp.tools.doccat.DoccatFactory;
import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.doccat.DocumentSampleStream;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.NameSampleDataStream;
import opennlp.tools.namefind.TokenNameFinderFactory;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.util.MarkableFileInputStreamFactory;
import opennlp.tools.util.ObjectStream;
import opennlp.tools.util.PlainTextByLineStream;
import opennlp.tools.util.TrainingParameters;

/**
 * Trains models with Apache OpenNLP and loads stored ones. A "Categorization" model is a document
 * categorizer trained from lines of "category text"; any other type is a name finder trained from
 * lines of tokens with "&lt;START:type&gt; ... &lt;END&gt;" marks.
 */
public class IEModelManager {

    public static final String CATEGORIZATION = "Categorization";

    public IEModel getModel(TrainingOptions trainingOptions) throws ModelException {
        // A null or blank language falls back to "en"; for example "  " trims to empty, so
        // training uses "en".
        String language = isEmpty(trainingOptions.getLanguage()) ? "en" : trainingOptions.getLanguage();
        TrainingParameters parameters = TrainingParameters.defaultParams();
        // Overrides the cutoff from defaultParams so that features seen only once still count,
        // which matters for small training files.
        parameters.put(TrainingParameters.CUTOFF_PARAM, 1);
        // The algorithm is replaced only when one is given; otherwise the algorithm from
        // defaultParams stays.
        if (!isEmpty(trainingOptions.getAlgorithm())) {
            parameters.put(TrainingParameters.ALGORITHM_PARAM, trainingOptions.getAlgorithm());
        }
        ByteArrayOutputStream modelData = new ByteArrayOutputStream();
        // The line stream is closed whether training succeeds or fails. A missing input file fails
        // here with an IOException, which the catch below wraps.
        try (ObjectStream<String> lines = readLines(trainingOptions.getInputFilePath())) {
            // The comparison is exact and case-sensitive, so "categorization" or a null type
            // trains a name finder.
            if (CATEGORIZATION.equals(trainingOptions.getModelType())) {
                DoccatModel model = DocumentCategorizerME.train(language, new DocumentSampleStream(lines), parameters, new DoccatFactory());
                model.serialize(modelData);
            } else {
                // No default entity type is passed, so the types come from the <START:type> marks
                // in the training lines.
                TokenNameFinderModel model = NameFinderME.train(language, null, new NameSampleDataStream(lines), parameters, new TokenNameFinderFactory());
                model.serialize(modelData);
            }
            // The metadata stores the XML marshalled from these options, which is the same XML the
            // second getModel parses back.
            return getModel(trainingOptions.getModelName(), IEUtil.marshallTrainingOptions(trainingOptions), modelData.toByteArray());
        } catch (IOException | JAXBException | RuntimeException e) {
            throw new ModelException(e);
        }
    }

    /**
     * The IEModel and its metadata are named by the modelName argument. The model type and NLP
     * resource come from the parsed XML, and getModelNLPResource uses the name inside the XML, not
     * this argument.
     */
    public IEModel getModel(String modelName, String trainingOptionsXml, byte[] modelData) throws ModelException {
        try {
            TrainingOptions trainingOptions = IEUtil.getTrainingOptions(trainingOptionsXml);
            ModelMetadata metadata = new ModelMetadata(modelName, trainingOptions.getModelType(), trainingOptionsXml, getModelNLPResource(trainingOptions));
            return new IEModel(modelName, metadata, modelData);
        } catch (IOException | JAXBException e) {
            throw new ModelException(e);
        }
    }

    public NLPResource getModelNLPResource(TrainingOptions trainingOptions) {
        return new NLPResource(trainingOptions.getModelName(), trainingOptions.getModelType());
    }

    /**
     * The markable stream factory lets the line stream be reset and read again.
     */
    public static ObjectStream<String> readLines(String file) throws IOException {
        return new PlainTextByLineStream(new MarkableFileInputStreamFactory(new File(file)), StandardCharsets.UTF_8);
    }

    /**
     * Blank means null or whitespace only.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
