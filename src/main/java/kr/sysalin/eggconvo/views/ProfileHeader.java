/*
 * Controls the profile header: name, email, avatar, course progress, remaining voucher time, a
 * four-week table of completed lessons, and a chart placing the user, top and average counts
 * across the screen. The constructor finds the views, builds the four week rows hidden, sets up a
 * looping background scroll and a frame animation, and creates a RankingPresenter with itself as
 * its ProgressView. show fills the views from the app's User and LessonManager and asks the
 * presenter for records. Those records come back through showProgress and addCompletedLesson.
 */
package kr.sysalin.eggconvo.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.callbacks.ImageCallback;
import kr.sysalin.eggconvo.models.User;
import kr.sysalin.eggconvo.presenter.RankingPresenter;
import kr.sysalin.eggconvo.quiz.PositionCalculator;
import kr.sysalin.eggconvo_jp.R;

public class ProfileHeader implements ProgressView {
    /**
     * Package-visible so LannyAnimationListener can translate both images.
     */
    ImageView[] bgImages = new ImageView[2];

    private ProgressBar progressBar;
    private TextView[] myCountViews = new TextView[4];
    private TextView[] topAvgCountViews = new TextView[4];
    private TextView[] avgCountViews = new TextView[4];
    private LinearLayout[] completedRows = new LinearLayout[4];
    private ImageView profileImage, lannyImage;
    private TextView nameText, emailText, remainedText, lannyText, topAvgCountText, avgCountText;
    private View profileLayout, lannyLayout, topAvgCountLayout, avgCountLayout;
    private Activity activity;
    private ViewGroup completedLessonsLayout;
    private AnimationDrawable lannyFrames;
    private ValueAnimator lannyAnimator;
    private PositionCalculator chartScaler;
    private View editNameButton;
    /**
     * Used by show to load the avatar and by EditNameClickListener to start a name edit.
     */
    ImageCallback imageLoader;
    private RankingPresenter rankingPresenter;
    private View profileShadow;

    public ProfileHeader(Activity activity, ImageCallback imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        bgImages[0] = (ImageView) activity.findViewById(R.id.imageView_bg_1);
        bgImages[1] = (ImageView) activity.findViewById(R.id.imageView_bg_2);
        profileLayout = activity.findViewById(R.id.layout_profile);
        remainedText = (TextView) activity.findViewById(R.id.textView_remained);
        profileImage = (ImageView) activity.findViewById(R.id.imageView_profile);
        nameText = (TextView) activity.findViewById(R.id.textView_name);
        emailText = (TextView) activity.findViewById(R.id.textView_email);
        progressBar = (ProgressBar) activity.findViewById(R.id.progressBar_total_course);
        editNameButton = activity.findViewById(R.id.imageButton_edit_name);
        editNameButton.setOnClickListener(EditNameClickListener.create(this));

        // The value moves linearly from 0 to -1 over 10 seconds and repeats forever, and
        // LannyAnimationListener turns it into a shift of up to one image width.
        lannyAnimator = ValueAnimator.ofFloat(0.0f, -1.0f);
        lannyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lannyAnimator.setInterpolator(new LinearInterpolator());
        lannyAnimator.setDuration(10000);
        lannyAnimator.addUpdateListener(LannyAnimationListener.create(this));

        // lannyImage is only looked up and given the frames when the drawable resolves, which is
        // why startAnimations and stopAnimations check lannyFrames for null.
        lannyFrames = (AnimationDrawable) ResourceHelper.getInstance().getDrawable(R.drawable.animation_lanny_running);
        if (lannyFrames != null) {
            lannyImage = (ImageView) activity.findViewById(R.id.imageView_lanny);
            lannyImage.setImageDrawable(lannyFrames);
        }

        TextView topNPercentText = (TextView) activity.findViewById(R.id.textView_top_n_percent);
        // The percentage shown in this label is fixed at 20.
        topNPercentText.setText(String.format(activity.getString(R.string.top_n_percent), 20));

        avgCountLayout = activity.findViewById(R.id.layout_avg_count);
        topAvgCountLayout = activity.findViewById(R.id.layout_top_avg_count);
        lannyLayout = activity.findViewById(R.id.layout_lanny);
        avgCountText = (TextView) activity.findViewById(R.id.textView_avg_count);
        topAvgCountText = (TextView) activity.findViewById(R.id.textView_top_avg_count);
        lannyText = (TextView) activity.findViewById(R.id.textView_lanny);
        completedLessonsLayout = (ViewGroup) activity.findViewById(R.id.layout_completed_lessons);

        for (int i = 0; i < 4; i++) {
            // Inflated without a parent, so the root layout params from XML are not applied before
            // addView below.
            LinearLayout inflated = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_completed_lesson, null);

            TextView periodText = (TextView) inflated.findViewById(R.id.textView_period);
            // Row 0 reads this week, row 1 a week ago, and rows 2 and 3 format n weeks ago with i;
            // for example, row 3 gives 3.
            if (i == 0) {
                periodText.setText(activity.getString(R.string.this_week));
            } else if (i == 1) {
                periodText.setText(activity.getString(R.string.a_week_ago));
            } else {
                periodText.setText(String.format(activity.getString(R.string.n_weeks_ago), i));
            }

            myCountViews[i] = (TextView) inflated.findViewById(R.id.textView_my_count);
            topAvgCountViews[i] = (TextView) inflated.findViewById(R.id.textView_top_avg_count);
            avgCountViews[i] = (TextView) inflated.findViewById(R.id.textView_avg_count);

            completedLessonsLayout.addView(inflated);
            completedRows[i] = inflated;
            // Rows start hidden, and addCompletedLesson reveals them one index at a time.
            completedRows[i].setVisibility(View.GONE);
        }

