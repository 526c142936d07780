package android.support.shadow.rewardvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Star rating as text: filled stars for the value, empty ones up to the maximum.
 */
public class RatingStarsView extends TextView {

    public RatingStarsView(Context context) {
        super(context);
    }

    public RatingStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ("5", "4") shows ★★★★☆; values that are not numbers show no stars.
     */
    public void setRating(String max, String value) {
        int total;
        float rating;
        try {
            total = Integer.parseInt(max);
            rating = Float.parseFloat(value);
        } catch (Exception e) {
            setText("");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= total; i++) {
            sb.append(i <= Math.round(rating) ? '\u2605' : '\u2606');
        }
        setText(sb);
    }
}
