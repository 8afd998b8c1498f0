/*
 * Shared source of the digit symbols for new blocks. It keeps per-symbol usage counters, a count
 * of random picks, a fixed colour table and a font loader. getInstance lazily builds the single
 * instance with its random generator and a zeroed counter for each symbol. BlockStack reads and
 * updates those counters as it spawns and detaches blocks, and colorFor turns a token's first
 * character into a colour from the table.
 */
package app.game;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Random;

public final class BlockPalette {
    public Random random;
    /**
     * Index i here matches index i in usageCounts.
     */
    public String[] symbols = new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",} ;
    /**
     * How many live blocks carry each symbol. BlockStack increments an entry on spawn and
     * decrements it on detach.
     */
    public int[] usageCounts ;

    /**
     * Counts random picks only; BlockStack's preferred-symbol path does not increment it.
     */
    public int pickCount ;

    /**
     * Colour ints in Android's packed ARGB form, chosen by index in colorFor.
     */
    public static final int[] colors = new int[]{
            -3355444,
            -13108,
            -3342388,
            -3355393,

            -52,
            -13057,
            -3342337,
            -16724737,

            -16711732,
            -13312,
            -65332,
            -3407617,

            -3342592,
            -32640,
            -8323200,
            -8355585,

            -24416,
            -6226016,
            -6250241,
    };

    /**
     * Only the first character matters. The operators '+', '-', '×', '÷' and '=' map to indices 10
     * to 14, digits 1 to 9 map to the index of the same number, and '0' or any other character
     * uses index 0. An empty string throws from charAt(0).
     */
    public static int colorFor(String f) {
        char c = f.charAt(0) ;
        int colorIndex ;

        switch (c) {
            case '-' :
                colorIndex = 11 ;
                break;
            case '+' :
                colorIndex = 10 ;
                break;
            case '×' :
                colorIndex = 12 ;
                break;
            case '÷' :
                colorIndex = 13 ;
                break;
            case '=' :
                colorIndex = 14 ;
                break;

            case '1' :
                colorIndex = 1 ;
                break;
            case '2' :
                colorIndex = 2 ;
                break;
            case '3' :
                colorIndex = 3 ;
                break;
            case '4' :
                colorIndex = 4 ;
                break;
            case '5' :
                colorIndex = 5 ;
                break;
            case '6' :
                colorIndex = 6 ;
                break;
            case '7' :
                colorIndex = 7 ;
                break;
            case '8' :
                colorIndex = 8 ;
                break;
            case '9' :
                colorIndex = 9 ;
                break;

            case '0' :
            default:
                colorIndex = 0 ;
                break ;

        }

        int resultColor = colors[colorIndex] ;

        return resultColor ;
    }

    /**
     * The first call creates and initialises the instance; every later call returns that same
     * object with its counters as they stand.
     */
    public static BlockPalette getInstance() {
        if (instance == null) {
            instance = new BlockPalette() ;
            instance.random = new Random();
            instance.usageCounts = new int[instance.symbols.length] ;
            instance.pickCount = 0 ;
        }

        return instance ;
    }

    public static BlockPalette instance;

    /**
     * Reads the font file named by fontPath from the app's assets each time it is called.
     */
    public static Typeface loadTypeface(Context ctx) {
        Typeface face = Typeface.createFromAsset(ctx.getAssets(), fontPath);
        return face ;
    }

    static String fontPath = "kmkdspt_.ttf" ;
}
