/*
 * Exposes the reply's data as a map from string keys to LessonRecord, returned as the same map
 * without copying.
 */
package kr.sysalin.eggconvo.network.data_models;

import java.util.Map;

import kr.sysalin.eggconvo.models.LessonRecord;

public class LessonRecordsResponse extends BaseResponse {
    Map<String, LessonRecord> data;

    public Map<String, LessonRecord> getRecords() {
        return data;
    }
}
