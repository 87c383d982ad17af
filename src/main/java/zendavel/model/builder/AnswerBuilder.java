/*
 * Assembles an Answer through chained with-calls, each returning the same builder. build then
 * copies the collected fields into a new Answer.
 */
package zendavel.model.builder;

import org.jetbrains.annotations.NotNull;

import zendavel.model.Answer;

/**
 * Answer object builder.
 *
 * @see zendavel.model.Answer
 */
public class AnswerBuilder {
    private String quiz = "";
    private int exercise = 0;
    /**
     * The default is an empty string, so a built Answer has empty SQL rather than the null held by
     * a bare new Answer.
     */
    private String sql = "";

    public AnswerBuilder withQuiz(@NotNull String quiz) {
        this.quiz = quiz;
        return this;
    }

    public AnswerBuilder withExercise(int exercise) {
        this.exercise = exercise;
        return this;
    }

    public AnswerBuilder withSql(@NotNull String sql) {
        this.sql = sql;
        return this;
    }

    public Answer build() {
        // Each call creates a fresh Answer, so one builder can produce several answers.
        final Answer answer = new Answer();

        answer.setQuiz(quiz);
        answer.setExercise(exercise);
        answer.setSql(sql);

        return answer;
    }
}
