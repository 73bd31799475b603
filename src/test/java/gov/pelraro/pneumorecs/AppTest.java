package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import gov.pelraro.pneumorecs.Metrics.MetricsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: starts the launcher activity, taps, and follows each screen's
 * started intent to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class AppTest {
    /** Metrics go to a closed local port unless a test points them elsewhere. */
    @Before
    public void localMetrics() throws Exception {
        Field url = MetricsManager.class.getDeclaredField("kURL");
        url.setAccessible(true);
        url.set(MetricsManager.sharedInstance(), "http://127.0.0.1:9/rs/cdc.png?_=anticache");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** MainActivity from the launcher intent, as a tap on the app's icon starts it. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        return (MainActivity) start(activityClass(intent.setClassName(app, name)), intent);
    }

    /** Launches and taps Agree on the disclaimer, with no flow screen left from before. */
    public static MainActivity home() {
        ((PneumococcalApplication) RuntimeEnvironment.getApplication()).finishAllActivities();
        MainActivity main = launch();
        tap(main, R.id.agree_button);
        return main;
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a bottom bar item; a disabled item takes no tap. */
    public static void tab(Activity activity, int barId, int itemId) {
        View item = activity.findViewById(barId).findViewById(itemId);
        if (item.isEnabled()) item.performClick();
        idle();
    }

    public static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** Starts the screen that from has just started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = nextIntent(from);
        return (T) start(activityClass(intent), intent);
    }

    /** Opens BirthdayActivity from Home, picks the date of birth and taps Continue. */
    public static <T extends Activity> T bornAgo(int years, int months, int days) {
        MainActivity main = home();
        tap(main, R.id.enter_child_button);
        BirthdayActivity birthday = next(main);
        pickAndContinue(birthday, years, months, days);
        return next(birthday);
    }

    /** Picks the date this long before today on BirthdayActivity and taps Continue. */
    public static void pickAndContinue(BirthdayActivity birthday, int years, int months, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.MONTH, -months);
        date.add(Calendar.DAY_OF_MONTH, -days);
        ((DatePicker) birthday.findViewById(R.id.datePicker)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        tap(birthday, R.id.continue_button);
    }

    /** Taps answer child of the question screen's answer group (group 2). */
    public static void answer(Activity activity, int child) {
        ExpandableListView list = activity.findViewById(R.id.expandable_list_view);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        idle();
    }

    /** Answers and starts the screen that the answer leads to. */
    public static <T extends Activity> T answerNext(Activity activity, int child) {
        answer(activity, child);
        return next(activity);
    }

    /** The endpoint that an answer leads to, without opening it. */
    public static String endpoint(Activity activity, int child) {
        answer(activity, child);
        return nextIntent(activity).getStringExtra("endpoint");
    }

    /**
     * Every endpoint that the answers of this question screen lead to, in answer order, through
     * the question screens that they open.
     */
    public static List<String> endpoints(Activity screen) {
        List<String> found = new ArrayList<>();
        ExpandableListView list = screen.findViewById(R.id.expandable_list_view);
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(2); i++) {
            answer(screen, i);
            Intent intent = nextIntent(screen);
            if (intent.getComponent().getClassName().equals(RecommendationActivity.class.getName())) {
                found.add(intent.getStringExtra("endpoint").replace("endpoint-", "").replace(".json", ""));
            } else {
                found.addAll(endpoints(start(activityClass(intent), intent)));
            }
        }
        return found;
    }

    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The Patient Characteristics lines of a question or recommendation screen. */
    public static List<String> crumbs(Activity activity) {
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.expandable_list_view)).getExpandableListAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) lines.add((String) adapter.getChild(0, i));
        return lines;
    }

    public static List<View> find(View root, int id, List<View> found) {
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), id, found);
        return found;
    }

    /** The URL loaded into the WebView with the given id. */
    public static String loaded(Activity activity, int id) {
        List<View> views = find(activity.getWindow().getDecorView(), id, new ArrayList<>());
        return shadowOf((WebView) views.get(0)).getLastLoadedUrl();
    }

    /** The recommendation page of a RecommendationActivity. */
    public static String page(Activity recommendation) {
        return loaded(recommendation, R.id.webview);
    }

    /** Taps the risk screen's select button at index, in list order. */
    public static void select(Activity activity, int index) {
        find(activity.findViewById(R.id.expandable_list_view), R.id.select_button, new ArrayList<>()).get(index).performClick();
        idle();
    }

    /**
     * Taps the select buttons at these indexes and Continue; where a leading risk factor is given,
     * checks that the dialog names it and taps Ok.
     */
    public static void continueWith(Activity screen, String leading, int... indexes) {
        for (int index : indexes) select(screen, index);
        tap(screen, R.id.continue_button);
        if (leading != null) {
            assertTrue(message(dialog()).contains("leading risk factor selected:\n\n" + leading));
            ok(dialog());
        }
    }

    public static String riskEndpoint(Activity screen, int... indexes) {
        continueWith(screen, null, indexes);
        return nextIntent(screen).getStringExtra("endpoint");
    }

    public static <T extends Activity> T riskNext(Activity screen, int... indexes) {
        continueWith(screen, null, indexes);
        return next(screen);
    }

    /** Whether the fragment with this tag is shown in the screen. */
    public static boolean shown(AppCompatActivity screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    public static Button continueButton(Activity activity) {
        return activity.findViewById(R.id.continue_button);
    }

    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (AlertDialog) dialog;
    }

    /** The texts that the dialog shows, its title's included. */
    public static String message(AlertDialog dialog) {
        return texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    static StringBuilder texts(View view, StringBuilder found) {
        if (view instanceof TextView && view.isShown()) found.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    public static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
