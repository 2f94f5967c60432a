package com.dalvelia.rotarydistrict.beans;

/**
 * A quiz question with its options A to D and the right option; the member's answer is kept on
 * the device only.
 */
public class Question {
    private String QuizQuestion;
    private String QuizAnsA;
    private String QuizAnsB;
    private String QuizAnsC;
    private String QuizAnsD;
    private String QuizCorrAnsOpt;
    private String QuizUserAnswer;

    public String getQuizQuestion() {
        return QuizQuestion;
    }

    public String getQuizAnsA() {
        return QuizAnsA;
    }

    public String getQuizAnsB() {
        return QuizAnsB;
    }

    public String getQuizAnsC() {
        return QuizAnsC;
    }

    public String getQuizAnsD() {
        return QuizAnsD;
    }

    public String getQuizCorrAnsOpt() {
        return QuizCorrAnsOpt;
    }

    public String getQuizUserAnswer() {
        return QuizUserAnswer;
    }

    public void setQuizUserAnswer(String quizUserAnswer) {
        QuizUserAnswer = quizUserAnswer;
    }
}
