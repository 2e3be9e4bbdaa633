/*
 * Feedback form whose title field gates the send button. Throttled send clicks call sendFeedback,
 * which posts the title and a message prefixed with device and progress info. Each stage is
 * reported to the StateCallback, and sendResponseObserver maps the response or HTTP error code to
 * a handler method. A token-expired error hands the handler a retry callback that calls
 * sendFeedback again. feedbackHandler must be set, normally through newInstance, before any title
 * edit or send.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.concurrent.TimeUnit;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.callbacks.StateCallback;
import kr.sysalin.eggconvo.models.User;
import kr.sysalin.eggconvo.models.UserAgent;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo_jp.R;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public class FeedbackFragment extends Fragment {
    private EditText titleField;
    EditText messageField;
    private ImageButton sendButton;

    private String feedbackInfo;
    StateCallback feedbackHandler;
    /**
     * Runs on every title edit: an empty title disables send at 20% alpha. It also sets the user's
     * production flag on every edit, so any later edit undoes the debug unlock.
     */
    private final TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 타이틀이 없으면 보내기 버튼을 활성화 시키지 않는다.
            if (s.length() > 0) {
                sendButton.setAlpha(1);
                sendButton.setEnabled(true);
            } else {
                sendButton.setAlpha(0.2f);
                sendButton.setEnabled(false);
            }

            SysalinApp app = (SysalinApp) SysalinApp.getContext();
            User user = app.getUser();

            // count is the number of characters inserted by this single edit, so typing one letter
            // at a time never passes count > 15. The whole 17-character phrase must arrive in one
            // edit, such as a paste.
            if (count > 15 && TextUtils.equals(s.toString().toLowerCase(), "thisisdebugunlock")) {
                feedbackHandler.onFeedbackMessage("Version code: " + user.getLastVersionCode());

                // 정식 버전이 아니다.
                user.setProduction(false);

            } else
                // 정식 버전이다.
                user.setProduction(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static FeedbackFragment newInstance(StateCallback feedbackHandler)
    {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setFeedbackHandler(feedbackHandler);

        return fragment;
    }

    /**
     * One observer is shared by the first send and every retry.
     */
    private final SingleObserver<BaseResponse> sendResponseObserver = new SingleObserver<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
            if (response.isSuccess()) {
                feedbackHandler.onFeedbackSent();
            } else {
                feedbackHandler.onFeedbackMessage(SysalinApp.getContext().getString(R.string.network_fail));
            }
        }

        @Override
        public void onError(Throwable error) {
            // Only HTTP errors carry a body to parse. Any other failure shows the generic network
            // message.
            if (error instanceof HttpException) {
                HttpException httpError = (HttpException) error;
                try {
                    // Any failure while reading or parsing the error body, including a null body,
                    // falls to the catch and shows the generic message.
                    String json = httpError.response().errorBody().string();
                    String code = new Gson().fromJson(json, BaseResponse.class).getErrorCode();

                    if (TextUtils.equals(code, "API100004")) {
                        // The handler receives a callback that re-runs sendFeedback with the
                        // fields' current contents.
                        feedbackHandler.onFeedbackTokenExpired(FeedbackRetryCallback.create(FeedbackFragment.this));
                    } else if (TextUtils.equals(code, "API100003")) {
                        feedbackHandler.onFeedbackAuthFailed();
                    } else
                        feedbackHandler.onFeedbackMessage(SysalinApp.getContext().getString(R.string.network_fail));
                } catch (Exception e) {
                    feedbackHandler.onFeedbackMessage(SysalinApp.getContext().getString(R.string.network_fail));
                }
            } else
                feedbackHandler.onFeedbackMessage(SysalinApp.getContext().getString(R.string.network_fail));
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_feedback, null);

        // 피드백 시에 유용한 데이터.
        {
            SysalinApp app = (SysalinApp) SysalinApp.getContext();
            LessonManager manager = app.getRepository();

            int finishedLesson = manager.getFinishedLessonCount();
            int totalLesson = manager.getTotalLessonCount();
            // The result is truncated toward zero: 3 of 8 lessons gives 37.5, stored as 37. With
            // zero total lessons the division yields NaN, which casts to 0.
            int progress = (int) (((double) finishedLesson / totalLesson) * 100);

            // %% prints a literal percent sign. This block is prepended to every message body
            // sent.
            feedbackInfo = String.format("\n\t%s\n\tIs_Expired : %b\n\tProgress : %d%%\n\n", new UserAgent(app).toString(), app.getUser().isExpired(), progress);
        }

        titleField = (EditText)rootView.findViewById(R.id.editText_title);
        titleField.addTextChangedListener(titleWatcher);
        messageField = (EditText)rootView.findViewById(R.id.editText_message);

        ((ImageButton) rootView.findViewById(R.id.imageButton_back)).setOnClickListener(FeedbackBackClickListener.create(this));
        sendButton = (ImageButton) rootView.findViewById(R.id.imageButton_send);
        // Starts disabled until the title watcher sees text.
        sendButton.setAlpha(0.2f);
        sendButton.setEnabled(false);

        /** 쓰로틀링 */
        RxView.clicks(sendButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(FeedbackSendConsumer.create(this));

        rootView.findViewById(R.id.scrollView_message).setOnTouchListener(FeedbackScrollTouchListener.create(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreenName("feedback");
    }

    @Override
    public void onDestroy()
    {
        // Detaches the watcher so later edits no longer reach the send button or the user flag.
        titleField.removeTextChangedListener(titleWatcher);
        super.onDestroy();
    }

    public void setFeedbackHandler(StateCallback feedbackHandler) {
        this.feedbackHandler = feedbackHandler;
    }

    void showKeyboard(EditText target) {
        target.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr!= null) {
            inputMgr.showSoftInput(target, 0);
        }
    }

    /**
     * Called both by throttled send clicks and by the retry callback.
     */
    final void sendFeedback() {
        User user = ((SysalinApp) SysalinApp.getContext()).getUser();

        String accountId = user.getAccountId();
        String title = titleField.getText().toString();
        String message = feedbackInfo + messageField.getText().toString();

        // observeOn delivers the result callbacks on the main thread, where the handler and views
        // are touched.
        APIImplement.getInstance()
                .sendFeedback(accountId, title, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendResponseObserver);

        InputMethodManager inputMgr = (InputMethodManager) SysalinApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(titleField.getWindowToken(), 0);
            inputMgr.hideSoftInputFromWindow(messageField.getWindowToken(), 0);
        }

        // Reported after the request is subscribed. When this runs on the main thread, results are
        // queued behind it, so onFeedbackSending comes first.
        feedbackHandler.onFeedbackSending();
    }
}
