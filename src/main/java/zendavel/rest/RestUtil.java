/*
 * Shortcuts for the quiz REST answers, each delegating to RestHandlerUtils.error with a fixed
 * status. A bad request gives 400 with the path formatted into Message.INVALID_REQUEST. A missing
 * quiz or exercise gives 404 naming what was not found.
 */
package zendavel.rest;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import dorrazo.i18n.Message;
import dorrazo.rest.RestHandlerUtils;

import org.jetbrains.annotations.NotNull;

public class RestUtil {
  private RestUtil() {
    super();
  }

  public static void badRequest(@NotNull HttpServletResponse response, String pathInfo) throws IOException {
    RestHandlerUtils.error(response, HttpServletResponse.SC_BAD_REQUEST, String.format(Message.INVALID_REQUEST, pathInfo));
  }

  public static void quizNotFound(@NotNull HttpServletResponse response, String quiz) throws IOException {
    RestHandlerUtils.error(response, HttpServletResponse.SC_NOT_FOUND, String.format("Quiz %s not found", quiz));
  }

  public static void exerciseNotFound(@NotNull HttpServletResponse response, String quiz, String exercise) throws IOException {
    // The exercise is passed first because its placeholder comes first in the text.
    RestHandlerUtils.error(response, HttpServletResponse.SC_NOT_FOUND, String.format("Exercise %s of quiz %s not found", exercise, quiz));
  }
}
