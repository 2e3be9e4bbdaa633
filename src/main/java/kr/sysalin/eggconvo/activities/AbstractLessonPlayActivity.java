/*
 * Runs the app's main screen: a chat list fed by one LessonPresenter at a time, which the activity
 * swaps between scripted chat, lesson and quiz conversations, plus two drawers whose pages are
 * fragments stacked on the back stack. The presenter calls back through the LessonView methods to
 * add rows, bind the current question, play audio and end a lesson, and the activity answers with
 * submitAnswer, onTimeout and the audio-finished calls. Sign-in, billing, deep links and drawer
 * fragments reach it through the callback interfaces it implements, and many of their paths end by
 * refreshing My Page or starting a new chat. The static methods take the activity as their first
 * argument and are what the listener and closure classes call, while subclasses supply the
 * directive listener that chat scripts and the action panel send directives to.
 */
package kr.sysalin.eggconvo.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.sysalin.android.keyboard.japanese.KeyboardListener;
import com.sysalin.android.keyboard.japanese.RomajiSoftKeyboard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.DeepLinkHandler;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.PurchaseCache;
import kr.sysalin.eggconvo.PurchaseManager;
import kr.sysalin.eggconvo.PurchaseView;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.SocialAuthManager;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.callbacks.ImageCallback;
import kr.sysalin.eggconvo.callbacks.ListenerHolder;
import kr.sysalin.eggconvo.callbacks.LocaleCallback;
import kr.sysalin.eggconvo.callbacks.MessageCallback;
import kr.sysalin.eggconvo.callbacks.PairCallback;
import kr.sysalin.eggconvo.callbacks.PlaybackCallback;
import kr.sysalin.eggconvo.callbacks.RecordCallback;
import kr.sysalin.eggconvo.callbacks.ScoreCallback;
import kr.sysalin.eggconvo.callbacks.SimpleCallback;
import kr.sysalin.eggconvo.callbacks.StateCallback;
import kr.sysalin.eggconvo.callbacks.StepCallback;
import kr.sysalin.eggconvo.callbacks.ToggleCallback;
import kr.sysalin.eggconvo.callbacks.ValidationCallback;
import kr.sysalin.eggconvo.callbacks.ValueCallback;
import kr.sysalin.eggconvo.callbacks.ViewCallback;
import kr.sysalin.eggconvo.chat.BaseConversation;
import kr.sysalin.eggconvo.chat.LessonConversation;
import kr.sysalin.eggconvo.chat.PlaceholderConversation;
import kr.sysalin.eggconvo.chat.WrongAnswerPresenter;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.fragments.AboutFragment;
import kr.sysalin.eggconvo.fragments.AbstractStoreFragment;
import kr.sysalin.eggconvo.fragments.ChapterSummaryFragment;
import kr.sysalin.eggconvo.fragments.LessonSummaryFragment;
import kr.sysalin.eggconvo.fragments.CourseFragment;
import kr.sysalin.eggconvo.fragments.CourseChaptersFragment;
import kr.sysalin.eggconvo.fragments.CourseWordListFragment;
import kr.sysalin.eggconvo.fragments.CultureFragment;
import kr.sysalin.eggconvo.fragments.EmailSignInFragment;
import kr.sysalin.eggconvo.fragments.FeedbackFragment;
import kr.sysalin.eggconvo.fragments.LanguageFragment;
import kr.sysalin.eggconvo.fragments.PremiumFragment;
import kr.sysalin.eggconvo.fragments.SignInFragment;
import kr.sysalin.eggconvo.fragments.SignUpFragment;
import kr.sysalin.eggconvo.fragments.StoreFragment;
import kr.sysalin.eggconvo.listitems.BooleanMessage;
import kr.sysalin.eggconvo.listitems.ExpressionListMessage2;
import kr.sysalin.eggconvo.listitems.LessonMessageEntry;
import kr.sysalin.eggconvo.listitems.Message;
import kr.sysalin.eggconvo.listitems.ProgressMessage2;
import kr.sysalin.eggconvo.listitems.StringMessage;
import kr.sysalin.eggconvo.listitems.TextMessage;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.models.ExpressionListMessage;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.ProgressMessage;
import kr.sysalin.eggconvo.models.User;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.network.data_models.PurchasesResponse;
import kr.sysalin.eggconvo.network.data_models.UserInfoResponse;
import kr.sysalin.eggconvo.presenter.LessonPresenter;
import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.quiz.MessageDelayScorer;
import kr.sysalin.eggconvo.quiz.MessageScorer;
import kr.sysalin.eggconvo.views.ActionPanel;
import kr.sysalin.eggconvo.views.AnswerButtons;
import kr.sysalin.eggconvo.views.BaseLessonViewHolder;
import kr.sysalin.eggconvo.views.LessonView;
import kr.sysalin.eggconvo.views.ProfileHeader;
import kr.sysalin.eggconvo_jp.R;

import org.threeten.bp.ZonedDateTime;

/**
 * The main screen: the chat with Lanny, lessons and quizzes, the course drawer (left) and My Page (right).
 */
