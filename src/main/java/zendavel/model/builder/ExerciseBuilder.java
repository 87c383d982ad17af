package zendavel.model.builder;

import org.jetbrains.annotations.NotNull;

import zendavel.model.Exercise;

/**
 * Exercise object builder.
 *
 * @see zendavel.model.Exercise
 */
public class ExerciseBuilder {
    /**
     * Unset fields build as id 0 with an empty question and answer.
     */
    private int id = 0;
    private String question = "";
    private String sqlAnswer = "";

    public ExerciseBuilder withId(int id) {
        this.id = id;
        return this;
    }

    public ExerciseBuilder withQuestion(@NotNull String question) {
        this.question = question;
        return this;
    }

    public ExerciseBuilder withSqlAnswer(@NotNull String answer) {
        this.sqlAnswer = answer;
        return this;
    }

    /**
     * Each call returns a new Exercise with the values held at that moment.
     */
    public Exercise build() {
        final Exercise exercise = new Exercise();

        exercise.setId(id);
        exercise.setQuestion(question);
        exercise.setSqlAnswer(sqlAnswer);

        return exercise;
    }

    /**
     * Static exercise object builder.
     *
     * @param id     Exercise id.
     * @param question   Exercise question.
     * @param sqlAnswer sql answer.
     * @return Built exercise object.
     */
    public static Exercise build(int id, @NotNull String question, @NotNull String sqlAnswer) {
        // A fresh builder for each call, so no state carries over between calls.
        return new ExerciseBuilder()
                .withId(id)
                .withQuestion(question)
                .withSqlAnswer(sqlAnswer)
                .build();
    }
}
