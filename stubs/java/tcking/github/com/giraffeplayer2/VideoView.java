package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for giraffeplayer2's VideoView, which is not available here: the player layout only
 * holds it, so it is a plain view that plays nothing.
 */
public class VideoView extends View {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
