/*
 * Registers quizzes and grades SQL answers against them. Registering a quiz creates its schema and
 * loads its data through Database, then stores the quiz under its name with case ignored. validate
 * runs both the submitted SQL and the exercise's reference SQL through executeQuery. It marks the
 * answer correct when the two results have the same column count and the same rows in any order.
 */
package zendavel;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import dorrazo.db.Database;
import dorrazo.db.model.Data;
import dorrazo.db.model.RowData;
import dorrazo.rest.Configuration;
import dorrazo.rest.RestServer;
import dorrazo.rest.json.JsonUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zendavel.model.Answer;
import zendavel.model.Exercise;
import zendavel.model.Quiz;
import zendavel.model.Result;
import zendavel.quizzes.CommerceQuiz;
import zendavel.quizzes.EscuelaQuiz;

public class Server {
	/**
	 * The case-insensitive order makes "abc" and "ABC" find the same quiz. Registering a name
	 * again replaces the earlier quiz.
	 */
	private final static Map<String, Quiz> quiz = new TreeMap<String, Quiz>(String.CASE_INSENSITIVE_ORDER);
	
	private Server() {
		super();
	}
	
	/**
	 * Registers the quizzes and serves them, with the default configuration or the one read from
	 * the JSON file given as first argument.
	 */
	public static void main(String[] args) {
		register(EscuelaQuiz.quiz);
		register(CommerceQuiz.quiz);
		
		RestServer.configure(args.length == 0 ? new Configuration() : new Configuration(JsonUtils.fromJson(new File(args[0]), Configuration.Json.class)));
		RestServer.startAwait();
	}
	
	public static void register(@NotNull Quiz q) {
		try {
			// The schema and data go in before the map entry, so on a SQLException the quiz stays
			// unregistered and the exception is rethrown unchecked.
			Database.createSchema(q.getSchema());
			
			for(Data d : q.getData()) {
				Database.insert(d);
			}
		}
		catch(SQLException e) {
			throw new RuntimeException(e);
		}
		
		quiz.put(q.getName(), q);
	}
	
	public static void unregister(@NotNull String name) {
		// Only the map entry is dropped; nothing is removed from the database.
		quiz.remove(name);
	}
	
	public static Collection<Quiz> quizzes() {
		// Returns a read-only view of the map, so later registrations show through it.
		return Collections.unmodifiableCollection(quiz.values());
	}
	
	@Nullable
	public static Quiz getQuiz(@NotNull String name) {
		return quiz.get(name);
	}
	
	public static Result validate(@NotNull Answer answer) throws SQLException {
		Result result = new Result();
		result.setQuiz(answer.getQuiz());
		result.setExercise(answer.getExercise());
		result.setSqlAnswer(answer.getSql());
		
		Quiz q = getQuiz(answer.getQuiz());
		// For an unknown quiz or exercise, the result holds only the echoed quiz, exercise and
		// SQL; its data and correctness are left unset.
		if(q == null) {
			return result;
		}
		
		Exercise exercise = q.exercise(answer.getExercise());
		if(exercise == null) {
			return result;
		}
		
		// The submitted SQL runs first. If it throws SQLException, the reference query never runs
		// and the exception reaches the caller.
		result.setUserData(executeQuery(answer.getSql()));
		result.setQuizData(executeQuery(exercise.getSqlAnswer()));
		
		result.setCorrect(equals(result.getQuizData(), result.getUserData()));
		
		return result;
	}
	
	public static Data executeQuery(@NotNull String sql) throws SQLException {
		Connection conn = Database.getConnection();
		
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsmt = rs.getMetaData();
			int columns = rsmt.getColumnCount();
			
			List<String> fields = new ArrayList<String>();
			for(int i = 0; i < columns; i++) {
				// JDBC numbers columns from 1, and labels reflect aliases given with AS.
				fields.add(rsmt.getColumnLabel(i + 1));
			}
			
			Data data = new Data();
			data.setSchema("");
			data.setTable("");
			data.setFields(fields);
			
			List<RowData> rows = new ArrayList<RowData>();
			while(rs.next()) {
				List<String> current = new ArrayList<String>();
				
				for(int i = 0; i < columns; i++) {
					// Every value is read as text, so numbers and dates are compared by their
					// string form.
					current.add(rs.getString(i + 1));
				}
				
				RowData row = new RowData();
				row.setData(current);
				
				rows.add(row);
			}
			
			data.setData(rows);
			
			return data;
		}
		finally {
			// Only the result set and the statement are closed here; the connection is left open.
			if(rs != null) {
				try {
					rs.close();
				}
				catch(SQLException e) {
					/*eat*/
				}
			}
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch(SQLException e) {
					/*eat*/
				}
			}
		}
	}
	
	public static boolean equals(@NotNull Data left, @NotNull Data right) {
		// Only the column counts are compared, not the column names, so differently aliased
		// columns still match.
		if(left.getFields().size() != right.getFields().size()) {
			return false;
		}
		
		return equals(left.getData(), right.getData());
	}
	
	public static boolean equals(@NotNull List<RowData> left, @NotNull List<RowData> right) {
		if(left.size() != right.size()) {
			return false;
		}
		
		int size = left.size();
		// Each right row can be matched only once, so duplicate rows must occur equally often on
		// both sides. Left [A, A, B] against right [A, B, B] fails, because the second A finds no
		// unmatched A. Two empty lists are equal.
		boolean[] matched = new boolean[size];
		for(RowData leftRow : left) {
			boolean notContains = true;
			
			for(int i = 0; i < size && notContains; i++) {
				if(!matched[i] && equals(leftRow, right.get(i))) {
					notContains = false;
					matched[i] = true;
				}
			}
			
			if(notContains) {
				return false;
			}
		}
		
		return true;
	}
	public static boolean equals(@NotNull RowData left, @NotNull RowData right) {
		if(left.getData().size() != right.getData().size()) {
			return false;
		}
		
		int size = left.getData().size();
		for(int i = 0; i < size; i++) {
			// SQL NULL values come back as null strings
			if(left.getData().get(i) == null || right.getData().get(i) == null) {
				if(left.getData().get(i) != right.getData().get(i)) {
					return false;
				}
				continue;
			}
			if(!(left.getData().get(i)).equalsIgnoreCase(right.getData().get(i))) {
				return false;
			}
		}
		
		return true;
	}
}
