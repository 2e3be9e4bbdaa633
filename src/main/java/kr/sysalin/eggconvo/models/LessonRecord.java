/*
 * Server response holding a start and an end string with a fractional count, exposed through
 * getters only.
 */
package kr.sysalin.eggconvo.models;

import kr.sysalin.eggconvo.network.data_models.BaseResponse;

public class LessonRecord extends BaseResponse {
    String start;
    String end;
    float count;

    public String getStart() {
        return start;
    }
    public String getEnd() {
        return end;
    }
    public float getCount() {
        return count;
    }
}
