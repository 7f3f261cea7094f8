package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import app.request.AppUtils;
import backend.BackendServer;

import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.QuizActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private static final int RIGHT = 0xFF4CAF50;
    private static final int WRONG = 0xFFF44336;

    private Application app;
    private JSONArray data;

    @Before
    public void setUp() throws Exception {
        JobSupport.start();
        app = RuntimeEnvironment.getApplication();
        JobSupport.loadSettings(app);
        try (InputStream in = app.getAssets().open("quiz.json")) {
            data = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void roundOfRightAndWrongAnswersAddsPointsAndLowersQuizCount() throws Exception {
        JobSupport.signedUpUser(app, "Quinn", "quiz.round@example.com", "5551234567");
        int before = Integer.parseInt(AppUtils.getPreference(app, "user_points"));
        QuizActivity quiz = openQuiz().get();
        assertEquals("5", ((TextView) quiz.findViewById(R.id.quiz_count_text)).getText().toString());

        for (int i = 0; i < 5; i++) {
            boolean right = i != 1 && i != 3;
            Button pick = answerButton(quiz, right);
            pick.performClick();
            assertEquals(right ? RIGHT : WRONG, colour(pick));
            if (!right) {
                assertEquals(RIGHT, colour(answerButton(quiz, true)));
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        Dialog adStep = ShadowDialog.getLatestDialog();
        assertEquals("3/5", ((TextView) adStep.findViewById(R.id.points)).getText().toString());
        adStep.findViewById(R.id.add_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("15", ((TextView) result.findViewById(R.id.points)).getText().toString());
        result.findViewById(R.id.add_btn).performClick();

        String after = String.valueOf(before + 15);
        assertEquals(after, AppUtils.getPreference(app, "user_points"));
        assertEquals(after, ((TextView) quiz.findViewById(R.id.user_points_text_view)).getText().toString());
        assertEquals("4", AppUtils.getPreference(app, "quiz_count"));
        assertEquals("4", ((TextView) quiz.findViewById(R.id.quiz_count_text)).getText().toString());
        assertTrue(JobSupport.waitFor(() -> after.equals(BackendServer.user("quiz.round@example.com").get("points"))));
    }

    @Test
    public void timeUpRevealsTheAnswerCountsAsMissedAndMovesOn() throws Exception {
        JobSupport.signedUpUser(app, "Tina", "quiz.timeup@example.com", "5557654321");
        QuizActivity quiz = openQuiz().get();
        TextView question = quiz.findViewById(R.id.question_text);
        String asked = question.getText().toString();
        Button right = answerButton(quiz, true);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(RIGHT, colour(right));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertEquals("Time Up", ((TextView) timeUp.findViewById(R.id.title_text_points)).getText().toString());
        assertEquals(answerOf(asked), ((TextView) timeUp.findViewById(R.id.points)).getText().toString());

        timeUp.findViewById(R.id.add_btn).performClick();
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            answerButton(quiz, true).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Dialog adStep = ShadowDialog.getLatestDialog();
        assertEquals("4/5", ((TextView) adStep.findViewById(R.id.points)).getText().toString());
    }

    @Test
    public void leavingWithinTheWaitAfterAnAnswerStopsTheRound() throws Exception {
        JobSupport.signedUpUser(app, "Lena", "quiz.leave@example.com", "5550001111");
        ActivityController<QuizActivity> controller = openQuiz();
        QuizActivity quiz = controller.get();
        answerButton(quiz, true).performClick();
        controller.pause().stop().destroy();
        TextView timer = quiz.findViewById(R.id.timer_text);
        String timeShown = timer.getText().toString();
        int dialogs = ShadowDialog.getShownDialogs().size();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(timeShown, timer.getText().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void connectionLostDuringTheAdStepIsShown() throws Exception {
        JobSupport.signedUpUser(app, "Olga", "quiz.offline@example.com", "5552223333");
        QuizActivity quiz = openQuiz().get();
        for (int i = 0; i < 5; i++) {
            answerButton(quiz, true).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("No Internet Connection please check your internet connection.",
                ((TextView) shown.findViewById(R.id.title_text_points)).getText().toString());
    }

    // Taps the home screen's quiz card and starts what it opens.
    private ActivityController<QuizActivity> openQuiz() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.quiz_card_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return quiz;
    }

    // The option button that holds (or does not hold) the shown question's answer in the data.
    private Button answerButton(QuizActivity quiz, boolean right) throws Exception {
        String answer = answerOf(((TextView) quiz.findViewById(R.id.question_text)).getText().toString());
        Button one = quiz.findViewById(R.id.option_one);
        Button two = quiz.findViewById(R.id.option_two);
        return one.getText().toString().equals(answer) == right ? one : two;
    }

    private String answerOf(String question) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            if (item.getString("question").equals(question)) {
                return item.getString("answer");
            }
        }
        throw new AssertionError("not in quiz.json: " + question);
    }

    private static int colour(Button button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }
}
