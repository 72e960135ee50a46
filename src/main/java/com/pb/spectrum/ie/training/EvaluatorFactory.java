/*
 * Deserializes the model's bytes with OpenNLP according to its stored type and runs it over the
 * test file's lines, read through IEModelManager. A categorization model is scored by counting
 * best-category hits sample by sample. Any other type is treated as a name finder and scored by
 * OpenNLP's token name finder evaluator. The results carry the model name and only the scores of
 * that kind. IO and runtime failures, malformed test lines included, come back as ModelException.
 */
package com.pb.spectrum.ie.training;

import com.pb.spectrum.ie.evaluation.ModelEvaluationResults;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.IEModelManager;
import com.pb.spectrum.ie.training.model.ModelException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.doccat.DocumentSample;
import opennlp.tools.doccat.DocumentSampleStream;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.NameSampleDataStream;
import opennlp.tools.namefind.TokenNameFinderEvaluator;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.util.ObjectStream;
import opennlp.tools.util.eval.FMeasure;

/**
 * Scores a model on a test file in its training format. For a categorizer, categoryCount limits
 * the per-category accuracies to the categories with the most test documents.
 */
public class EvaluatorFactory {

    public ModelEvaluationResults getModelEvaluation(IEModel model, String testFile, int categoryCount) throws ModelException {
        ModelEvaluationResults results = new ModelEvaluationResults();
        results.setModelName(model.getModelName());
        try (ObjectStream<String> lines = IEModelManager.readLines(testFile)) {
            if (IEModelManager.CATEGORIZATION.equals(model.getModelMetaData().getModelType())) {
                DocumentCategorizerME categorizer = new DocumentCategorizerME(new DoccatModel(new ByteArrayInputStream(model.getModelAsByteArray())));
                ObjectStream<DocumentSample> samples = new DocumentSampleStream(lines);
                // per category: correct count, document count
                Map<String, int[]> counts = new LinkedHashMap<>();
                int correct = 0;
                int total = 0;
                for (DocumentSample sample = samples.read(); sample != null; sample = samples.read()) {
                    // Each category gets its counter pair when first seen, so the map follows the
                    // order in which categories first appear in the file.
                    int[] count = counts.computeIfAbsent(sample.getCategory(), k -> new int[2]);
                    // A hit counts for both its category and the overall total.
                    if (sample.getCategory().equals(categorizer.getBestCategory(categorizer.categorize(sample.getText())))) {
                        count[0]++;
                        correct++;
                    }
                    count[1]++;
                    total++;
                }
                // An empty test file gives accuracy 0 instead of a division by zero; 45 hits out
                // of 60 samples give 0.75.
                results.setAccuracy(total == 0 ? 0 : (double) correct / total);
                // Categories are sorted by document count, largest first, and only the first
                // categoryCount are kept, each scored as hits over documents: 9 of 12 gives 0.75.
                // The sort is stable, so ties keep first-seen order. A negative categoryCount
                // makes limit throw, and that error is wrapped as ModelException.
                counts.entrySet().stream().sorted(Comparator.comparingInt((Map.Entry<String, int[]> e) -> e.getValue()[1]).reversed())
                        .limit(categoryCount)
                        .forEach(e -> results.getCategoryAccuracy().put(e.getKey(), (double) e.getValue()[0] / e.getValue()[1]));
            } else {
                // The test lines must be OpenNLP name samples. Precision, recall and F-measure
                // come from comparing the predicted spans with the annotated ones.
                TokenNameFinderEvaluator evaluator = new TokenNameFinderEvaluator(new NameFinderME(new TokenNameFinderModel(new ByteArrayInputStream(model.getModelAsByteArray()))));
                evaluator.evaluate(new NameSampleDataStream(lines));
                FMeasure fMeasure = evaluator.getFMeasure();
                results.setPrecision(fMeasure.getPrecisionScore());
                results.setRecall(fMeasure.getRecallScore());
                results.setFMeasure(fMeasure.getFMeasure());
            }
            return results;
        } catch (IOException | RuntimeException e) {
            // The cause is kept, so callers can tell an IO failure from a runtime one.
            throw new ModelException(e);
        }
    }
}
