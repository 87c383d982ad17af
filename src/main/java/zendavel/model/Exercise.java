/*
 * Plain bean for one quiz exercise: the id that Quiz.exercise looks up, the question text, and the
 * SQL whose result an answer is checked against. Fields default to zero and empty strings.
 */
package zendavel.model;

public class Exercise {

    private int id = 0;
    private String question = "";
    private String sqlAnswer = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSqlAnswer() {
        return sqlAnswer;
    }

    public void setSqlAnswer(String sqlAnswer) {
        this.sqlAnswer = sqlAnswer;
    }
}
