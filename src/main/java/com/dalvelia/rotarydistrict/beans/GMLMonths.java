package com.dalvelia.rotarydistrict.beans;

/**
 * Reply listing the months of the Rotary year whose quizzes are past, under Data.
 */
public class GMLMonths {
    private Month[] Data;

    public Month[] getData() {
        return Data;
    }

    public static class Month {
        private String QuizMonth;

        public String getQuizMonth() {
            return QuizMonth;
        }
    }
}