public abstract class AbstractLessonPlayActivity extends BaseAuthActivity implements LessonView, ViewCallback,
		ImageCallback, PlaybackCallback, RecordCallback, PurchaseView, StepCallback, ScoreCallback, ListenerHolder,
		StateCallback, LocaleCallback, PairCallback, ValueCallback, MessageCallback, ValidationCallback {
	// Where Lanny's script (assets messages/<language>/hello.json) starts: first visit, later visits,
	// after a finished lesson, after a quiz and when a quiz has nothing to ask.
	static final String FIRST_MESSAGE_ID = "10001";
	static final String RETURN_MESSAGE_ID = "50001";
	static final String LESSON_FINISHED_MESSAGE_ID = "60001";
	static final String QUIZ_FINISHED_MESSAGE_ID = "53010";
	static final String STARRED_QUIZ_MESSAGE_ID = "53001";
	/**
	 * After a question is bound, this wait (10 s) passes before the timer tick may reveal the hint
	 * button.
	 */
	static final long HINT_DELAY_MILLIS = 10000;

	DrawerLayout mDrawerLayout;
	View mCourseListLayout;
	View mMyPageLayout;
	ImageView mMyProfileImageViewOpeningSetting;
	ProgressBar mTotalCourseProgressOpeningSetting;
	RecyclerView mMessageRecyclerView;
	View mActionButtonLayoutButton;
	View mInputBoxLayout;
	View mCompleteLayout;
	View mHintFloatingActionButton;
	View mCancelInputButtonView;
	View mSendInputButtonView;
	View mTipLayout;
	TextView mTipTextView;

	SysalinApp app;
	User user;
	LessonManager lessonManager;
	LessonPresenter lessonPresenter;
	ContentManager contentManager;
	WordListGate wordListGate;
	EditText inputEditText;

	/**
	 * Backing list for the chat adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private final List<Message> messages = new ArrayList<>();
	/**
	 * A single shared loading row: showLoading adds it at most once, and addMessage removes it
	 * before appending, so the new row takes its place.
	 */
	private final Message loadingMessage = new BooleanMessage(false);
	private MessageAdapter messageAdapter;
	private MessageScorer messageScorer;
	private ActionPanel actionPanel;
	private AnswerButtons answerButtons;
	private ProfileHeader profileHeader;
	private RomajiSoftKeyboard keyboard;
	private SocialAuthManager socialAuthManager;
	private PurchaseManager purchaseManager;
	private StoreFragment storeFragment;
	private ProgressDialog progressDialog;
	private MediaPlayer mediaPlayer;
	private Timer hintTimer;
	/**
	 * The question the answer cards are bound to; setPresenter resets it to null, and the timer
	 * tick and hint click do nothing while it is null.
	 */
	private LessonMessage question;
	/**
	 * Recorded when a sign-in or sign-up starts, then handed to the user-info request in
	 * onSignedIn.
	 */
	private String providerId;
	private boolean signedUp;
	private String photoUrl;

	@Override protected void onCreate(Bundle savedInstanceState) {
		// The LessonManager comes from the app, which builds and loads it on first use, so a later
		// instance of this activity reuses its state. Order matters at the end: My Page is drawn,
		// a signed-in user's info is fetched and unsynced lesson states are sent, the chat starts,
		// and only then are deep links told the activity is ready.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_play);

		app = (SysalinApp) getApplication();
		user = app.getUser();
		lessonManager = app.getRepository();
		lessonManager.setListener(new AbstractLessonPlayActivityClosure12(this));
		contentManager = new ContentManager();
		wordListGate = new WordListGate();
		messageScorer = new MessageDelayScorer(user);

		inputEditText = (EditText) findViewById(R.id.inputEditText);
		messageAdapter = new MessageAdapter();
		mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mMessageRecyclerView.setAdapter(messageAdapter);
		mMessageRecyclerView.setOnTouchListener(LessonTouchListener.create(this));

		actionPanel = new ActionPanel(this, LessonPlayObjectCallback.create(this));
		answerButtons = new AnswerButtons(this, this);
		profileHeader = new ProfileHeader(this, this);
		socialAuthManager = new SocialAuthManager(this, this);
		purchaseManager = new PurchaseManager(this, new IabHelper(this, null), this);
		// Billing setup starts at once; if product details arrive while the store page is open,
		// onSkuDetailsLoaded updates it.
		purchaseManager.startSetup();

		keyboard = (RomajiSoftKeyboard) findViewById(R.id.keyboard);
		// Only a subclass that implements KeyboardListener receives keyboard input; otherwise the
		// keyboard has no listener.
		if (this instanceof KeyboardListener) {
			keyboard.setListener((KeyboardListener) this);
		}
		// Visibility and starting mode come from the user's saved keyboard settings.
		keyboard.setVisibility(user.isEnabledSysalinKeyboard() ? View.VISIBLE : View.GONE);
		keyboard.setHiragana(user.isHiraganaSysalinKeyboard());

		mSendInputButtonView.setOnClickListener(SendClickListener.create(this));
		mCancelInputButtonView.setOnClickListener(CancelClickListener.create(this));
		mHintFloatingActionButton.setOnClickListener(HintClickListener.create(this));
		mHintFloatingActionButton.setVisibility(View.GONE);
		mMyProfileImageViewOpeningSetting.setOnClickListener(MenuClickListener.create(this));
		mActionButtonLayoutButton.setOnClickListener(MenuClickListener.create(this));
		mTotalCourseProgressOpeningSetting.setOnClickListener(CourseClickListener.create(this));
		findViewById(R.id.imageButton_exit_lesson).setOnClickListener(BackClickListener.create(this));
		int[] menuIds = {R.id.textView_menu_sign_in, R.id.textView_menu_sign_out, R.id.textView_menu_premium,
				R.id.textView_menu_store, R.id.textView_menu_feedback, R.id.textView_menu_language, R.id.textView_menu_about};
		for (int id : menuIds) {
			findViewById(id).setOnClickListener(MenuClickListener.create(this));
		}
		findViewById(R.id.textView_menu_word_list).setOnClickListener(CourseClickListener.create(this));
		findViewById(R.id.textView_menu_culture).setOnClickListener(CourseClickListener.create(this));
		findViewById(R.id.textView_menu_game).setOnClickListener(CourseClickListener.create(this));
		ViewGroup courseMenu = (ViewGroup) findViewById(R.id.layout_course_menu);
		List<Course> courses = lessonManager.getCourses();
		for (int i = 0; i < courses.size(); i++) {
			TextView row = new TextView(this);
			row.setText(courses.get(i).getTitle());
			// The tag is the row's index in getCourses, which onCourseClick uses to tell course
			// rows from the other drawer items.
			row.setTag(i);
			row.setPadding(24, 24, 24, 24);
			row.setOnClickListener(CourseClickListener.create(this));
			courseMenu.addView(row);
		}

		refreshMyPage();
		if (!user.isEmpty()) {
			access$3000(this, user.getSocialAccount(), false);
			syncLessonStates();
		}
		// A user with no saved name gets the first-visit script, everyone else the return script.
		startChat(TextUtils.isEmpty(user.getName()) ? FIRST_MESSAGE_ID : RETURN_MESSAGE_ID);

		// The listener is set before the ready flags, and onDestroy clears the flags before
		// removing it.
		DeepLinkHandler.getInstance().setListener(this);
		DeepLinkHandler.getInstance().setListenerReady();
		DeepLinkHandler.getInstance().setPopupReady();
	}

	@Override protected void onResume() {
		super.onResume();
		runOnUiThread(LessonPlayRunnable.create(this));
		DeepLinkHandler.getInstance().setResumeReady();
	}

	@Override protected void onPause() {
		DeepLinkHandler.getInstance().resetResumeReady();
		runOnUiThread(LessonStopRunnable.create(this));
		super.onPause();
	}

	@Override protected void onDestroy() {
		// The presenter, hint timer, media player, progress dialog and billing helper are all
		// released before super.onDestroy.
		DeepLinkHandler.getInstance().resetListenerReady();
		DeepLinkHandler.getInstance().resetPopupReady();
		DeepLinkHandler.getInstance().setListener(null);
		if (lessonPresenter != null) {
			lessonPresenter.destroy();
		}
		cancelHintTimer();
		releasePlayer();
		hideProgress();
		purchaseManager.dispose();
		super.onDestroy();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9999 carries the Google sign-in result; any other result is offered to
		// billing first and goes to the social callback manager only when billing does not take
		// it.
		if (requestCode == 9999) {
			socialAuthManager.handleGoogleResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
		} else if (!purchaseManager.onActivityResult(requestCode, resultCode, data)) {
			socialAuthManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override public void onBackPressed() {
		// With a drawer open, back pops one drawer page; only when no page is stacked does it
		// close the drawers and post LessonPlayRunnable. With both drawers closed the default
		// behaviour applies.
		if (mDrawerLayout.isDrawerOpen(mCourseListLayout) || mDrawerLayout.isDrawerOpen(mMyPageLayout)) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			} else {
				closeDrawers();
				runOnUiThread(LessonPlayRunnable.create(this));
			}
			return;
		}
		super.onBackPressed();
	}

	protected abstract BaseConversation.DirectiveListener getDirectiveListener();

	// ---- chat, lessons and quizzes

	void startChat(String startingId) {
		// Every chat, lesson or quiz goes through setPresenter, which destroys the previous
		// presenter and resets the question UI; the chat script starts at startingId.
		setPresenter(new LessonPresenter(new PlaceholderConversation(startingId, ResourceHelper.getInstance(),
				getDirectiveListener()), this, messageScorer));
		lessonPresenter.loadNextMessage();
	}

	void startLesson(Lesson lesson) {
		// A null lesson falls back to the return chat.
		if (lesson == null) {
			startChat(RETURN_MESSAGE_ID);
			return;
		}
		closeDrawers();
		setPresenter(new LessonPresenter(new LessonConversation(lessonManager, ResourceHelper.getInstance(),
				new CounterTracker()), this, messageScorer));
		lessonPresenter.updateInput("chat");
		lessonPresenter.loadNextMessage();
	}

	void startLessonAt(int courseSeq, int chapterSeq, int lessonSeq) {
		// The state must be set first, because getCurrentLesson reads the lesson it points to.
		lessonManager.setCurrentState(new LessonPlayingState(courseSeq, chapterSeq, lessonSeq));
		startLesson(lessonManager.getCurrentLesson());
	}

	void startQuiz(int course, int chapter, int lesson) {
		closeDrawers();
		// -1 leaves a level open: onWordListQuiz passes -1, -1 for a whole course and
		// onStartChapterQuiz passes -1 for the lesson. When nothing can be asked, the starred-quiz
		// chat opens instead.
		lessonManager.buildQuiz(course, chapter, lesson);
		if (lessonManager.hasNoQuiz()) {
			startChat(STARRED_QUIZ_MESSAGE_ID);
			return;
		}
		setPresenter(new LessonPresenter(new WrongAnswerPresenter(lessonManager.nextQuiz(), ResourceHelper.getInstance(),
				new CounterTracker()), this, messageScorer));
		lessonPresenter.loadNextMessage();
	}

	/**
	 * Destroys the old presenter before replacing it, then clears the question, cards, actions,
	 * tip and hint; the exit button shows only outside chat mode.
	 */
	private void setPresenter(LessonPresenter presenter) {
		if (lessonPresenter != null) {
			lessonPresenter.destroy();
		}
		lessonPresenter = presenter;
		question = null;
		answerButtons.reset();
		actionPanel.hideActions();
		mCompleteLayout.setVisibility(View.GONE);
		mTipLayout.setVisibility(View.GONE);
		mHintFloatingActionButton.setVisibility(View.GONE);
		findViewById(R.id.imageButton_exit_lesson).setVisibility(presenter.isChatMode() ? View.GONE : View.VISIBLE);
	}

	void sendInputText() {
		String text = inputEditText.getText().toString();
		// An empty box sends nothing and leaves the keyboard's buffer as it is.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// The box and the keyboard's buffer are cleared before the answer goes out, so the next
		// typing starts empty.
		inputEditText.setText("");
		keyboard.dismiss();
		submit(text);
	}

	private void submit(String text) {
		// Answering ends the wait for a hint: the timer is cancelled and the hint button and tip
		// are hidden. The answer appears as the user's own row, aligned right, before the
		// presenter checks it.
		cancelHintTimer();
		mHintFloatingActionButton.setVisibility(View.GONE);
		mTipLayout.setVisibility(View.GONE);
		addMessage(new TextMessage(text, null));
		lessonPresenter.submitAnswer(text);
	}

	void onTimerTick() {
		// The tick is ignored when setPresenter has cleared the question in the meantime.
		if (question != null) {
			mHintFloatingActionButton.setVisibility(View.VISIBLE);
		}
	}

	void onLessonMessagesLoadFailed() {
		lessonPresenter.showLoadFailure(ProgressCallback.create(this), CompleteCallback.create(this));
	}

	void refreshTokenAndRetry(SimpleCallback callback) {
		refreshAuthToken(callback);
	}

	void onAuthenticationFailed() {
		clearUserData();
		redirectToSplash();
	}

	void syncLessonStates() {
		if (user.isEmpty()) {
			return;
		}
		// Iterates a copy, so changes to the manager's unsynced list during the loop do not affect
		// it; each state is sent in its own request, run on the io scheduler with its result
		// handled on the main thread.
		for (LessonPlayingState state : new ArrayList<>(lessonManager.getUnsyncedStates())) {
			APIImplement.getInstance().finishLesson(user.getAccountId(), state)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new AbstractLessonPlayActivityClosure13(this, state));
		}
	}

	void loadContentsProgress(String accountId) {
		APIImplement.getInstance().getContentsProgress(accountId)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbstractLessonPlayActivityClosure17(this));
	}

	void refreshMyPage() {
		hideProgress();
		boolean signedIn = !user.isEmpty();
		if (signedIn) {
			profileHeader.show();
		} else {
			profileHeader.hide();
		}
		findViewById(R.id.textView_menu_sign_in).setVisibility(signedIn ? View.GONE : View.VISIBLE);
		findViewById(R.id.textView_menu_sign_out).setVisibility(signedIn ? View.VISIBLE : View.GONE);
		// The double keeps the division from truncating to zero: 12 of 48 finished gives 100.0 *
		// 12 / 48 = 25.0, shown as 25, and 1 of 3 gives 33.33, cast down to 33.
		mTotalCourseProgressOpeningSetting.setProgress(
				(int) (100.0 * lessonManager.getFinishedLessonCount() / lessonManager.getTotalLessonCount()));
	}

	void clearUserData() {
		// Clears the saved user, the local lesson progress and the cached purchases together, so
		// none of it carries over to the next account.
		user.clear();
		lessonManager.clearPlayingStates();
		PurchaseCache.getInstance().setPurchases((PurchasesResponse.Purchases.Purchase[]) null);
	}

	void showCultureList() {
		showInDrawer(mCourseListLayout, CultureFragment.newInstance(0));
	}

	void showStorePage() {
		// The fragment is kept so onSkuDetailsLoaded can push late prices into it; the reload
		// button shows when hasMissingPrices is true.
		storeFragment = StoreFragment.newInstance(this, priceInfo(), purchaseManager.hasMissingPrices());
		showInDrawer(mMyPageLayout, storeFragment);
	}

	private AbstractStoreFragment.ProductPriceInfo priceInfo() {
		return new AbstractStoreFragment.ProductPriceInfo(purchaseManager.getFallbackPriceMicros(),
				purchaseManager.getFallbackCurrency(), purchaseManager.getFallbackPrices());
	}

	void showWordList() {
		showInDrawer(mCourseListLayout, CourseWordListFragment.newInstance(LessonIndexCallback.create(this)));
	}

	void showWordListPrompt() {
		showWordList();
	}

	void showSignIn() {
		showInDrawer(mMyPageLayout, SignInFragment.newInstance(this));
	}

	private void showInDrawer(View drawer, Fragment fragment) {
		// Each page replaces the drawer's content and goes on the back stack, which onBackPressed
		// pops one page at a time; opening the drawer also posts LessonStopRunnable.
		getSupportFragmentManager().beginTransaction().replace(drawer.getId(), fragment).addToBackStack(null).commit();
		openDrawer(drawer);
	}

	private void openDrawer(View drawer) {
		runOnUiThread(LessonStopRunnable.create(this));
		mDrawerLayout.openDrawer(drawer);
	}

	private void closeDrawers() {
		mDrawerLayout.closeDrawer(mCourseListLayout);
		mDrawerLayout.closeDrawer(mMyPageLayout);
	}

	private void clearDrawerPages() {
		// The entry count is read once and popBackStack is called that many times, emptying the
		// drawer's page stack.
		for (int i = getSupportFragmentManager().getBackStackEntryCount(); i > 0; i--) {
			getSupportFragmentManager().popBackStack();
		}
	}

	private void addMessage(Message message) {
		// Removing the loading row first means a new message replaces the indicator instead of
		// landing after it.
		messages.remove(loadingMessage);
		messages.add(message);
		messageAdapter.notifyDataSetChanged();
	}

	private void bindQuestion(LessonMessage lessonMessage) {
		// Messages with answer type 3 are shown but bind no cards and start no timer, and question
		// keeps its earlier value.
		if (lessonMessage.getAnswerType() == 3) {
			return;
		}
		question = lessonMessage;
		Message message = new Message(2);
		message.applyMessage(lessonMessage);
		answerButtons.bindQuestion(message);
		// The old timer is cancelled first, so only the newest question can reveal the hint;
		// Timer(true) uses a daemon thread that does not keep the process alive.
		cancelHintTimer();
		hintTimer = new Timer(true);
		hintTimer.schedule(new AbstractLessonPlayActivityClosure11(this), HINT_DELAY_MILLIS);
	}

	private void cancelHintTimer() {
		if (hintTimer != null) {
			hintTimer.cancel();
			hintTimer = null;
		}
	}

	private void play(String audioUrl, MediaPlayer.OnCompletionListener listener) {
		// Any earlier player is released, so only one sound plays at a time. Every failure still
		// calls listener, so the presenter moves on: the error listener calls it and returns true,
		// and an exception calls it with the current player, which is null if opening the sound
		// failed.
		releasePlayer();
		try {
			AssetFileDescriptor file = ResourceHelper.getInstance().openLessonSound(audioUrl);
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} finally {
				// The asset descriptor is closed once the player has been given it, even when
				// setDataSource throws.
				file.close();
			}
			mediaPlayer.setOnPreparedListener(PreparedPlayerListener.getInstance());
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setOnErrorListener((mp, what, extra) -> {
				listener.onCompletion(mp);
				return true;
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			listener.onCompletion(mediaPlayer);
		}
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// ---- statics called by the listener and closure classes

	static void access$3400(AbstractLessonPlayActivity activity, ZonedDateTime expireDate, long millisToExpiration) {
		// Only the expire date is stored, as epoch milliseconds.
		activity.user.setExpireDate(expireDate.toInstant().toEpochMilli());
	}

	static void access$3000(AbstractLessonPlayActivity activity, String providerId, boolean isSignedUp) {
		// Fetches user info for the saved account id; the provider and sign-up flag go to the
		// subscriber.
		APIImplement.getInstance().getUserInfo(activity.user.getAccountId())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbstractLessonPlayActivityClosure16(activity, isSignedUp, providerId));
	}

	static void access$3100(AbstractLessonPlayActivity activity, ToggleCallback callback) {
		APIImplement.getInstance().getPurchases(activity.user.getAccountId())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbstractLessonPlayActivityClosure18(activity, callback));
	}

	static void onExitLessonClick(AbstractLessonPlayActivity activity, View v) {
		// Confirming ends through LessonEventCallback's onCancel, declining through
		// RetryCallback's onDone.
		new AlertDialog.Builder(activity)
				.setMessage(R.string.exit)
				.setPositiveButton(R.string.exit, (dialog, which) -> LessonEventCallback.create(activity).onCancel())
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> RetryCallback.create(activity).onDone())
				.show();
	}

	static void onCancelClick(AbstractLessonPlayActivity activity, View v) {
		activity.inputEditText.setText("");
		activity.keyboard.dismiss();
	}

	static void onComplete(AbstractLessonPlayActivity activity) {
		activity.lessonPresenter.finishLesson();
	}

	static void onLoadMessagesAgain(AbstractLessonPlayActivity activity) {
		activity.lessonPresenter.begin();
	}

	static void onPlaybackComplete(AbstractLessonPlayActivity activity, MediaPlayer mp) {
		activity.lessonPresenter.onTimeout();
	}

	static void onSoundComplete(AbstractLessonPlayActivity activity, MediaPlayer mp) {
		activity.lessonPresenter.onAnswerAudioFinished();
	}

	static void onCourseClick(AbstractLessonPlayActivity activity, View v) {
		// Course rows carry their Integer index as tag, so they are checked before the fixed ids.
		// The game item opens CourseFragment with course_seq 0, and anything else, such as the
		// progress bar, just opens the course drawer.
		if (v.getTag() instanceof Integer) {
			activity.showInDrawer(activity.mCourseListLayout, CourseChaptersFragment.newInstance((Integer) v.getTag(), activity));
		} else if (v.getId() == R.id.textView_menu_word_list) {
			activity.showWordList();
		} else if (v.getId() == R.id.textView_menu_culture) {
			activity.showCultureList();
		} else if (v.getId() == R.id.textView_menu_game) {
			Bundle args = new Bundle();
			args.putInt("course_seq", 0);
			CourseFragment fragment = new CourseFragment();
			fragment.setArguments(args);
			fragment.setCallback(activity);
			activity.showInDrawer(activity.mCourseListLayout, fragment);
		} else {
			activity.openDrawer(activity.mCourseListLayout);
		}
	}

	static void onMenuClick(AbstractLessonPlayActivity activity, View v) {
		int id = v.getId();
		// The action button shares this listener, so it is matched by reference first; the profile
		// image falls through to the last branch, which refreshes My Page before opening it.
		if (v == activity.mActionButtonLayoutButton) {
			activity.actionPanel.showActions(activity.lessonPresenter.isChatMode());
		} else if (id == R.id.textView_menu_sign_in) {
			activity.showSignIn();
		} else if (id == R.id.textView_menu_sign_out) {
			// Local data is cleared and My Page redrawn right after asking the auth manager to
			// sign out.
			activity.socialAuthManager.signOut();
			activity.clearUserData();
			activity.refreshMyPage();
		} else if (id == R.id.textView_menu_premium) {
			activity.showInDrawer(activity.mMyPageLayout, PremiumFragment.newInstance(activity));
		} else if (id == R.id.textView_menu_store) {
			activity.showStorePage();
		} else if (id == R.id.textView_menu_feedback) {
			activity.showInDrawer(activity.mMyPageLayout, FeedbackFragment.newInstance(activity));
		} else if (id == R.id.textView_menu_language) {
			activity.showInDrawer(activity.mMyPageLayout, LanguageFragment.newInstance(activity));
		} else if (id == R.id.textView_menu_about) {
			activity.showInDrawer(activity.mMyPageLayout, new AboutFragment());
		} else {
			activity.refreshMyPage();
			activity.openDrawer(activity.mMyPageLayout);
		}
	}

	static void onHintClick(AbstractLessonPlayActivity activity, View v) {
		if (activity.question == null) {
			return;
		}
		// Shows the card hint, and shows the tip only when the question has one.
		activity.answerButtons.showHintIfNeeded(true);
		if (!TextUtils.isEmpty(activity.question.getTip())) {
			activity.mTipTextView.setText(activity.question.getTip());
			activity.mTipLayout.setVisibility(View.VISIBLE);
		}
	}

	static void onSendClick(AbstractLessonPlayActivity activity, View v) {
		activity.sendInputText();
	}

	static void onLessonCancel(AbstractLessonPlayActivity activity) {
		activity.lessonPresenter.finishLesson();
	}

	static void onStayInLesson(AbstractLessonPlayActivity activity) {
	}

	static void onWordListQuiz(AbstractLessonPlayActivity activity, int courseIndex) {
		// Drawer pages are popped before the quiz starts, and -1, -1 asks for a quiz over the
		// whole course.
		activity.clearDrawerPages();
		activity.startQuiz(courseIndex, -1, -1);
	}

	static void onActionChosen(AbstractLessonPlayActivity activity, Object label) {
		activity.actionPanel.hideActions();
		// The chosen label is sent as a directive string, so a null label arrives as "null".
		activity.getDirectiveListener().onDirective(String.valueOf(label));
	}

	static void playLesson(AbstractLessonPlayActivity activity) {
		activity.lessonManager.resumeLesson();
	}

	static void stopLesson(AbstractLessonPlayActivity activity) {
		activity.lessonManager.stopLesson();
	}

	static boolean onLessonTouch(AbstractLessonPlayActivity activity, View v, MotionEvent event) {
		activity.actionPanel.hideActions();
		// Returning false lets the list go on handling the touch, so scrolling still works while
		// the actions are hidden.
		return false;
	}

	static void reloadContent(AbstractLessonPlayActivity activity) {
		// Rebuilds the activity, e.g. after onLocale has changed the language.
		activity.recreate();
	}

	// ---- LessonView

	@Override public void showLoading() {
		// The contains check keeps at most one loading row in the list.
		if (!messages.contains(loadingMessage)) {
			addMessage(loadingMessage);
		}
	}

	@Override public void hideLoading() {
		// The adapter is told only when a row was actually removed.
		if (messages.remove(loadingMessage)) {
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override public void showLesson(Lesson lesson) {
		addMessage(new StringMessage(lesson.getChapterAndLessonTitle()));
		// The lesson tip shows only when it is non-empty.
		if (!TextUtils.isEmpty(lesson.getTip())) {
			mTipTextView.setText(lesson.getTip());
			mTipLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override public void showMessage(LessonMessage lessonMessage) {
		addMessage(new LessonMessageEntry(lessonMessage));
		bindQuestion(lessonMessage);
	}

	@Override public void playAnswerAudio(String audioUrl) {
		play(audioUrl, SoundCompletionListener.create(this));
	}

	@Override public void showLessonEnd(LessonMessage lessonMessage) {
		// An ending with empty text adds no row. startChat runs before the action panel and
		// complete layout are shown, because setPresenter hides both. Speaking mode returns to the
		// quiz-finished chat; other lessons sync progress and refresh My Page first.
		if (!TextUtils.isEmpty(lessonMessage.getMsg())) {
			addMessage(new LessonMessageEntry(lessonMessage));
		}
		if (lessonPresenter.isSpeakingMode()) {
			startChat(QUIZ_FINISHED_MESSAGE_ID);
		} else {
			syncLessonStates();
			refreshMyPage();
			startChat(LESSON_FINISHED_MESSAGE_ID);
			actionPanel.showActions(false);
		}
		mCompleteLayout.setVisibility(View.VISIBLE);
	}

	@Override public void showNext() {
		hideLoading();
	}

	@Override public void showExpressionList(LessonMessage lessonMessage) {
		// The presenter must pass an ExpressionListMessage here; onTimeout is called right after,
		// without waiting for input.
		addMessage(new ExpressionListMessage2((ExpressionListMessage) lessonMessage));
		bindQuestion(lessonMessage);
		lessonPresenter.onTimeout();
	}

	@Override public void playMessageAudio(LessonMessage lessonMessage) {
		play(lessonMessage.getAudioUrl(), CompletionListener.create(this));
	}

	@Override public void showProgressMessage(LessonMessage lessonMessage) {
		// As with expression lists, the presenter must pass a ProgressMessage and is moved on at
		// once.
		addMessage(new ProgressMessage2((ProgressMessage) lessonMessage));
		bindQuestion(lessonMessage);
		lessonPresenter.onTimeout();
	}

	@Override public void showComplete() {
		startChat(RETURN_MESSAGE_ID);
	}

	@Override public void askAgain(LessonMessage lessonMessage) {
		hideLoading();
		addMessage(new LessonMessageEntry(lessonMessage));
		// The repeated message is shown, but the cards are bound to the mode's next message.
		bindQuestion(lessonPresenter.getMode().getNextMessage()); // asked again: the cards come back
	}

	@Override public void showHintButton() {
		mHintFloatingActionButton.setVisibility(View.VISIBLE);
	}

	// ---- ViewCallback (answer cards)

	@Override public void onTap() {
	}

	@Override public void onTextInput(String input) {
		inputEditText.append(input);
	}

	@Override public void onTextUpdate(String text) {
		// A null text from the cards sends what is in the input box; otherwise the card's own text
		// is submitted and the box is left alone.
		if (text == null) {
			sendInputText();
		} else {
			submit(text);
		}
	}

	@Override public void onViewTap(View view) {
		mInputBoxLayout.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
	}

	@Override public void onViewToggle(View view, boolean active) {
		mInputBoxLayout.setVisibility(active ? View.VISIBLE : View.GONE);
	}

	// ---- ImageCallback (My Page header)

	@Override public void onEditName() {
		final EditText nameField = new EditText(this);
		nameField.setText(user.getName());
		// The new name is saved locally and passed to the auth manager only when OK is pressed.
		new AlertDialog.Builder(this)
				.setView(nameField)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					user.setName(nameField.getText().toString());
					socialAuthManager.updateDisplayName(nameField.getText().toString());
				})
				.show();
	}

	@Override public void onImageLoad(ImageView target) {
		// photoUrl is set only by onSignedIn, so before a sign-in in this activity nothing is
		// loaded.
		if (!TextUtils.isEmpty(photoUrl)) {
			Glide.with(this).load(photoUrl).into(target);
		}
	}

	// ---- PlaybackCallback (deep links)

	@Override public void onMoveStore() {
		showStorePage();
	}

	@Override public void onSignInRequested() {
		showSignIn();
	}

	@Override public void onShowCulture(int cultureSeq) {
		showInDrawer(mCourseListLayout, CultureFragment.newInstance(cultureSeq));
	}

	@Override public void onShowDiscountPopup() {
		showStorePage();
	}

	@Override public void onStartQuiz(int course, int chapter, int lesson) {
		startQuiz(course, chapter, lesson);
	}

	@Override public void onStartLesson(int course, int chapter, int lesson) {
		startLessonAt(course, chapter, lesson);
	}

	// ---- RecordCallback (sign-in)

	@Override public void onAuthFailed(String message) {
		hideProgress();
		showMessage(message);
	}

	@Override public void onAuthRole(String role) {
	}

	@Override public void onRevokeFailed(String message) {
		showMessage(message);
	}

	@Override public void onShareFailed(String message) {
		showMessage(message);
	}

	@Override public void onSignedIn(String name, String email, String photo) {
		// A sign-in without a name keeps the saved one, and the email becomes the account id;
		// providerId and signedUp were set by the method that started this sign-in.
		if (!TextUtils.isEmpty(name)) {
			user.setName(name);
		}
		user.setAccountId(email);
		user.setEmail(email);
		photoUrl = photo;
		clearDrawerPages();
		access$3000(this, providerId, signedUp);
	}

	@Override public void onSignInStarted() {
		showProgress();
	}

	@Override public void onSignedOut() {
		clearUserData();
		refreshMyPage();
	}

	@Override public void onShareFinished() {
	}

	@Override public void onPasswordResetSent() {
		showMessage(getString(R.string.ok));
	}

	@Override public void onProfileUpdated() {
		refreshMyPage();
	}

	// ---- PurchaseView (billing)

	@Override public void showProgress() {
		// One dialog is made and reused; it cannot be cancelled, so it stays up until
		// hideProgress.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	@Override public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override public void onLoginRequired() {
		showSignIn();
	}

	@Override public void onPurchaseFailed() {
	}

	@Override public void onPurchaseRejected() {
		// A rejected purchase is handled like failed authentication: local data is cleared and the
		// app returns to the splash screen.
		onAuthenticationFailed();
	}

	@Override public void onPurchaseProcessFinished() {
		refreshMyPage();
	}

	@Override public void onSkuDetailsLoaded() {
		// Prices are pushed only when the store page exists and still has its view.
		if (storeFragment != null && storeFragment.getView() != null) {
			storeFragment.updatePriceInfo(priceInfo());
			storeFragment.setReloadProductsVisible(purchaseManager.hasMissingPrices());
		}
	}

	@Override public void onUserInfoUpdated(UserInfoResponse response) {
		access$3400(this, response.getExpireDate(), response.getMillisToExpiration());
	}

	@Override public void showRetryDialog(SimpleCallback retry) {
		// Retrying refreshes the auth token first, passing retry on to refreshAuthToken.
		showRetryDialog(getString(R.string.network_fail), (dialog, which) -> refreshTokenAndRetry(retry));
	}

	// ---- ValidationCallback (the store's buttons)

	@Override public void onSuccess() {
	}

	@Override public void onFail() {
		purchaseManager.restorePurchases();
	}

	@Override public boolean isValid(String month) {
		// The chosen month is passed to purchase2, whose result goes back to the store.
		return purchaseManager.purchase2(month);
	}

	@Override public void onReload() {
		purchaseManager.tryQueryInventory();
	}

	// ---- the drawer fragments' callbacks

	@Override public void onContentSelected(int gameIndex) {
		// Opens the typing game for the chosen index in its own activity.
		startActivity(new Intent(this, TypingGameActivity.class).putExtra("game_contents", gameIndex));
	}

	@Override public void onChapterSelected(int courseSeq, int chapterSeq) {
		showInDrawer(mCourseListLayout, ChapterSummaryFragment.newInstance(courseSeq, chapterSeq, this));
	}

	@Override public void onLessonSelected(int courseSeq, int chapterSeq, int lessonSeq, String lessonId) {
		// Sets the current lesson before showing its summary, so a later start reads this lesson.
		lessonManager.setCurrentState(new LessonPlayingState(courseSeq, chapterSeq, lessonSeq));
		showInDrawer(mCourseListLayout, new LessonSummaryFragment());
	}

	@Override public void onStartChapterQuiz(int courseSeq, int chapterSeq) {
		clearDrawerPages();
		startQuiz(courseSeq, chapterSeq, -1);
	}

	@Override public void onShareChapter(int courseSeq, int chapterSeq) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Shares only the chapter's title, as plain text.
		share.putExtra(Intent.EXTRA_TEXT, lessonManager.getChapter(courseSeq, chapterSeq).getTitle());
		startActivity(Intent.createChooser(share, null));
	}

	@Override public void onAttach(ToggleCallback callback) {
		access$3100(this, callback);
	}

	@Override public void onDetach() {
		showStorePage();
	}

	@Override public void onFeedbackMessage(String message) {
		hideProgress();
		showMessage(message);
	}

	@Override public void onFeedbackAuthFailed() {
		hideProgress();
		onAuthenticationFailed();
	}

	@Override public void onFeedbackTokenExpired(SimpleCallback retry) {
		refreshTokenAndRetry(retry);
	}

	@Override public void onFeedbackSending() {
		showProgress();
	}

	@Override public void onFeedbackSent() {
		hideProgress();
		getSupportFragmentManager().popBackStack();
	}

	@Override public void onLocale(Locale language) {
		// Stores the language code, e.g. "ja" for a Japanese locale, then reloads through
		// ReloadRunnable.
		user.setLanguage(language.getLanguage());
		runOnUiThread(ReloadRunnable.create(this));
	}

	@Override public void onSignUp(String email, String password) {
		// Email sign-up and sign-in set providerId and signedUp before starting, for onSignedIn to
		// use.
		providerId = "email";
		signedUp = true;
		socialAuthManager.signUpWithEmail(email, password);
	}

	@Override public void onSignInMethodSelected(int current, int requestCode, String name) {
		// Request codes 9002 and 9004 start the named provider's sign-in; any other code opens the
		// email sign-in form.
		if (requestCode == 9002 || requestCode == 9004) {
			providerId = name;
			signedUp = false;
			socialAuthManager.signIn(name);
			socialAuthManager.startSignIn();
		} else {
			showInDrawer(mMyPageLayout, EmailSignInFragment.newInstance(this));
		}
	}

	@Override public void signIn(String email, String password) {
		providerId = "email";
		signedUp = false;
		socialAuthManager.signInWithEmail(email, password);
	}

	@Override public void signUp() {
		showInDrawer(mMyPageLayout, SignUpFragment.newInstance(this));
	}

	@Override public void resetPassword(String email) {
		socialAuthManager.sendPasswordReset(email);
	}

	// ---- what LessonPlayActivity's directives read

	class ContentManager {
		Lesson getFollowingLesson() {
			return lessonManager.getCurrentLesson();
		}

		LessonPlayingState getLessonPlayingState() {
			return lessonManager.getCurrentState();
		}

		Map<Integer, Course> getCourseMap() {
			// Keyed by each course's seq, not its list index; a repeated seq keeps the later
			// course.
			Map<Integer, Course> courseMap = new HashMap<>();
			for (Course course : lessonManager.getCourses()) {
				courseMap.put(course.getSeq(), course);
			}
			return courseMap;
		}
	}

	// The word list is open to every user (only quizzes and later chapters need premium).
	class WordListGate {
		boolean canOpen() {
			return true;
		}

		boolean isBlocked() {
			return false;
		}
	}

	// ---- the chat list

	private class MessageAdapter extends RecyclerView.Adapter<BaseLessonViewHolder> {
		@Override public BaseLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every row is one plain TextView, whatever its message type, so there is a single
			// view type.
			TextView row = new TextView(parent.getContext());
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			row.setPadding(24, 12, 24, 12);
			return new MessageHolder(row);
		}

		@Override public void onBindViewHolder(BaseLessonViewHolder holder, int position) {
			holder.bind(position);
		}

		@Override public int getItemCount() {
			return messages.size();
		}
	}

	private class MessageHolder extends BaseLessonViewHolder {
		MessageHolder(View itemView) {
			super(itemView);
		}

		@Override public void bind(int i) {
			Message message = messages.get(i);
			TextView row = (TextView) itemView;
			// The user's own answers align right and everything else aligns left.
			row.setGravity(message instanceof TextMessage ? Gravity.END : Gravity.START);
			StringBuilder text = new StringBuilder();
			// The loading row shows "..." with no name.
			if (message == loadingMessage) {
				text.append("...");
			} else if (message.profileName != null) {
				text.append(message.profileName).append(": ");
			}
			if (message.msg != null) {
				text.append(message.msg);
			}
			if (message instanceof ProgressMessage2) {
				ProgressMessage2 progress = (ProgressMessage2) message;
				// Progress rows end with the change, e.g. " 20% -> 40%".
				text.append(" ").append(progress.startedProgress).append("% -> ").append(progress.finishedProgress).append("%");
			} else if (message instanceof ExpressionListMessage2) {
				ExpressionListMessage2 list = (ExpressionListMessage2) message;
				// Expression list rows add one line per expression of that lesson, word then
				// meaning.
				for (Expression expression : lessonManager.getExpressionsInLesson(list.courseSeq, list.chapterSeq, list.lessonSeq)) {
					text.append("\n").append(expression.getWord()).append(" ").append(expression.getMean());
				}
			}
			row.setText(text);
		}
	}
}
