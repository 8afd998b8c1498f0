/*
 * Shows a game's score alongside that mode's top-ten table, read from the stored high-score JSON.
 * It offers a name field when the score beats the tenth entry. The constructor inflates the score
 * layout, calls loadHighScores, sets isHighScore, prefills the name from shared preferences and
 * fills the ten rows. buildHighScoreJson merges a new score into the table and returns the whole
 * updated JSON string; this class does not store it.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melneren.MathGames.R;

import compare.ScoreComparator;
import listener.DismissListener;
import util.GameUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show the score card
 */
public final class ScoreDialog extends AlertDialog
{
    public final int gameMode;

    /**
     * Score at index 9 of the loaded table; a game score must be strictly greater than it to
     * count.
     */
    public long lowestScore;
    /**
     * Parallel to scores, index for index, in the stored order.
     */
    public String[] names;
    public Long[] scores;
    public String userName;
    public View contentView;
    public EditText nameInput;
    public boolean isHighScore;


    /**
     * Row i of the table shows names[i] here and scores[i] in the matching scoreViewIds entry.
     */
    public final int[] nameViewIds = new int[]{R.id.name1, R.id.name2, R.id.name3, R.id.name4,
            R.id.name5, R.id.name6, R.id.name7, R.id.name8, R.id.name9, R.id.name10};

    public final int[] scoreViewIds = new int[]{R.id.score1, R.id.score2, R.id.score3, R.id.score4,
            R.id.score5, R.id.score6, R.id.score7, R.id.score8, R.id.score9, R.id.score10};

    public final long score;
    
    public ScoreDialog(ContextThemeWrapper context, int mode, long score)
    {
        super(context);
        boolean is_high_score;

        DismissListener buttonListener = new DismissListener(4, this);

        this.score = score;

        this.gameMode = mode;

        String modeName = GameUtils.modeName(mode);
        String title = "Your Score for " + modeName +  " game is " + score;
        this.setTitle(title);

        this.setIcon(0);
        this.setButton("OK", buttonListener);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Must be inflated before loadHighScores, since the name field and table rows are looked
        // up in it below.
        this.contentView = inflater.inflate(R.layout.score, null);
        this.setView(this.contentView);

        try
        {
            // If parsing fails, the trace is printed and construction continues with whatever
            // fields loadHighScores had already set.
            loadHighScores();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Beating the lowest table entry, the tenth, counts as a high score.
        is_high_score = score > this.lowestScore;

        this.isHighScore = is_high_score;
        this.nameInput = ((EditText) this.contentView.findViewById(R.id.user_name));
        if (this.isHighScore)
        {
            this.nameInput.setVisibility(View.VISIBLE);
            Context ctx = getContext();
            // Same preferences file and key that UserNameKeyListener writes, so the last name
            // typed is offered again.
            SharedPreferences settings = ctx.getSharedPreferences("com.example.MathGames.PREFS_NAME", Context.MODE_PRIVATE);
            String userName = settings.getString("com.example.MathGames.PREFS_NAME.USER_NAME", "");
            this.userName = userName;

            this.nameInput.setText(userName);

            this.nameInput.setOnKeyListener(new UserNameKeyListener(this));
        }
        else
        {
            this.nameInput.setVisibility(View.GONE);
        }

        // Fills exactly ten rows, so the loaded table needs at least ten entries.
        for (int i = 0; i < 10; i++)
        {
            ((TextView) this.contentView.findViewById(this.nameViewIds[i])).setText(String.valueOf(this.names[i]));
            ((TextView) this.contentView.findViewById(this.scoreViewIds[i])).setText(String.valueOf(this.scores[i]));
        }
    }

    /**
     * Entries are keyed by score in a TreeMap ordered by ScoreComparator. Scores the comparator
     * treats as equal share one key, and put keeps the later name, so on a tie the table's entry
     * replaces the user's name. The first ten entries in that order become the mode's new array,
     * and the other modes in the stored JSON are kept as they were.
     */
    public static String buildHighScoreJson(ScoreDialog dlg, long userScore, String userName)
            throws JSONException {
        Comparator<Long> comparator = new ScoreComparator(2, dlg);
        TreeMap<Long, String> sortedScores = new TreeMap<Long, String>(comparator);
        sortedScores.put(userScore, userName);

        for (int i = 0; i < 10; i++)
        {
            sortedScores.put(dlg.scores[i], dlg.names[i]);
        }

        Iterator<Map.Entry<Long, String>> iter;
        Map.Entry<Long, String> entry;

        JSONArray scoresJson = new JSONArray();
        int j = 0 ;
        for (iter = sortedScores.entrySet().iterator() ; iter.hasNext();)
        {
            entry = iter.next() ;
            JSONObject row = new JSONObject() ;
            row.put("name", entry.getValue());
            row.put("score", entry.getKey());
            scoresJson.put(j, row);
            System.out.println(entry.getKey() + ": " + entry.getValue());
            j++ ;

            // Stops after ten rows even though up to eleven scores were merged.
            if (j == 10) {
                break ;
            }
        }

        // The stored JSON is reloaded and only the current mode's array under "highscore" is
        // replaced.
        String existingJson = GameUtils.loadHighScoreJson(dlg.getContext());
        JSONObject obj = new JSONObject(existingJson);
        JSONObject wrapper = obj.getJSONObject("highscore");

        String k = GameUtils.modeName(dlg.gameMode);
        wrapper.put(k, scoresJson);
        String newJsonString = obj.toString();
        Log.d("ScoreDialog", "result = " + newJsonString) ;

        return newJsonString;
    }

    /**
     * Parses the root object's "highscore" object and takes the array named by the mode. names and
     * scores are sized to that array. Missing keys or fields throw JSONException.
     */
    public final void loadHighScores() throws JSONException {
        Context ctx = getContext() ;

        String text = GameUtils.loadHighScoreJson(ctx);
        JSONObject rootObj = new JSONObject(text);

        JSONObject wrapper = rootObj.getJSONObject("highscore");
        String k = GameUtils.modeName(this.gameMode);
        JSONArray elements = wrapper.getJSONArray(k);
        int count = elements.length() ;
        this.scores = new Long[count] ;
        this.names = new String[count] ;
        
        for (int j = 0 ; j < count ; j++) {
            JSONObject avo = elements.getJSONObject(j) ;
            this.names[j] = avo.getString("name") ;
            this.scores[j] = avo.getLong("score") ;
        }

        // Reads index 9 as the high-score threshold, so the list must hold at least ten entries sorted
        // with the lowest last.
        this.lowestScore = this.scores[9] ;

    }
}
