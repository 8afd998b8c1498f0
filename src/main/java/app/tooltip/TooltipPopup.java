package app.tooltip;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.b50;
import com.google.android.gms.internal.ads.bz;
import com.google.android.gms.internal.ads.cc;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.es0;
import com.google.android.gms.internal.ads.et0;
import com.google.android.gms.internal.ads.hn0;
import com.google.android.gms.internal.ads.if0;
import com.google.android.gms.internal.ads.kp0;
import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.nw;
import com.google.android.gms.internal.ads.oj0;
import com.google.android.gms.internal.ads.p10;
import com.google.android.gms.internal.ads.r10;
import com.google.android.gms.internal.ads.rw;
import com.google.android.gms.internal.ads.to0;
import com.google.android.gms.internal.ads.y60;
import com.melneren.MathGames.R;

import expr.CompiledResult;
import expr.EvalContext;
import expr.ExecutionContext;
import expr.ExecutionState;
import expr.ExpressionParser;
import expr.FragmentStoreException;
import expr.Instruction;
import expr.Interpreter;
import expr.ParseState;
import expr.ParsedCommand;
import expr.ProgramResult;
import numeric.Samples;
import services.ServiceLocator;
import store.Registry;
import util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

// A multi-purpose holder: the same fields serve a tooltip window, expression evaluation and an ad component build
public final class TooltipPopup implements p10 {
    /**
     * The seven untyped fields change meaning with the constructor used: evaluation parts, window
     * setup or ad collaborators. Callers must pair each method with the constructor that filled
     * the fields it casts.
     */
    public Object host;
    public Object view;
    public Object message;
    public Object bounds;
    public Object layoutParams;
    public Object primaryStore;
    public Object secondaryStore;
    /**
     * The window a shown tooltip is in; null while none is shown.
     */
    public android.widget.PopupWindow popup;

    /**
     * With mode 5 the one FragmentStoreException instance is handed to every evaluation part, so
     * they all share it; any other mode only creates two Registry objects and leaves the rest
     * null.
     */
    public TooltipPopup(int mode) {
        if (mode == 5) {
            FragmentStoreException shared = new FragmentStoreException();
            this.host = shared;
            ExpressionParser parser = new ExpressionParser(shared);
            this.view = parser;
            this.message = new EvalContext(shared);
            this.bounds = new ParsedCommand(shared);
            this.layoutParams = new Interpreter(shared);
            this.primaryStore = new ExecutionContext(shared);
            this.secondaryStore = new ParseState();
        } else {
            this.primaryStore = new Registry();
            this.secondaryStore = new Registry();
        }
    }

