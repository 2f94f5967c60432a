package com.dalvelia.rotarydistrict.gml;

/**
 * Lets a question page move the quiz on: to the next question, or to the submission on the last.
 */
public interface IUpdateCount {
    void updateCount();

    void submitQuiz();
}
