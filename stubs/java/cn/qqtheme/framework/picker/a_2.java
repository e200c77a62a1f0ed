// Stand-in for AndroidPicker's OptionPicker, under the obfuscated names its caller uses: a bottom
// dialog with a cancel/confirm bar over a WheelView of the options; confirm reports the chosen
// index and text to the listener (nested a_3, OnOptionPickListener).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

/**
 * Builds and shows an option picker as a bottom dialog. The setters only store settings; j() reads
 * them once to build a cancel/confirm bar above a NumberPicker-based WheelView. Confirm dismisses
 * the dialog and then passes the wheel's index and that option's text to the a_3 listener, while
 * cancel only dismisses. Settings changed after j() do not reach a dialog already shown.
 */
public class a_2 {

    private final Activity activity;
    private final List<String> options;
    private a_3 listener;
    private int selectedIndex;
    private boolean cycleDisable;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int backgroundColor = Color.WHITE;
    private int topBackgroundColor = Color.WHITE;
    private int topHeightDp = 40;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int cancelTextSizeSp = 14;
    private int submitTextSizeSp = 14;
    private int textColor = Color.BLACK;
    private int textSizeSp = 16;
    private WheelView.b lineConfig;

    public a_2(Activity activity, List<String> options) {
        this.activity = activity;
        this.options = options;
    }

    /** Index selected when the picker opens. */
    public void a(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** true stops the wheel from wrapping from the last option to the first. */
    public void a(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Line config of the wheel. */
    public void a(WheelView.b lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void a(a_3 listener) {
        this.listener = listener;
    }

    /** Option text size, in sp. */
    public void b(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }

    /** Option text colour. */
    public void c(int textColor) {
        this.textColor = textColor;
    }

    /** Height of the whole picker, in px. */
    public void d(int height) {
        this.height = height;
    }

    /** Background colour under the wheel. */
    public void e(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** Height of the cancel/confirm bar, in dp. */
    public void f(int topHeightDp) {
        this.topHeightDp = topHeightDp;
    }

    /** Cancel text colour. */
    public void g(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /** Confirm text colour. */
    public void h(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /** Cancel text size, in sp. */
    public void i(int cancelTextSizeSp) {
        this.cancelTextSizeSp = cancelTextSizeSp;
    }

    /** Confirm text size, in sp. */
    public void j(int submitTextSizeSp) {
        this.submitTextSizeSp = submitTextSizeSp;
    }

    /** Background colour of the cancel/confirm bar. */
    public void k(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    /** Shows the picker. */
    public void j() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final WheelView wheel = new WheelView(activity, lineConfig);
        if (!options.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(options.size() - 1);
            wheel.setDisplayedValues(options.toArray(new String[0]));
            wheel.setValue(Math.max(0, Math.min(selectedIndex, options.size() - 1)));
            wheel.setWrapSelectorWheel(!cycleDisable);
        }
        // Below API 29 NumberPicker has no setTextColor or setTextSize, so on those versions this
        // stub ignores the option text colour and size set through c and b. AndroidPicker's own
        // WheelView, by contrast, draws its text in the set colour and size on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    activity.getResources().getDisplayMetrics()));
        }

        TextView cancel = barButton(android.R.string.cancel, cancelTextColor, cancelTextSizeSp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = barButton(android.R.string.ok, submitTextColor, submitTextSizeSp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && !options.isEmpty()) {
                    listener.a(wheel.getValue(), options.get(wheel.getValue()));
                }
            }
        });

        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(topBackgroundColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topHeightDp,
                activity.getResources().getDisplayMetrics());
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        boolean fixedHeight = height > 0;
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fixedHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fixedHeight ? 1f : 0f));

        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fixedHeight ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, fixedHeight ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView barButton(int textRes, int color, int sizeSp) {
        TextView button = new TextView(activity);
        button.setText(textRes);
        button.setTextColor(color);
        button.setTextSize(sizeSp);
        button.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /** Told the index and text of the option confirmed. */
    public interface a_3 {
        void a(int index, String item);
    }
}
