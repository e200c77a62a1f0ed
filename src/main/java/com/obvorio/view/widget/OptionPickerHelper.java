/*
 * Turns a list of OptionValue entries into a picker of their names, shows it, and reports each
 * pick to the listener given at construction. show() extracts the names, builds and styles an a_2
 * picker over them, registers a callback, and then calls j() on it. The callback maps the chosen
 * name back to its key with findKeyByName, then forwards the type, index, name and key.
 */
package com.obvorio.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.qqtheme.framework.picker.a_2;
import cn.qqtheme.framework.widget.WheelView;

import com.obvorio.model.OptionValue;
import com.obvorio.view.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionPickerHelper {

    private OnOptionSelectedListener listener;

    private Activity activity;

    public OptionPickerHelper(Activity activity, OnOptionSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The same fixed styling is applied on every build. Sizes given in dp are converted to pixels
     * for the passed activity, and one value is converted from dp to px and then to sp.
     */
    @NonNull
    private a_2 createOptionPicker(Activity activity, List<String> options) {
        a_2 mOptionPicker = new a_2(activity, options);
        mOptionPicker.d(DensityUtil.dpToPx(activity, 292.0F));
        mOptionPicker.a(0);
        mOptionPicker.h(Color.parseColor("#fe5400"));
        mOptionPicker.g(Color.parseColor("#333333"));
        mOptionPicker.i(16);
        mOptionPicker.j(16);
        mOptionPicker.k(Color.parseColor("#eeeeee"));
        mOptionPicker.e(Color.parseColor("#ffffff"));
        mOptionPicker.f(50);
        mOptionPicker.a(true);
        mOptionPicker.b((int) DensityUtil.pxToSp(activity, DensityUtil.dpToPx(activity, 16.0F)));
        WheelView.b lineConfig = new WheelView.b(0.0F);
        lineConfig.a(Color.parseColor("#828282"));
        mOptionPicker.a(lineConfig);
        mOptionPicker.c(Color.parseColor("#333333"));
        return mOptionPicker;
    }

    public void show(final String type, final List<OptionValue> options) {

        List<String> optionPickerData = extractNames(options);
        a_2 mOptionPicker = createOptionPicker(activity, optionPickerData);
        mOptionPicker.a(new a_2.a_3() {
            @Override
            public void a(int index, String selectStr) {
                // The key is looked up by name rather than by index, so when two options share a
                // name the first one's key is sent.
                listener.onOptionSelected(type, index, selectStr, findKeyByName(selectStr, options));
            }
        });

        mOptionPicker.j();
    }

    /**把{@link OptionValue}转换成{@link String}的filed{@code name}*/
    public List<String> extractNames(List<OptionValue> options) {
        List<String> names = new ArrayList<>();
        for (OptionValue option : options) {
            names.add(option.name);
        }
        return names;
    }
    /**根据{@code name}从列表对象找到{@code key}*/
    public String findKeyByName(String name, List<OptionValue> options) {
        // Returned unchanged when no name matches. TextUtils.equals treats two nulls as equal, so
        // a null name matches the first option whose name is null.
        String key = "";
        for (int i = 0; i < options.size(); i++) {
            if (TextUtils.equals(name, options.get(i).name)) {
                key = options.get(i).key;
                break;
            }
        }
        return key;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(String type, int index, String selected, String key);
    }
}
