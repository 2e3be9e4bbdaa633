/*
 * Unwraps the lesson messages reply into the LessonMessage array held inside its data object.
 */
package kr.sysalin.eggconvo.network.data_models;

import kr.sysalin.eggconvo.models.LessonMessage;

public class LessonMessagesResponse extends BaseResponse {
    LessonMessages data;

    /**
     * Requires data to be present in the reply.
     */
    public LessonMessage[] getMessages() {
        return data.getList();
    }

    public static class LessonMessages {
        LessonMessage[] list;

        public LessonMessage[] getList() {
            return list;
        }
    }
}
