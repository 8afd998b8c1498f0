/*
 * Routes callbacks from many listener interfaces to a single target object, with the integer type
 * choosing which branch runs. Most methods cast target to the class they expect, so an instance
 * only works for the callbacks whose cast matches the type and target it was built with. The game
 * callbacks split three ways: type 17 drives a DualActivity, 18 a FreeStyleActivity, and any other
 * type a TutorialActivity. Together they cover scoring within a 5000 ms bonus window, loading
 * equations, playing sounds and stepping the tutorial forward. Menu callbacks post and cancel
 * delayed actions on a CascadingPopup's handler, keyed by DispatchKey, while other methods forward
 * requests, read entry fields, copy maps into a target map and remap failed app set ID tasks.
 */
package app.core;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.game.FloatingText;
import app.game.FloatingTextLayer;
import app.game.GameListener;
import app.tooltip.TooltipListener;
import app.tooltip.TooltipPopup;

import async.TaskHandle;
import async.TaskListener;

import callbacks.ResultCallback;

import com.google.android.gms.internal.ads.dv;
import com.google.android.gms.internal.ads.m11;
import com.google.android.gms.internal.ads.sn1;
import com.google.android.gms.internal.ads.tv;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.melneren.MathGames.DualActivity;
import com.melneren.MathGames.FreeStyleActivity;
import com.melneren.MathGames.GameDualView;
import com.melneren.MathGames.GameSpaceView;
import com.melneren.MathGames.TutorialActivity;

import content.ContentReceiver;

import entries.ValueEntry;

import errors.StatusException;

import forwarding.RequestForwarder;

import logging.Logger;

import overlay.AdSlot;

import platform.Settings;

import progress.ProgressListener;

import requests.PendingRequest;

import sdk.Checks;
import sdk.SdkHolder;

import signals.SignalInfo;

import text.TextHelper;

