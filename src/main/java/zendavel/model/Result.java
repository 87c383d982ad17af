/*
 * Carries the outcome of checking one answer as a plain bean with getters and setters. It holds
 * the quiz name, the exercise number and the submitted SQL. It also holds two Data values, one for
 * the user and one for the quiz, an error message and a correctness flag.
 */
package zendavel.model;

import dorrazo.db.model.Data;

public class Result {

	private String quiz = "";
	private int exercise = 0;
	private String sqlAnswer = "";
	/**
	 * Both Data fields stay null until they are set.
	 */
	private Data userData = null;
	private Data quizData = null;
	private String error;
	private boolean correct = false;
	
	public Result() {
		// The error starts as an empty string, but setError stores null unchanged, so getError can
		// still return null.
		error = "";
	}

	public String getQuiz() {
		return quiz;
	}

	public void setQuiz(String quiz) {
		this.quiz = quiz;
	}

	public int getExercise() {
		return exercise;
	}

	public void setExercise(int exercise) {
		this.exercise = exercise;
	}

	public String getSqlAnswer() {
		return sqlAnswer;
	}

	public void setSqlAnswer(String sqlAnswer) {
		this.sqlAnswer = sqlAnswer;
	}

	public Data getUserData() {
		return userData;
	}

	public void setUserData(Data userData) {
		this.userData = userData;
	}

	public Data getQuizData() {
		return quizData;
	}

	public void setQuizData(Data quizData) {
		this.quizData = quizData;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
