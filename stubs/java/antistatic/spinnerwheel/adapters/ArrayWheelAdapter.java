// Stand-in for android-spinnerwheel's ArrayWheelAdapter: builds one row per array item from the
// item layout, writing the item's text into the item text view; the current row shows shaded.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** Layout inflated for each row; without one a plain TextView is used. */
    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    /** Id of the TextView in the row layout that shows the item; without one the row itself. */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = itemResource != 0
                    ? LayoutInflater.from(context).inflate(itemResource, parent, false)
                    : new TextView(context);
            if (row.getBackground() == null) {
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0x22000000));
                row.setBackground(background);
            }
        }
        TextView text = (TextView) (itemTextResource != 0 ? row.findViewById(itemTextResource) : row);
        text.setText(String.valueOf(items[position]));
        return row;
    }
}
