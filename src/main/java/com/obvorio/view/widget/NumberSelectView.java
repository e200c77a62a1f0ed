/*
 * A stepper control that inflates a layout with a minus button, a plus button and a read-only
 * number field, and keeps num in step with the shown text. A click parses the shown text, moves
 * num one step within [minNum, maxNum], calls the listener with the new value as a string and then
 * writes it back through setNum. Both bounds start at 0, so until setMinAndMaxNum runs the plus
 * button cannot raise a value of 0 or more.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvorio.R;

/**
 * 数量选择器，带加减按钮
 */
public class NumberSelectView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private Button decButton;

    private Button ascButton;
    private LinearLayout rootView;

    private EditText numberEdit;
    private int num;
    private int minNum;
    private int maxNum;

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        numberListener = listener;
    }

    private OnNumberChangeListener numberListener;

    public NumberSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NumberSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public NumberSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_num_select, null);
        decButton = (Button) rootView.findViewById(R.id.btn_dec);
        ascButton = (Button) rootView.findViewById(R.id.btn_asc);
        numberEdit = (EditText) rootView.findViewById(R.id.et_num);
        // The field is disabled, so the value changes only through the buttons and the setters.
        numberEdit.setEnabled(false);
        decButton.setOnClickListener(this);
        ascButton.setOnClickListener(this);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置最大最小限制
     * @param min 最小
     * @param max 最大
     */
    public void setMinAndMaxNum(String min, String max) {
        // isDigitsOnly rejects a minus sign, so negative bounds given as strings are ignored. If
        // either string fails, both bounds stay as they were.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)
                && TextUtils.isDigitsOnly(min) && TextUtils.isDigitsOnly(max)) {
            setMinAndMaxNum(Integer.parseInt(min), Integer.parseInt(max));
        }
    }

    public void setMinAndMaxNum(int min, int max) {
        minNum = min;
        maxNum = max;
        // Only the lower bound is pushed onto the current value; a value above max stays until a
        // click moves it.
        if (num < min) {
            setNum(min);
        }
    }

    @Override
    public void onClick(View v) {
        String text = numberEdit.getText().toString();
        // If the text is empty or not all digits, the click does nothing.
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            num = Integer.parseInt(text);
            switch (v.getId()) {
                case R.id.btn_dec:
                    // At a bound the value stays put, but the listener below is still called with
                    // the unchanged value.
                    if (num > minNum) {
                        num--;
                    }
                    break;
                case R.id.btn_asc:
                    if (num < maxNum) {
                        num++;
                    }
                    break;
            }
            // The listener runs before setNum. During the callback getNum already returns the new
            // value while the field still shows the old one.
            if (numberListener != null) {
                numberListener.onNumberChanged(num + "");
            }
            setNum(num);
        }
    }

    public int getNum() {
        return num;
    }

    public String getNumString() {
        return num + "";
    }

    /**
     * Empty or non-digit strings, including negatives, are ignored and leave both num and the
     * field unchanged.
     */
    public void setNum(String num) {
        if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
            setNum(Integer.parseInt(num));
        }
    }

    public void setNum(int num) {
        this.num = num;
        numberEdit.setText(String.valueOf(num));

    }

    /**
     * Unlike setNum(String), this writes the text exactly as given, so "007" shows as "007" while
     * num holds 7.
     */
    public void setNumString(String num) {
        if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
            this.num = Integer.parseInt(num);
            numberEdit.setText(String.valueOf(num));
        }
    }

    /**
     * Only the buttons' clickability changes; the number field stays disabled either way.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            decButton.setClickable(true);
            ascButton.setClickable(true);
        } else {
            decButton.setClickable(false);
            ascButton.setClickable(false);
        }
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(String num);
    }

}
