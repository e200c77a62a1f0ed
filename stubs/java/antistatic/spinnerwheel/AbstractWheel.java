// Stand-in for android-spinnerwheel's AbstractWheel: a scrolling list of the adapter's items in
// which tapping an item makes it the current (checked) one and tells the changing listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends ListView {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int currentItem;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItemAndNotify(position);
            }
        });
    }

    /** Shows the adapter's items with the first one current. */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        setAdapter(adapter);
        currentItem = 0;
        if (adapter.getCount() > 0) {
            setItemChecked(0, true);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void setCurrentItemAndNotify(int position) {
        int old = currentItem;
        currentItem = position;
        setItemChecked(position, true);
        if (old != position) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, position);
            }
        }
    }
}
