package cn.albeza.everyoneagent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows as text, for the income and card tests: the texts of the shown views, the
 * view that shows a text, and the list row that holds a view and a click on it.
 */
public final class ScreenTexts {
    private ScreenTexts() {
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root, new ArrayList<TextView>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The first shown text view under root whose text is text. */
    public static TextView find(View root, String text) {
        for (TextView view : textViews(root, new ArrayList<TextView>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** The row of a RecyclerView or ListView that holds view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the row of the RecyclerView or ListView that holds view, as a tap on it does. */
    public static void clickRow(View view) {
        view = row(view);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
