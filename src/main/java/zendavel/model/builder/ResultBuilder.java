/*
 * Gathers every Result field through chained with-calls and copies them into a new Result in
 * build. The defaults match Result's own: empty strings, exercise zero, null Data values and
 * correct set to false.
 */
package zendavel.model.builder;

import dorrazo.db.model.Data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zendavel.model.Result;

/**
 * Result object builder.
 *
 * @see zendavel.model.Result
 */
public class ResultBuilder {
	private String quiz = "";
	private int exercise = 0;
	private String sqlAnswer = "";
	private Data userData = null;
	private Data quizData = null;
	private String error = "";
	private boolean correct = false;

	public ResultBuilder withQuiz(@NotNull String quiz) {
		this.quiz = quiz;
		return this;
	}

	public ResultBuilder withExercise(int exercise) {
		this.exercise = exercise;
		return this;
	}

	public ResultBuilder withSqlAnswer(@NotNull String sqlAnswer) {
		this.sqlAnswer = sqlAnswer;
		return this;
	}

	public ResultBuilder withUserData(@Nullable Data userData) {
		this.userData = userData;
		return this;
	}

	public ResultBuilder withQuizData(@Nullable Data quizData) {
		this.quizData = quizData;
		return this;
	}

	public ResultBuilder withError(@Nullable String error) {
		// A null error is kept as is and reaches Result.setError unchanged, replacing the empty
		// default.
		this.error = error;
		return this;
	}

	public ResultBuilder withCorrect(boolean correct) {
		this.correct = correct;
		return this;
	}

	public Result build() {
		final Result result = new Result();

		// Every setter is called unconditionally, so every field of the new Result takes the
		// builder's value, even an untouched default.
		result.setQuiz(quiz);
		result.setExercise(exercise);
		result.setSqlAnswer(sqlAnswer);
		result.setCorrect(correct);
		result.setUserData(userData);
		result.setQuizData(quizData);
		result.setError(error);

		return result;
	}
}
