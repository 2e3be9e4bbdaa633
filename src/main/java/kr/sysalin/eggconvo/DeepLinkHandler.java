/*
 * Turns notification payloads and deep-link queries into one pending Intent, then hands it to a
 * PlaybackCallback once the screens it needs are ready. parseNotificationPayload or
 * setPendingIntent store the intent. Each setter for a readiness flag sets that flag and retries
 * handlePendingIntent, which clears the stored intent only when dispatchIntent reports it handled.
 * Actions that need the callback wait on listenerReady, and the store and discount-popup actions
 * also wait on popupReady. The reset methods clear flags so that later intents wait again.
 */
package kr.sysalin.eggconvo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import kr.sysalin.eggconvo.callbacks.PlaybackCallback;

public class DeepLinkHandler {
    /**
     * Created on the first getInstance call and shared afterwards, so the flags and pending intent
     * persist across screens.
     */
    private static DeepLinkHandler instance;
    /**
     * Holds at most one intent; a new payload or setPendingIntent replaces any earlier one that is
     * still waiting.
     */
    private Intent pendingIntent;
    private PlaybackCallback listener;

    /**
     * Package-private, so other code in the package can change these without triggering a retry;
     * only the setter methods re-run the pending intent.
     */
    boolean resumeReady = false;
    boolean popupReady = false;
    boolean listenerReady = false;

