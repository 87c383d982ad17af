/*
 * Defines a fixed SQL exercise set about a school: five table definitions, the rows that fill
 * them, and fifteen exercises that each pair a Spanish prompt with a reference query, all gathered
 * into the public static quiz. Every field is static and is initialized in textual order, so the
 * tables must come before the schema, and the schema and data before quiz, which reads them;
 * moving quiz above them would make it see nulls. The tables are linked only through the queries:
 * cursa.legajo joins to alumno, dicta.legajo joins to docente, and codigo joins to materia.
 */
package zendavel.quizzes;

import java.sql.JDBCType;

import dorrazo.db.model.Data;
import dorrazo.db.model.Schema;
import dorrazo.db.model.Table;
import dorrazo.db.model.builder.DataBuilder;
import dorrazo.db.model.builder.FieldBuilder;
import dorrazo.db.model.builder.RowDataBuilder;
import dorrazo.db.model.builder.SchemaBuilder;
import dorrazo.db.model.builder.TableBuilder;

import zendavel.model.Quiz;
import zendavel.model.builder.ExerciseBuilder;
import zendavel.model.builder.QuizBuilder;

/**
 * Holds no instance state; callers use it only through the static quiz field.
 */
public class EscuelaQuiz {
  /**
   * alumno and docente have the same three columns, but their legajo numbers are separate
   * sequences, so alumno legajo 1 and docente legajo 1 are different rows that are never joined to
   * each other directly.
   */
  private static Table alumnoTable = new TableBuilder().withName("alumno").withFields(
          new FieldBuilder().withName("legajo").withType(JDBCType.INTEGER).build(),
          new FieldBuilder().withName("nombre").withType(JDBCType.VARCHAR).withSize(50).build(),
          new FieldBuilder().withName("ciudad").withType(JDBCType.VARCHAR).withSize(50).build()
  ).withPrimaryKey("legajo").build();

  private static Table materiaTable = new TableBuilder().withName("materia").withFields(
          new FieldBuilder().withName("codigo").withType(JDBCType.INTEGER).build(),
          new FieldBuilder().withName("nombre").withType(JDBCType.VARCHAR).withSize(50).build()
  ).withPrimaryKey("codigo").build();

  /**
   * The composite key allows one row per student and subject, so each enrollment carries a single
   * nota.
   */
  private static Table cursaTable = new TableBuilder().withName("cursa").withFields(
          new FieldBuilder().withName("legajo").withType(JDBCType.INTEGER).build(),
          new FieldBuilder().withName("codigo").withType(JDBCType.INTEGER).build(),
          new FieldBuilder().withName("nota").withType(JDBCType.INTEGER).build()
  ).withPrimaryKey("legajo", "codigo").build();

  private static Table docenteTable = new TableBuilder().withName("docente").withFields(
          new FieldBuilder().withName("legajo").withType(JDBCType.INTEGER).build(),
          new FieldBuilder().withName("nombre").withType(JDBCType.VARCHAR).withSize(50).build(),
          new FieldBuilder().withName("ciudad").withType(JDBCType.VARCHAR).withSize(50).build()
  ).withPrimaryKey("legajo").build();

  /**
   * The composite key allows a teacher to appear once per subject while still teaching several
   * subjects; docente 1 has two rows below.
   */
  private static Table dictaTable = new TableBuilder().withName("dicta").withFields(
          new FieldBuilder().withName("legajo").withType(JDBCType.INTEGER).build(),
          new FieldBuilder().withName("codigo").withType(JDBCType.INTEGER).build()
  ).withPrimaryKey("legajo", "codigo").build();

  /**
   * The schema name escuela is the prefix that every reference query uses, as in escuela.alumno,
   * and the one each Data block below names in withSchema.
   */
  private static Schema schema = new SchemaBuilder().withName("escuela").withTables(alumnoTable, materiaTable, cursaTable, docenteTable, dictaTable).build();

  /**
   * Values are given as strings in SQL literal form: text carries its own single quotes and
   * numbers are bare. Alumnos 3 and 5 are the two from Buenos Aires, which makes them the answer
   * to exercise 2 and the starting set for exercise 6.
   */
  private static Data alumnoData = new DataBuilder().withSchema("escuela").withTable("alumno").
          withFields("legajo", "nombre", "ciudad").
          withData(
                  RowDataBuilder.build("1", "'Arturo Illia'", "'Pergamino'"),
                  RowDataBuilder.build("2", "'Arturo Frondizi'", "'Paso de los Libres'"),
                  RowDataBuilder.build("3", "'Hipolito Yrigoyen'", "'Buenos Aires'"),
                  RowDataBuilder.build("4", "'Juan Domingo Peron'", "'Lobos'"),
                  RowDataBuilder.build("5", "'Bartolome Mitre'", "'Buenos Aires'")
          ).build();

