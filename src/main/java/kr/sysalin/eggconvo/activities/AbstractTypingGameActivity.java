/*
 * Runs a timed typing game in which the player types the phrase shown and submits it. A
 * java.util.Timer runs a tick every 10 ms that takes time off the clock and checks any submitted
 * answer, and it refreshes the seconds display at each whole second. A correct answer raises the
 * combo, score, remaining time and difficulty, and brings in a new question drawn at random from
 * the current difficulty's row of the game content. When the clock reaches zero, the result is
 * saved to the local progress store and then, for a signed-in user, sent to the server before the
 * end dialog appears. Dialogs requested while the activity is paused are held in pending flags and
 * shown again in onResumeFragments.
 */
package kr.sysalin.eggconvo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.dialogs.EndGameDialogFragment;
import kr.sysalin.eggconvo.dialogs.ExitDialogFragment;
import kr.sysalin.eggconvo.dialogs.LoadingDialogFragment;
import kr.sysalin.eggconvo.callbacks.LifecycleCallback;
import kr.sysalin.eggconvo.callbacks.NavigationCallback;
import kr.sysalin.eggconvo.models.GameContent;
import kr.sysalin.eggconvo.models.GameContentState;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.quiz.TextMatcher;
import com.sysalin.android.keyboard.KeyboardPanel;
import kr.sysalin.eggconvo_jp.R;

import retrofit2.HttpException;

/**
 * Subclasses supply the keyboard panel through getKeyboard(). The navigation and lifecycle
 * callback overrides below decide what happens after the game has been stopped for its exit or end
 * dialog.
 */
