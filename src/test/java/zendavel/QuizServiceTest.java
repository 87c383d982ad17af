/*
 * Starts the whole application once from a JSON configuration on a fixed port and drives the quiz
 * REST API over HTTP. The tests list and fetch quizzes and exercises, register quizzes with
 * schemas and seed rows, run and explain queries, check answers and provoke error statuses. All
 * tests share one server and its in-memory database, so each registered quiz uses its own name and
 * schema.
 */
package zendavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dorrazo.rest.Http;

/**
 * The quiz service as its start joins it, configured from a JSON file, over HTTP.
 */
class QuizServiceTest {
    private static final int PORT = 18765;
    private static final String API = "http://localhost:" + PORT + "/app/api/zendavel/quiz";
    private static final ObjectMapper JSON = new ObjectMapper();

    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Path config = folder.resolve("config.json");
        // writeValueAsString quotes and escapes the folder path, so backslashes in it stay valid
        // JSON.
        Files.writeString(config, "{\"port\": " + PORT + ", \"applicationFolder\": " + JSON.writeValueAsString(folder.toString()) + "}");
        Thread server = new Thread(() -> Server.main(new String[] { config.toString() }));
        // A daemon thread, so the running server doesn't keep the JVM alive once the tests end.
        server.setDaemon(true);
        server.start();
        Http.awaitPort(PORT);
    }

    /**
     * On a different status the assertion fails with the body as its message. Otherwise the body
     * is parsed, so callers that expect an error status still get the error object.
     */
    private static JsonNode call(String method, String path, String body, int status) throws Exception {
        HttpResponse<String> response = Http.send(method, API + path, body);
        assertEquals(status, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    @Test
    void startsFromTheJsonConfigurationWithBothQuizzes() throws Exception {
        // The start creates an app folder inside the configured application folder.
        assertTrue(Files.isDirectory(folder.resolve("app")));

        JsonNode quizzes = call("GET", "", null, 200);
        assertEquals("Commerce", quizzes.get(0).get("name").asText());
        assertEquals("Escuela", quizzes.get(1).get("name").asText());
        assertTrue(quizzes.get(1).get("description").asText().startsWith("Ejercicios de consultas SQL"));
        // The Escuela quiz ships with fifteen exercises.
        assertEquals(15, quizzes.get(1).get("exercises").size());
    }

    @Test
    void showsOneQuizByNameInAnyCase() throws Exception {
        // eSCUELA finds Escuela, so quiz names match without regard to case.
        assertEquals("Escuela", call("GET", "/eSCUELA", null, 200).get("name").asText());
        assertTrue(call("GET", "/nothing", null, 404).get("error").asText().contains("nothing"));
    }

    @Test
    void showsOneExerciseAndNotAnUnknownOrNonNumericId() throws Exception {
        JsonNode exercise = call("GET", "/Escuela/exercise/2", null, 200);
        assertEquals(2, exercise.get("id").asInt());
        assertEquals("select nombre from escuela.alumno where ciudad = 'Buenos Aires'", exercise.get("sqlAnswer").asText());

        call("GET", "/Escuela/exercise/99", null, 404);
        // A non-numeric id gets 404, the same as an unknown id.
        call("GET", "/Escuela/exercise/two", null, 404);
        call("GET", "/Nothing/exercise/1", null, 404);
    }

    @Test
    void registersAQuizWithItsSchemaAndSeedLiterals() throws Exception {
        String quiz = "{\"name\": \"Zoo\", \"description\": \"Animals\","
                + " \"schema\": {\"name\": \"zoo\", \"tables\": [{\"name\": \"animal\", \"primaryKey\": [\"id\"], \"fields\": ["
                + "  {\"name\": \"id\", \"type\": \"INTEGER\", \"notNull\": true},"
                + "  {\"name\": \"name\", \"type\": \"VARCHAR\", \"size\": 20, \"unique\": true},"
                + "  {\"name\": \"weight\", \"type\": \"DECIMAL\", \"size\": 6, \"precision\": 2}]}]},"
                + " \"data\": [{\"schema\": \"zoo\", \"table\": \"animal\", \"fields\": [\"id\", \"name\", \"weight\"], \"data\": ["
                + "  {\"data\": [\"1\", \"'Lion'\", \"190.5\"]}, {\"data\": [\"2\", \"'O''Hara'\", \"NULL\"]}]}],"
                + " \"exercises\": [{\"id\": 1, \"question\": \"Names\", \"sqlAnswer\": \"select name from zoo.animal\"}]}";
        assertEquals("OK", call("POST", "/Zoo", quiz, 200).get("result").asText());

        JsonNode rows = call("PUT", "/Zoo/query", "{\"sql\": \"select * from zoo.animal order by id\"}", 200).get("userData").get("data");
        // The DECIMAL(6, 2) column turns the seed 190.5 into 190.50, and every value comes back as
        // a string.
        assertEquals("[\"1\",\"Lion\",\"190.50\"]", rows.get(0).get("data").toString());
        // 'O''Hara' comes back as O'Hara, and NULL as a JSON null.
        assertEquals("[\"2\",\"O'Hara\",null]", rows.get(1).get("data").toString());
        assertTrue(call("GET", "/zoo", null, 200).get("description").asText().equals("Animals"));
        // The answer is checked against the exercise's sqlAnswer, which here is the same query.
        assertTrue(call("PUT", "/zoo/answer", "{\"quiz\": \"zoo\", \"exercise\": 1, \"sql\": \"select name from zoo.animal\"}", 200).get("correct").asBoolean());

        // Posting the same quiz again fails with 500, because the ZOO schema already exists in the
        // shared database.
        assertTrue(call("POST", "/Zoo", quiz, 500).get("error").asText().contains("ZOO"));
    }

    @Test
    void registersAFieldReferenceToALaterTableAsAForeignKey() throws Exception {
        // libro refers to autor, which is declared after it, so the foreign key can only be added
        // once both tables exist. %1$s is the quiz and schema name; %2$s is the author id in the
        // one libro row.
        String quiz = "{\"name\": \"%1$s\", \"schema\": {\"name\": \"%1$s\", \"tables\": ["
                + "  {\"name\": \"libro\", \"fields\": [{\"name\": \"autor\", \"type\": \"INTEGER\","
                + "    \"reference\": {\"refSchema\": \"%1$s\", \"refTable\": \"autor\", \"refField\": \"id\"}}]},"
                + "  {\"name\": \"autor\", \"primaryKey\": [\"id\"], \"fields\": [{\"name\": \"id\", \"type\": \"INTEGER\"}]}]},"
                + " \"data\": [{\"schema\": \"%1$s\", \"table\": \"autor\", \"fields\": [\"id\"], \"data\": [{\"data\": [\"1\"]}]},"
                + "  {\"schema\": \"%1$s\", \"table\": \"libro\", \"fields\": [\"autor\"], \"data\": [{\"data\": [\"%2$s\"]}]}]}";
        assertEquals("OK", call("POST", "/lib", String.format(quiz, "lib", "1"), 200).get("result").asText());
        // Author 2 does not exist, so the libro row breaks the foreign key and the post fails with
        // 500.
        assertTrue(call("POST", "/bad", String.format(quiz, "bad", "2"), 500).get("error").asText().contains("Referential integrity"));
    }

    @Test
    void runsAQueryAndGivesTheDatabaseMessageForBadSql() throws Exception {
        JsonNode result = call("PUT", "/Escuela/query", "{\"sql\": \"select legajo, nombre as n from escuela.alumno where legajo &lt; 3 order by legajo\"}", 200);
        // Column labels come back in upper case, the alias included.
        assertEquals("[\"LEGAJO\",\"N\"]", result.get("userData").get("fields").toString());
        assertEquals("[\"2\",\"Arturo Frondizi\"]", result.get("userData").get("data").get(1).get("data").toString());
        // A non-ASCII literal comes back unchanged through the request, the query and the JSON
        // answer.
        assertEquals("año", call("PUT", "/Escuela/query", "{\"sql\": \"select 'año'\"}", 200).get("userData").get("data").get(0).get("data").get(0).asText());

        // Bad SQL in a query is not an HTTP error. The answer has status 200, correct false and
        // the database's message.
        JsonNode error = call("PUT", "/Escuela/query", "{\"sql\": \"select * from escuela.missing\"}", 200);
        assertFalse(error.get("correct").asBoolean());
        assertTrue(error.get("error").asText().contains("MISSING"));
    }

    @Test
    void explainsAQuery() throws Exception {
        JsonNode plan = call("PUT", "/Escuela/explain", "{\"sql\": \"select nombre from escuela.alumno\"}", 200);
        // The first cell of the plan names the table the query reads.
        assertTrue(plan.get("data").get(0).get("data").get(0).asText().contains("ESCUELA.ALUMNO"));
    }

    @Test
    void checksAnAnswerInAnyRowOrderAndCase() throws Exception {
        String answer = "{\"quiz\": \"Escuela\", \"exercise\": 2, \"sql\": \"%s\"}";
        // Upper-case values and a different row order still count as correct, so the check ignores
        // both.
        JsonNode right = call("PUT", "/Escuela/answer", String.format(answer,
                "select upper(nombre) from escuela.alumno where ciudad = 'Buenos Aires' order by nombre"), 200);
        assertTrue(right.get("correct").asBoolean());
        // quizData holds the expected result, here two rows.
        assertEquals(2, right.get("quizData").get("data").size());

        JsonNode wrong = call("PUT", "/Escuela/answer", String.format(answer, "select nombre from escuela.alumno"), 200);
        assertFalse(wrong.get("correct").asBoolean());
        // userData holds what the user's query returned: five rows, the whole table.
        assertEquals(5, wrong.get("userData").get("data").size());

        JsonNode error = call("PUT", "/Escuela/answer", String.format(answer, "select nombre from"), 200);
        assertFalse(error.get("correct").asBoolean());
        assertFalse(error.get("error").asText().isEmpty());
    }

    @Test
    void answersBadRequestAndInternalError() throws Exception {
        // A PUT on a quiz with no action is a bad request, and its message names the path.
        assertTrue(call("PUT", "/Escuela", "{}", 400).get("error").asText().contains("/zendavel/quiz/Escuela"));
        call("POST", "", "{}", 400);
        // Unlike query, a bad explain answers 500, with the failing explain plan for statement in
        // the message.
        assertTrue(call("PUT", "/Escuela/explain", "{\"sql\": \"select nombre from\"}", 500).get("error").asText().contains("explain plan for"));
        // Malformed JSON in the body gives 500.
        call("POST", "/Broken", "{", 500);
        // No handler serves DELETE, so the server answers 405.
        assertEquals(405, Http.send("DELETE", API + "/Escuela/query", "{\"sql\": \"select 1\"}").statusCode());
    }
}
