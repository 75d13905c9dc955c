package com.briravio.ccbnDLEN;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.briravio.stubs.ContentHost;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README "Start"), not a test: it does the host's part and no more. It starts
 * the content host on the port R.string.baseURL names, launches Main, starts each activity the app
 * asks for as Android would (the chooser, then Player), runs the main looper and prints what each
 * screen shows. The user's picks: -Dchoice=N taps line N of a list (1), -Danswer=yes|no answers
 * a yes/no question (no).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    final Map<Dialog, String> dialogs = new HashMap<>();
    int toasts;

    @Test
    public void start() throws Exception {
        // a device with its storage in place
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        URL base = new URL(RuntimeEnvironment.getApplication().getString(R.string.baseURL));
        HttpServer host = ContentHost.start(base.getPort(), new File("stubs/content"));
        try {
            drive(Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        } finally {
            host.stop(0);
        }
    }

    /** Shows one screen, does what the user picks on it, then follows the activities it starts. */
    void drive(Activity a) throws Exception {
        System.out.println("== " + a.getClass().getSimpleName());
        settle(a);
        print(a.getWindow().getDecorView());
        while (!a.isFinishing() && shadowOf(a).peekNextStartedActivityForResult() == null) {
            AlertDialog question = alert();
            AdapterView list = (AdapterView) find(a.getWindow().getDecorView(), AdapterView.class);
            if (question != null && question.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                boolean yes = System.getProperty("answer", "no").equals("yes");
                System.out.println("> " + (yes ? "yes" : "no"));
                question.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else if (question == null && list != null && list.getCount() > 0) {
                int line = Integer.parseInt(System.getProperty("choice", "1")) - 1;
                System.out.println("> line " + (line + 1));
                list.performItemClick(null, line, line);
            } else {
                break;
            }
            settle(a);
        }
        for (ShadowActivity.IntentForResult next; (next = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            Activity b = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
            drive(b);
            if (next.requestCode >= 0) {
                System.out.println("== back to " + a.getClass().getSimpleName() + ", result " + shadowOf(b).getResultCode());
                shadowOf(a).receiveResult(next.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
                settle(a);
            }
        }
    }

    /**
     * Runs the main looper until the screen asks the user something, shows a page or moves on,
     * printing the toasts and dialogs as they come; then a little longer for what trails.
     */
    void settle(Activity a) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000, grace = 0;
        while (System.currentTimeMillis() < (grace > 0 ? grace : end)) {
            while (!main.isIdle()) {
                main.runOneTask();
                report();
            }
            for (ShadowActivity.IntentForResult out; (out = shadowOf(a).peekNextStartedActivityForResult()) != null && out.intent.getComponent() == null; ) {
                // a screen of Android's own (a permission request): printed, left unanswered
                shadowOf(a).getNextStartedActivityForResult();
                String[] asked = out.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("asks Android: " + out.intent.getAction() + (asked == null ? "" : " " + String.join(", ", asked)));
            }
            View root = a.getWindow().getDecorView();
            AdapterView list = (AdapterView) find(root, AdapterView.class);
            WebView web = (WebView) find(root, WebView.class);
            if (grace == 0 && (a.isFinishing() || shadowOf(a).peekNextStartedActivityForResult() != null || alert() != null
                    || list != null && list.getCount() > 0 || web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null))
                grace = System.currentTimeMillis() + 500;
            Thread.sleep(10);
        }
        report();
        if (grace == 0)
            System.out.println("(still waiting after a minute)");
    }

    static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Prints each new toast, each dialog when it opens, and what it last showed when it closes. */
    void report() {
        for (; toasts < ShadowToast.shownToastCount(); toasts++)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) {
                String text = texts(d.getWindow().getDecorView());
                if (!dialogs.containsKey(d))
                    System.out.println("dialog: " + text);
                dialogs.put(d, text);
            } else if (dialogs.get(d) != null) {
                System.out.println("dialog closed, it last showed: " + dialogs.get(d));
                dialogs.put(d, null);
            }
        }
    }

    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join(" | ", out);
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof AdapterView) {
            AdapterView list = (AdapterView) v;
            for (int i = 0; i < list.getCount(); i++)
                out.add((i + 1) + ". " + texts(list.getAdapter().getView(i, null, list)));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Prints the screen's texts, its list lines, and the page text of its WebView. */
    static void print(View root) {
        String text = texts(root);
        if (text.length() > 0)
            System.out.println("screen: " + text);
        WebView web = (WebView) find(root, WebView.class);
        if (web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            System.out.println("page " + shadowOf(web).getLastLoadDataWithBaseURL().baseUrl + ":");
            System.out.println(shadowOf(web).getLastLoadDataWithBaseURL().data
                    .replaceAll("(?s)<(script|style)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
    }

    static View find(View v, Class type) {
        if (type.isInstance(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
