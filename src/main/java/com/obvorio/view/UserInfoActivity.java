/*
 * Shows the signed-in user's profile and sends each edit to LoginPresenter2. onFirstLoad draws the
 * cached BaseApp.userLogin, or asks the presenter to load it when it is missing. Every answer
 * comes back through onSimpleResult, which redraws the rows with showUserInfo. Sex is chosen in an
 * in-page picker. Nickname and region come back from other screens through onActivityResult. A new
 * avatar goes from the gallery through ImageCompressor and OssUploader, and the uploaded path is
 * then saved through updateUserInfo.
 */
package com.obvorio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.ImageCompressor;
import com.obvorio.common.util.OssUploader;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.SimpleResponseContract;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.OptionValue;
import com.obvorio.model.UserInfo;
import com.obvorio.model.UserLogin;
import com.obvorio.presenter.LoginPresenter2;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.widget.OptionPickerHelper;
import com.obvorio.view.widget.ToolBarView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 个人信息: avatar, nickname (edited in ModifyNameActivity), mobile, sex and region. Each change is
 * saved through LoginPresenter2.updateUserInfo, which also replaces BaseApp.userLogin.
 */
public class UserInfoActivity extends BaseActivity<LoginPresenter2> implements SimpleResponseContract.SimpleResponseCallback {

    /** ModifyNameActivity answers with result code 99 and the saved user under "userInfo". */
    private static final int REQUEST_NAME = 99;
    /** AddressChooseActivity answers with result code 1001 and "selectName" / "selectId". */
    private static final int REQUEST_REGION = 1000;

    /**
     * These views are assigned in initViews, and showUserInfo writes to them, so it can only run
     * after initViews has run.
     */
    ToolBarView mTitleView;
    ImageView mIvAvatar;
    TextView mTvNickname;
    TextView mTvMobile;
    TextView mTvSex;
    TextView mTvRegion;

    /**
     * Built once in initViews and reused for every tap on the sex row.
     */
    private OptionPickerHelper sexPicker;

