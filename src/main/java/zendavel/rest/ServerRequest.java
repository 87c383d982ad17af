/*
 * Exposes one GET endpoint, /zendavel/server/stop, which replies with a fixed OK JSON body and
 * then calls RestServer.stop(); POST and PUT are accepted but write nothing.
 */
package zendavel.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import dorrazo.rest.RestHandler;
import dorrazo.rest.RestServer;

import org.jetbrains.annotations.NotNull;

public class ServerRequest implements RestHandler {
  private final Pattern regExStop = Pattern.compile("/zendavel/server/stop");

  @Override
  public boolean accept(@NotNull String pathInfo) {
    // matches() requires the exact path, so no sub-path or longer prefix is claimed.
    return regExStop.matcher(pathInfo).matches();
  }

  @Override
  public void doGet(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws ServletException, IOException {
    String pathInfo = request.getPathInfo();

    Matcher stop = regExStop.matcher(pathInfo);
    if (stop.find()) {
      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("application/json");
      PrintWriter out = response.getWriter();
      out.println("{\"result\":\"OK\"}");
      // The reply is flushed and closed before stop is called, so the client's answer is complete
      // before shutdown begins.
      out.flush();
      out.close();
      RestServer.stop();
    }
  }

  @Override
  public void doPost(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws ServletException, IOException {
  }

  @Override
  public void doPut(@NotNull HttpServletRequest request, @NotNull HttpServletResponse response) throws ServletException, IOException {
  }
}
