/*
 * Serves the REST endpoints under /zendavel/quiz: GET lists quizzes or fetches one quiz or
 * exercise, POST registers a quiz sent as JSON, and PUT runs, explains or grades a submitted SQL
 * answer. Each doX method tests the path against the precompiled patterns, stores the captured
 * segments in quizName and exercise, and then calls a private handler that reads those fields,
 * calls Server and writes a JSON reply. Dispatch uses find() and the patterns overlap, so the most
 * specific pattern must be tried first.
 */
package zendavel.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import dorrazo.db.model.Data;
import dorrazo.rest.RestHandler;
import dorrazo.rest.ServletUtils;
import dorrazo.rest.json.JsonUtils;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jetbrains.annotations.NotNull;

import zendavel.Server;
import zendavel.model.Answer;
import zendavel.model.Exercise;
import zendavel.model.Quiz;
import zendavel.model.Result;

public class QuizRequest implements RestHandler {
  private final Pattern regEx = Pattern.compile("/zendavel/quiz");
  /**
   * The (.*) group is greedy and spans slashes, so this also matches every longer path such as
   * /zendavel/quiz/Escuela/query. That breadth lets accept claim all sub-routes, but it forces the
   * dispatchers to test the narrower patterns before this one.
   */
  private final Pattern regExId = Pattern.compile("/zendavel/quiz/(.*)");
  private final Pattern regExIdExercise = Pattern.compile("/zendavel/quiz/(.*)/exercise/(.*)");
  private final Pattern regExIdQuery = Pattern.compile("/zendavel/quiz/(.*)/query");
  private final Pattern regExIdExplain = Pattern.compile("/zendavel/quiz/(.*)/explain");
  private final Pattern regExIdAnswer = Pattern.compile("/zendavel/quiz/(.*)/answer");

  /**
   * Set by the dispatchers from the path just before a handler call and read by quiz, exercise and
   * the not-found replies; both are never reset, so they keep their last value between requests.
   */
  private String quizName = null;
  private String exercise = null;

  @Override
  public boolean accept(@NotNull String pathInfo) {
    // matches() requires the whole path, so /zendavel/quiz itself and anything beneath
    // /zendavel/quiz/ are accepted, while /zendavel/quizzes is not.
    return regEx.matcher(pathInfo).matches() ||
           regExId.matcher(pathInfo).matches();
  }