        profileShadow = activity.findViewById(R.id.imageView_shadow_profile);
        rankingPresenter = new RankingPresenter(this);
    }

    @Override
    public void addCompletedLesson(int index, String count, String top, String avg) {
        completedRows[index].setVisibility(View.VISIBLE);
        myCountViews[index].setText(count);
        topAvgCountViews[index].setText(top);
        avgCountViews[index].setText(avg);
    }

    @Override
    public void showProgress(int myCount, int topAvg, int avg) {
        // Built once on the first call, using the screen width and the current widths of the
        // average and lanny layouts, which are then reused on every later call.
        if (chartScaler == null) {
            chartScaler = new PositionCalculator(Resources.getSystem().getDisplayMetrics().widthPixels, avgCountLayout.getWidth(), lannyLayout.getWidth());
        }

        // The chart scale is the larger of topAvg and myCount, and avg is not part of it; for
        // example, myCount 12 with topAvg 30 sets 30.
        chartScaler.setCount(topAvg > myCount ? topAvg : myCount);

        lannyText.setText(String.valueOf(myCount));
        // The user's marker is placed with getLannyLeft, while the two comparison markers use
        // getItemLeft.
        lannyLayout.setX(chartScaler.getLannyLeft(myCount));

        topAvgCountText.setText(String.valueOf(topAvg));
        topAvgCountLayout.setX(chartScaler.getItemLeft(topAvg));

        avgCountText.setText(String.valueOf(avg));
        avgCountLayout.setX(chartScaler.getItemLeft(avg));
    }

    public void startAnimations() {
        if (lannyFrames != null) {
            lannyFrames.start();
        }

        if (lannyAnimator != null) {
            lannyAnimator.start();
        }
    }

    public void stopAnimations() {
        if (lannyFrames != null) {
            lannyFrames.stop();
        }

        if (lannyAnimator != null) {
            lannyAnimator.cancel();
        }
    }

    public void show() {
        profileLayout.setVisibility(View.VISIBLE);
        completedLessonsLayout.setVisibility(View.VISIBLE);
        profileShadow.setVisibility(View.VISIBLE);

        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        User user = app.getUser();

        // The edit button shows only for a user with a non-empty user index whose social account
        // is "email"; otherwise it is INVISIBLE, which keeps its layout space.
        if (!TextUtils.isEmpty(user.getUserIdx()) && TextUtils.equals(user.getSocialAccount(), "email")) {
            editNameButton.setVisibility(View.VISIBLE);
        } else {
            editNameButton.setVisibility(View.INVISIBLE);
        }

        imageLoader.onImageLoad(profileImage);

        ResourceHelper resHelper = ResourceHelper.getInstance();
        if (user.isProduction()) {
            nameText.setTextColor(resHelper.getColor(R.color.textColorPrimary));
        } else {
            nameText.setTextColor(resHelper.getColor(R.color.red1));
        }

        nameText.setText(user.getName());

        emailText.setText(user.getAccountId());

        LessonManager lessonManager = app.getRepository();
        // Finished over total, times 100, truncated; for example, 7 of 30 gives 23. The division
        // is done in double, so a total of zero throws nothing and the cast yields 0 for 0/0 and
        // Integer.MAX_VALUE otherwise.
        int progress = (int) ((((double) lessonManager.getFinishedLessonCount()) / lessonManager.getTotalLessonCount()) * 100);
        progressBar.setProgress(progress);

        updateRemainedTime();
        rankingPresenter.loadUserRecords();
    }

    public void hide() {
        profileLayout.setVisibility(View.GONE);
        completedLessonsLayout.setVisibility(View.GONE);
        profileShadow.setVisibility(View.GONE);

        // Hiding also refreshes the remaining-time text.
        updateRemainedTime();
    }

    /**
     * 0 hours shows expired, values below 24 (negatives included) show hours, and larger values
     * show whole days truncated; for example, 50 hours shows 2 days.
     */
    private void updateRemainedTime() {
        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        User user = app.getUser();

        if (user.getRemainedHours() == 0) {
            remainedText.setText(activity.getString(R.string.voucher_is_expired));
        } else if (user.getRemainedHours() < 24) {
            remainedText.setText(String.format(activity.getString(R.string.hours), user.getRemainedHours()));
        } else {
            long days = user.getRemainedHours() / 24;
            remainedText.setText(String.format(activity.getString(R.string.days), days));
        }
    }
}
