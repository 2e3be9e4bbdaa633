/*
 * Builds a Lesson in code: topic and title are set once, messages grow through addMessage in call
 * order, and setExpressions stores the given list.
 */
package kr.sysalin.eggconvo.models;

import java.util.ArrayList;
import java.util.List;

public class QuizLesson extends Lesson {

    public QuizLesson(String topic, String title) {
        this.topic = topic;
        this.title = title;
        this.messages = new ArrayList<>();
    }

    public void setExpressions(List<Expression> expressions) {
        this.expressions = expressions;
    }

    public void addMessage(LessonMessage message) {
        messages.add(message);
    }
}
