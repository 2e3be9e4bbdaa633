/*
 * Builds a QuizLesson from a list of expressions: one opening question message, then one answer
 * message per expression, in list order. Each answer message asks for the expression's meaning and
 * accepts any of its semicolon-separated answer words.
 */
package kr.sysalin.eggconvo.quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.QuizLesson;
import kr.sysalin.eggconvo_jp.R;

public class QuizLessonFactory {
    private static LessonMessage createAnswerMessage(String name, String img, String msg,
                                                     String tip, String[] answers) {
        LessonMessage answerMessage = new LessonMessage();
        answerMessage.setProfileName(name);
        answerMessage.setProfileImageUrl(img);
        answerMessage.setMsg(msg);
        answerMessage.setTip(tip);
        // The choice list starts empty, and the correct answers are copied from the given array.
        answerMessage.setAnswerType(2);
        answerMessage.setAnswers(new ArrayList<Answer>());
        answerMessage.setCorrectAnswers(new ArrayList<String>());
        Collections.addAll(answerMessage.getCorrectAnswers(), answers);

        return answerMessage;
    }

    public static QuizLesson createQuizLesson(String title, String subtitle, String questionText, List<Expression> expressions) {
        LessonMessage questionMessage = new LessonMessage();
        questionMessage.setProfileName(ResourceHelper.getInstance().getString(R.string.lanny_name));
        questionMessage.setProfileImageUrl("11");
        // questionText is a format string that receives the expression count, e.g. "Learn %d
        // words" with 3 expressions gives "Learn 3 words".
        questionMessage.setMsg(String.format(questionText, expressions.size()));

        QuizLesson lesson = new QuizLesson(title, subtitle);
        lesson.setExpressions(expressions);
        lesson.addMessage(questionMessage);

        for (Expression expr : expressions) {
            // For the answer words "a;b" the correct answers are "a" and "b", and the tip shows
            // the expression's word.
            lesson.addMessage(createAnswerMessage(
                    ResourceHelper.getInstance().getString(R.string.lanny_name),
                    "11",
                    "Q) " + expr.getMean(),
                    expr.getWord(),
                    expr.getWordForAnswer().split(";")));
        }

        // With no expressions, the lesson holds only the question message.
        return lesson;
    }
}
