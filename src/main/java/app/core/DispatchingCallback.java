/*
 * Bundles many unrelated roles into one class. Each instance fixes kind when it is constructed,
 * and every method casts target to the type its role expects, so calling a method meant for
 * another kind fails with a ClassCastException. For the game, kinds 18 and 19 drive the easy and
 * medium activities and any other kind drives the versus activity. These kinds turn row, snap and
 * equation events into score changes, floating texts, sounds and fresh ad requests. The other
 * roles build an asynchronous main-thread Handler, prepare ad requests and banner loads, forward
 * overlay events, wrap a platform ContentInfo, react to window insets on a CoordinatorLayout and
 * send a one-way binder call.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.io;
import com.google.android.gms.internal.ads.ja;
import com.google.android.gms.internal.ads.re;
import com.google.android.gms.internal.ads.uf;
import com.google.android.gms.internal.ads.uu0;
import com.google.android.gms.internal.ads.ve;
import com.google.android.gms.internal.ads.wv0;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.melneren.MathGames.EasyActivity;
import com.melneren.MathGames.GameDualView;
import com.melneren.MathGames.GameSpaceView;
import com.melneren.MathGames.MediumActivity;
import com.melneren.MathGames.VersusActivity;

import g2.c2_2;

import app.game.FloatingText;
import app.game.FloatingTextLayer;
import app.game.GameListener;

import app.tooltip.b3_2;
import app.tooltip.o0_2;

import i0.c0_2;
import i0.l1_2;
import i0.u0_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Implements several callback interfaces at once. Which of them mean anything for a given instance
 * depends on kind; the rest are empty bodies or casts that assume their own kind.
 */
public class DispatchingCallback implements o0_2, i0.t_2, a0.q_2, i0.h_2, uu0, w2.i_2, GameListener {
    // Selects which role this instance plays; the meaning of target depends on it
    public final int kind;
    /**
     * Set by the constructors: a ContentInfo for kind 4, a k0.e_2 or b3_2 for kind 5, a Handler
     * for kind 8 and a c2_2 builder for kind 9. It stays null for kinds 12 and 17, and the int
     * constructor gives any other kind a new HashMap. The two-argument constructor stores any
     * object, which is how the activities, the CoordinatorLayout and the listeners arrive.
     */
    public Object target;

    /**
     * Loads a banner-sized ad for the request and reports to callback. When both flags read true,
     * the work runs on the gs.b executor through w1.n_2; otherwise io is built on the calling
     * thread and M starts the load.
     */
    public static void loadBannerAd(Context context, z1.f_2 adRequest, androidx.activity.result.c_2 callback) {
        z1.b adSize = z1.b.BANNER;
        ve.a(context);
        if (((Boolean) uf.j.k()).booleanValue() && ((Boolean) g2.r_2.d.c.a(ve.q9)).booleanValue()) {
            gs.b.execute(new w1.n_2(context, adRequest, callback));
        } else {
            new io(context, adSize, adRequest.a, null, 0).M(callback);
        }
    }

