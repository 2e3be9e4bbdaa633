/*
 * Unwraps the progress reply, whose data holds a list of ContentProgress items and a count sent
 * separately by the server.
 */
package kr.sysalin.eggconvo.network.data_models;

import kr.sysalin.eggconvo.models.ContentProgress;

public class ContentProgressResponse extends BaseResponse {
    ContentsProgress data;

    public ContentProgress[] getLessonStates() {
        return data.getList();
    }

    public static class ContentsProgress {
        ContentProgress[] list;
        int list_count;

        public ContentProgress[] getList() {
            return list;
        }

        /**
         * Returns the count as the server sent it; it is not computed from list.
         */
        public int getListCount() {
            return list_count;
        }
    }
}
