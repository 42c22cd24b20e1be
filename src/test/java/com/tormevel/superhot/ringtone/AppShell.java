/*
 * Makes Robolectric act as a phone driven from standard input. run starts the manifest's launcher
 * activity, then loops over lines: each line is split into a command and arguments, run by
 * command, followed by a one-second settle and an ok line. Activities the app starts are kept on
 * stack as Entry objects, and serve, called on every settle pass, starts the requested in-app
 * activities, records every intent aimed elsewhere in outside, and destroys finished activities
 * while handing their results back. allow, deny and pick answer those outside intents through
 * askedBy. View lookups go by resource id name, in the shown dialog first and then in the top
 * activity, and see only the children that onScreen treats as visible.
 */
package com.tormevel.superhot.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ringtone.player.RingtonePlayer;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone's part for a person at the keyboard (scripts/start.sh): starts the manifest's launcher
 * activity, starts the activities the app asks for, hands results back, and reads commands:
 * screen, tap ID [N], type ID TEXT, scroll ID, seek ID PERCENT, back, wait SECONDS, allow, deny, pick N,
 * intents, open URL, notifications, open notification N, network off|on, shot FILE.png, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class AppShell {

    /** A running activity and, when it was started for a result, who waits for it. */
    static final class Entry {
        /**
         * The controller drives the lifecycle; caller and requestCode are null and -1 for starts
         * that expect no result.
         */
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        /**
         * The very intent that started this activity, passed back to receiveResult so the caller's
         * result matches its request.
         */
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /** Its own handle on standard output: the app's media code may close file descriptor 1. */
    static final PrintStream out = openOut();

    /**
     * The stream appends and flushes on every println; if it cannot be opened, the shell writes to
     * System.out instead.
     */
    static PrintStream openOut() {
        try {
            return new PrintStream(new FileOutputStream("/dev/stdout", true), true);
        } catch (java.io.IOException e) {
            return System.out;
        }
    }

    /**
     * The last entry is the top activity; top, screen and find assume that at least one activity
     * is running.
     */
    final List<Entry> stack = new ArrayList<>();
    /**
     * Intents for other packages, or for classes that cannot be loaded, in the order they were
     * started; intents lists them, and allow, deny and pick remove the ones they answer.
     */
    final List<Intent> outside = new ArrayList<>();
    /** Who asked for each outside intent and with which request code, to hand results back. */
    final java.util.Map<Intent, Object[]> askedBy = new java.util.HashMap<>();
    /**
     * The number of toasts already printed, so that screen prints a toast only once.
     */
    int toastsSeen;
    Application app;

    /** Runs the shell with JUnit's own report on standard error, so standard output is the shell's. */
    public static void main(String[] args) {
        // JUnit runs the single test method run, whose loop is the whole shell session.
        org.junit.runner.Result result = new org.junit.runner.JUnitCore().run(AppShell.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the session ended without an escaped failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // frames follow the clock, as a phone's vsync does
        ShadowChoreographer.setPaused(true);
        LegacyMediaStore.install();
        PacedAudioTrack.install(app);
        if (System.getProperty("shell.log") != null) org.robolectric.shadows.ShadowLog.stream = System.err;
        // The launcher intent named in the manifest is started with no caller, so no result ever
        // flows back from it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(null, -1, launch);
        // Two seconds give the first screen time to load before the ready line tells the user that
        // commands are accepted.
        settle(2);
        out.println("ready; commands: screen, tap ID [N], type ID TEXT, scroll ID, seek ID PERCENT, back, wait S, allow, deny, "
                + "pick N, intents, open URL, notifications, open notification N, network off|on, shot F, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            // The split makes at most three parts, so the text for type keeps its spaces: type
            // edt_feedback too slow gives the id edt_feedback and the text too slow.
            String[] parts = line.split("\\s+", 3);
            try {
                // quit ends the loop without an ok. Any other exception, including one from a
                // missing argument, is printed and the loop goes on.
                if (!command(parts)) break;
            } catch (Exception e) {
                out.println("error: " + e);
            }
            // The app always gets one second to react, even after an error; ok marks the end of
            // this command's output for whoever reads it.
            settle(1);
            out.println("ok");
        }
    }

    boolean command(String[] p) throws Exception {
        switch (p[0]) {
            case "quit":
                return false;
            case "screen":
                screen();
                break;
            case "tap":
                // -1 means no row was given.
                tap(p[1], p.length > 2 ? Integer.parseInt(p[2]) : -1);
                break;
            case "type": {
                View view = find(p[1]);
                // a typing person's field has the focus, in a window that has it too
                view.requestFocus();
                // The focus change goes to the top activity's window, as it does when a person
                // taps into a field.
                stack.get(stack.size() - 1).controller.windowFocusChanged(true);
                ((EditText) view).setText(p.length > 2 ? p[2] : "");
                break;
            }
            case "scroll": {
                // a swipe to the list's last row
                RecyclerView list = (RecyclerView) find(p[1]);
                // The list moves to its last adapter position so that a scroll listener sees the
                // end.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                break;
            }
            case "seek":
                seek((android.widget.SeekBar) find(p[1]), Integer.parseInt(p[2]));
                break;
            case "pick":
                pick(Integer.parseInt(p[1]));
                break;
            case "open":
                if ("notification".equals(p[1])) {
                    // N counts from 0 in the order notifications lists them, and sending the
                    // content intent acts like tapping the notification.
                    notifications().get(Integer.parseInt(p[2])).contentIntent.send();
                } else {
                    open(p[1]);
                }
                break;
            case "notifications": {
                List<android.app.Notification> posted = notifications();
                for (int i = 0; i < posted.size(); i++) {
                    android.os.Bundle extras = posted.get(i).extras;
                    out.println("  " + i + ": " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                            + " | " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                }
                break;
            }
            case "network":
                // Only the word on turns the network on; any other word turns it off.
                network("on".equals(p[1]));
                break;
            case "back": {
                // the back key goes to a shown dialog first: a cancelable one closes, a forced one stays
                Dialog dialog = shownDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            }
            case "wait":
                // Fractions are accepted, so wait 0.5 settles for half a second.
                settle(Double.parseDouble(p[1]));
                break;
            case "allow":
            case "deny":
                answer("allow".equals(p[0]));
                break;
            case "intents":
                for (Intent intent : outside) out.println("  " + describe(intent));
                // what the app wrote to content it does not own (a contact's ringtone)
                for (org.robolectric.shadows.ShadowContentResolver.UpdateStatement update
                        : shadowOf(app.getContentResolver()).getUpdateStatements()) {
                    out.println("  update " + update.getUri() + " " + update.getContentValues());
                }
                break;
            case "shot":
                shot(p[1]);
                break;
            default:
                // The loop still settles and prints ok after an unknown command.
                out.println("unknown command");
        }
        return true;
    }

    /** The dialog on screen, the one `screen` prints and taps and back reach first; null for none. */
    static Dialog shownDialog() {
        // Only the most recently created dialog is checked; it counts only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** Idles the looper for the given seconds, serving what the app asks of the phone meanwhile. */
    void settle(double seconds) {
        // The deadline is wall-clock time, and do-while makes even wait 0 run one full pass of
        // idle, serve and draw.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            try {
                // The condition is already true, so the main looper runs whatever is due and then
                // the pass goes on.
                Idle.until(() -> true);
                serve();
                draw();
            } catch (RuntimeException e) {
                // an exception the app let escape, as a phone would show a crash
                out.println("app error: " + e);
                e.printStackTrace(out);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts asked-for activities, hands back results of finished ones, records outside intents. */
    void serve() {
        // The passes repeat until one changes nothing, because a newly started activity can ask
        // for another one and a finished activity's result can start more.
        boolean changed = true;
        // Robolectric records an activity's start both on the activity and on the application
        java.util.Set<String> started = new java.util.HashSet<>();
        while (changed) {
            changed = false;
            // The loops walk over copies because start appends to the stack and the finishing step
            // removes from it.
            for (Entry entry : new ArrayList<>(stack)) {
                ShadowActivity.IntentForResult asked;
                Activity activity = entry.controller.get();
                while ((asked = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                    started.add(asked.intent.toUri(0));
                    start(activity, asked.requestCode, asked.intent);
                    changed = true;
                }
            }
            Intent fromApp;
            while ((fromApp = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.remove(fromApp.toUri(0))) continue;
                // Plain starts carry no caller or request code, so finishing them returns nothing.
                start(null, -1, fromApp);
                changed = true;
            }
            for (Entry entry : new ArrayList<>(stack)) {
                Activity activity = entry.controller.get();
                if (activity.isFinishing()) {
                    stack.remove(entry);
                    // The finished activity goes through pause, stop and destroy in that order, as
                    // the framework drives a finishing activity.
                    entry.controller.pause().stop().destroy();
                    // the system takes the window of a destroyed activity away
                    View decor = activity.getWindow().getDecorView();
                    if (decor.isAttachedToWindow()) activity.getWindowManager().removeViewImmediate(decor);
                    // A result goes back only when the caller asked for one with a request code of
                    // zero or more and is not itself finishing.
                    if (entry.caller != null && entry.requestCode >= 0 && !entry.caller.isFinishing()) {
                        ShadowActivity shadow = shadowOf(activity);
                        shadowOf(entry.caller).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    if (!stack.isEmpty()) {
                        ActivityController<? extends Activity> next = stack.get(stack.size() - 1).controller;
                        // The new top resumes unless it is also finishing; in that case changed
                        // makes a later pass remove it in turn.
                        if (!next.get().isFinishing()) next.resume();
                    }
                    changed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    void start(Activity caller, int requestCode, Intent intent) {
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            outside.add(intent);
            if (caller != null) askedBy.put(intent, new Object[]{caller, requestCode});
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(new Entry(controller, caller, requestCode, intent));
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded is listed as outside without an askedBy entry, so pick
            // and allow cannot answer it.
            outside.add(intent);
        }
    }

    /** Answers the permission request or the write-settings screen the app opened. */
    void answer(boolean allow) {
        // A pending runtime permission request on the top activity is answered first; only when
        // there is none does the command act on the write-settings screen.
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // Every requested permission gets the same answer; for example, deny for two
            // permissions gives two PERMISSION_DENIED entries.
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            // Granting or denying at the application level makes later permission checks agree
            // with the answer the activity received.
            if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
            else shadowOf(app).denyPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        // Without a permission request, WRITE_SETTINGS is set, and every open write-settings
        // intent is closed, answering its requester with RESULT_CANCELED when it asked with a
        // request code.
        if (allow) shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        else shadowOf(app).denyPermissions(Manifest.permission.WRITE_SETTINGS);
        for (Intent intent : new ArrayList<>(outside)) {
            if (android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(intent.getAction())) {
                outside.remove(intent);
                out.println("write settings " + (allow ? "allowed" : "denied"));
                Object[] asker = askedBy.remove(intent);
                if (asker != null && (Integer) asker[1] >= 0) {
                    // leaving the settings screen returns to the app
                    shadowOf((Activity) asker[0]).receiveResult(intent, Activity.RESULT_CANCELED, null);
                }
            }
        }
    }

    void screen() {
        Activity activity = top();
        // Example: with three activities on the stack, the line reads the top activity's name
        // followed by (over 2).
        out.println("activity: " + activity.getClass().getSimpleName() + (stack.size() > 1 ? " (over " + (stack.size() - 1) + ")" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) out.println("fragment: " + f.getClass().getSimpleName());
            }
        }
        // The instance field is read directly, so a player that was never created reports silent.
        RingtonePlayer player = RingtonePlayer.instance;
        // what the speaker plays: the player, or a set ringtone's preview (android.media.Ringtone)
        String sound = player != null && player.isPlaying() && player.currentRingtone != null
                ? "playing " + player.currentRingtone.getName() : "silent";
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A playing preview of a detail fragment replaces the player's line; if several
                // previews are playing, the last fragment checked wins.
                if (f instanceof DetailRingtoneFragment && ((DetailRingtoneFragment) f).presenter.previewRingtone != null
                        && ((DetailRingtoneFragment) f).presenter.previewRingtone.isPlaying()) {
                    sound = "playing the preview of " + ((DetailRingtoneFragment) f).presenter.ringtone.getName();
                }
            }
        }
        out.println("sound: " + sound);
        print(activity.getWindow().getDecorView(), "");
        // Only the latest toast is printed, even if several appeared since the last screen.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = org.robolectric.shadows.ShadowToast.shownToastCount();
            out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        android.widget.ListPopupWindow dropdown = shadowOf(app).getLatestListPopupWindow();
        if (dropdown != null && dropdown.isShowing() && dropdown.getListView() != null) {
            out.println("dropdown:");
            print(dropdown.getListView(), "  ");
        }
    }

    void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, as it is for a
        // person.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID ? name(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A determinate bar is not a TextView, so its text is made from its values instead, for
        // example progress 30/100.
        if (view instanceof android.widget.ProgressBar && !((android.widget.ProgressBar) view).isIndeterminate()) {
            text = "progress " + ((android.widget.ProgressBar) view).getProgress() + "/" + ((android.widget.ProgressBar) view).getMax();
        }
        if (view instanceof android.widget.CompoundButton) {
            // A CompoundButton is a TextView, so text is never null here; a checked box labelled
            // Loop prints Loop (on).
            text += ((android.widget.CompoundButton) view).isChecked() ? " (on)" : " (off)";
        }
        // A list is printed as its shown rows, each with its adapter position and its texts, and
        // nothing inside it is printed again view by view.
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            out.println(indent + "[" + id + "] list, " + rows(view).size() + " rows shown");
            for (View row : rows(view)) {
                out.println(indent + "  row " + position(view, row) + ": " + texts(row));
            }
            return;
        }
        // A view with neither an id nor text prints nothing, but its children are still visited,
        // at the same indent.
        if (id != null || (text != null && !text.isEmpty())) {
            out.println(indent + (id != null ? "[" + id + "] " : "") + (text != null ? "\"" + text + "\"" : view.getClass().getSimpleName()));
        }
        if (view instanceof ViewGroup) {
            for (View child : onScreen((ViewGroup) view)) print(child, indent);
        }
    }

    /**
     * The children a person sees: only a pager's current page, and in a frame only the children
     * from the last full-size one on (it covers those before it).
     */
    static List<View> onScreen(ViewGroup group) {
        // In a ViewPager only the page whose left edge equals the current item times the width is
        // shown; for example, width 360 and item 2 show the page at left 720.
        List<View> shown = new ArrayList<>();
        if (group instanceof androidx.viewpager.widget.ViewPager) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) group;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) shown.add(page);
            }
            return shown;
        }
        // In a FrameLayout the last visible child that fills the whole frame hides the ones before
        // it; a frame of zero width keeps all of its children, since nothing has been laid out.
        int first = 0;
        if (group instanceof android.widget.FrameLayout) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getWidth() == group.getWidth()
                        && child.getHeight() == group.getHeight() && group.getWidth() > 0) first = i;
            }
        }
        for (int i = first; i < group.getChildCount(); i++) shown.add(group.getChildAt(i));
        return shown;
    }

    /** The shown rows of a list, in list order. */
    static List<View> rows(View list) {
        // Children are sorted by adapter position because their child order need not follow list
        // order once rows are recycled.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) rows.add(((ViewGroup) list).getChildAt(i));
        rows.sort((a, b) -> Integer.compare(position(list, a), position(list, b)));
        return rows;
    }

    static int position(View list, View row) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row)
                : ((AdapterView<?>) list).getPositionForView(row);
    }

    /**
     * Returns null when the row with that position is not currently shown.
     */
    static View row(View list, int position) {
        for (View row : rows(list)) {
            if (position(list, row) == position) return row;
        }
        return null;
    }

    /**
     * The walk is depth-first, with each non-empty visible TextView followed by a separator; a
     * TextView inside a hidden group still counts if it is visible itself.
     */
    String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Ids that have no resource entry, such as ones made at runtime, print as their number.
     */
    String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    /** The shown view with this id name: in the open dialog first, then in the top activity. */
    View find(String idName) {
        // An unknown name gives id 0. The dialog lookup does not check visibility, while the
        // activity lookup uses findShown and sees only visible, on-screen views.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.findViewById(id) != null) return dialog.findViewById(id);
        View view = findShown(top().getWindow().getDecorView(), id);
        if (view == null) throw new IllegalArgumentException("no view " + idName);
        return view;
    }

    View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matching ignores case and also uses the content description, so tap star_3 finds the
        // RatingBar star whose description is star 3.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view.getContentDescription() != null && text.equalsIgnoreCase(view.getContentDescription().toString())) return view;
        if (view instanceof ViewGroup) {
            // the last drawn (topmost) first
            List<View> children = onScreen((ViewGroup) view);
            // Children are searched last first, so the view drawn on top wins when several texts
            // match.
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = findText(children.get(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The first match in drawing order is returned, searching depth-first.
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (View child : onScreen((ViewGroup) view)) {
                View found = findShown(child, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view; with a row number, the view with that id in that row of a shown list. */
    void tap(String idName, int row) {
        // The cases are checked in this order: a name that is not an id is looked up as shown
        // text; with no row, the view with that id is clicked; dropdown with a row clicks that
        // popup row; an id of a list clicks row N of it; any other id is searched for inside row N
        // of every shown list.
        if (row < 0 && app.getResources().getIdentifier(idName, "id", app.getPackageName()) == 0) {
            // no such id: the shown text, e.g. a bottom tab's title; its clickable parent gets the tap
            Dialog dialog = shownDialog();
            View view = dialog != null ? findText(dialog.getWindow().getDecorView(), idName.replace('_', ' ')) : null;
            if (view == null) view = findText(top().getWindow().getDecorView(), idName.replace('_', ' '));
            if (view == null) throw new IllegalArgumentException("no view " + idName);
            clickable(view, null).performClick();
            return;
        }
        if (row < 0) {
            View view = find(idName);
            // callOnClick is tried when performClick reports that no handler ran.
            if (!view.performClick()) view.callOnClick();
            return;
        }
        if ("dropdown".equals(idName)) {
            android.widget.ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
            list.performItemClick(row(list, row), row, list.getItemIdAtPosition(row));
            return;
        }
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View list = find(idName);
        if (list instanceof RecyclerView || list instanceof AdapterView) {
            View child = row(list, row);
            if (list instanceof AdapterView) {
                ((AdapterView<?>) list).performItemClick(child, row, row);
            } else {
                child.performClick();
            }
            return;
        }
        // Only lists in the top activity's window are searched, in drawing order; the first whose
        // row N contains the id wins, and its row is printed.
        List<View> lists = new ArrayList<>();
        collectLists(top().getWindow().getDecorView(), lists);
        for (View candidate : lists) {
            View shown = row(candidate, row);
            if (shown != null) {
                View inRow = shown.findViewById(id);
                if (inRow != null) {
                    out.println("tapped " + name(candidate.getId()) + " row " + row + ": " + texts(shown));
                    // The climb stops at the row, so a tap on a plain icon goes to its clickable
                    // parent inside that row and never to the list.
                    clickable(inRow, shown).performClick();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no " + idName + " in row " + row);
    }

    /** Where a finger's tap on the view lands: it or its nearest clickable parent, up to top. */
    static View clickable(View view, View top) {
        while (!view.isClickable() && view != top && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    void collectLists(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView || view instanceof AdapterView) out.add(view);
        if (view instanceof ViewGroup) {
            for (View child : onScreen((ViewGroup) view)) collectLists(child, out);
        }
    }

    /** Drags the seek bar's thumb to that percent: touch down, move and lift there. */
    void seek(android.widget.SeekBar bar, int percent) {
        // Example: width 400, padding 20 on each side and 50 percent give x = 20 + 360 * 0.5 =
        // 200, at half the bar's height.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        float y = bar.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // All three events share one timestamp and position, so the bar sees a tap that lands
            // directly on the target value.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Answers the app's open contact pick with contact N, as the contacts app does. */
    void pick(int contact) {
        for (Intent intent : new ArrayList<>(outside)) {
            // The first contact pick that has a recorded requester is answered; a pick that was
            // started without a caller is never answered.
            Object[] asker = Intent.ACTION_PICK.equals(intent.getAction()) ? askedBy.remove(intent) : null;
            if (asker != null) {
                outside.remove(intent);
                // The answer is a contacts content URI ending in the given number.
                Intent picked = new Intent().setData(android.net.Uri.parse("content://com.android.contacts/contacts/" + contact));
                shadowOf((Activity) asker[0]).receiveResult(intent, Activity.RESULT_OK, picked);
                return;
            }
        }
        throw new IllegalStateException("no contact pick is open");
    }

    /** Tapping a link: the activity the manifest gives for its VIEW. */
    void open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        // A link that no activity in the manifest claims keeps no component, so start records it
        // as an outside intent.
        if (target != null) view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        start(null, -1, view);
    }

    List<android.app.Notification> notifications() {
        return shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The network info saved when the network goes off, so that turning it on restores the same
     * network.
     */
    android.net.NetworkInfo online;

    /** Airplane mode off or on. */
    void network(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // on before any off does nothing; off keeps the current info only when there is one, and
        // on brings that saved info back.
        if (on && online == null) return;
        if (!on && cm.getActiveNetworkInfo() != null) online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
        shadowOf(cm).setDefaultNetworkActive(on);
    }

    /**
     * One bitmap is reused across frames and made again only when the screen size changes.
     */
    Bitmap frame;

    /** Draws the screen, as a phone does each frame; running animations (drawers, pagers) move on. */
    void draw() {
        // Drawing is skipped with no activity or an unlaid-out window, since a zero-sized bitmap
        // cannot be created.
        if (stack.isEmpty()) return;
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // The size is at least 1 by 1, so even an unmeasured window writes a file; PNG is
        // lossless, so the quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        out.println("wrote " + file);
    }

    static String describe(Intent intent) {
        // A chooser is printed as the intent it wraps, described in the same way.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return "chooser: " + (inner == null ? "" : describe(inner));
        }
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) out.append(" ").append(intent.getData());
        if (intent.getType() != null) out.append(" type=").append(intent.getType());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                // Each extra prints as key=value, and arrays of objects print their elements
                // instead of an array reference.
                out.append(" ").append(key).append("=").append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
            }
        }
        return out.toString();
    }
}
