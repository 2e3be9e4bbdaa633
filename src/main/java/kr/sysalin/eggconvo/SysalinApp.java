/*
 * Holds the app-wide objects. On creation it stores itself as the static context, loads the User
 * from preferences, records the current version code and builds the GameRecordManager. The
 * LessonManager is built only on the first getRepository call, which wires its loaders and
 * databases, loads the content and rebuilds the expression items.
 */
package kr.sysalin.eggconvo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import kr.sysalin.eggconvo.databases.ExpressionDbController;
import kr.sysalin.eggconvo.databases.ExpressionDbGenerator;
import kr.sysalin.eggconvo.databases.LessonMessageDbController;
import kr.sysalin.eggconvo.databases.LessonPlayingStateDbController;
import kr.sysalin.eggconvo.databases.StarredDbController;
import kr.sysalin.eggconvo.loaders.CourseLoader;
import kr.sysalin.eggconvo.loaders.CultureLoader;
import kr.sysalin.eggconvo.loaders.GameCourseLoader;
import kr.sysalin.eggconvo.loaders.LessonMessageRepository;
import kr.sysalin.eggconvo.models.User;

public class SysalinApp extends Application {
    // Asset folders: courses/<COURSE_DIR>/, games/<GAME_ID>/game.json, cultures/<CULTURE_ID>/culture.json
    public static final String COURSE_DIR = "jp";
    public static final String GAME_ID = "jp";
    public static final String CULTURE_ID = "jp";

    private static final String PREFS_USER = "user";
    private static final String PREFS_GAME_RECORDS = "game_records";

    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static SysalinApp instance;

    private User user;
    private LessonManager repository;
    private GameRecordManager gameRecordManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        user = new User(getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE));
        try {
            // If the package lookup fails, the stored version code is not updated and creation
            // carries on.
            user.setLastVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        gameRecordManager = new GameRecordManager(getSharedPreferences(PREFS_GAME_RECORDS, Context.MODE_PRIVATE));
    }

    public static Context getContext() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    // Built on first use: content from the assets, progress and caches from the databases
    public synchronized LessonManager getRepository() {
        // Being synchronized, concurrent first calls still build and load only one manager.
        if (repository == null) {
            repository = new LessonManager.Builder()
                    .setNavigator(new LessonPlayingTracker())
                    .setCourseLoader(new CourseLoader(COURSE_DIR))
                    .setGameCourseLoader(new GameCourseLoader(GAME_ID))
                    .setCultureLoader(new CultureLoader(CULTURE_ID))
                    .setLessonLoader(new LessonMessageRepository(user.getLanguage()))
                    .setPlayingStateDb(new LessonPlayingStateDbController.Builder().build())
                    .setLessonMessageDb(new LessonMessageDbController.Builder().build())
                    .setStarredDb(new StarredDbController.Builder().build())
                    .setExpressionDb(new ExpressionDbController.Builder().build())
                    .setExpressionGenerator(new ExpressionDbGenerator.Builder().build())
                    .build();
            // Content is loaded first; the expressions are then deleted and created again on every
            // first call in a process.
            repository.loadAll();
            repository.deleteAllExpressions();
            repository.createExpressionItems();
        }
        return repository;
    }

    /**
     * Returns the same GameRecordManager as getGameRecordManager.
     */
    public GameRecordManager getGameProgressStore() {
        return gameRecordManager;
    }

    public GameRecordManager getGameRecordManager() {
        return gameRecordManager;
    }
}
