/*
 * Bean for one quiz: its name and description, the Schema to create, seed Data for the schema's
 * tables, and its Exercises. Exercises are found by id with a linear scan. The lists start empty,
 * but the setters store whatever they are given.
 */
package zendavel.model;

import java.util.ArrayList;
import java.util.List;

import dorrazo.db.model.Data;
import dorrazo.db.model.Schema;

import org.jetbrains.annotations.Nullable;

public class Quiz {

    private String name = "";
    private String description = "";
    /**
     * Null until set; unlike the lists, the schema has no empty default.
     */
    private Schema schema = null;
    private List<Data> data = new ArrayList<>();
    private List<Exercise> exercises = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Schema getSchema() {
        return schema;
    }

    public void setSchema(Schema schema) {
        this.schema = schema;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    /**
     * The exercise with the given id, or null when the quiz has none.
     */
    @Nullable
    public Exercise exercise(int id) {
        // The first match wins, so when two exercises share an id only the earlier one is ever
        // returned.
        for (Exercise exercise : exercises) {
            if (exercise.getId() == id) {
                return exercise;
            }
        }

        return null;
    }
}
