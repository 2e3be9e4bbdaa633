/*
 * Loads courses, game courses and cultures from their loaders, builds a flat list of
 * course/chapter/lesson positions, and moves a shared LessonPlayingTracker to the next lesson not
 * yet finished. loadAll must run before any position search, because advanceState and
 * findNextIndex read the states list it creates. Finish flags, start times and sync marks go
 * through the playing-state database, where a stored value of 2 means finished. Lesson messages
 * come from the message database cache or are fetched, with results reported through a listener.
 * Expression lists, starred expressions and quiz queues of five expressions each are built from
 * the expression and starred databases.
 */
package kr.sysalin.eggconvo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.sysalin.eggconvo.listitems.ExpressionItem;
import kr.sysalin.eggconvo.listitems.IndexedItem;
import kr.sysalin.eggconvo.listitems.StringItem;
import kr.sysalin.eggconvo.listitems.TextItem;
import kr.sysalin.eggconvo.databases.ExpressionDbController;
import kr.sysalin.eggconvo.databases.ExpressionDbGenerator;
import kr.sysalin.eggconvo.databases.LessonMessageDbController;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.databases.LessonPlayingStateDbController;
import kr.sysalin.eggconvo.databases.StarredDbController;
import kr.sysalin.eggconvo.loaders.ContentLoader;
import kr.sysalin.eggconvo.loaders.LessonMessageRepository;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.models.Culture;
import kr.sysalin.eggconvo.models.CultureNote;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.models.GameContent;
import kr.sysalin.eggconvo.models.GameCourse;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.QuizLesson;
import kr.sysalin.eggconvo.network.SysalinApiExceptionProcessor;
import kr.sysalin.eggconvo.quiz.QuizLessonFactory;
import kr.sysalin.eggconvo_jp.R;
import io.reactivex.Flowable;

public class LessonManager {
    private final ContentLoader<Course> courseLoader;
    private final ContentLoader<GameCourse> gameCourseLoader;
    private final ContentLoader<Culture> cultureLoader;
    final LessonPlayingStateDbController playingStateDb;
    private final ExpressionDbGenerator expressionGenerator;
    final LessonMessageDbController lessonMessageDb;
    private final List<Course> courses;
    private final List<GameCourse> gameCourses;
    private final List<Culture> cultures;
    /**
     * Position triples built by loadAll in course, chapter, lesson order; null until loadAll runs,
     * then an unmodifiable list that is replaced only on the next loadAll.
     */
    List<LessonPlayingState> states;
    private final ExpressionDbController expressionDb;
    private final StarredDbController starredDb;
    /**
     * Null until buildQuiz runs; each buildQuiz call replaces it with a new queue.
     */
    private LinkedList<QuizLesson> quizQueue;
    private final LessonPlayingTracker navigator;
    /**
     * Receives the result of the message fetch started by getLessonMessages; it must be set before
     * that call, since both callbacks call it.
     */
    LessonMessageRepository.LessonMessageCallback listener;
    private final LessonMessageRepository lessonMessageLoader;

    private LessonManager(LessonPlayingTracker navigator, ContentLoader<Course> courseLoader, ContentLoader<GameCourse> gameCourseLoader, ContentLoader<Culture> cultureLoader,
                          LessonMessageRepository lessonMessageLoader, LessonPlayingStateDbController playingStateDb, ExpressionDbGenerator expressionGenerator, StarredDbController starredDb,
                          ExpressionDbController expressionDb, LessonMessageDbController lessonMessageDb) {
        this.courseLoader = courseLoader;
        this.gameCourseLoader = gameCourseLoader;
        this.cultureLoader = cultureLoader;
        this.lessonMessageLoader = lessonMessageLoader;
        this.playingStateDb = playingStateDb;
        this.expressionGenerator = expressionGenerator;
        this.lessonMessageDb = lessonMessageDb;
        this.expressionDb = expressionDb;
        this.starredDb = starredDb;

        courses = new ArrayList<>();
        gameCourses = new ArrayList<>();
        cultures = new ArrayList<>();

        this.navigator = navigator;
    }

