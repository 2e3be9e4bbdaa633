/*
 * Loads the signed-in user's lesson counts per week id, then the top and average counts, and shows
 * them in the progress view. loadUserRecords must run first: it fills weekIds, sorted largest
 * first, and statsById. It starts the other two requests only when at least one week exists. Each
 * request runs on the io scheduler and is handled on the main thread. Each response fills its
 * field in RankingStats, redraws the rows and updates the summary for weekIds[0]. Errors are only
 * logged.
 */
package kr.sysalin.eggconvo.presenter;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.LessonRecord;
import kr.sysalin.eggconvo.models.User;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.network.data_models.LessonRecordsResponse;
import kr.sysalin.eggconvo.views.ProgressView;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads lesson record counts and shows them in the progress view.
 */
public class RankingPresenter {

    /**
     * These summary counts always come from the week at weekIds[0], the largest id.
     */
    int userCount = 0;
    private int topCount = 0;
    private int avgCount = 0;

    /**
     * Keyed by week id and kept across reloads; an entry is created once and its fields are then
     * overwritten.
     */
    Map<Integer, RankingStats> statsById = new HashMap<>();
    Integer[] weekIds;
    private ProgressView view;

    /**
     * Per-week counts; a top or average value of 0 means not loaded yet and shows as "-".
     */
    class RankingStats {
        int userCount   = 0;
        private int topCount    = 0;
        private int avgCount    = 0;
    }

    public RankingPresenter(ProgressView view) {
        this.view = view;
    }

    /**
     * Load User's records.
     */
    public void loadUserRecords() {
        User user = ((SysalinApp) SysalinApp.getContext()).getUser();
        APIImplement.getInstance().getUserLessonRecords(user.getAccountId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LessonRecordsResponse>() {
            @Override
            public void onSuccess(LessonRecordsResponse response) {
                Map<String, LessonRecord> records = response.getRecords();

                // Keys are parsed as ints, so a non-numeric key throws NumberFormatException
                // inside onSuccess.
                weekIds = new Integer[records.size()];
                int i = 0;
                for (String id : records.keySet()) {
                    weekIds[i] = Integer.parseInt(id);
                    i++;
                }

                // Example: keys "3", "10" and "7" become [10, 7, 3].
                Arrays.sort(weekIds, DescendingIdComparator.getInstance());

                for (int i1 = 0; i1 < weekIds.length; i1++) {
                    if (!statsById.containsKey(weekIds[i1])) {
                        statsById.put(weekIds[i1], new RankingStats());
                    }
                    // The record count is narrowed to int.
                    statsById.get(weekIds[i1]).userCount = (int) records.get(String.valueOf(weekIds[i1])).getCount();
                }
                // Rows are drawn before the empty check, so an empty response draws nothing and
                // starts no further request.
                updateRows();
                if (weekIds.length == 0) {
                    return;
                }

                userCount = (int) records.get(String.valueOf(weekIds[0])).getCount();
                updateSummary();

                // Both requests start together and can finish in either order; each one redraws
                // the rows and the summary.
                loadTopRecords();
                loadAvgRecords();
            }

            @Override
            public void onError(Throwable e) { Log.e("TalkApp", e.toString()); }

            @Override
            public void onSubscribe(Disposable d) { }
        });

    }

    /**
     * Load Top's records.
     */
    final void loadTopRecords() {
        APIImplement.getInstance().getTopLessonRecords(20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LessonRecordsResponse>() {
            @Override
            public void onSuccess(LessonRecordsResponse response) {
                Map<String, LessonRecord> records = response.getRecords();

                // Only the user's weeks are looked up in the top response; weeks that appear only
                // in the response are ignored.
                for (int i = 0; i < weekIds.length; i++) {
                    statsById.get(weekIds[i]).topCount = (int) records.get(String.valueOf(weekIds[i])).getCount();
                }
                updateRows();

                topCount = (int) records.get(String.valueOf(weekIds[0])).getCount();
                updateSummary();
            }

            @Override
            public void onError(Throwable e) { Log.e("TalkApp", e.toString()); }

            @Override
            public void onSubscribe(Disposable d) { }
        });
    }

    /**
     * Load average records.
     */
    final void loadAvgRecords() {
        APIImplement.getInstance().getAvgLessonRecords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LessonRecordsResponse>() {
            @Override
            public void onSuccess(LessonRecordsResponse response) {
                Map<String, LessonRecord> records = response.getRecords();

                // Fills the average count for each of the user's weeks, the same way as the top
                // counts.
                for (int i = 0; i < weekIds.length; i++) {
                    statsById.get(weekIds[i]).avgCount = (int) records.get(String.valueOf(weekIds[i])).getCount();
                }
                updateRows();

                avgCount = (int) records.get(String.valueOf(weekIds[0])).getCount();
                updateSummary();
            }

            @Override
            public void onError(Throwable e) { Log.e("TalkApp", e.toString()); }

            @Override
            public void onSubscribe(Disposable d) { }
        });
    }


    /**
     * Show result to view.
     */
    final void updateRows() {
        // At most the first four weeks are drawn, with row index i. The user count always shows as
        // a number; top and average counts of 0 show "-".
        for (int i = 0; i < 4 && i < weekIds.length; i++) {
            view.addCompletedLesson(i,
                    String.valueOf(statsById.get(weekIds[i]).userCount),
                    statsById.get(weekIds[i]).topCount == 0 ? "-" : String.valueOf(statsById.get(weekIds[i]).topCount),
                    statsById.get(weekIds[i]).avgCount == 0 ? "-" : String.valueOf(statsById.get(weekIds[i]).avgCount));
        }
    }

    final void updateSummary() {
        // Passes the three summary fields as they stand, so values not loaded yet arrive as 0.
        view.showProgress(userCount, topCount, avgCount);
    }
}
