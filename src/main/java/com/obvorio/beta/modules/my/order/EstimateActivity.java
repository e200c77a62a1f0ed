/*
 * Builds a screen of three product entries, each with a take-photo area. Tapping one makes a fresh
 * image file path and stores it in mFileUri. It then sets imagecb to add the returned image to
 * that entry's photo row and launches the system camera writing to that path. At creation,
 * mFileUri is restored from the saved Bundle under EXTRA_FILE_URI when present; otherwise a new
 * path is made. Paths come from getOutputMediaFileUri, which asserts on failure instead of
 * returning null.
 */
package com.obvorio.beta.modules.my.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.Assert;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class EstimateActivity extends LightStatusBarBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.invest_tv_title)
    private TitleView titleView;
    @ViewInject(R.id.estimate_item_layout)
    private LinearLayout estimate_item_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estimate_activity);

        // for restoring an activity
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey(EXTRA_FILE_URI)) {
                mFileUri = Uri.parse(savedInstanceState
                        .getString(EXTRA_FILE_URI));
            } else {
                mFileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            }
        } else {
            mFileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        }
        init();
    }

    void init(){
        titleView.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        // Adds three product item views. Each photo tap creates a new mFileUri for its capture.
        addProduct();
        addProduct();
        addProduct();
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * Inflates one entry and appends it to estimate_item_layout; the photo row found here is
     * captured by the click listener, which ties each capture to its own entry.
     */
    public void addProduct(){

        View view = LayoutInflater.from(context)
                .inflate(R.layout.myorder_estimate_item, null);
        ImageView ensure_iv = (ImageView) EWuViewUtil.find(view, R.id.collect_iv_img);
        TextView ensure_tv_title = (TextView) EWuViewUtil.find(view, R.id.estimate_item_productname);
        TextView ensure_tv_type = (TextView) EWuViewUtil.find(view, R.id.ems_tv_id_state);
        EditText estimate_item_edit = (EditText) EWuViewUtil.find(view,R.id.estimate_item_edit);
        final LinearLayout estimate_totakephoto_layout = (LinearLayout) EWuViewUtil.find(view, R.id.estimate_totakephoto_layout);
        LinearLayout estimate_totakephoto =(LinearLayout) EWuViewUtil.find(view, R.id.estimate_totakephoto);

        estimate_totakephoto.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                // junit Assert throws AssertionFailedError here, so a missing path stops the tap
                // before the camera is started.
                Assert.assertNotNull("file uri not null before firing intent", mFileUri);
                // Assigned on each tap, so the result goes to the tapped item's photo layout.
                imagecb = new RequestCallback() {
                    @Override
                    public void onSuccess(Object rlt) {
                        // A null result adds nothing; otherwise rlt.toString() is passed to
                        // setBackground and the new ImageView is appended to this entry's photo
                        // row, so repeated captures stack up in that row.
                        if (rlt != null){
                            ImageView imageView = new ImageView(activity);
                            EWuViewUtil.setBackground(activity,imageView,rlt.toString());
                            EWuViewUtil.addView(estimate_totakephoto_layout,imageView);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                };
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write the full image to mFileUri instead of
                // returning only a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        });
        EWuViewUtil.addView(estimate_item_layout, view);
    }

    /**
     * Passed to startActivityForResult so the capture's result can be matched to this request.
     */
    private int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * Type codes accepted by getOutputMediaFile; any other value fails its assertion.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Bundle key read in onCreate to restore the pending capture path.
     */
    private static final String EXTRA_FILE_URI = "com.obvorio.camera_file_uri";

    private Uri getOutputMediaFileUri(int type) {
        //PHOTOS path
        File mediaFile = getOutputMediaFile(type);
        Assert.assertNotNull("getOutputMediaFileUri file", mediaFile);
        // Uri.fromFile gives a file-scheme URI for the path; the file itself is not created here.
        return Uri.fromFile(mediaFile);
    }
    private File getOutputMediaFile(int type) {
        Environment.getExternalStorageState();

        File mediaStorageDir;
        // Above API level 8 the public Pictures directory is used; older systems fall back to a
        // Pictures folder under the external storage root.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            mediaStorageDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && (mediaStorageDir.mkdirs() || mediaStorageDir.isDirectory())) {
            LogUtil.v("directory is ok");
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp
                    + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp
                    + ".mp4");
        } else {
            // Assert.fail throws, so an unknown type ends in AssertionFailedError and the return
            // below is not reached.
            Assert.fail("Invalid media type");
            return null;
        }

        Assert.assertNotNull("media file is not null", mediaFile);
        LogUtil.v("will store file at " + mediaFile.toString());

        return mediaFile;
    }
}
