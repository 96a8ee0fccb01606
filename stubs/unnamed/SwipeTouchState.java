// Stand-in for a swipe-to-reply touch helper's state (library-style insides merged into ViewTouchHandler kind 1, which nothing creates); plain.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

public class SwipeTouchState {
    public RecyclerView.ViewHolder activeHolder;
    public float swipeThreshold;
    public ArrayList messages;
    public SwipeListener swipeListener;
    public boolean swiping;
    public boolean touchReleased;

    public interface SwipeListener {
        void onSwiped(Message message);
    }
}