  @Override
  public void doGet(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws ServletException, IOException {
    String pathInfo = request.getPathInfo();
    // Tried first because for /zendavel/quiz/Escuela/exercise/3 this pattern yields Escuela and 3,
    // whereas regExId would also match and capture Escuela/exercise/3 as the quiz name.
    Matcher matcherExercise = regExIdExercise.matcher(pathInfo);
    if (matcherExercise.find()) {
      quizName = matcherExercise.group(1);
      exercise = matcherExercise.group(2);
      exercise(request, response);
      return;
    }

    Matcher matcherQuiz =  regExId.matcher(pathInfo);
    if (matcherQuiz.find()) {
      quizName = matcherQuiz.group(1);
      quiz(request, response);
      return;
    }

    // find() on the bare pattern succeeds for any path containing /zendavel/quiz, so this check
    // must stay last.
    Matcher matcherList = regEx.matcher(pathInfo);
    if (matcherList.find()) {
      list(request, response);
      return;
    }

    RestUtil.badRequest(response, pathInfo);
  }

  @Override
  public void doPost(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws ServletException, IOException {
    String pathInfo = request.getPathInfo();

    // Any name after /zendavel/quiz/ is accepted but not captured; which quiz is registered comes
    // entirely from the JSON body.
    Matcher matcher = regExId.matcher(pathInfo);
    if (matcher.find()) {
      register(request, response);
      return;
    }

    RestUtil.badRequest(response, pathInfo);
  }

  @Override
  public void doPut(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws ServletException, IOException {
    String pathInfo = request.getPathInfo();
    Matcher matcherQuery = regExIdQuery.matcher(pathInfo);
    if (matcherQuery.find()) {
      // quizName is recorded here, but query, explain and answer work only from the request body.
      quizName = matcherQuery.group(1);
      query(request, response);
      return;
    }

    Matcher matcherExplain = regExIdExplain.matcher(pathInfo);
    if (matcherExplain.find()) {
      quizName = matcherExplain.group(1);
      explain(request, response);
      return;
    }

    Matcher matcherAnswer = regExIdAnswer.matcher(pathInfo);
    if (matcherAnswer.find()) {
      quizName = matcherAnswer.group(1);
      answer(request, response);
      return;
    }

    RestUtil.badRequest(response, pathInfo);
  }

  private void register(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    String json = ServletUtils.getBody(request);
    Quiz quiz = JsonUtils.fromJson(json, Quiz.class);
    // The deserialized quiz goes to Server.register, and once that call returns the reply is a
    // fixed OK body.
    Server.register(quiz);

    response.setStatus(HttpServletResponse.SC_OK);
    response.setContentType("application/json");
    PrintWriter out = response.getWriter();
    out.println("{\"result\":\"OK\"}");
    out.flush();
    out.close();
  }

  private void list(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    Collection<Quiz> quizzes = Server.quizzes();

    response.setStatus(HttpServletResponse.SC_OK);
    response.setContentType("application/json");
    PrintWriter out = response.getWriter();
    out.println(JsonUtils.toJson(quizzes));
    out.close();
  }

  private void quiz(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    // The body is read and its value dropped; the lookup depends only on quizName taken from the
    // path.
    ServletUtils.getBody(request);
    Quiz quiz = Server.getQuiz(quizName);
    if (quiz == null) {
      RestUtil.quizNotFound(response, quizName);
      return;
    }

    response.setStatus(HttpServletResponse.SC_OK);
    response.setContentType("application/json");
    PrintWriter out = response.getWriter();
    out.println(JsonUtils.toJson(quiz));
    out.close();
  }

  private void exercise(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    ServletUtils.getBody(request);
    Quiz quiz = Server.getQuiz(quizName);
    if (quiz == null) {
      RestUtil.quizNotFound(response, quizName);
      return;
    }

    try {
      // A non-numeric id such as abc raises NumberFormatException and gets the same not-found
      // reply as an unknown number such as 99.
      int id = Integer.parseInt(exercise);
      Exercise e = quiz.exercise(id);
      if (e == null) {
        RestUtil.exerciseNotFound(response, quizName, exercise);
        return;
      }

      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("application/json");
      PrintWriter out = response.getWriter();
      out.println(JsonUtils.toJson(e));
      out.close();
    } catch (NumberFormatException error) {
      RestUtil.exerciseNotFound(response, quizName, exercise);
    }
  }

  private void query(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    String json = ServletUtils.getBody(request);
    Answer answer = JsonUtils.fromJson(json, Answer.class);
    // HTML entities are decoded before execution, so &gt; becomes > and &amp; becomes &; query,
    // answer and explain all do this, so each runs the same text.
    answer.setSql(StringEscapeUtils.unescapeHtml4(answer.getSql()));
    Result result = new Result();

    // An SQL error does not become an HTTP error: the reply is still 200, with correct false and
    // the driver message. Here correct true only means the statement ran.
    try {
      Data data = Server.executeQuery(answer.getSql());
      result.setCorrect(true);
      result.setUserData(data);
    } catch (SQLException sqlError) {
      result.setCorrect(false);
      result.setError(sqlError.getMessage());
    }

    response.setStatus(HttpServletResponse.SC_OK);
    response.setContentType("application/json");
    PrintWriter out = response.getWriter();
    out.println(JsonUtils.toJson(result));
    out.close();
  }

  private void answer(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    String json = ServletUtils.getBody(request);
    Answer answer = JsonUtils.fromJson(json, Answer.class);
    answer.setSql(StringEscapeUtils.unescapeHtml4(answer.getSql()));
    Result result;

    // The answer is first executed on its own, so a broken statement returns just its error
    // message, with correct left unset, instead of reaching validate. A failure inside validate is
    // instead rethrown unchecked.
    try {
      Server.executeQuery(answer.getSql());
    } catch (SQLException sqlError) {
      result = new Result();
      result.setError(sqlError.getMessage());

      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("application/json");
      PrintWriter out = response.getWriter();
      out.println(JsonUtils.toJson(result));
      out.close();
      return;
    }

    try {
      result = Server.validate(answer);
      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("application/json");
      PrintWriter out = response.getWriter();
      out.println(JsonUtils.toJson(result));
      out.close();
    } catch (SQLException sqlError) {
      throw new RuntimeException(sqlError);
    }
  }

  private void explain(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws IOException {
    String json = ServletUtils.getBody(request);
    Answer answer = JsonUtils.fromJson(json, Answer.class);
    answer.setSql(StringEscapeUtils.unescapeHtml4(answer.getSql()));

    try {
      // The prefix turns the answer into a plan request, so select 1 becomes explain plan for
      // select 1. Unlike query, an SQL error here escapes as a RuntimeException rather than a JSON
      // reply.
      Data data = Server.executeQuery("explain plan for " + answer.getSql());

      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("application/json");
      PrintWriter out = response.getWriter();
      out.println(JsonUtils.toJson(data));
      out.close();
    } catch (SQLException sqlError) {
      throw new RuntimeException(sqlError);
    }
  }
}
