/*
 * Holds one submitted answer as a plain bean with getters and setters: the quiz it targets, an
 * exercise number and its SQL text.
 */
package zendavel.model;

public class Answer {

    private String quiz = "";
    private int exercise = 0;
    private String sql = null;

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        // A null quiz is stored as an empty string, so getQuiz never returns null.
        this.quiz = quiz == null ? "" : quiz;
    }

    public int getExercise() {
        return exercise;
    }

    public void setExercise(int exercise) {
        this.exercise = exercise;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