  /**
   * Docentes 3 and 5 are from Buenos Aires, and that is the only docente city that matches any
   * alumno city. This shapes exercises 10 and 14: only docente 5 shares a city with a student he
   * teaches.
   */
  private static Data docenteData = new DataBuilder().withSchema("escuela").withTable("docente").
          withFields("legajo", "nombre", "ciudad").
          withData(
                  RowDataBuilder.build("1", "'Jose de San Martin'", "'Yapeyu'"),
                  RowDataBuilder.build("2", "'Cornelio Saavedra'", "'Otuyo'"),
                  RowDataBuilder.build("3", "'Manuel Belgrano'", "'Buenos Aires'"),
                  RowDataBuilder.build("4", "'Santiago de Liniers'", "'Niort'"),
                  RowDataBuilder.build("5", "'Juan Martin de Pueyredon'", "'Buenos Aires'")
          ).build();

  /**
   * Only Literatura and Historia have i as their second character, so they are the rows the like
   * pattern _i% in exercise 3 selects.
   */
  private static Data materiaData = new DataBuilder().withSchema("escuela").withTable("materia").
          withFields("codigo", "nombre").
          withData(
                  RowDataBuilder.build("1", "'Matematica'"),
                  RowDataBuilder.build("2", "'Literatura'"),
                  RowDataBuilder.build("3", "'Geografia'"),
                  RowDataBuilder.build("4", "'Historia'"),
                  RowDataBuilder.build("5", "'Arte'"),
                  RowDataBuilder.build("6", "'Educacion fisica'")
          ).build();

  /**
   * Alumno 1 takes all six materias, which makes him the only answer to exercise 13, and alumno 3
   * takes none, which makes him the only answer to exercise 5. Worked averages: materia 2 has
   * notas 7 and 9, giving exactly 8, so the strict greater-than-8 filter in exercise 8 drops it;
   * materia 4 has 7 and 7.
   */
  private static Data cursaData = new DataBuilder().withSchema("escuela").withTable("cursa").
          withFields("legajo", "codigo", "nota").
          withData(
                  RowDataBuilder.build("1", "1", "7"),
                  RowDataBuilder.build("1", "2", "7"),
                  RowDataBuilder.build("1", "3", "8"),
                  RowDataBuilder.build("1", "4", "7"),
                  RowDataBuilder.build("1", "5", "9"),
                  RowDataBuilder.build("1", "6", "10"),
                  RowDataBuilder.build("2", "1", "10"),
                  RowDataBuilder.build("2", "3", "9"),
                  RowDataBuilder.build("2", "5", "9"),
                  RowDataBuilder.build("4", "2", "9"),
                  RowDataBuilder.build("4", "4", "7"),
                  RowDataBuilder.build("4", "6", "9"),
                  RowDataBuilder.build("5", "1", "10"),
                  RowDataBuilder.build("5", "5", "10")
          ).build();

  /**
   * Docente 1 teaches materias 1 and 6, a count of 2, and every other docente teaches one. So
   * exercise 11 returns docentes 2 to 5, and exercise 15 requires materias 1 and 6.
   */
  private static Data dictaData = new DataBuilder().withSchema("escuela").withTable("dicta").
          withFields("legajo", "codigo").
          withData(
                  RowDataBuilder.build("1", "1"),
                  RowDataBuilder.build("1", "6"),
                  RowDataBuilder.build("2", "2"),
                  RowDataBuilder.build("3", "3"),
                  RowDataBuilder.build("4", "4"),
                  RowDataBuilder.build("5", "5")
          ).build();