    /**
     * Compiles source either as a plain program or as a declared function. The plain form is first
     * tried through loadResult; the interpreter path runs only if that yields nothing. Both paths
     * store source on the result's b field before returning it.
     */
    public final androidx.fragment.app.f_2 parseAndLoad(ExecutionState state, String source) throws FragmentStoreException {
        ParseState parseState = (ParseState) this.secondaryStore;
        ExpressionParser parser = (ExpressionParser) this.view;
        ParsedCommand command = (ParsedCommand) this.bounds;
        // For "name(parameters)=expression", the declaration left of '=' is parsed first
        int separator = source.indexOf('=');
        int parameterCount;
        // With no '=', the whole text is the body and -2 marks that no declaration exists; later
        // steps test for this -2.
        if (separator == -1) {
            parseState.body = source;
            parseState.name = null;
            parseState.parameters = ParseState.NO_PARAMETERS;
            parameterCount = -2;
        } else {
            // For "f(x,y)=x+y", separator is 4, head is "f(x,y)" and the body is "x+y"; the parser
            // fills command with the name and arguments.
            String head = source.substring(0, separator);
            parseState.body = source.substring(separator + 1);
            parser.parse(head, command);
            parseState.name = command.name;
            int argumentCount = command.argumentCount;
            String[] parameters;
            // The arguments are copied into a fresh array, so the parse state keeps them after
            // command is reused by the next parse.
            if (argumentCount > 0) {
                parameters = new String[argumentCount];
                command.arguments.copyInto(parameters);
            } else {
                parameters = ParsedCommand.NO_ARGUMENTS;
            }
            parseState.parameters = parameters;
            parameterCount = command.argumentCount;
        }
        parseState.parameterCount = parameterCount;
        androidx.fragment.app.f_2 result = null;
        // Only undeclared sources try the direct path first; a declared function always goes to
        // the interpreter.
        if (((ParseState) this.secondaryStore).parameterCount == -2) {
            try {
                result = new ProgramResult(loadResult(state, ((ParseState) this.secondaryStore).body).toProgram());
            } catch (FragmentStoreException exception) {
                // ExecutionContext.NOT_FOUND is caught by identity and leaves result null, so the
                // interpreter path runs; any other exception reaches the caller.
                if (exception != ExecutionContext.NOT_FOUND) {
                    throw exception;
                }
            }
        }
        if (result == null) {
            // The current frame is pushed and cleared under the state's lock, so the parameters
            // below are defined in an empty frame.
            synchronized (state) {
                state.frames.push(state.frame);
                state.frame = null;
            }
            String[] parameters = ((ParseState) this.secondaryStore).parameters;
            int i = 0;
            while (i < parameters.length) {
                String parameter = parameters[i];
                // Each parameter is defined with a byte code taken from its position: the first
                // gets 38, the second 39.
                state.define(new Instruction(parameter, -3, (byte) (i + 38), false));
                i++;
            }
            try {
                Interpreter interpreter = (Interpreter) this.layoutParams;
                // The interpreter is bound to this state and set as the context's execution target
                // before the body is parsed; the parse writes its output into the interpreter.
                interpreter.state = state;
                ((EvalContext) this.message).execution = interpreter;
                ((ExpressionParser) this.view).parse(((ParseState) this.secondaryStore).body, (EvalContext) this.message);
            } finally {
                // finish runs in finally, so it is called even when parsing the body throws.
                state.finish();
            }
            int resultCount = ((ParseState) this.secondaryStore).parameterCount;
            // -2 means no parameters were declared, so the interpreter's count is used
            if (resultCount == -2) {
                resultCount = ((Interpreter) this.layoutParams).resultCount;
            }
            Interpreter interpreter = (Interpreter) this.layoutParams;
            hn0 code = interpreter.code;
            // Fresh arrays are filled with System.arraycopy, so the result does not share the
            // interpreter's buffers when they are reused on the next call.
            byte[] byteArray = new byte[code.j];
            System.arraycopy((byte[]) code.k, 0, byteArray, 0, byteArray.length);
            Samples constants = interpreter.constants;
            double[] doubleArray = new double[constants.size];
            System.arraycopy((double[]) constants.values, 0, doubleArray, 0, doubleArray.length);
            double[] auxiliary = constants.auxiliaryValues();
            hn0 functions = interpreter.functions;
            androidx.fragment.app.f_2[] functionArray = new androidx.fragment.app.f_2[functions.j];
            System.arraycopy((androidx.fragment.app.f_2[]) functions.k, 0, functionArray, 0, functionArray.length);
            result = new CompiledResult(resultCount, byteArray, doubleArray, auxiliary, functionArray);
        }
        result.b = source;
        return result;
    }

    /**
     * Parses script through the ExecutionContext bound to state and packages what it produced with
     * a result count of 0. parseAndLoad calls this for sources without '='.
     */
    public final CompiledResult loadResult(ExecutionState state, String script) throws FragmentStoreException {
        EvalContext context = (EvalContext) this.message;
        ExecutionContext executionContext = (ExecutionContext) this.primaryStore;
        executionContext.state = state;
        // The context must point at the execution context before parse, since the parser sends its
        // output through the context.
        context.execution = executionContext;
        ((ExpressionParser) this.view).parse(script, context);
        ExecutionContext executionContext2 = (ExecutionContext) this.primaryStore;
        hn0 code = executionContext2.code;
        // As in parseAndLoad, each buffer is copied into a new array sized from the live buffer
        // before it goes into the result.
        byte[] byteArray = new byte[code.j];
        System.arraycopy((byte[]) code.k, 0, byteArray, 0, byteArray.length);
        Samples constants = executionContext2.constants;
        double[] doubleArray = new double[constants.size];
        System.arraycopy((double[]) constants.values, 0, doubleArray, 0, doubleArray.length);
        double[] auxiliary = constants.auxiliaryValues();
        hn0 functions = executionContext2.functions;
        androidx.fragment.app.f_2[] functionArray = new androidx.fragment.app.f_2[functions.j];
        System.arraycopy((androidx.fragment.app.f_2[]) functions.k, 0, functionArray, 0, functionArray.length);
        return new CompiledResult(0, byteArray, doubleArray, auxiliary, functionArray);
    }

