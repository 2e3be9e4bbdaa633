/*
 * Tests the progress store kept in a named Realm file, where each lesson is addressed by three
 * integer indices. A lesson counts as finished only after a finish time is written, and that row
 * is then found as the last one finished. Rows sent by the server merge in as already synced, and
 * the unsynced list shrinks as rows are marked synced. setUp empties the store before each test,
 * so the tests do not depend on each other.
 */
package kr.sysalin.eggconvo.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Before;
import org.junit.Test;

/** Progress rules: finished lessons, the merge with the server's rows and what is left to sync. */
public class ProgressDbRulesTest {
	private LessonPlayingStateDbController db;

	@Before public void setUp() {
		// Every test opens the same named Realm file, so the clear() call below is what keeps rows
		// from one test out of the next.
		Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("progress-rules-test.realm").build());
		db = new LessonPlayingStateDbController.Builder(realm).build();
		db.clear();
	}

	@Test public void onlyAFinishTimeMakesALessonFinished() {
		// The finished state is expected to be 0 for a missing row and for a row with only a start
		// time, and 2 once a finish time is set.
		assertEquals(0, db.fetchIsFinishedStateOfLesson(0, 0, 0));
		db.updateStartTime(0, 0, 0);
		assertEquals(0, db.fetchIsFinishedStateOfLesson(0, 0, 0));
		db.updateFinishTime(0, 0, 0);
		assertEquals(2, db.fetchIsFinishedStateOfLesson(0, 0, 0));
		LessonPlayingState row = db.findFirst(0, 0, 0);
		assertTrue(row.getStartedAt() != null);
		// The finish time is expected in UTC with milliseconds and a +0000 offset, in the current
		// UTC year, which is the same shape as the server strings in the next test.
		assertTrue(row.getFinishedAt().matches(java.time.Year.now(java.time.ZoneOffset.UTC) + "-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\+0000"));
		assertEquals(row, db.findLastFinishedAt());
	}

	@Test public void serverRowsMergeAsSyncedAndOnlyUnsyncedFinishedRowsRemain() {
		db.updateFinishTime(1, 0, 0);
		db.updateStartTime(2, 0, 0);
		db.updateFinishTime(3, 0, 0);
		// Lessons 1 and 3 have finish times and lesson 2 has only a start, so two unsynced rows
		// means only finished rows are counted.
		assertEquals(2, db.getUnsyncedContentsState().size());
		// The server row for lesson 1 is expected to replace the local finish time, lesson 4 is
		// expected to be stored as synced, and the row with indices 1001 is expected not to be
		// stored.
		db.updateAndMergeWithServerLessonPlayingState(Arrays.asList(
				new LessonPlayingState(1, 0, 0, "2024-01-02T03:04:05.000+0000"),
				new LessonPlayingState(4, 0, 0, "2024-01-02T03:04:05.000+0000"),
				new LessonPlayingState(1001, 1001, 1001, "2024-01-02T03:04:05.000+0000")));
		assertEquals("2024-01-02T03:04:05.000+0000", db.findFirst(1, 0, 0).getFinishedAt());
		assertTrue(db.findFirst(4, 0, 0).isSynced());
		assertNull(db.findFirst(1001, 1001, 1001));
		// The merge is expected to mark lesson 1 as synced, which leaves only lesson 3.
		assertEquals(1, db.getUnsyncedContentsState().size());
		db.updateSynced(db.findFirst(3, 0, 0));
		assertEquals(0, db.getUnsyncedContentsState().size());
		db.updateFinishTime(3, 2, 0);
		db.updateFinishTime(2, 0, 5);
		// The expected last state is the server-merged row (4, 0, 0), not either row finished just
		// before it, so the newest local finish does not decide which row counts as last.
		assertEquals(new LessonPlayingState(4, 0, 0), db.findLastLessonPlayingState());
	}
}