abstract class AbstractTypingGameActivity extends BaseAuthActivity
    implements NavigationCallback, LifecycleCallback {
  @BindView(R.id.textView_score) protected TextView scoreTextView;
  @BindView(R.id.textView_bestScore) protected TextView bestScoreTextView;
  @BindView(R.id.textView_time) protected TextView timeTextView;
  @BindView(R.id.imageView_combo) protected ImageView comboImageView;
  @BindView(R.id.progressBar_time) protected ProgressBar timeProgressBar;
  @BindView(R.id.imageView_ready_count) protected ImageView readyCountImageView;
  @BindView(R.id.imageButton_back) protected ImageButton backImageButton;
  @BindView(R.id.textView_question_back) protected TextView backQuestionTextView;
  @BindView(R.id.textView_question_front) protected TextView frontQuestionTextView;
  @BindView(R.id.inputEditText) protected EditText inputEditText;
  @BindView(R.id.imageButton_cancel) protected ImageButton cancelImageButton;
  @BindView(R.id.textView_send) protected TextView sendTextView;
  @BindView(R.id.imageView_round_bg_time) protected ImageView timeBgImageView;
  @BindView(R.id.layout_main) protected View mainLayout;
  @BindView(R.id.DrawerLayout) protected View drawerLayout;
  @BindView(R.id.layout_combo) protected RelativeLayout comboLayout;
  @BindView(R.id.imageView_first_combo_text) protected ImageView firstTextComboImageView;
  @BindView(R.id.imageView_second_combo_text) protected ImageView secondTextComboImageView;
  @BindView(R.id.layout_ready) protected RelativeLayout readyLayout;

  private SysalinApp sysalinApp;
  private LoadingDialogFragment loadingDialog;
  private Timer timer;
  private Random random;
  private SoundPool soundPool;
  private int correctSoundId;
  private int wrongSoundId;
  Animation questionAnimation;
  Animation comboAnimation;
  Drawable yellowProgressDrawable;
  Drawable redProgressDrawable;
  int[] numberDrawables;
  String previousQuestion = "";
  String currentQuestion = "";

  /**
   * A difficulty level is an index both into the three bonus arrays below and into the rows of
   * gameContent.data.
   */
  private final int stateNormal = 0, stateMedium = 1, stateHard = 2;
  /**
   * The points for a correct answer are scoreBonuses[level] + comboBonuses[level] * combo. At
   * normal difficulty with a combo of 3, an answer earns 50 + 10 * 3 = 80 points.
   */
  private final int[] scoreBonuses = { 50, 100, 150 };
  private final int[] comboBonuses = { 10, 20, 30 };
  /**
   * These are milliseconds added to both the remaining time and the total play time for each
   * correct answer.
   */
  private final int[] timeBonuses = { 1500, 4000, 7000 };
  /**
   * Both comparisons are strict. A score of exactly 700 stays at normal difficulty, and 701 moves
   * the game to medium.
   */
  private final int stageScoreThreshold1 = 700, stageScoreThreshold2 = 4000;
  /**
   * tickInterval is the 1000 ms between updates of the seconds display, measured on
   * remainingTimeMillis.
   */
  private final int comboLimitSeconds = 60, comboTimeWarning = 10, tickInterval = 1000;
  private final int lowTimeThreshold = 15;

  /**
   * This value is written on the timer thread and read inside UI-thread runnables. It starts at
   * 60000 and only ever changes by steps of 10 ms or by bonuses that are multiples of 10, so the
   * checks for "% 1000 == 0" and "== 0" land exactly on their values.
   */
  int remainingTimeMillis;
  int remainingSeconds, score, combo;
  private int maxCombo, correctCount, wrongCount, totalTimeMillis;
  private int difficultyLevel = stateNormal;
  private String userInput = "";

  private GameContentState gameContentState;
  private GameContent gameContent;
  private boolean isNewRecord;
  private int lastScore, accuracy, playTimeSeconds;
  private int readyCount;

  protected boolean isPlaying;
  /**
   * The flag is set on the UI thread in submitAnswer and is read and cleared on the timer thread
   * in checkAnswer, which is why the field is volatile.
   */
  protected volatile boolean isAnswerSubmitted;

  private boolean isPaused;
  /**
   * These three flags record a dialog action that was requested while the activity was paused, so
   * that onResumeFragments can carry it out later.
   */
  private boolean hasPendingEndDialog;
  private boolean hasPendingExitDialog;
  private boolean hasPendingLoadingDismiss;

  /**
   * The panel is used in onCreate to show or hide the custom keyboard, and in clearInput to
   * dismiss it.
   */
  protected abstract KeyboardPanel getKeyboard();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_typing_game);

    sysalinApp = (SysalinApp) getApplication();

    drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      // Redraw the main layout when the root view is much taller than the drawer layout
      if (drawerLayout.getRootView().getHeight() - drawerLayout.getHeight() > 300) {
        mainLayout.invalidate();
      }
    });

    View keyboardPanelView = getKeyboard().getView();

    // When the custom keyboard is turned off, the EditText takes focus for the system keyboard and
    // the panel is hidden.
    if (!sysalinApp.getUser().isEnabledSysalinKeyboard()) {
      inputEditText.setFocusableInTouchMode(true);
      inputEditText.setFocusable(true);
      inputEditText.requestFocus();
      keyboardPanelView.setVisibility(View.GONE);
    } else {
      keyboardPanelView.setVisibility(View.VISIBLE);
    }

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // The extra is an index into the first game-content list held in the repository.
      int gameContentIndex = extras.getInt("game_contents");
      gameContent = sysalinApp.getRepository().getGameContents(0).get(gameContentIndex);
    }

    // The stored state for this game supplies the best score that resetScore displays, so it must
    // be loaded before resetScore is called.
    gameContentState = sysalinApp.getGameProgressStore().getGameContentState(gameContent.index);

    ResourceHelper helper = ResourceHelper.getInstance();
    yellowProgressDrawable = helper.getDrawable(R.drawable.progress_yellow);
    redProgressDrawable = helper.getDrawable(R.drawable.progress_red);

    questionAnimation = AnimationUtils.loadAnimation(this, R.anim.question);
    questionAnimation.setAnimationListener(questionAnimationListener);
    // numberDrawables[i] holds the drawable id for digit i, and the combo display uses these ids
    // to draw its digits.
    numberDrawables = new int[10];
    for (int i = 0; i < numberDrawables.length; ++i) {
      String resourceName = "num_" + i;
      numberDrawables[i] = helper.getDrawableId(resourceName);
    }
    comboAnimation = AnimationUtils.loadAnimation(this, R.anim.combo);
    comboAnimation.setAnimationListener(comboAnimationListener);

    sendTextView.setOnClickListener(v -> submitAnswer());
    cancelImageButton.setOnClickListener(v -> clearInput());

    // The pool can play at most two sounds at the same time, which covers the correct and the
    // wrong sound.
    soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    correctSoundId = soundPool.load(this, R.raw.correct, 1);
    wrongSoundId = soundPool.load(this, R.raw.wrong, 1);

    random = new Random();

    initTimer();
    resetScore();

    // previousQuestion is empty at this point, so updateQuestionView shows the first question
    // without a fade-out over it.
    userInput = "";
    previousQuestion = "";
    pickNextQuestion();
    updateQuestionView();

    backImageButton.setOnClickListener(v -> exitGame());

    AnalyticsTracker.getInstance().trackTypingGameScreen(0);
  }

  @Override
  public void onResumeFragments() {
    // On each resume, only the first pending action in the order end dialog, exit dialog, loading
    // dismissal is carried out. Any other flag that is still set is left for a later resume.
    super.onResumeFragments();
    isPaused = false;
    if (hasPendingEndDialog) {
      hasPendingEndDialog = false;
      showEndDialog();
    } else if (hasPendingExitDialog) {
      hasPendingExitDialog = false;
      showExitDialog();
    } else if (hasPendingLoadingDismiss) {
      hasPendingLoadingDismiss = false;
      if (loadingDialog != null) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    isPaused = true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // On the first start the timer is null, so wasPlaying is true and the game starts. After a
    // stop during play, isPlaying is still true, so the clock resumes from remainingTimeMillis.
    readyCount = 3;
    // A game stopped for its exit or end dialog stays stopped; the dialog's buttons go on
    boolean wasPlaying = isPlaying || timer == null;
    isPlaying = false;
    readyLayout.setVisibility(View.GONE);
    if (!sysalinApp.getUser().isEnabledSysalinKeyboard()) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
      }
    }
    if (!wasPlaying) return;
    isPlaying = true;
    isAnswerSubmitted = false;
    // A cancelled java.util.Timer can't schedule new tasks, so a new Timer is created each time.
    // It runs its first tick at once and then one every 10 ms.
    timer = new Timer();
    timer.schedule(new TimerTickTask(), 0, 10);
  }

  @Override
  protected void onStop() {
    // Cancelling the timer freezes the clock while the screen is not visible. onStart starts a new
    // timer only if the game was still playing.
    super.onStop();
    questionAnimation.cancel();
    comboAnimation.cancel();
    timer.cancel();
    timer.purge();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    soundPool.release();
  }

  @Override
  public void onBackPressed() {
    exitGame();
  }

  @Override
  public void onExitConfirmed() {
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
    overridePendingTransition(R.anim.mainpage_enter, R.anim.talkpage_exit);
  }

  @Override
  public void onCloseGame() {
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
    overridePendingTransition(R.anim.mainpage_enter, R.anim.talkpage_exit);
  }

  @Override
  public void onExitCancelled() {
    // remainingTimeMillis was not changed while the exit dialog was open, so the game carries on
    // from the time that was left.
    isPlaying = true;
    timer = new Timer();
    timer.schedule(new TimerTickTask(), 0, 10);
  }

  @Override
  public void onReplayGame() {
    restartGame();
  }

  /**
   * Input is only captured here. The answer is judged on the next 10 ms tick in checkAnswer, and
   * the field is cleared after its text has been read.
   */
  protected void submitAnswer() {
    if (!isPlaying) return;

    userInput = inputEditText.getText().toString();
    isAnswerSubmitted = true;
    clearInput();
  }

  /**
   * The call does nothing once play has stopped, so Back pressed during the end or exit dialog
   * opens no second dialog.
   */
  final void exitGame() {
    if (isPlaying) {
      isPlaying = false;
      timer.cancel();
      timer.purge();
      showExitDialog();
    }
  }

  /**
   * Each game begins with 60 s on the clock, on the yellow progress bar, with the bar full.
   */
  private void initTimer() {
    remainingTimeMillis = 60 * 1000;
    totalTimeMillis = 60 * 1000;
    updateRemainingSeconds();
    timeBgImageView.setBackgroundResource(R.drawable.round_yellow);
    timeTextView.setText(String.valueOf(remainingSeconds));
    timeProgressBar.setProgressDrawable(yellowProgressDrawable);
    timeProgressBar.setMax(remainingTimeMillis);
    timeProgressBar.setProgress(remainingTimeMillis);
  }

  private void resetScore() {
    score = 0;
    combo = 0;
    maxCombo = 0;
    difficultyLevel = stateNormal;
    correctCount = 0;
    wrongCount = 0;
    scoreTextView.setText(String.valueOf(score));
    bestScoreTextView.setText(String.valueOf(gameContentState.score));
  }

  /**
   * Both strings go through the same stripIgnored step and are lowercased, so differences in
   * letter case never make an answer wrong.
   */
  private boolean isAnswerCorrect(String answer, String input) {
    return TextUtils.equals(TextMatcher.stripIgnored(answer).toLowerCase(),
        TextMatcher.stripIgnored(input).toLowerCase());
  }

  /**
   * This method runs on the timer thread at every tick. combo is raised before addScore so that
   * the answer counts in its own bonus, and the time bonus uses the level from before
   * updateDifficulty. For example, a first correct answer at normal difficulty gives combo 1, 60
   * points and 1500 ms. A wrong answer resets the combo but keeps the same question and the clock.
   */
  private void checkAnswer() {
    if (isAnswerSubmitted) {
      if (isAnswerCorrect(currentQuestion, userInput)) {
        increaseCombo();
        addScore();
        addTime();
        updateDifficulty();
        updateScoreView();
        showComboView();
        userInput = "";
        // previousQuestion is set before the next question is picked, so that updateQuestionView
        // fades out the question that was just answered.
        previousQuestion = currentQuestion;
        pickNextQuestion();
        updateQuestionView();
        correctCount++;
        soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
      } else {
        combo = 0;
        wrongCount++;
        soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
      }
      isAnswerSubmitted = false;
    }
    updateTimeBar();
  }

  /**
   * This runs once a second on the timer thread. At zero it stops the timer and passes finishGame
   * to the UI thread, because that method shows dialogs.
   */
  private void onTimerTick() {
    updateRemainingSeconds();
    updateTimeText();
    if (remainingTimeMillis == 0) {
      timer.cancel();
      timer.purge();
      runOnUiThread(() -> finishGame());
    }
  }

  private void increaseCombo() {
    combo++;
    if (combo > maxCombo) {
      maxCombo = combo;
    }
  }

  private void addScore() {
    score += scoreBonuses[difficultyLevel] + comboBonuses[difficultyLevel] * combo;
  }

  private void addTime() {
    remainingTimeMillis += timeBonuses[difficultyLevel];
    totalTimeMillis += timeBonuses[difficultyLevel];
  }

  /**
   * The level only ever rises during a game, and resetScore is the only place that sets it back to
   * normal. A score of 720 gives medium, and 4001 gives hard.
   */
  private void updateDifficulty() {
    if (score > stageScoreThreshold2) {
      difficultyLevel = stateHard;
    } else if (score > stageScoreThreshold1) {
      difficultyLevel = stateMedium;
    }
  }

  /**
   * Questions are drawn with replacement, so the same phrase can come up again, even right after
   * the one before it.
   */
  private void pickNextQuestion() {
    int length = gameContent.data[difficultyLevel].length;
    int randomIndex = random.nextInt(length);
    currentQuestion = gameContent.data[difficultyLevel][randomIndex];
  }

  private final Animation.AnimationListener questionAnimationListener
      = new Animation.AnimationListener() {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // Hiding the front view at the end of the fade leaves only the new question showing on the
      // back view.
      frontQuestionTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  };

  private final Animation.AnimationListener comboAnimationListener
      = new Animation.AnimationListener() {
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
      // The combo display is shown only while its animation runs.
      comboLayout.setVisibility(View.GONE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  };

  private void showComboView(){
    runOnUiThread(() -> {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      // showComboView is called only after increaseCombo, so combo is at least 1 here and is a
      // valid index into the digit table.
      if (combo < 10) {
        params.setMargins(16, 0, 0, 0);
        comboImageView.setLayoutParams(params);
        secondTextComboImageView.setVisibility(View.GONE);
        firstTextComboImageView.setBackgroundResource(numberDrawables[combo]);
      } else {
        params.setMargins(4, 0, 0, 0);
        comboImageView.setLayoutParams(params);
        secondTextComboImageView.setVisibility(View.VISIBLE);
        // Combos above 99 are shown as 99. For example, a combo of 123 is drawn as the digits 9
        // and 9.
        int tens = Math.min(combo, 99) / 10;
        int ones = Math.min(combo, 99) % 10;
        firstTextComboImageView.setBackgroundResource(numberDrawables[tens]);
        secondTextComboImageView.setBackgroundResource(numberDrawables[ones]);
      }
      comboLayout.setVisibility(View.VISIBLE);
      comboLayout.startAnimation(comboAnimation);
    });
  }

  private void updateScoreView() {
    runOnUiThread(() -> scoreTextView.setText(String.valueOf(score)));
  }

  private void updateQuestionView() {
    runOnUiThread(() -> {
      // The previous question fades out over the new one
      if (!previousQuestion.isEmpty()) {
        frontQuestionTextView.setText(previousQuestion);
        frontQuestionTextView.setVisibility(View.VISIBLE);
        frontQuestionTextView.startAnimation(questionAnimation);
      }
      // The back view always shows the current question, and the fading front view sits on top of
      // it.
      backQuestionTextView.setText(currentQuestion);
    });
  }

  private void updateTimeBar() {
    runOnUiThread(() -> {
      Drawable progressDrawable = timeProgressBar.getProgressDrawable();
      if (remainingTimeMillis > 15000) {
        // The progress drawable is swapped only when the colour band changes, checked by
        // reference, so the bar is not given the same drawable again at every tick. Above 15000 ms
        // the bar is yellow, and at 15000 ms or less it is red.
        if (progressDrawable != yellowProgressDrawable) {
          timeBgImageView.setBackgroundResource(R.drawable.round_yellow);
          timeProgressBar.setProgressDrawable(yellowProgressDrawable);
        }
      } else if (progressDrawable != redProgressDrawable) {
        timeBgImageView.setBackgroundResource(R.drawable.round_red);
        timeProgressBar.setProgressDrawable(redProgressDrawable);
      }
      timeProgressBar.setProgress(remainingTimeMillis);
    });
  }

  private void updateRemainingSeconds() {
    // Integer division rounds down, so 59990 ms shows as 59.
    remainingSeconds = remainingTimeMillis / 1000;
  }

  private void updateTimeText() {
    runOnUiThread(() -> timeTextView.setText(String.valueOf(remainingSeconds)));
  }

  private void restartGame() {
    // The state is reloaded so that the best score shown includes the result that was just saved
    // by finishGame.
    gameContentState = sysalinApp.getGameProgressStore().getGameContentState(gameContent.index);
    initTimer();
    resetScore();
    isAnswerSubmitted = false;
    isPlaying = true;
    userInput = "";
    previousQuestion = "";
    pickNextQuestion();
    updateQuestionView();
    // clearInput returns early unless isPlaying is set, so this call must come after isPlaying is
    // set to true.
    clearInput();
    timer = new Timer();
    timer.schedule(new TimerTickTask(), 0, 10);
  }

  final void finishGame() {
    isPlaying = false;
    showLoadingDialog();
    // The new-record flag and the previous best are read before saveGameResult stores this result.
    isNewRecord = gameContentState.score < score;
    lastScore = gameContentState.score;
    // For 7 correct and 3 wrong answers, accuracy is 70. With no answers at all the division is
    // 0.0 / 0, which gives NaN, and casting NaN to int gives 0.
    accuracy = (int) ((double) correctCount / (correctCount + wrongCount) * 100.0);
    // This counts the bonus time as well. For example, 60000 + 3 * 1500 = 64500 ms becomes 64 s.
    playTimeSeconds = totalTimeMillis / 1000;
    sysalinApp.getGameProgressStore().saveGameResult(
        gameContent.index, score, maxCombo, accuracy, playTimeSeconds);
    recordGameResult();
  }

  final void clearInput() {
    if (!isPlaying) return;
    // The call does nothing once play has stopped, so input left at the end of a game stays in the
    // field.
    getKeyboard().dismiss();
    inputEditText.setText("");
  }

  // Runs every 10 ms while the game is playing
  private class TimerTickTask extends TimerTask {
    @Override
    public void run() {
      // The clock is reduced before the answer is checked, so an answer submitted in the last 10
      // ms is still judged before the game ends at zero.
      remainingTimeMillis -= 10;
      checkAnswer();
      if ((remainingTimeMillis % tickInterval) == 0) {
        onTimerTick();
      }
    }
  }

  private void showLoadingDialog() {
    // While the activity is paused no loading dialog is created, so loadingDialog stays null and
    // the later dismissal does nothing.
    if (!isPaused) {
      loadingDialog = new LoadingDialogFragment();
      loadingDialog.setCancelable(false);
      loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
    }
  }

  final void dismissLoadingDialog() {
    if (loadingDialog != null) {
      if (isPaused) {
        hasPendingLoadingDismiss = true;
      } else {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }
  }

  final void showEndDialog() {
    if (isPaused) {
      hasPendingEndDialog = true;
    } else {
      Bundle bundle = new Bundle();
      // The "type" argument carries the new-record flag to the end dialog.
      bundle.putBoolean("type", isNewRecord);
      bundle.putInt("new_score", score);
      bundle.putInt("last_score", lastScore);
      bundle.putInt("accuracy", accuracy);
      bundle.putInt("play_time", playTimeSeconds);

      EndGameDialogFragment endGameDialogFragment = new EndGameDialogFragment();
      endGameDialogFragment.setArguments(bundle);
      endGameDialogFragment.setCancelable(false);
      endGameDialogFragment.show(getSupportFragmentManager(), "EndDialog");
    }
  }

  private void showExitDialog() {
    if (isPaused) {
      hasPendingExitDialog = true;
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("title", getString(R.string.exit_game_title));
      bundle.putString("desc", getString(R.string.exit_game_desc));

      ExitDialogFragment exitDialogFragment = new ExitDialogFragment();
      exitDialogFragment.setArguments(bundle);
      exitDialogFragment.setCancelable(false);
      exitDialogFragment.show(getSupportFragmentManager(), "ExitDialog");
    }
  }

  final void recordGameResult() {
    // For an empty user the server call is skipped, and the end dialog is shown straight after the
    // local save.
    if (sysalinApp.getUser().isEmpty()) {
      dismissLoadingDialog();
      showEndDialog();
      return;
    }
    String accountId = sysalinApp.getUser().getAccountId();
    int gameId = gameContent.index;
    APIImplement.getInstance()
        .recordGame(accountId, gameId, score, maxCombo, playTimeSeconds, accuracy)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }
      @Override
      public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
          dismissLoadingDialog();
          showEndDialog();
        } else {
          dismissLoadingDialog();
          // Retrying runs finishGame again. That saves the result locally a second time, shows a
          // new loading dialog and sends the result again.
          showRetryDialog(getString(R.string.fail_record_game), (dialog, which) -> finishGame());
        }
      }
      @Override
      public void onError(Throwable e) {
        if (e instanceof HttpException) {
          HttpException httpException = (HttpException) e;
          try {
            String errorJson = httpException.response().errorBody().string();
            BaseResponse errorResponse = new Gson().fromJson(errorJson, BaseResponse.class);
            String errorCode = errorResponse.getErrorCode();
            // For this error code the auth token is refreshed and the same request is sent again.
            // Code API100003 sends the user to the splash screen, and any other code offers a
            // retry.
            if (TextUtils.equals(errorCode, "API100004")) {
              refreshAuthToken(() -> recordGameResult());
            } else if (TextUtils.equals(errorCode, "API100003")) {
              redirectToSplash();
            } else {
              dismissLoadingDialog();
              showRetryDialog(getString(R.string.fail_record_game), (dialog, which) -> finishGame());
            }
          } catch (Exception exception) {
            dismissLoadingDialog();
            showRetryDialog(getString(R.string.fail_record_game), (dialog, which) -> finishGame());
          }
        } else {
          dismissLoadingDialog();
          showRetryDialog(getString(R.string.fail_record_game), (dialog, which) -> finishGame());
        }
      }
    });
  }
}