    /**
     * Builds an nw from six fields plus three new objects. Four fields are first passed to
     * Checks.checkRequirement with their expected classes; host, view and message are only cast,
     * so they must already hold rw, kp0 and to0.
     */
    public final nw d() {
        Checks.checkRequirement((b50) this.bounds, b50.class);
        Checks.checkRequirement((r10) this.layoutParams, r10.class);
        Checks.checkRequirement((y60) this.primaryStore, y60.class);
        Checks.checkRequirement((bz) this.secondaryStore, bz.class);
        return new nw(
                (rw) this.host,
                (bz) this.secondaryStore,
                (y60) this.primaryStore,
                new if0(6),
                new dl(null),
                (b50) this.bounds,
                (r10) this.layoutParams,
                new oj0(20),
                (kp0) this.view,
                (to0) this.message);
    }

    /**
     * Sets up a tooltip window. bounds holds the window parameters, layoutParams a Rect, and both
     * int stores are two-element arrays.
     */
    public TooltipPopup(Context context) {
        this.bounds = new WindowManager.LayoutParams();
        this.layoutParams = new Rect();
        this.primaryStore = new int[2];
        this.secondaryStore = new int[2];
        this.host = context;
        // The layout is inflated without a parent; the window parameters set below take its place.
        View inflate = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        this.view = inflate;
        // message is the text view inside the inflated layout, found by R.id.message.
        this.message = inflate.findViewById(R.id.message);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.bounds;
        // The window title is the class's simple name, and packageName ties the window to the
        // calling app.
        layoutParams.setTitle(TooltipPopup.class.getSimpleName());
        layoutParams.packageName = context.getPackageName();
        // A sub-panel window is placed relative to a parent window, so the tooltip is attached to
        // an existing window rather than a free-standing one.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        // The window sizes to the tooltip text.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // The tooltip takes neither focus nor touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * Stores the given collaborators in the shared fields; secondaryStore is the object the
     * service locator's provider returns when this runs.
     */
    public TooltipPopup(Context context, ns settings, cc client, y60 executor, String label, es0 reporter) {
        this.host = context;
        this.bounds = settings;
        this.view = client;
        this.message = executor;
        this.layoutParams = label;
        this.primaryStore = reporter;
        this.secondaryStore = ServiceLocator.instance.provider.get();
    }

    /**
     * Starts with an empty list in message, an empty map in bounds and an empty string in
     * layoutParams.
     */
    public TooltipPopup(af owner, WebView webView, String name, et0 callback) {
        this.message = new ArrayList<>();
        this.bounds = new HashMap<>();
        this.host = owner;
        this.view = webView;
        this.secondaryStore = callback;
        this.primaryStore = name;
        this.layoutParams = "";
    }

    /**
     * Only host is set; every other field stays null.
     */
    public TooltipPopup(rw component) {
        this.host = component;
    }

    /**
     * Finds the largest B() among signals whose T() is 2 and writes it to the
     * last_successful_request_time row. For (T 2, B 5), (T 1, B 9) and (T 2, B 7) the value
     * written is 7.
     */
    public static final void updateLastSuccessfulRequestTime(SQLiteDatabase database, ArrayList signals) {
        int size = signals.size();
        long latest = 0;
        for (int i = 0; i < size; i++) {
            nd signal = (nd) signals.get(i);
            if (signal.T() == 2 && signal.B() > latest) {
                latest = signal.B();
            }
        }
        // latest starts at 0, so an empty list, no matching signal or only values of 0 or less
        // leaves the table unchanged.
        if (latest != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("value", Long.valueOf(latest));
            // The where clause names the row to change as a literal, so no selection arguments are
            // needed.
            database.update("offline_signal_statistics", contentValues, "statistic_name = 'last_successful_request_time'", null);
        }
    }
}