    @Override
    public final void onRowSolved(int i) {
        switch (this.kind) {
            case 18: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                EasyActivity easyActivity = (EasyActivity) this.target;
                // 100 bonus points for every second left of the five-second window
                int secondsLeft = (int) (5000L - (elapsedRealtime - easyActivity.questionStartTime)) / 1000;
                // The int cast happens before the division. So 1800 ms elapsed gives 3200 / 1000 =
                // 3 and a 300 bonus, 4500 ms gives 0, and anything past 5000 ms gives a negative
                // count; both of the last two skip the bonus.
                if (secondsLeft > 0) {
                    int bonus = secondsLeft * 100;
                    easyActivity.score += bonus;

                    GameSpaceView gameSpaceView = easyActivity.gameView;
                    double width = easyActivity.gameView.getWidth();
                    // The bonus label sits at two thirds of the width and the base +100 at one
                    // third, both at 80% of the height, so the two labels do not overlap.
                    int x = (int) (width * 0.66d);
                    double height = easyActivity.gameView.getHeight();
                    gameSpaceView.addFloatingText(x, (int) (height * 0.8d), Color.RED, "bonus +" + bonus);
                }
                // The base 100 points are added for every solved row, whether or not a bonus was
                // earned.
                easyActivity.score += 100L;
                GameSpaceView gameSpaceView2 = easyActivity.gameView;
                double width2 = easyActivity.gameView.getWidth();
                int x2 = (int) (width2 * 0.33d);
                double height2 = easyActivity.gameView.getHeight();
                gameSpaceView2.addFloatingText(x2, (int) (height2 * 0.8d), Color.BLACK, "+100");
                easyActivity.soundPlayer.play(1);
                // Each solved row hands the ad view a fresh request, built by a kind 9 instance
                // that carries the test device entry.
                easyActivity.adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            }
            case 19: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                MediumActivity mediumActivity = (MediumActivity) this.target;
                // Same timing and scoring as the easy case, only read from the medium activity and
                // played through its soundManager.
                int secondsLeft = (int) (5000L - (elapsedRealtime - mediumActivity.questionStartTime)) / 1000;
                if (secondsLeft > 0) {
                    int bonus = secondsLeft * 100;
                    mediumActivity.score += bonus;

                    GameSpaceView gameSpaceView3 = mediumActivity.gameView;
                    double width = mediumActivity.gameView.getWidth();
                    int x = (int) (width * 0.66d);
                    double height = mediumActivity.gameView.getHeight();
                    gameSpaceView3.addFloatingText(x, (int) (height * 0.8d), Color.RED, "bonus +" + bonus);
                }
                mediumActivity.score += 100L;
                GameSpaceView gameSpaceView4 = mediumActivity.gameView;
                double width2 = mediumActivity.gameView.getWidth();
                int x2 = (int) (width2 * 0.33d);
                double height2 = mediumActivity.gameView.getHeight();
                gameSpaceView4.addFloatingText(x2, (int) (height2 * 0.8d), Color.BLACK, "+100");
                mediumActivity.soundManager.play(1);
                mediumActivity.adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            }
            default: {
                VersusActivity versusActivity = (VersusActivity) this.target;
                long startTime;
                // Each player has their own start time. An index other than 1 or 2 falls back to
                // 0, which measures from boot, leaves x at 0 and adds points to neither player
                // below.
                if (i == 1) {
                    startTime = versusActivity.playerOneStartTime;
                } else if (i != 2) {
                    startTime = 0L;
                } else {
                    startTime = versusActivity.playerTwoStartTime;
                }
                int secondsLeft = (int) (5000L - (SystemClock.elapsedRealtime() - startTime)) / 1000;
                int points = 0;
                // Player one scores on the left third, player two on the right
                int x;
                if (i == 1) {
                    double width = versusActivity.gameView.getWidth();
                    x = (int) (width * 0.33d);
                } else if (i == 2) {
                    double width = versusActivity.gameView.getWidth();
                    x = (int) (width * 0.66d);
                } else {
                    x = 0;
                }
                if (secondsLeft > 0) {
                    int bonus = secondsLeft * 100;
                    points = bonus;
                    GameDualView gameDualView = versusActivity.gameView;
                    double height = versusActivity.gameView.getHeight();
                    int y = (int) (height * 0.6d);
                    // The floating text is added to the overlay by hand. It goes into texts, dirty
                    // is set, and the view is invalidated so the next draw shows it.
                    FloatingTextLayer layer = gameDualView.overlay;
                    FloatingText text = new FloatingText(layer, "bonus +" + bonus, x, y, Color.RED);
                    layer.texts.add(text);
                    layer.dirty = true;
                    layer.view.invalidate();
                }
                // points collects the bonus plus the base 100, for example 2 seconds left gives
                // 200 + 100 = 300. It is applied to a player's score only further down.
                points += 100;
                GameDualView gameDualView2 = versusActivity.gameView;
                double height2 = versusActivity.gameView.getHeight();
                int y2 = (int) (height2 * 0.8d);
                FloatingTextLayer layer2 = gameDualView2.overlay;
                FloatingText text2 = new FloatingText(layer2, "+100", x, y2, Color.BLACK);
                layer2.texts.add(text2);
                layer2.dirty = true;
                layer2.view.invalidate();
                versusActivity.soundPlayer.play(1);
                // Resetting the start time here opens the next bonus window for that player at
                // once; onNextEquation leaves the versus timers alone.
                if (i == 1) {
                    versusActivity.playerOneStartTime = SystemClock.elapsedRealtime();
                    versusActivity.playerOneScore += (long) points;
                } else if (i == 2) {
                    versusActivity.playerTwoStartTime = SystemClock.elapsedRealtime();
                    versusActivity.playerTwoScore += (long) points;
                }
                // Runs after the score change so the refreshed display includes these points.
                versusActivity.updateScores();
                return;
            }
        }
    }

    /**
     * Taking a block back home changes nothing for these kinds.
     */
    @Override
    public final void onBlockReturned() {
    }

    @Override
    public void h(int i) {
    }

    @Override
    public void i(int i) {
    }

    @Override
    public final void onRowNotSolved() {
        // A failed row plays sound 3, a snap plays 2 and a solve plays 1. The ids go unchanged to
        // each activity's player.
        switch (this.kind) {
            case 18:
                ((EasyActivity) this.target).soundPlayer.play(3);
                return;
            case 19:
                ((MediumActivity) this.target).soundManager.play(3);
                return;
            default:
                ((VersusActivity) this.target).soundPlayer.play(3);
                return;
        }
    }

    @Override
    public final void e() {
    }

    @Override
    public final void onBlockSnapped() {
        switch (this.kind) {
            case 18:
                ((EasyActivity) this.target).soundPlayer.play(2);
                return;
            case 19:
                ((MediumActivity) this.target).soundManager.play(2);
                return;
            default:
                ((VersusActivity) this.target).soundPlayer.play(2);
                return;
        }
    }

    @Override
    public final void onNextEquation(int i) {
        // The single-player modes restart the bonus window when a new equation appears and send a
        // new ad request. The versus mode passes i on to setEquation so only that player's
        // equation changes.
        switch (this.kind) {
            case 18:
                ((EasyActivity) this.target).questionStartTime = SystemClock.elapsedRealtime();
                ((EasyActivity) this.target).gameView.setEquation(((EasyActivity) this.target).nextEquation());
                ((EasyActivity) this.target).adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            case 19:
                ((MediumActivity) this.target).questionStartTime = SystemClock.elapsedRealtime();
                ((MediumActivity) this.target).gameView.setEquation(((MediumActivity) this.target).generateEquation());
                ((MediumActivity) this.target).adView.a(new z1.f_2(new DispatchingCallback(9)));
                return;
            default:
                ((VersusActivity) this.target).gameView.setEquation(((VersusActivity) this.target).nextEquation(), i);
                return;
        }
    }

    @Override
    public final void onBoardLaidOut(int i) {
        // Sets an equation the same way as onNextEquation but leaves the question timer and the ad
        // view untouched.
        switch (this.kind) {
            case 18:
                ((EasyActivity) this.target).gameView.setEquation(((EasyActivity) this.target).nextEquation());
                return;
            case 19:
                ((MediumActivity) this.target).gameView.setEquation(((MediumActivity) this.target).generateEquation());
                return;
            default:
                ((VersusActivity) this.target).gameView.setEquation(((VersusActivity) this.target).nextEquation(), i);
                return;
        }
    }

    public DispatchingCallback(int kind) {
        this.kind = kind;
        // kind decides what target holds, and any kind with no case here gets an empty HashMap.
        switch (kind) {
            case 8:
                // Asynchronous handler on the main looper
                Looper mainLooper = Looper.getMainLooper();
                // createAsync exists from API 28. Before that, the constructor taking an async
                // flag is reached by reflection with the flag set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    this.target = Handler.createAsync(mainLooper);
                    return;
                }
                Handler handler = null;
                try {
                    Constructor<Handler> declaredConstructor = Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE});
                    handler = declaredConstructor.newInstance(new Object[]{mainLooper, null, true});
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw ((RuntimeException) cause);
                    } else if (cause instanceof Error) {
                        throw ((Error) cause);
                    } else {
                        throw new RuntimeException(cause);
                    }
                }
                if (handler == null) {
                    handler = new Handler(mainLooper);
                }
                this.target = handler;
                return;
            case 9:
                // Ad request builder with the emulator registered as a test device
                this.target = new c2_2();
                c2_2 builder = (c2_2) this.target;
                // addTestBundle removes this same entry again when its bundle asks for live ads on
                // the emulator.
                builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            // Kind 12 keeps target null.
            case 12:
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    public DispatchingCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final int d() {
        // Reads from the wrapped platform ContentInfo, a class available from API 31; g, a and k
        // read the same object.
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public final l1_2 b(View view, l1_2 insets) {
        // Runs when the CoordinatorLayout receives window insets. Nothing changes when h0.b.a
        // matches them with the stored v_3.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!h0.b.a(coordinatorLayout.v_3, insets)) {
            coordinatorLayout.v_3 = insets;
            // The layout must draw when a() is positive or it has a background, so willNotDraw
            // stays true only when neither holds.
            boolean willNotDraw = true;
            boolean hasTopInset = insets.a() > 0;
            coordinatorLayout.w = hasTopInset;
            if (hasTopInset || coordinatorLayout.getBackground() != null) {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            if (!insets.a.j()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    Field field = u0_2.a;
                    if (c0_2.b(childAt) && ((v.d_2) childAt.getLayoutParams()).a != null && insets.a.j()) {
                        break;
                    }
                }
                // Every branch requests a layout and returns the same insets object it received.
                coordinatorLayout.requestLayout();
                return insets;
            }
            coordinatorLayout.requestLayout();
            return insets;
        }
        return insets;
    }

    @Override
    public final ContentInfo g() {
        return (ContentInfo) this.target;
    }

    @Override
    public final ClipData a() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public final int k() {
        return ((ContentInfo) this.target).getSource();
    }

    public final void addTestBundle(Bundle bundle) {
        // Stores the bundle in b under the adapter class name, replacing any bundle stored there
        // before.
        c2_2 builder = (c2_2) this.target;
        builder.b.putBundle(AdMobAdapter.class.getName(), bundle);
        // Only a bundle whose _emulatorLiveAds flag is true removes the test device entry that the
        // kind 9 constructor added.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            c2_2 requestBuilder = (c2_2) this.target;
            requestBuilder.d.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Forwards an overlay event to the h2.k_2 listener in target. A non-empty b is stored in
     * listener.j unless flag ve.z9 is on, and a then selects the action.
     */
    public final void onOverlayEvent(wv0 overlayEvent) {
        h2.k_2 listener = (h2.k_2) this.target;
        String str = overlayEvent.b;
        if (!TextUtils.isEmpty(str)) {
            re flag = ve.z9;
            if (!((Boolean) g2.r_2.d.c.a(flag)).booleanValue()) {
                listener.j = str;
            }
        }

        int i = overlayEvent.a;
        // 8152 reports opened, 8153 clicked and 8155 closed, and 8157 clears j, k and i. 8160 to
        // 8162 report a failure carrying the code as its error value, and any other code is
        // ignored.
        if (i == 8152) {
            listener.d("onLMDOverlayOpened");
        } else if (i != 8153) {
            if (i == 8155) {
                listener.d("onLMDOverlayClose");
            } else if (i == 8157) {
                listener.j = null;
                listener.k = null;
                listener.i = false;
            } else if (i == 8160) {
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(overlayEvent.a));
                listener.e("onLMDOverlayFailedToOpen", hashMap);
            } else if (i == 8161) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("error", String.valueOf(overlayEvent.a));
                listener.e("onLMDOverlayFailedToOpen", hashMap2);
            } else if (i == 8162) {
                HashMap hashMap3 = new HashMap();
                hashMap3.put("error", String.valueOf(overlayEvent.a));
                listener.e("onLMDOverlayFailedToOpen", hashMap3);
            }
        } else {
            listener.d("onLMDOverlayClicked");
        }
    }

    @Override
    public final void m(int i, long j, String str) {
        ((f2.f_2) this.target).p_2.e(i, System.currentTimeMillis() - j, null, null, str);
    }

    @Override
    public final void f(int i, long j) {
        ((f2.f_2) this.target).p_2.d(i, System.currentTimeMillis() - j);
    }

    @Override
    public final void c(x2.i_2 client, Object result) {
        // Sends target through transaction code 1: the interface token first, then 0 for null, or
        // 1 followed by the parcelable's own fields.
        try {
            Parcelable data = (x2.n_2) this.target;
            x2.e_2 remoteClient = (z2.d_2) client;
            m3.f_2 taskSource = (m3.f_2) result;
            ja service = (z2.a_2) remoteClient.p();
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(service.k);
            int i = h3.a_2.a;
            if (data == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                data.writeToParcel(obtain, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does
                // not wait on the remote side.
                service.j.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                obtain.recycle();
            }
            // The task is completed with null right after sending, without any answer from the
            // service.
            taskSource.a.f(null);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int r(Object obj) {
        return ((z.f_2) obj).b;
    }

    @Override
    public final boolean s(Object obj) {
        return ((z.f_2) obj).c;
    }

    @Override
    public final String toString() {
        // Only kind 4 prints the wrapped ContentInfo; every other kind uses the default Object
        // form.
        switch (this.kind) {
            case 4:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    public DispatchingCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 17;
        if (swipeDismissBehavior != null) {
            // Clamps each fraction into 0 to 1 before storing it, so 0.1 and 0.6 pass through
            // unchanged; target stays null for this kind.
            swipeDismissBehavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f);
            swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f);
            swipeDismissBehavior.c = 0;
            return;
        }
        // A null behavior raises a NullPointerException here.
        throw null;
    }

    public DispatchingCallback(Uri uri, ClipDescription clipDescription, Uri uri2) {
        Object impl;
        this.kind = 5;
        // API 25 and above gets k0.e_2 and older releases get b3_2, both built from the same three
        // arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new k0.e_2(uri, clipDescription, uri2);
        } else {
            impl = new b3_2(uri, clipDescription, uri2);
        }
        this.target = impl;
    }

    public DispatchingCallback(ContentInfo contentInfo) {
        this.kind = 4;
        // A null ContentInfo is rejected with a NullPointerException, so the accessors can cast
        // target without a check.
        if (contentInfo != null) {
            this.target = contentInfo;
            return;
        }
        throw null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and T is inferred unchecked at the call site, so the original
        // throwable escapes as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
