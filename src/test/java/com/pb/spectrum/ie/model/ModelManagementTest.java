/*
 * Drives model management over HTTP against a new ModuleHost, started before each test and closed
 * after it. Requests go to the REST resource under /rest/modelmanager with plain-text bodies, and
 * two model listings also go through the SOAP service. Every call must answer status 200, so
 * outcomes are read from the response type or message in the body. Training and test files are
 * generated per test, with two categories per file.
 */
package com.pb.spectrum.ie.model;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.dcg.host.ModuleHost;
import com.pb.spectrum.ie.components.nlp.analysis.engine.AnalysisEngineManager;
import com.pb.spectrum.ie.model.manager.impl.ModelManagerImpl;
import com.pb.spectrum.ie.model.pool.ModelPoolManagerImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Model management through the REST resource as the host serves it.
 */
class ModelManagementTest {

    /**
     * Success and failure both come back with status 200, so these markers in the body tell them
     * apart.
     */
    private static final String OK = "<responseType>OK</responseType>";
    private static final String ERROR = "<responseType>ERROR</responseType>";

    @TempDir
    Path dir;
    private ModuleHost host;

    @BeforeEach
    void start() throws IOException {
        host = new ModuleHost(0);
    }

    @AfterEach
    void stop() {
        host.close();
    }

    private String call(String method, String path, String body) throws IOException {
        // The body is either training options XML or a file or folder path, sent as plain text.
        return call(method, "/rest/modelmanager" + path, "text/plain", body);
    }

    private String soap(String operation) throws IOException {
        // A minimal SOAP envelope whose body is an empty operation element in the service
        // namespace, carrying no arguments.
        return call("POST", "/soap/ModelConfigurationManagerService", "text/xml", "<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\"><Body><"
                + operation + " xmlns=\"http://ws.manager.model.ie.spectrum.pb.com/\"/></Body></Envelope>");
    }