import util.MathUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskDispatcher implements TooltipListener, MenuListener, ContentReceiver, tv, m11, ResultCallback, TaskListener, ProgressListener, GameListener {

    // Selects which behaviour this instance implements for its target
    public int type;

    /**
     * Every type-specific branch casts this object. A target of the wrong class fails with
     * ClassCastException only when a method reaches that cast, not when the instance is built.
     */
    public final Object target;

    /**
     * With this constructor the target is an empty map whatever the type.
     */
    public TaskDispatcher(int type) {
        this.type = type;
        // A map target is what putAllBoxed writes into; any method that casts target to another
        // class throws on an instance built this way.
        this.target = new HashMap();
    }

    /**
     * Handles a failed webview initialization: it logs to the diagnostics log and to Logger, and
     * records an "sgf" event tagged with the SignalInfo target's session and ad IDs.
     */
    @Override
    public final void G(Throwable throwable) {
        Settings.diagnostics.log.error("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalInfo signalInfo = (SignalInfo) this.target;
        // The reason pair carries whatever getMessage returns, which can be null for a throwable
        // built without a message.
        Checks.logEvent(signalInfo.sessionId, signalInfo.adId, "sgf", new Pair("sgf_reason", throwable.getMessage()));
        Logger.error("Failed to initialize webview for loading SDKCore. ", throwable);
    }

    /**
     * Type 1 hands the key on to the listener held by the ActionMenuView target and does nothing
     * when that listener is null. Every other type treats target as a Toolbar and returns at once
     * while its tooltip popup is showing.
     */
    public final void dispatchPending(DispatchKey dispatchKey) {
        int showing;
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 1:
                MenuListener menuListener = ((ActionMenuView) obj).C;
                if (menuListener != null) {
                    ((TaskDispatcher) menuListener).dispatchPending(dispatchKey);
                    return;
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) obj;
                TooltipPopup tooltipPopup = toolbar.i_3.A;
                // showing is 1 only when the tooltip popup and its window both exist and the
                // window reports isShowing; a missing popup or window counts as not showing.
                if (tooltipPopup != null && tooltipPopup.popup != null && tooltipPopup.popup.isShowing()) {
                    showing = 1;
                } else {
                    showing = 0;
                }
                if (showing == 0) {
                    // With no popup showing, an empty listener list ends the call quietly;
                    // otherwise the first element goes to MathUtils.reject.
                    Iterator iterator = ((CopyOnWriteArrayList) toolbar.O.k).iterator();
                    if (!iterator.hasNext()) {
                        return;
                    }
                    MathUtils.reject(iterator.next());
                    throw null;
                } else {
                    return;
                }
        }
    }

    /**
     * Casts target to RequestForwarder and passes the request through unchanged.
     */
    @Override
    public final void forwardRequest(PendingRequest pendingRequest) {
        ((RequestForwarder) this.target).forward(pendingRequest);
    }

    /**
     * This and isFlagged read fields straight from the entry. Any object that is not a ValueEntry
     * throws ClassCastException, and a null entry throws NullPointerException.
     */
    @Override
    public final int getValue(Object entry) {
        return ((ValueEntry) entry).value;
    }

    @Override
    public final boolean isFlagged(Object entry) {
        return ((ValueEntry) entry).flag;
    }

    // Copies the entries into the target map, boxing primitive arrays and rejecting unsupported types
    public final void putAllBoxed(HashMap hashMap) {
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // A null value has no class, so the test below sends it to the final else, and the key
            // is stored with a null value.
            Class<?> cls = value == null ? null : value.getClass();
            Object obj = this.target;
            // Boxed scalars, String and their object-array forms are stored as they are. Only
            // other classes reach the branches below, where the six primitive array types are
            // converted.
            if (cls != null && cls != Boolean.class && cls != Byte.class && cls != Integer.class && cls != Long.class && cls != Float.class && cls != Double.class && cls != String.class && cls != Boolean[].class && cls != Byte[].class && cls != Integer[].class && cls != Long[].class && cls != Float[].class && cls != Double[].class && cls != String[].class) {
                if (cls == boolean[].class) {
                    boolean[] booleans = (boolean[]) value;
                    // Each primitive array becomes a new boxed array of the same length; for
                    // example, boolean[]{true,false} is stored as Boolean[]{TRUE,FALSE}.
                    Boolean[] boxedBooleans = new Boolean[booleans.length];
                    for (int index = 0; index < booleans.length; index++) {
                        boxedBooleans[index] = Boolean.valueOf(booleans[index]);
                    }
                    ((Map) obj).put(key, boxedBooleans);
                } else if (cls == byte[].class) {
                    byte[] bytes = (byte[]) value;
                    Byte[] boxedBytes = new Byte[bytes.length];
                    for (int index = 0; index < bytes.length; index++) {
                        boxedBytes[index] = Byte.valueOf(bytes[index]);
                    }
                    ((Map) obj).put(key, boxedBytes);
                } else if (cls == int[].class) {
                    int[] ints = (int[]) value;
                    Integer[] boxedInts = new Integer[ints.length];
                    for (int index = 0; index < ints.length; index++) {
                        boxedInts[index] = Integer.valueOf(ints[index]);
                    }
                    ((Map) obj).put(key, boxedInts);
                } else if (cls == long[].class) {
                    long[] longs = (long[]) value;
                    Long[] boxedLongs = new Long[longs.length];
                    for (int index = 0; index < longs.length; index++) {
                        boxedLongs[index] = Long.valueOf(longs[index]);
                    }
                    ((Map) obj).put(key, boxedLongs);
                } else if (cls == float[].class) {
                    float[] floats = (float[]) value;
                    Float[] boxedFloats = new Float[floats.length];
                    for (int index = 0; index < floats.length; index++) {
                        boxedFloats[index] = Float.valueOf(floats[index]);
                    }
                    ((Map) obj).put(key, boxedFloats);
                } else if (cls == double[].class) {
                    double[] doubles = (double[]) value;
                    Double[] boxedDoubles = new Double[doubles.length];
                    for (int index = 0; index < doubles.length; index++) {
                        boxedDoubles[index] = Double.valueOf(doubles[index]);
                    }
                    ((Map) obj).put(key, boxedDoubles);
                } else {
                    // Anything else, such as a char[], short[], Character or a List, throws here.
                    // Entries already copied in earlier loop passes stay in the target map,
                    // because nothing is rolled back.
                    throw new IllegalArgumentException(String.format("Key %s has invalid type %s", key, cls));
                }
            } else {
                ((Map) obj).put(key, value);
            }
        }
    }

    /**
     * Awards a time bonus plus a flat 100 points to the activity's score.
     */
    @Override
    public final void onRowSolved(int player) {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 17:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                DualActivity dualActivity = (DualActivity) obj;
                // Time left is 5000 ms minus the time since questionStartTime, cut to whole
                // seconds. For example, 1800 ms elapsed gives 3200 / 1000 = 3, a 300 bonus. 4200
                // ms gives 0 and 5500 ms gives -500 / 1000 = 0, so neither earns a bonus.
                int secondsLeft = ((int) (5000L - (elapsedRealtime - dualActivity.questionStartTime))) / 1000;
                if (secondsLeft > 0) {
                    int bonus = secondsLeft * 100;
                    dualActivity.score += bonus;
                    GameDualView bonusBoard = dualActivity.board;
                    String bonusText = "bonus +" + bonus;
                    double width = dualActivity.board.getWidth();
                    int x = (int) (width * 0.5);
                    double height = dualActivity.board.getHeight();
                    int y = (int) (height * 0.6);
                    FloatingTextLayer bonusLayer = bonusBoard.overlay;
                    // Bonus text is drawn red at half width, 0.6 height;
                    // marking the layer dirty and invalidating makes it redraw.
                    bonusLayer.texts.add(new FloatingText(bonusLayer, bonusText, x, y, Color.RED));
                    bonusLayer.dirty = true;
                    bonusLayer.view.invalidate();
                }
                dualActivity.score += 100;
                GameDualView board = dualActivity.board;
                String scoreText = "+100";
                double boardWidth = dualActivity.board.getWidth();
                int scoreX = (int) (boardWidth * 0.5);
                double boardHeight = dualActivity.board.getHeight();
                int scoreY = (int) (boardHeight * 0.7);
                FloatingTextLayer layer = board.overlay;
                // The flat +100 is drawn black just below the bonus, at
                // 0.7 height.
                layer.texts.add(new FloatingText(layer, scoreText, scoreX, scoreY, Color.BLACK));
                layer.dirty = true;
                layer.view.invalidate();
                dualActivity.soundManager.play(1);
                // The dual game also passes a new f_2, built around a type-9 DispatchingCallback,
                // to adView.a on every solved row.
                dualActivity.adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            case 18:
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                FreeStyleActivity freeStyleActivity = (FreeStyleActivity) obj;
                // Same 5000 ms window and scoring as type 17. Here both texts go through
                // addFloatingText at 0.8 height, the bonus at two-thirds width and the +100 at
                // one-third, instead of writing to a layer directly.
                int secondsLeft2 = ((int) (5000L - (elapsedRealtime2 - freeStyleActivity.questionStartTime))) / 1000;
                if (secondsLeft2 > 0) {
                    int bonus = secondsLeft2 * 100;
                    freeStyleActivity.score += bonus;
                    GameSpaceView gameSpaceView = freeStyleActivity.gameSpaceView;
                    String bonusText = "bonus +" + bonus;
                    double width = freeStyleActivity.gameSpaceView.getWidth();
                    int x = (int) (width * 0.66);
                    double height = freeStyleActivity.gameSpaceView.getHeight();
                    gameSpaceView.addFloatingText(x, (int) (height * 0.8), Color.RED, bonusText);
                }
                freeStyleActivity.score += 100;
                GameSpaceView gameSpaceView2 = freeStyleActivity.gameSpaceView;
                String scoreText2 = "+100";
                double viewWidth = freeStyleActivity.gameSpaceView.getWidth();
                int scoreX2 = (int) (viewWidth * 0.33);
                double viewHeight = freeStyleActivity.gameSpaceView.getHeight();
                gameSpaceView2.addFloatingText(scoreX2, (int) (viewHeight * 0.8), Color.BLACK, scoreText2);
                freeStyleActivity.soundManager.play(1);
                freeStyleActivity.adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            default:
                long elapsedRealtime3 = SystemClock.elapsedRealtime();
                TutorialActivity tutorialActivity = (TutorialActivity) obj;
                // The tutorial uses the same window, scores and placement as type 18, but it makes
                // no adView call after the sound.
                int secondsLeft3 = ((int) (5000L - (elapsedRealtime3 - tutorialActivity.questionStartTime))) / 1000;
                if (secondsLeft3 > 0) {
                    int bonus = secondsLeft3 * 100;
                    tutorialActivity.score += bonus;
                    GameSpaceView gameSpaceView3 = tutorialActivity.gameSpaceView;
                    String bonusText = "bonus +" + bonus;
                    double width = tutorialActivity.gameSpaceView.getWidth();
                    int x = (int) (width * 0.66);
                    double height = tutorialActivity.gameSpaceView.getHeight();
                    gameSpaceView3.addFloatingText(x, (int) (height * 0.8), Color.RED, bonusText);
                }
                tutorialActivity.score += 100;
                GameSpaceView gameSpaceView4 = tutorialActivity.gameSpaceView;
                String scoreText3 = "+100";
                double tutorialWidth = tutorialActivity.gameSpaceView.getWidth();
                int scoreX3 = (int) (tutorialWidth * 0.33);
                double tutorialHeight = tutorialActivity.gameSpaceView.getHeight();
                gameSpaceView4.addFloatingText(scoreX3, (int) (tutorialHeight * 0.8), Color.BLACK, scoreText3);
                tutorialActivity.soundManager.play(1);
                return;
        }
    }

    @Override
    public final void onBoardLaidOut(int player) {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 17:
                DualActivity dualActivity = (DualActivity) obj;
                dualActivity.board.setEquation(dualActivity.buildEquation(), player);
                return;
            case 18:
                FreeStyleActivity freeStyleActivity = (FreeStyleActivity) obj;
                Random random = freeStyleActivity.random;
                String[] equations = freeStyleActivity.equations;
                // Random.nextInt throws IllegalArgumentException if the equations array is empty.
                freeStyleActivity.gameSpaceView.setEquation(equations[random.nextInt(equations.length)]);
                return;
            default:
                TutorialActivity tutorialActivity = (TutorialActivity) obj;
                tutorialActivity.gameSpaceView.setEquation("2+8=  ");
                return;
        }
    }

    @Override
    public final void onBlockReturned() {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 17:
                return;
            case 18:
                return;
            default:
                TutorialActivity tutorialActivity = (TutorialActivity) obj;
                int step = tutorialActivity.count;
                if (step == 1) {
                    int nextStep = tutorialActivity.count + 1;
                    tutorialActivity.count = nextStep;
                    tutorialActivity.currentTip = "2+8=10 drag '1' and '0'";
                    tutorialActivity.gameSpaceView.showIndicator(null, nextStep, "2+8=10 drag '1' and '0'");
                    return;
                }
                return;
        }
    }

    /**
     * Types 17 and 18 restart the 5000 ms bonus clock by resetting the question start and load a new equation.
     */
    @Override
    public final void onNextEquation(int player) {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 17:
                ((DualActivity) obj).questionStartTime = SystemClock.elapsedRealtime();
                ((DualActivity) obj).board.setEquation(((DualActivity) obj).buildEquation(), 0);
                ((DualActivity) obj).adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            case 18:
                FreeStyleActivity freeStyleActivity = (FreeStyleActivity) obj;
                freeStyleActivity.questionStartTime = SystemClock.elapsedRealtime();
                Random random = freeStyleActivity.random;
                String[] equations = freeStyleActivity.equations;
                freeStyleActivity.gameSpaceView.setEquation(equations[random.nextInt(equations.length)]);
                return;
            default:
                break;
        }
        // The tutorial acts only at step 2. It moves to step 3 with the start tip, restarts the
        // bonus clock and reloads the same fixed equation; at any other step the event is ignored.
        TutorialActivity tutorialActivity = (TutorialActivity) obj;
        int step = tutorialActivity.count;
        if (step == 2) {
            tutorialActivity.count = step + 1;
            tutorialActivity.currentTip = "let's start!";
            tutorialActivity.gameSpaceView.showIndicator(null, step + 1, "let's start!");
            tutorialActivity.questionStartTime = SystemClock.elapsedRealtime();
            tutorialActivity.gameSpaceView.setEquation("2+8=  ");
        }
    }

    /**
     * The error sound (3) for a row not solved and the snap sound (2) for a snap, for every type.
     */
    @Override
    public final void onRowNotSolved() {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 17:
                ((DualActivity) obj).soundManager.play(3);
                return;
            case 18:
                ((FreeStyleActivity) obj).soundManager.play(3);
                return;
            default:
                ((TutorialActivity) obj).soundManager.play(3);
                return;
        }
    }

    @Override
    public final void onBlockSnapped() {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 17:
                ((DualActivity) obj).soundManager.play(2);
                return;
            case 18:
                ((FreeStyleActivity) obj).soundManager.play(2);
                return;
            default:
                // Tutorial steps follow a fixed order across callbacks: count goes 0 to 1 on a
                // snap here, 1 to 2 in onBlockReturned and 2 to 3 in onNextEquation. Each check
                // reads count first, so an event that arrives at the wrong step changes nothing.
                TutorialActivity tutorialActivity = (TutorialActivity) obj;
                tutorialActivity.soundManager.play(2);
                int step = tutorialActivity.count;
                // The first snap starts the tutorial at step 1 with the hint attached; later snaps
                // only play the sound.
                if (step == 0) {
                    int nextStep = step + 1;
                    tutorialActivity.count = nextStep;
                    tutorialActivity.currentTip = "click or drag out";
                    tutorialActivity.gameSpaceView.showIndicator(tutorialActivity.hint, nextStep, "click or drag out");
                    return;
                }
                return;
        }
    }

    @Override
    public final Object toAppSetIdResult(TaskHandle task) {
        TaskHandle result;
        SdkHolder sdkHolder = (SdkHolder) this.target;
        if (task.isSuccessful() || task.canceled) {
            result = task;
        } else {
            // A failure whose exception is not a StatusException, including a null exception,
            // fails the instanceof test and is returned unchanged.
            Exception exception = task.getException();
            if (exception instanceof StatusException) {
                int statusCode = ((StatusException) exception).status.statusCode;
                // Codes 43001, 43002, 43003 and 17 take the fallback below. 43000 and 15 become
                // new failed tasks with a fixed message, and any other code keeps the original
                // failed task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode != 43000) {
                        if (statusCode != 15) {
                            result = task;
                        } else {
                            result = sn1.n(new Exception("The operation to get app set ID timed out. Please try again later."));
                        }
                    } else {
                        result = sn1.n(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    }
                } else {
                    // These status codes fall back to the holder's default source
                    result = sdkHolder.source.getDefault();
                }
            } else {
                result = task;
            }
        }
        return result;
    }

    /**
     * All four arguments are ignored; the only effect is calling j0 on the AdSlot's ad when one is
     * set.
     */
    @Override
    public final void A(String url, int code, String message, boolean flag) {
        dv ad = ((AdSlot) this.target).ad;
        if (ad != null) {
            ad.j0();
        }
    }

    /**
     * The result object is ignored; this logs the success message for the same webview setup whose
     * failure G logs.
     */
    @Override
    public final void b(Object result) {
        Logger.info("Initialized webview successfully for SDKCore.");
    }

    /**
     * General constructor. The caller pairs a type with a target of the class that type's methods
     * cast to, for example 17 with a DualActivity.
     */
    public TaskDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes the type at 6 and wraps the view in a new TextHelper as the target. A null view throws
     * before any target is set.
     */
    public TaskDispatcher(TextView textView) {
        this.type = 6;
        if (textView != null) {
            this.target = new TextHelper(textView);
            return;
        }
        throw new NullPointerException("textView cannot be null");
    }

    /**
     * Delegates with type 15 and keeps the toggle group itself as the target.
     */
    public TaskDispatcher(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(15, materialButtonToggleGroup);
    }

    /**
     * Removes every callback and message posted with this key as token, the same token
     * schedulePending tags its delayed action with. The menu item is not used.
     */
    @Override
    public final void cancelPending(DispatchKey dispatchKey, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(dispatchKey);
    }

    // Posts the action for the item after the given key 200 ms later, tagged with the key
    @Override
    public final void schedulePending(DispatchKey dispatchKey, MenuEntry menuEntry) {
        CascadingPopup cascadingPopup = (CascadingPopup) this.target;
        Handler handler = cascadingPopup.handler;
        // A null token clears every pending post on the handler, not just this key's, so each call
        // leaves at most one delayed action from this method queued.
        handler.removeCallbacksAndMessages(null);
        int size = cascadingPopup.items.size();
        int index = 0;
        while (true) {
            // Linear search comparing dispatch keys by reference. An unknown key leaves the
            // handler cleared and posts nothing.
            if (index >= size) {
                index = -1;
                break;
            }
            if (dispatchKey == ((QueueItem) cascadingPopup.items.get(index)).dispatchKey) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        // The next item is null when the key matches the last item. For example, a key at index 2
        // of 3 items gives index 3 and no next item, and the action is still posted.
        QueueItem nextItem = index < cascadingPopup.items.size() ? (QueueItem) cascadingPopup.items.get(index) : null;
        DelayedAction delayedAction = new DelayedAction(this, nextItem, menuEntry, dispatchKey, 0);
        // postAtTime measures against the uptimeMillis clock, so the 200 ms delay does not advance
        // while the device is in deep sleep.
        long uptime = SystemClock.uptimeMillis() + 200L;
        cascadingPopup.handler.postAtTime(delayedAction, dispatchKey, uptime);
    }
}