    public static DeepLinkHandler getInstance() {
        if ( instance == null ) {
            instance = new DeepLinkHandler();
        }

        return instance;
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void resetResumeReady()
    {
        resumeReady = false;
    }

    public void resetPopupReady()
    {
        popupReady = false;
    }

    public void resetListenerReady()
    {
        listenerReady = false;
    }

    /**
     * Because every setter retries, whichever readiness event arrives last is the one that
     * actually dispatches the waiting intent.
     */
    public void setResumeReady ()
    {
        resumeReady = true;
        handlePendingIntent();
    }

    public void setPopupReady()
    {
        popupReady = true;
        handlePendingIntent();
    }

    public void setListenerReady()
    {
        listenerReady = true;
        handlePendingIntent();
    }

    public void setPendingIntent(Intent intent)
    {
        this.pendingIntent = intent;
    }

    public void handlePendingIntent()
    {
        if (this.pendingIntent == null) {
            return;
        }

        // A false result means a required flag is still unset, so the intent is kept for the next
        // setter call.
        if (dispatchIntent(this.pendingIntent)) {
            this.pendingIntent = null;
        }
    }

    public void parseNotificationPayload(JSONObject payload) {
        try {
            // The course/chapter/lesson form wins when a payload also carries deeplink_query.
            if (payload.has("course") && payload.has("chapter") && payload.has("lesson")) {
                int courseSeq = payload.getInt("course"),
                        chapterSeq = payload.getInt("chapter"),
                        lessonSeq = payload.getInt("lesson");

                SysalinApp sysalinApp = (SysalinApp)SysalinApp.getContext();
                // The course is recorded as last used even when none of the branches below builds
                // an intent.
                sysalinApp.getUser().setLastUsedCourse(courseSeq);

                // Negative numbers act as markers. For example, chapter 2 and lesson 5 give
                // start_lesson, chapter 2 and lesson -1 give a chapter quiz, and both -1 give a
                // course-only quiz. Chapter -1 with lesson 5 matches no branch, so any earlier
                // pending intent is left in place.
                if (chapterSeq >= 0 && lessonSeq >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("action", "start_lesson");
                    // Stored as strings because dispatchIntent reads them back with getStringExtra
                    // and parses them.
                    intent.putExtra("course_seq", String.valueOf(courseSeq));
                    intent.putExtra("chapter_seq", String.valueOf(chapterSeq));
                    intent.putExtra("lesson_seq", String.valueOf(lessonSeq));
                    this.pendingIntent = intent;
                }
                else if (chapterSeq >= 0 && lessonSeq < 0) {
                    Intent intent = new Intent();
                    intent.putExtra("action", "start_quiz");
                    intent.putExtra("course_seq", String.valueOf(courseSeq));
                    intent.putExtra("chapter_seq", String.valueOf(chapterSeq));
                    this.pendingIntent = intent;
                }
                else if (chapterSeq < 0 && lessonSeq < 0) {
                    Intent intent = new Intent();
                    intent.putExtra("action", "start_quiz");
                    intent.putExtra("course_seq", String.valueOf(courseSeq));
                    this.pendingIntent = intent;
                }
            }
            else if (payload.has("deeplink_query")) {
                // The raw query is appended to a fixed scheme and host so that Uri can split it
                // into parameters. For example, action=show_culture&culture_seq=7 becomes the
                // extras action and culture_seq.
                Uri uri = Uri.parse("kr.sysalin.eggconvo_jp://deeplink?" + payload.getString("deeplink_query"));

                Intent intent = new Intent();
                Set<String> names = uri.getQueryParameterNames();
                for (String key : names) {
                    intent.putExtra(key, String.valueOf(uri.getQueryParameter(key)));
                }
                this.pendingIntent = intent;
            }
        }
        catch (JSONException e) {
            // A field that is not an int throws before the intent is assigned, so the pending
            // intent stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the intent was consumed or should be discarded, and false when it must
     * stay pending.
     */
    public boolean dispatchIntent(Intent intent) {
        if (null != intent) {
            // An intent without an action counts as handled, so handlePendingIntent drops it.
            if (!intent.hasExtra("action")) {
                return true;
            }

            try {
                // returning false keeps the intent pending until the required ready flags are set
                String action = intent.getStringExtra("action");
                if (TextUtils.equals(action, "start_lesson")) {
                    if (listenerReady) {
                        String courseSeq = intent.getStringExtra("course_seq"),
                                chapterSeq = intent.getStringExtra("chapter_seq"),
                                lessonSeq = intent.getStringExtra("lesson_seq");
                        this.listener.onStartLesson(Integer.parseInt(courseSeq), Integer.parseInt(chapterSeq), Integer.parseInt(lessonSeq));
                        return true;
                    }

                    return false;
                } else if (TextUtils.equals(action, "start_quiz")) {
                    if (listenerReady) {
                        // Missing course or chapter extras become -1, matching the markers built
                        // by parseNotificationPayload; the third argument is always -1.
                        String courseSeq = intent.hasExtra("course_seq") ? intent.getStringExtra("course_seq") : "-1",
                                chapterSeq = intent.hasExtra("chapter_seq") ? intent.getStringExtra("chapter_seq") : "-1";

                        this.listener.onStartQuiz(Integer.parseInt(courseSeq), Integer.parseInt(chapterSeq), -1);
                        return true;
                    }
                    return false;
                } else if (TextUtils.equals(action, "move_store")) {
                    if (popupReady && listenerReady) {
                        this.listener.onMoveStore();
                        return true;
                    }
                    return false;
                } else if (TextUtils.equals(action, "show_culture")) {
                    if (listenerReady) {
                        String cultureSeq = intent.getStringExtra("culture_seq");
                        this.listener.onShowCulture(Integer.parseInt(cultureSeq));
                        return true;
                    }
                    return false;
                } else if (TextUtils.equals(action, "sign_in")) {
                    // Dispatched only while the user is empty; while the user is not empty it
                    // returns false and stays pending.
                    if (listenerReady && ((SysalinApp)SysalinApp.getContext()).getUser().isEmpty()) {
                        this.listener.onSignInRequested();
                        return true;
                    }
                    return false;
                } else if (TextUtils.equals(action, "show_discount_popup")) {
                    if (popupReady && listenerReady) {
                        this.listener.onShowDiscountPopup();
                        return true;
                    }
                    return false;
                } else {
                    // Unknown actions are reported as handled and so dropped.
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