    private String call(String method, String path, String type, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + host.getPort() + path).openConnection();
        connection.setRequestMethod(method);
        // A null body, as for GET and DELETE, sends no output and no content type.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            connection.getOutputStream().write(body.getBytes(UTF_8));
        }
        // Any other status fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }

    /** Training lines for two categories, each with its own vocabulary. */
    private Path categories(String file, String first, String second, int lines) throws IOException {
        // Each pass writes one line per category, with the category as the first word and its own
        // vocabulary after it. For example, lines = 10 gives 20 lines.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines; i++) {
            text.append(first).append(" the team won the match with a late goal in game ").append(i).append('\n');
            text.append(second).append(" the bank raised interest rates and stocks fell in quarter ").append(i).append('\n');
        }
        return Files.writeString(dir.resolve(file), text.toString());
    }

    private String options(String name, Path input, Path test) {
        // The version is sent padded with spaces, and the description "news" is what the model
        // list reports back.
        return "<trainingOptions><modelName>" + name + "</modelName><modelDescription>news</modelDescription>"
                + "<modelType>Categorization</modelType><inputFilePath>" + input + "</inputFilePath>"
                + "<testFilePath>" + test + "</testFilePath><version> 1 </version><language>en</language>"
                + "<algorithm>MAXENT</algorithm></trainingOptions>";
    }

    @Test
    void startServesAnEmptyModelList() throws IOException {
        // A host with no stored models lists an empty JSON array.
        assertEquals("[]", call("GET", "", null));
    }

    @Test
    void createListAndDelete() throws IOException {
        String options = options("news", categories("train.txt", "sports", "finance", 10), null);
        // The "/false" path creates the model, and the body reports OK.
        assertTrue(call("POST", "/false", options).contains(OK));
        String list = call("GET", "", null);
        assertTrue(list.contains("\"name\":\"news\"") && list.contains("\"description\":\"news\"") && list.contains("\"type\":\"Categorization\""), list);
        // The same model must show through both the REST JSON list and the SOAP listing
        // operations.
        assertTrue(soap("listModelNames").contains("<return>news</return>"));
        assertTrue(soap("listModel").contains("<name>news</name>"));

        // Creating the same name again is refused with "already exists". The name Person is
        // refused as one of the predefined entities.
        String again = call("POST", "/false", options);
        assertTrue(again.contains(ERROR) && again.contains("already exists"), again);
        String predefined = call("POST", "/false", options.replace("<modelName>news", "<modelName>Person"));
        assertTrue(predefined.contains(ERROR) && predefined.contains("predefined entities"), predefined);

        // The first delete succeeds. The second still answers 200 but reports that the model
        // doesn't exist.
        assertTrue(call("DELETE", "/news", null).contains(OK));
        assertEquals("[]", call("GET", "", null));
        assertTrue(call("DELETE", "/news", null).contains("Model doesn't exists"));
    }

    @Test
    void evaluateAndOverwriteReplacesThePooledModel() throws IOException {
        Path sportsTest = categories("sports-test.txt", "sports", "finance", 2);
        call("POST", "/false", options("news", categories("train.txt", "sports", "finance", 10), null));
        // The body is the path of a test file of two lines per category. Perfect accuracy is
        // expected, with a categoryAccuracy map holding only a sports entry.
        String evaluation = call("POST", "/evaluatemodel/news/1", sportsTest.toString());
        assertTrue(evaluation.contains("\"accuracy\":1.0") && evaluation.contains("\"categoryAccuracy\":{\"sports\":1.0}"), evaluation);
        // Evaluating a name that was never created reports that the model doesn't exist.
        assertTrue(call("POST", "/evaluatemodel/other/1", sportsTest.toString()).contains("Model doesn't exists"));

        // The evaluated model now sits in the pool; the replacement must be the one evaluated next.
        Path musicTest = categories("music-test.txt", "music", "finance", 2);
        // The retrained model knows "music", which the first model never saw. Accuracy 1.0 on the
        // music test file therefore shows that the replacement, not the pooled original, was
        // evaluated.
        String replaced = call("POST", "/createandevaluatemodel/true/2", options("news", categories("retrain.txt", "music", "finance", 10), musicTest));
        assertTrue(replaced.contains(OK) && replaced.contains("\"accuracy\":1.0"), replaced);
    }

    @Test
    void exportThenImport() throws IOException {
        call("POST", "/false", options("news", categories("train.txt", "sports", "finance", 10), null));
        // The export target folder is created first. Export writes the model as a file named after
        // it, plus a matching .xml file.
        Path folder = Files.createDirectory(dir.resolve("export"));
        assertTrue(call("POST", "/exportmodel/news", folder.toString()).contains(OK));
        assertTrue(Files.exists(folder.resolve("news")) && Files.exists(folder.resolve("news.xml")));

        // Import reads those two files back from the folder after the model has been deleted.
        call("DELETE", "/news", null);
        assertTrue(call("POST", "/importmodel/news/false", folder.toString()).contains(OK));
        assertTrue(call("GET", "", null).contains("\"name\":\"news\""));
        // Importing a name that is already stored is refused with "already exists".
        assertTrue(call("POST", "/importmodel/news/false", folder.toString()).contains("already exists"));

        // Files renamed for another name import under the name asked for, not the one inside them.
        Files.copy(folder.resolve("news"), folder.resolve("copy"));
        Files.copy(folder.resolve("news.xml"), folder.resolve("copy.xml"));
        // The files copied under "copy" are imported and listed by that name.
        assertTrue(call("POST", "/importmodel/copy/false", folder.toString()).contains(OK));
        assertTrue(call("GET", "", null).contains("\"name\":\"copy\""));
    }

    @Test
    void failedEvaluationAndExportReturnTheBorrowedModel() throws IOException {
        call("POST", "/false", options("news", categories("train.txt", "sports", "finance", 10), null));
        // A missing test file and a missing export folder both fail with ERROR in the body. The
        // pool check below then shows that no model instance stays borrowed.
        assertTrue(call("POST", "/evaluatemodel/news/1", dir.resolve("missing.txt").toString()).contains(ERROR));
        assertTrue(call("POST", "/exportmodel/news", dir.resolve("missing").toString()).contains(ERROR));
        ModelPoolManagerImpl pool = (ModelPoolManagerImpl) host.getContext().getBean("IE.ModelPoolManager");
        assertEquals(0, pool.getModelObjectPool().getNumActive("news"));
    }

    @Test
    void startRegistersTheStoredModels() throws Exception {
        call("POST", "/false", options("news", categories("train.txt", "sports", "finance", 10), null));
        AnalysisEngineManager engines = (AnalysisEngineManager) host.getContext().getBean("IE.AnalysisEngineManager");
        // Removing the engine first means the resource found afterwards can only come from
        // initialize re-registering the stored model.
        engines.removeAnalysisEngine("news");
        // The context's init method, as on a start over a store that already holds the model.
        ((ModelManagerImpl) host.getContext().getBean("IE.ModelManager")).initialize();
        assertNotNull(engines.getNLPResource("news"));
    }
}