    @NonNull
    @Override
    protected LoginPresenter2 createPresenter() {
        return new LoginPresenter2(getSupportFragmentManager(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
        mTitleView = (ToolBarView) findViewById(R.id.titleView);
        mIvAvatar = (ImageView) findViewById(R.id.iv_user_avatar);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mTitleView.setBackPressed(this);

        sexPicker = new OptionPickerHelper(this, new OptionPickerHelper.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(String type, int index, String selected, String key) {
                // Only the picked option's key is sent (the second value of its OptionValue,
                // "MALE" or "FEMALE"). The type and index are ignored, and every field argument
                // except this one is null.
                presenter.updateUserInfo(null, key, null, null, null, true);
            }
        });

        ViewUtils.setOnClick(findViewById(R.id.layout_avatar), new Action1() {
            @Override
            public void call(Object o) {
                pickAvatar();
            }
        });
        ViewUtils.setOnClick(findViewById(R.id.layout_nickname), new Action1() {
            @Override
            public void call(Object o) {
                // The request code is checked again in onActivityResult, together with the result
                // code ModifyNameActivity sets.
                ActivityNavigator.startForResult(UserInfoActivity.this, ModifyNameActivity.class, REQUEST_NAME, false);
            }
        });
        ViewUtils.setOnClick(findViewById(R.id.layout_sex), new Action1() {
            @Override
            public void call(Object o) {
                List<OptionValue> options = new ArrayList<>();
                // The labels come from string resources, and the fixed keys are what get sent. The
                // "sex" type string is handed back to the listener, which does not read it.
                options.add(new OptionValue(getString(R.string.mine_user_sex_male), "MALE"));
                options.add(new OptionValue(getString(R.string.mine_user_sex_female), "FEMALE"));
                sexPicker.show("sex", options);
            }
        });
        ViewUtils.setOnClick(findViewById(R.id.layout_region), new Action1() {
            @Override
            public void call(Object o) {
                // The answer is handled in the REQUEST_REGION branch of onActivityResult.
                ActivityNavigator.startForResult(UserInfoActivity.this, AddressChooseActivity.class, REQUEST_REGION, false);
            }
        });
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // A cached user is drawn at once with no request. Only a null login or a null userInfo
        // triggers loadUserInfo, whose answer arrives in onSimpleResult.
        UserLogin login = BaseApp.getInstance().userLogin;
        if (login != null && login.userInfo != null) {
            showUserInfo(login.userInfo);
        } else {
            presenter.loadUserInfo(true, true);
        }
    }

    private void showUserInfo(UserInfo info) {
        GlideImageLoader.loadAvatar(this, info.avatar, mIvAvatar);
        mTvNickname.setText(info.nickName);
        // An empty or null mobile shows blank text instead of being passed to maskPhone.
        mTvMobile.setText(TextUtils.isEmpty(info.mobile) ? "" : AddressUtil.maskPhone(info.mobile));
        mTvSex.setText(UserSession.getSexLabelRes(info.sex));
        // The placeholder shows only when both province and city are empty. If either one is
        // present, both are passed to join.
        if (TextUtils.isEmpty(info.province) && TextUtils.isEmpty(info.city)) {
            mTvRegion.setText(R.string.mine_phone_unSelected);
        } else {
            mTvRegion.setText(ResourceUtil.join(" ", "", info.province, info.city));
        }
    }

    /**
     * 3 answers loadUserInfo and 4 updateUserInfo; both carry the user the presenter has already
     * stored on BaseApp.
     */
    @Override
    public void onSimpleResult(int type, BaseResponseNew result) {
        // Class.cast returns null for a null result and throws ClassCastException for any object
        // that is not a UserLogin. Every caller must therefore pass a UserLogin or null, and the
        // type code is not read.
        UserLogin login = UserLogin.class.cast(result);
        if (login != null && login.userInfo != null) {
            showUserInfo(login.userInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished screen can return no intent, for example when it is closed without setting a
        // result. Both branches read extras, so they are skipped in that case.
        if (data == null) {
            return;
        }
        // ModifyNameActivity has already saved the name. Its returned user is only redrawn through
        // onSimpleResult, and no second update is sent.
        if (requestCode == REQUEST_NAME && resultCode == 99) {
            onSimpleResult(4, (UserLogin) data.getSerializableExtra("userInfo"));
        } else if (requestCode == REQUEST_REGION && resultCode == 1001) {
            // Province and city are the first two of the four picked levels.
            String[] selectName = data.getStringArrayExtra("selectName");
            // selectName must hold at least two entries. Only province and city are sent, with
            // every other field argument null.
            presenter.updateUserInfo(null, null, null, selectName[0], selectName[1], true);
        }
    }

    /**
     * One picture from the gallery, compressed and uploaded; its stored address becomes the avatar.
     */
    private void pickAvatar() {
        // Exactly one picture can be chosen, with no cropping and no camera entry. Files the
        // picker writes go under the app's private files directory in "pictures".
        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new AvatarImageLoader())
                .iHandlerCallBack(new com.yancy.gallerypick.inter.a_2() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(List<String> photoList) {
                        // Only the first path is used. An empty list uploads nothing and shows no
                        // message.
                        if (!photoList.isEmpty()) {
                            uploadAvatar(photoList.get(0));
                        }
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void c() {
                    }

                    @Override
                    public void d() {
                        // Shows the same failure toast used by both upload failure paths.
                        presenter.showToast(getString(R.string.user_avatar_fail));
                    }
                })
                .pathList(new ArrayList<String>())
                .multiSelect(false, 1)
                .maxSize(1)
                .crop(false)
                .isShowCamera(false)
                .filePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/pictures")
                .build();
        com.yancy.gallerypick.config.a_2.a().a(galleryConfig).a(this);
    }

    private void uploadAvatar(String path) {
        // The loading indicator shown here is hidden on every exit: the compress failure, the
        // upload failure and the upload success.
        presenter.showLoading();
        // The list is final because the nested upload callback reads it. It is also passed to
        // uploadImages as its fourth list argument.
        final ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        ImageCompressor.compressImages(BaseApp.getInstance().getImageCompressor(), paths, new ImageCompressor.BatchCompressCallback() {
            @Override
            public void onSuccess(ArrayList<String> unCompressImages, ArrayList<byte[]> compressImages) {
                // Files go under a per-account folder. For example, account "abc" gives the prefix
                // "user/avatar/abc/".
                OssUploader.getInstance().uploadImages("user/avatar/" + UserSession.getAccount() + "/",
                        compressImages, unCompressImages, paths, new OssUploader.UploadCallback() {
                            @Override
                            public void onSuccess(ArrayList<String> ossPaths) {
                                presenter.hideLoading();
                                // One picture was sent, so the first stored path is the new
                                // avatar. Loading is hidden before the update request starts.
                                presenter.updateUserInfo(null, null, ossPaths.get(0), null, null, true);
                            }

                            @Override
                            public void onFailure() {
                                presenter.hideLoading();
                                presenter.showToast(getString(R.string.user_avatar_fail));
                            }
                        });
            }

            @Override
            public void onFailure() {
                presenter.hideLoading();
                presenter.showToast(getString(R.string.user_avatar_fail));
            }
        });
    }

    /**
     * Glide 加载图片
     */
    public class AvatarImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
            // The requested width and height are ignored, and each picker cell is centre-cropped
            // by Glide.
            Glide.with(context).load(path).centerCrop().into(galleryImageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