    /**
     * The three get() calls block until each loader's result arrives, in the order courses, game
     * courses, cultures. Cached messages are attached and the states list is built only after
     * courses are in place, because both walk the course tree. advanceState then moves the tracker
     * from its current position to the next unfinished lesson.
     */
    public void loadAll() {
        try {
            courses.addAll(courseLoader.load().toFuture().get());
            gameCourses.addAll(gameCourseLoader.load().toFuture().get());
            cultures.addAll(cultureLoader.load().toFuture().get());

            // Culture order is reversed once here; clearLoaded must run before a repeat loadAll,
            // or the lists would gain a second copy of every item.
            Collections.reverse(cultures);
            attachCachedMessages();
            states = Collections.unmodifiableList(buildPlayingStates());

            advanceState();

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            states = Collections.unmodifiableList(buildPlayingStates());
        }
    }

    /**
     * Empties the three content lists so that a following loadAll starts from nothing.
     */
    private void clearLoaded(){
        courses.clear();
        gameCourses.clear();
        cultures.clear();
    }

    public void deleteAllExpressions() {
        this.expressionGenerator.deleteAllExpressionItems();
    }

    public void createExpressionItems() {
        this.expressionGenerator.createExpressionItems(courses);
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<GameCourse> getGameCourses() {
        return gameCourses;
    }

    public List<Culture> getCultures() {
        return cultures;
    }

    public List<CultureNote> getCultureNotes(int cultureIndex) {
        return Arrays.asList(cultures.get(cultureIndex).notes);
    }

    public List<GameContent> getGameContents(int gameCourseIndex) {
        return Arrays.asList(gameCourses.get(gameCourseIndex).getContents());
    }

    /**
     * An index at or beyond the list size yields a new empty Course instead of throwing.
     */
    public Course getCourse(int courseIndex) {
        if (getCourses().size() > courseIndex) {
            return getCourses().get(courseIndex);
        } else {
            return new Course();
        }
    }

    public Chapter getChapter(int courseIndex, int chapterIndex) {
        return getCourse(courseIndex).getChapter(chapterIndex);
    }

    /**
     * Returns null when the tracker holds the sentinel (-1, -1, -1) that findNextPlayable produces
     * when no next lesson is found. If any chapter has no lessons, it reloads all content,
     * regenerates the expression items and puts back the saved position, because loadAll's
     * advanceState moves the tracker. The lesson is then found by list position, so an
     * out-of-range triple throws.
     */
    public Lesson getCurrentLesson() {
        LessonPlayingState playingState = navigator.getPlayingState();

        if (playingState.getCourseId() == -1 && playingState.getChapterId() == -1 && playingState.getContentId() == -1)
            return null;

        if (countEmptyChapters() != 0) {
            clearLoaded();
            loadAll();
            deleteAllExpressions();
            createExpressionItems();
            // Restores the position read before the reload, undoing the move made by advanceState
            // inside loadAll.
            navigator.setPlayingState(playingState);
        }

        return courses.get(playingState.getCourseId())
                .getChapters().get(playingState.getChapterId())
                .getLessons().get(playingState.getContentId());
    }

    public Culture getCulture(int cultureIndex) {
        return getCultures().get(cultureIndex);
    }

    public LessonPlayingState getCurrentState() {
        return navigator.getPlayingState();
    }

    public LessonPlayingState getLastFinishedState() {
        return playingStateDb.findLastFinishedAt();
    }

    public LessonPlayingState getLastStartedState() {
        return playingStateDb.findLastStartedAt();
    }

    /**
     * Stores the finish time for the tracker's current triple first, so that the search started by
     * advanceState then sees this lesson as finished and moves past it.
     */
    public void markCurrentLessonFinished() {
        final LessonPlayingState currentState = navigator.getPlayingState();
        playingStateDb.updateFinishTime(currentState.getCourseId(), currentState.getChapterId(),
                currentState.getContentId());
        advanceState();
    }

    public void refreshCurrentState() {
        advanceState();
    }

    /**
     * Finds the next playable state from the current one.
     */
    private void advanceState() {
        // Reads the start position before resume() and writes the result back before stop(), so
        // the search runs between those two tracker calls.
        LessonPlayingState searchState = navigator.getPlayingState();
        navigator.resume();
        navigator.setPlayingState(findNextPlayable(searchState));
        navigator.stop();
    }

    /**
     * Takes the position after searchState and, while that position is finished, keeps calling
     * itself from it. Example with states (0,0,0), (0,0,1), (0,1,0): searching from (0,0,0) gives
     * index 1; if (0,0,1) is finished the search goes on from it to index 2, and if (0,1,0) is
     * unfinished the tracker is set there and that state is returned.
     */
    private LessonPlayingState findNextPlayable(LessonPlayingState searchState) {
        final int loc = findNextIndex(searchState);
        if (loc == -1) {
            // Sentinel meaning no next lesson was found; getCurrentLesson returns null for it.
            return new LessonPlayingState(-1, -1, -1);
        }

        if (checkLessonFinished(loc)) {
            return findNextPlayable(states.get(loc));
        }

        navigator.setPlayingState(states.get(loc));
        return navigator.getPlayingState();
    }

    /**
     * indexOf matches by LessonPlayingState.equals. A state not in the list, or the last one,
     * leads either to a wrap to index 0 or to -1. The wrap happens only while the tracker reports
     * KEEP_SEARCHING, and stop() is called before returning 0.
     */
    private int findNextIndex(LessonPlayingState searchState) {
        int loc = states.indexOf(searchState);
        if (loc != -1 && loc + 1 < states.size()) {
            return loc + 1;
        }

        if (navigator.getState() == LessonPlayingTracker.SearchStatus.KEEP_SEARCHING) {
            navigator.stop();
            return 0;
        } else {
            return -1;
        }
    }

    // A finished-state value of 2 marks a finished lesson
    private Boolean checkLessonFinished(int nextIndex) {
        // The result is read from this list after subscribe returns; Flowable.just with no
        // scheduler runs the chain on the calling thread, so exactly one value is added before
        // get(0).
        final List<Boolean> list = new ArrayList<>();

        try {
            Flowable.just(nextIndex)
                    .map((Integer index) -> states.get(index))
                    .map((LessonPlayingState state) -> playingStateDb.fetchIsFinishedStateOfLesson(state.getCourseId(),
                            state.getChapterId(), state.getContentId()) == 2)
                    .subscribe(finished -> {
                        list.add(finished);
                    }, throwable -> {
                        // A database error while reading the flag counts as not finished, so the
                        // lesson is treated as playable.
                        list.add(false);
                    });
        } catch (Exception ex) {
            list.add(false);
        }
        return list.get(0);
    }

    public void setCurrentState(LessonPlayingState state) {
        navigator.setPlayingState(state);
    }

    /**
     * Both this and resumeLesson only flip the tracker's busy flag, which isPlaying reads back.
     */
    public void stopLesson() {
        navigator.markBusy();
    }

    public void resumeLesson() {
        navigator.clearBusy();
    }

    public boolean isPlaying() {
        return navigator.isBusy();
    }

    public void setListener(LessonMessageRepository.LessonMessageCallback listener) {
        this.listener = listener;
    }

    /**
     * When the current lesson has no messages, starts a fetch and returns an empty list at once;
     * the loaded messages arrive later through listener.onMessagesLoaded and must be read with
     * another call. On success the messages are set on the lesson, saved to the message database,
     * and the listener is told.
     */
    public List<LessonMessage> getLessonMessages() {
        if (hasNoMessages()) {
            lessonMessageLoader.fetchLessonMessage(getCurrentLesson().getId())
                    .subscribe(response -> {
                                // getCurrentLesson is called again when the response arrives, so
                                // the messages go to whichever lesson is current at that time.
                                getCurrentLesson().setMessages(Arrays.asList(response.getMessages()));
                                lessonMessageDb.updateLessonMessage(getCurrentLesson());
                                listener.onMessagesLoaded();
                            },
                            throwable -> {
                                listener.onFailure(SysalinApiExceptionProcessor.parsing(throwable));
                            });
            return new ArrayList<>();

        } else {
            return getCurrentLesson().getMessages();
        }

    }

    /**
     * Null messages mean none have been loaded yet; an empty list set by a fetch counts as loaded.
     */
    public boolean hasNoMessages() {
        return getCurrentLesson().getMessages() == null;
    }

    /**
     * Sums each chapter's lesson count; toSingle(0) makes a course with no chapters give 0 rather
     * than an empty result. Example: chapters holding 3 and 4 lessons give 7.
     */
    public int countLessonsInCourse(int courseId) {
        return Flowable.fromIterable(courses.get(courseId).getChapters())
                .map((Chapter chapter) -> chapter.getLessonsCount())
                .reduce((count1, count2) -> count1 + count2)
                .toSingle(0)
                .blockingGet();
    }

    /**
     * For each chapter, checks lesson indexes 0 to getLessonsCount() - 1 under the chapter's
     * getSeq() value and counts those whose stored flag is 2, then sums the chapter counts, with 0
     * for a course with no chapters.
     */
    public int countFinishedLessonsInCourse(int courseId) {
        return Flowable.fromIterable(courses.get(courseId).getChapters())
                .map((Chapter chapter) -> {
                    int finished = 0;
                    for (int lessonIndex = 0; lessonIndex < chapter.getLessonsCount(); lessonIndex++) {
                        if (playingStateDb.fetchIsFinishedStateOfLesson(courseId, chapter.getSeq(), lessonIndex) == 2) {
                            finished++;
                        }
                    }
                    return finished;
                })
                .reduce((count1, count2) -> count1 + count2)
                .toSingle(0)
                .blockingGet();
    }

    /**
     * Flattens every course's chapters and sums their lesson list sizes; no courses gives 0.
     */
    public int getTotalLessonCount() {
        return Flowable.fromIterable(courses)
                .map((Course course) -> course.getChapters())
                .flatMap((List<Chapter> chapters) -> Flowable.fromIterable(chapters))
                .map((Chapter chapter) -> chapter.getLessons().size())
                .reduce((c0, c1) -> c0 + c1)
                .toSingle(0)
                .blockingGet();
    }

    /**
     * Counts, across all courses, lessons whose flag stored under the course, chapter and lesson
     * getSeq() values is 2.
     */
    public int getFinishedLessonCount() {
        return Flowable.fromIterable(courses)
                .map((Course course) -> {
                    int cnt = 0;
                    for (Chapter chapter : course.getChapters()) {
                        for (Lesson lesson : chapter.getLessons()) {
                            if (playingStateDb.fetchIsFinishedStateOfLesson(course.getSeq(), chapter.getSeq(),
                                    lesson.getSeq()) == 2) {
                                cnt++;
                            }
                        }
                    }
                    return cnt;
                })
                .reduce((count1, count2) -> count1 + count2)
                .toSingle(0).blockingGet();
    }

    /**
     * Any exception from the database lookup yields false rather than being thrown.
     */
    public boolean isFinished(LessonPlayingState state) {
        try {
            return 2 == playingStateDb.fetchIsFinishedStateOfLesson(state.getCourseId(),
                    state.getChapterId(), state.getContentId());
        } catch (Exception e) {
            return false;
        }
    }

    public void markSynced(LessonPlayingState state) {
        playingStateDb.updateSynced(state);
    }

    public List<LessonPlayingState> getUnsyncedStates() {
        return playingStateDb.getUnsyncedContentsState();
    }

    public void mergeServerStates(List<LessonPlayingState> serverStates) {
        playingStateDb.updateAndMergeWithServerLessonPlayingState(serverStates);
    }

    public void markCurrentLessonStarted() {
        LessonPlayingState startingState = navigator.getPlayingState();
        playingStateDb.updateStartTime(startingState.getCourseId(), startingState.getChapterId(),
                startingState.getContentId());
    }

    public void clearPlayingStates() {
        playingStateDb.clear();
    }

    /**
     * True when the triple resolves to a lesson by list position; an index outside a list,
     * including -1, throws IndexOutOfBoundsException under the List contract and gives false.
     */
    public boolean isValidState(LessonPlayingState state) {
        try {
            int courseId = state.getCourseId();
            int chapterId = state.getChapterId();
            int lessonId = state.getContentId();
            Lesson lesson = courses.get(courseId).getChapters().get(chapterId).getLessons().get(lessonId);

            return lesson != null;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Gives each lesson its stored messages when the message database has an unexpired entry for
     * its id; lessons without one keep their current messages. The error handler is empty, so a
     * failure stops the walk silently, leaving later lessons without cached messages.
     */
    private void attachCachedMessages() {
        Flowable.fromIterable(courses)
                .map((Course course) -> course.getChapters())
                .flatMap((List<Chapter> chapters) -> Flowable.fromIterable(chapters))
                .flatMap((Chapter chapter) -> Flowable.fromIterable(chapter.getLessons()))
                .filter((Lesson lesson) -> lessonMessageDb.hasLessonMessage(lesson.getId()))
                .filter((Lesson lesson) -> !lessonMessageDb.isExpiredLessonMessage(lesson.getId()))
                .subscribe(lesson -> {
                    lesson.setMessages(lessonMessageDb.getLessonMessage(lesson.getId()));
                }, throwable -> {
                });
    }

    /**
     * Indices are list positions, not lesson ids. Example: course 0 with one chapter of two
     * lessons and course 1 with one chapter of one lesson give (0,0,0), (0,0,1), (1,0,0).
     */
    private List<LessonPlayingState> buildPlayingStates() {
        List<LessonPlayingState> allPlayingStates = new ArrayList<>();

        for (int courseId = 0; courseId < courses.size(); courseId++) {
            List<Chapter> chapters = courses.get(courseId).getChapters();

            for (int chapterId = 0; chapterId < chapters.size(); chapterId++) {
                List<Lesson> lessons = chapters.get(chapterId).getLessons();

                for (int lessonId = 0; lessonId < lessons.size(); lessonId++) {
                    allPlayingStates.add(new LessonPlayingState(courseId, chapterId, lessonId));
                }
            }
        }

        return allPlayingStates;
    }

    public static class Builder {
        private ContentLoader<Course> courseLoader;
        private ContentLoader<GameCourse> gameCourseLoader;
        private ContentLoader<Culture> cultureLoader;
        private LessonPlayingStateDbController playingStateDb;
        private LessonMessageRepository lessonLoader;
        private ExpressionDbGenerator expressionGenerator;
        private LessonMessageDbController lessonMessageDb;
        private ExpressionDbController expressionDb;
        private StarredDbController starredDb;
        private LessonPlayingTracker navigator;

        public Builder() {
        }

        /**
         * Fails with IllegalStateException unless the tracker, all five database controllers and
         * all four loaders have been set; the tracker is checked first, then the controllers, then
         * the loaders.
         */
        public LessonManager build() {
            if (navigator == null)
                throw new IllegalStateException("States instance is must be initialized.");

            if (playingStateDb == null || expressionGenerator == null || lessonMessageDb == null || starredDb == null || expressionDb == null)
                throw new IllegalStateException("All controllers are must be initialized.");

            if (courseLoader == null || gameCourseLoader == null || cultureLoader == null || lessonLoader == null)
                throw new IllegalStateException("All loaders are must be initialized.");

            return new LessonManager(navigator, courseLoader, gameCourseLoader, cultureLoader, lessonLoader, playingStateDb, expressionGenerator, starredDb, expressionDb, lessonMessageDb);
        }

        public Builder setCourseLoader(ContentLoader<Course> courseLoader) {
            this.courseLoader = courseLoader;
            return this;
        }

        public Builder setGameCourseLoader(ContentLoader<GameCourse> gameCourseLoader) {
            this.gameCourseLoader = gameCourseLoader;
            return this;
        }

        public Builder setCultureLoader(ContentLoader<Culture> cultureLoader) {
            this.cultureLoader = cultureLoader;
            return this;
        }

        public Builder setPlayingStateDb(LessonPlayingStateDbController playingStateDb) {
            this.playingStateDb = playingStateDb;
            return this;
        }

        public Builder setLessonLoader(LessonMessageRepository lessonLoader) {
            this.lessonLoader = lessonLoader;
            return this;
        }

        public Builder setExpressionGenerator(ExpressionDbGenerator expressionGenerator) {
            this.expressionGenerator = expressionGenerator;
            return this;
        }

        public Builder setStarredDb(StarredDbController starredDb) {
            this.starredDb = starredDb;
            return this;
        }

        public Builder setExpressionDb(ExpressionDbController expressionDb) {
            this.expressionDb = expressionDb;
            return this;
        }

        public Builder setLessonMessageDb(LessonMessageDbController lessonMessageDb) {
            this.lessonMessageDb = lessonMessageDb;
            return this;
        }

        public Builder setNavigator(LessonPlayingTracker navigator) {
            this.navigator = navigator;
            return this;
        }

    }

    public boolean isStarred(String expressionId) {
        return starredDb.isStarred(expressionId);
    }

    public void starExpression(String expressionId) {
        starredDb.add(expressionId);
    }

    public void unstarExpression(String expressionId) {
        starredDb.remove(expressionId);
    }

    private List<ExpressionItem> toListItems(List<Expression> baseItems) {
        List<ExpressionItem> listItems = new ArrayList<>();
        for (Expression expression : baseItems) {
            listItems.add(new ExpressionItem(expression));
        }
        return listItems;
    }

    /**
     * A null array from the starred database counts the same as an empty one.
     */
    public boolean hasNoStarred() {
        String[] starredIds = starredDb.getStarredIds();
        return starredIds == null || starredIds.length == 0;
    }

    public int getStarredCount() {
        String[] starredIds = starredDb.getStarredIds();
        // Null yields 0; otherwise the array length.
        return starredIds == null || starredIds.length == 0 ? 0 : starredIds.length;
    }

    public List<Expression> getAllStarredExpressions() {
        List<Expression> expressions = new ArrayList<>();
        String[] starredIds = starredDb.getStarredIds();
        expressions.addAll(expressionDb.getStarredExpressions(starredIds));
        return expressions;
    }

    public List<Expression> getStarredExpressionsInLesson(int courseIndex, int chapterIndex, int lessonIndex) {
        Lesson lesson = getCourses().get(courseIndex).getChapter(chapterIndex).getLesson(lessonIndex);
        List<Expression> expressions = new ArrayList<>();
        String[] starredIds = starredDb.getStarredIds();
        expressions.addAll(expressionDb.getStarredExpressionsByLessonId(lesson.getId(), starredIds));
        return expressions;
    }

    public List<Expression> getExpressionsInLesson(int courseIndex, int chapterIndex, int lessonIndex) {
        Lesson lesson = getCourses().get(courseIndex).getChapter(chapterIndex).getLesson(lessonIndex);
        List<Expression> expressions = new ArrayList<>();
        expressions.addAll(expressionDb.getExpressionsByLessonId(lesson.getId()));
        return expressions;
    }

    /**
     * For every chapter in the course, adds a heading item with the chapter title followed by that
     * chapter's expressions, so an empty chapter still gets its heading.
     */
    public List<IndexedItem> getCourseItems(int courseIndex) {
        Course course = getCourses().get(courseIndex);
        List<IndexedItem> items = new ArrayList<>();
        for (Chapter chapter : course.getChapters()) {
            items.add(new StringItem(chapter.getTitle()));
            List<ExpressionItem> expressionItems = toListItems(expressionDb.getExpressionsByChapterId(chapter.getId()));
            items.addAll(expressionItems);
        }
        return items;
    }

    /**
     * Like getCourseItems but keeps only starred expressions, and leaves out the heading of any
     * chapter with none.
     */
    public List<IndexedItem> getStarredCourseItems(int courseIndex) {
        Course course = getCourses().get(courseIndex);
        List<IndexedItem> items = new ArrayList<>();
        String[] starredIds = starredDb.getStarredIds();
        for (Chapter chapter : course.getChapters()) {
            List<ExpressionItem> expressionItems = toListItems(expressionDb.getStarredExpressionsByChapterId(chapter.getId(), starredIds));
            if (expressionItems.size() > 0) {
                items.add(new StringItem(chapter.getTitle()));
                items.addAll(expressionItems);
            }
        }
        return items;
    }

    /**
     * Puts the chapter tip first when it is neither null nor empty, then the chapter's
     * expressions.
     */
    public List<IndexedItem> getChapterItems(int courseIndex, int chapterIndex) {
        Chapter chapter = getCourses().get(courseIndex).getChapter(chapterIndex);
        List<IndexedItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(chapter.getTip())) {
            items.add(new TextItem(chapter.getTip()));
        }
        items.addAll(toListItems(expressionDb.getExpressionsByChapterId(chapter.getId())));
        return items;
    }

    /**
     * Puts the lesson tip first when it is neither null nor empty, then the lesson's expressions.
     */
    public List<IndexedItem> getLessonItems(int courseIndex, int chapterIndex, int lessonIndex) {
        Lesson lesson = getCourses().get(courseIndex).getChapter(chapterIndex).getLesson(lessonIndex);
        List<IndexedItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(lesson.getTip())) {
            items.add(new TextItem(lesson.getTip()));
        }
        items.addAll(toListItems(expressionDb.getExpressionsByLessonId(lesson.getId())));
        return items;
    }

    // Counts the chapters that have no lessons loaded
    public int countEmptyChapters() {
        // count() is a Long, so intValue() narrows it; the chain runs synchronously through
        // blockingGet. getCurrentLesson reloads all content when this is not 0.
        return
                Flowable.fromIterable(courses)
                        .map((Course course) -> course.getChapters())
                        .flatMap((List<Chapter> chapters) -> Flowable.fromIterable(chapters))
                        .map((Chapter chapter) -> chapter.getLessons())
                        .map((List<Lesson> lessons) -> lessons.size())
                        .filter((Integer size) -> size == 0)
                        .count()
                        .blockingGet()
                        .intValue();
    }

    /**
     * True before the first buildQuiz as well as after the queue is used up.
     */
    public boolean hasNoQuiz() {
        return quizQueue == null || quizQueue.size() == 0;
    }

    public int getQuizCount() {
        return quizQueue.size();
    }

    /**
     * LinkedList.removeFirst throws NoSuchElementException on an empty queue, so check hasNoQuiz
     * before calling.
     */
    public QuizLesson nextQuiz() {
        return quizQueue.removeFirst();
    }

    /**
     * Builds a new queue of quiz lessons, each built from five starred expressions. The scope
     * comes from which indexes are non-negative, checked from the narrowest: all three picks one
     * lesson, course and chapter pick a chapter, course alone picks a course, otherwise every
     * starred expression. Example: (2, -1, 5) picks course 2, because a negative chapter index
     * rules out the lesson and chapter cases. No matches leave the queue empty.
     */
    public void buildQuiz(int courseIndex, int chapterIndex, int lessonIndex) {
        quizQueue = new LinkedList<>();
        String[] starredIds = starredDb.getStarredIds();
        List<Expression> expressions = new ArrayList<>();

        if (courseIndex >= 0 && chapterIndex >= 0 && lessonIndex >= 0) { // quiz by lesson
            Lesson lesson = getCourses().get(courseIndex).getChapter(chapterIndex).getLesson(lessonIndex);
            expressions.addAll(expressionDb.getStarredExpressionsByLessonId(lesson.getId(), starredIds));

        } else if (courseIndex >= 0 && chapterIndex >= 0) { // quiz by chapter
            Chapter chapter = getCourses().get(courseIndex).getChapter(chapterIndex);
            expressions.addAll(expressionDb.getStarredExpressionsByChapterId(chapter.getId(), starredIds));

        } else if (courseIndex >= 0) { // quiz by course
            Course course = getCourses().get(courseIndex);
            expressions.addAll(expressionDb.getStarredExpressionsByCourseId(course.getId(), starredIds));

        } else { // quiz on all
            expressions.addAll(expressionDb.getStarredExpressions(starredIds));
        }

        Collections.shuffle(expressions);
        // make sure expressions.length % 5 == 0
        int i = 0;
        // Pads by repeating items from the front of the shuffled list. Example: 7 expressions get
        // items 0, 1 and 2 appended, making 10, which gives two quizzes; a single expression is
        // repeated four times, since each added copy makes the next index valid.
        while (expressions.size() % 5 != 0) {
            expressions.add(expressions.get(i++));
        }

        // The size is now a multiple of five, so every subList(offset, offset + 5) is in range.
        for (int offset = 0; offset < expressions.size(); offset += 5) {
            quizQueue.addLast(QuizLessonFactory.createQuizLesson("",
                    SysalinApp.getContext().getString(R.string.word_quiz),
                    SysalinApp.getContext().getString(R.string.quiz_start_msg_starred),
                    expressions.subList(offset, offset + 5)));
        }

    }
}
