/*
 * Collects a quiz's name, description, schema, data sets and exercises through chained with-calls
 * and passes them to a new Quiz in build. The two list fields are created once per builder and
 * refilled in place. Each withData or withExercises call therefore replaces the earlier contents
 * rather than appending to them.
 */
package zendavel.model.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorrazo.db.model.Data;
import dorrazo.db.model.Schema;

import org.jetbrains.annotations.NotNull;

import zendavel.model.Exercise;
import zendavel.model.Quiz;

/**
 * Quiz object builder.
 *
 * @see zendavel.model.Quiz
 */
public class QuizBuilder {
    private String name = "";
    private String description = "";
    /**
     * The schema stays null unless withSchema is called, and build passes that null on to the
     * Quiz.
     */
    private Schema schema = null;
    /**
     * These list objects belong to the builder and are the same instances that build hands to the
     * Quiz setters.
     */
    private final List<Data> data;
    private final List<Exercise> exercises;

    public QuizBuilder() {
        data = new ArrayList<>();
        exercises = new ArrayList<>();
    }

    public QuizBuilder withName(@NotNull String name) {
        this.name = name;
        return this;
    }

    public QuizBuilder withDescription(@NotNull String description) {
        this.description = description;
        return this;
    }

    public QuizBuilder withSchema(@NotNull Schema schema) {
        this.schema = schema;
        return this;
    }

    public QuizBuilder withData(@NotNull Data... data) {
        // Clearing first makes this a replacement: withData(a, b) followed by withData(c) leaves
        // only [c].
        this.data.clear();
        // addAll copies the elements out of the varargs array, so the caller's array is not kept.
        this.data.addAll(Arrays.asList(data));

        return this;
    }

    public QuizBuilder withData(@NotNull List<Data> data) {
        this.data.clear();
        this.data.addAll(data);

        return this;
    }

    public QuizBuilder withExercises(@NotNull Exercise... exercises) {
        this.exercises.clear();
        this.exercises.addAll(Arrays.asList(exercises));

        return this;
    }

    public QuizBuilder withExercises(@NotNull List<Exercise> exercises) {
        this.exercises.clear();
        this.exercises.addAll(exercises);

        return this;
    }

    public Quiz build() {
        final Quiz quiz = new Quiz();

        quiz.setName(name);
        quiz.setDescription(description);
        quiz.setSchema(schema);
        quiz.setExercises(exercises);
        quiz.setData(data);

        return quiz;
    }
}
