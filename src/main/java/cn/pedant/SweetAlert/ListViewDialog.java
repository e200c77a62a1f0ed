/*
 * Shows a caller-supplied adapter as a titled list inside a dialog styled alert_dialog. The
 * constructor only stores the title, adapter, layout params and cancel flag. onCreate inflates
 * list_dialog and applies them in initView, then wires the close image in initListener.
 * initListener must come after initView because it uses the close view that initView looks up.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;

public class ListViewDialog extends Dialog {

	private String title;
	private RelativeLayout rel;
	/**
	 * When false, onCreate makes the dialog ignore both the back key and a touch outside it.
	 */
	private boolean flag = true;
	public ListView listView;
	private TextView title_tv;
	private ImageView closeImg;
	private BaseAdapter adapter;
	private RelativeLayout.LayoutParams params;

	public ListViewDialog(Context context, boolean falg, String title,
			BaseAdapter adapter, RelativeLayout.LayoutParams params) {
		super(context, R.style.alert_dialog);
		this.flag = falg;
		this.adapter = adapter;
		this.params = params;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.list_dialog);
		setCancelable(flag);
		setCanceledOnTouchOutside(flag);
		initView();
		initListener();
	}

	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		listView = (ListView) findViewById(R.id.listView_dialog);
		rel = (RelativeLayout) findViewById(R.id.list_dialog_rel);
		rel.setLayoutParams(params);
		listView.setAdapter(adapter);
		title_tv.setText(title);
		closeImg = (ImageView) findViewById(R.id.listView_close);
	}

	private void initListener() {
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Returns null until onCreate has run, since the list view is looked up there.
	 */
	public ListView getListView() {
		return listView;
	}

}