  /**
   * Data is passed in the same table order as the schema. Exercises 13 and 15 use double not
   * exists: an alumno qualifies when no required materia lacks a cursa row for him. In exercise
   * 15, alumno 2 takes materia 1 but not 6, so the inner not exists finds materia 6 and drops him,
   * leaving only alumno 1. In exercise 14, docente 5 is excluded through alumno 5. Docente 3
   * stays, because materia 3 is taken only by alumnos from other cities.
   */
  public static Quiz quiz = new QuizBuilder().withName("Escuela").withDescription("Ejercicios de consultas SQL [like, exists, join, group by]").
          withSchema(schema).
          withData(alumnoData, materiaData, cursaData, docenteData, dictaData).
          withExercises(
                  ExerciseBuilder.build(1, "Listar los nombres de los alumnos (escuela.alumno.nombre)",
                          "select nombre from escuela.alumno"),
                  ExerciseBuilder.build(2, "Listar los nombres de los alumnos de la ciudad de 'Buenos Aires' (escuela.alumno.nombre)",
                          "select nombre from escuela.alumno where ciudad = 'Buenos Aires'"),
                  ExerciseBuilder.build(3, "Listar los nombres de las materias que contienen la letra 'i' como segundo caracter en su nombre (escuela.materia.nombre)",
                          "select nombre from escuela.materia where nombre like '_i%'"),
                  ExerciseBuilder.build(4, "Listar los nombres de los alumnos que cursan materias (escuela.alumno.nombre)",
                          "select a.nombre from escuela.alumno a where exists (select 1 from escuela.cursa c where c.legajo = a.legajo)"),
                  ExerciseBuilder.build(5, "Listar los nombres de los alumnos que no cursan materias (escuela.alumno.nombre)",
                          "select a.nombre from escuela.alumno a where not exists (select 1 from escuela.cursa c where c.legajo = a.legajo)"),
                  ExerciseBuilder.build(6, "Listar los nombres de las materias de los alumnos de la ciudad de 'Buenos Aires' (escuela.materia.nombre)",
                          "select m.nombre from escuela.materia m where exists (select 1 from escuela.alumno a join escuela.cursa c on c.legajo = a.legajo where a.ciudad = 'Buenos Aires' and c.codigo = m.codigo)"),
                  ExerciseBuilder.build(7, "Listar el promedio de nota de cada materia (escuela.materia.codigo, escuela.materia.nombre, promedio)",
                          "select m.codigo, m.nombre, avg(c.nota) as promedio from escuela.materia m join escuela.cursa c on c.codigo = m.codigo group by m.codigo, m.nombre"),
                  ExerciseBuilder.build(8, "Listar las materias cuyo promedio es mayor a 8 (escuela.materia.codigo, escuela.materia.nombre, promedio)",
                          "select m.codigo, m.nombre, avg(c.nota) as promedio from escuela.materia m join escuela.cursa c on c.codigo = m.codigo group by m.codigo, m.nombre having avg(c.nota) > 8"),
                  ExerciseBuilder.build(9, "Listar la cantidad de materias dictadas por cada docente (escuela.docente.legajo, escuela.docente.nombre, cantidad)",
                          "select d.legajo, d.nombre, count(di.codigo) as cantidad from escuela.docente d join escuela.dicta di on d.legajo = di.legajo group by d.legajo, d.nombre"),
                  ExerciseBuilder.build(10, "Listar los nombres de los alumnos que cursan materias de docentes de su ciudad (escuela.alumno.nombre)",
                          "select a.nombre from escuela.alumno a join escuela.cursa c on a.legajo = c.legajo join escuela.dicta di on c.codigo = di.codigo join escuela.docente d on di.legajo = d.legajo where a.ciudad = d.ciudad"),
                  ExerciseBuilder.build(11, "Listar los docentes que dictan sólo una materia (escuela.docente.legajo, escuela.docente.nombre)",
                          "select d.legajo, d.nombre from escuela.docente d join escuela.dicta di on di.legajo = d.legajo group by d.legajo, d.nombre having count(di.codigo) = 1"),
                  ExerciseBuilder.build(12, "Listar por cada materia la cantidad de cursantes, la nota menor, la nota mayor y la nota promedio (escuela.materia.codigo, escuela.materia.nombre, cantidad, menor, mayor, promedio)",
                          "select m.codigo, m.nombre, count(c.legajo) as cant, min(c.nota) as men, max(c.nota) as may, avg(c.nota) as prom from escuela.materia m join escuela.cursa c on m.codigo = c.codigo group by m.codigo, m.nombre"),
                  ExerciseBuilder.build(13, "Listar los nombres de los alumnos que cursan todas las materias (escuela.alumno.nombre)",
                          "select a.nombre from escuela.alumno a where not exists (select 1 from escuela.materia m where not exists (select 1 from escuela.cursa c where c.codigo = m.codigo and c.legajo = a.legajo))"),
                  ExerciseBuilder.build(14, "Listar los nombres de los docentes que dictan materias sólo a alumnos que no son de su ciudad (escuela.docente.nombre)",
                          "select d.nombre from escuela.docente d where not exists (select 1 from escuela.cursa c join escuela.dicta di on c.codigo = di.codigo join escuela.alumno a on c.legajo = a.legajo where a.ciudad = d.ciudad and di.legajo = d.legajo)"),
                  ExerciseBuilder.build(15, "Listar los nombres de los alumnos que cursan todas las materias dictadas por 'Jose de San Martin' (escuela.alumno.nombre)",
                          "select a.nombre from escuela.alumno a where not exists (select 1 from escuela.dicta di join escuela.docente d on d.legajo = di.legajo where d.nombre = 'Jose de San Martin' and not exists (select 1 from escuela.cursa c where c.codigo = di.codigo and c.legajo = a.legajo))")
          ).build();
}
