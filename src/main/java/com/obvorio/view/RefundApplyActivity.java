/*
 * Lets a user file a new refund for one order item or edit an existing one, depending on the
 * key_from extra ("apply" or "update"). In update mode, the presenter's queryRefund result comes
 * back through onOrderResult and fills the form. The apply button validates the form, compresses
 * and uploads the chosen images to OSS, then submits through RefundPresenter. For a JD order being
 * returned and refunded, it passes the prepared parameters to RefundReturnActivity instead. The
 * refund cap refundAmount is recomputed as unit price times count whenever the count changes, and
 * the loading dialog shown before upload is closed by the presenter callbacks or an upload
 * failure.
 */
package com.obvorio.view;

import app.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvorio.R;
import com.obvorio.common.order.RefundOptions;
import com.obvorio.common.order.RequestCodes;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.ImageCompressor;
import com.obvorio.common.util.OssUploader;
import com.obvorio.common.util.PriceFormatter;
import com.obvorio.contract.OrderContract;
import com.obvorio.presenter.RefundPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.RefundDetail;
import com.obvorio.model.RefundDetailBean;
import com.obvorio.model.requestParam.PickupAddressParam;
import com.obvorio.model.requestParam.RefundParam;
import com.obvorio.view.adapter.ImageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.cart.PermissionHelper;
import com.obvorio.view.dialog.LoadingDialog;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.NumberSelectView;
import com.obvorio.view.widget.OptionPickerHelper;
import com.obvorio.view.widget.ToolBarView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter callback, the image list actions, the permission result and the count
 * change listener, so each of them reports back into this activity's fields.
 */
public class RefundApplyActivity extends BaseActivity implements
    OrderContract.OrderCallback, ImageAdapter.OnImageActionListener,
    PermissionHelper.PermissionCallback, NumberSelectView.OnNumberChangeListener {

  /**
   * These fields are filled by RefundApplyActivity$$ViewBinder.bind from the layout IDs named in
   * each annotation.
   */
  @Bind(R.id.toolbar) ToolBarView mToolbar;
  @Bind(R.id.tv_refund_type_title) TextView mTvRefundTypeTitle;
  @Bind(R.id.tv_refund_type_value) TextView mTvRefundTypeValue;
  @Bind(R.id.tv_refund_receive_title) TextView mTvRefundReceiveTitle;
  @Bind(R.id.tv_refund_receive_value) TextView mTvRefundReceiveValue;

  @Bind(R.id.tv_refund_reason_title) TextView mTvRefundReasonTitle;
  @Bind(R.id.et_refund_reason_value) EditText mEtRefundReasonValue;

  @Bind(R.id.tv_refund_count_title) TextView mTvRefundCountTitle;
  @Bind(R.id.num_select) NumberSelectView mNumSelect;

  @Bind(R.id.tv_refund_money_title) TextView mTvRefundMoneyTitle;
  @Bind(R.id.et_refund_money_value) EditText mEtRefundMoneyValue;

  @Bind(R.id.rv_image) RecyclerView mRvImage;
  @Bind(R.id.iv_image_add) ImageView mIvImageAdd;

  @Bind(R.id.bt_refund_apply) Button mBtRefundApply;

  /**
   * Holds "apply" or "update"; initView and submitRefund switch on it, so it must not be null.
   */
  private String fromKey;     //进入退款申请方式
  private String orderId;     //订单ID
  private String skuId;       //商品ID

  /**
   * Used for queryRefund and for the update parameters.
   */
  private String requestId;
  private String refundType;    //退款类型
  private String receiveFlag;   //退款接受状态
  private String refundReason;  //退款原因
  private String refundNumber;  //退款数量
  private String refundMoney;   //退款金额
  /**
   * The value read from the intent is replaced by updateTotalMoney in initView (apply) or
   * showRefundDetail (update), and validateInput uses it as the upper bound for refundMoney.
   */
  private String refundAmount;  //最高退款金额
  private String quantity;      //最高购买数量
  private String unitPrice;     //单价

  private ImageAdapter imageAdapter;
  /**
   * The gallery result, the delete action and showRefundDetail replace or change this list, and
   * the add icon hides once it holds three entries.
   */
  private ArrayList<String> imagePaths = new ArrayList<>();
  /**
   * Rebuilt on every successful upload and passed in the refund parameters.
   */
  private ArrayList<String> uploadedImages = new ArrayList<>();//上传成功的图片url

  /**
   * JD orders are fixed to RETURN_AND_REFUND by updateTypeViews and take the RefundReturnActivity
   * path on submit.
   */
  private boolean isJd;
  /**
   * Set only from a loaded refund and forwarded only in the JD update path.
   */
  private PickupAddressParam pickupAddress;
  private LoadingDialog loadingDialog;
  private OptionPickerHelper typeSelector;

  @NonNull @Override
  protected Object createPresenter() {
    return newPresenter();
  }

  @NonNull protected RefundPresenter newPresenter() {
    return new RefundPresenter(getSupportFragmentManager(), this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_refund_apply;
  }

  @Override
  protected void onFirstLoad() {
    super.onFirstLoad();
    // Only the update flow loads the existing request; the form is filled when onOrderResult
    // receives case 0, which treats the result as a RefundDetail.
    if (TextUtils.equals(fromKey, "update")) {
      ((RefundPresenter) this.presenter).queryRefund(requestId);
    }
  }

  @Override
  protected void applyStatusBar() {
    super.applyStatusBar();
    mToolbar.setBackPressed(this);
  }

  @Override
  protected void parseIntent(Intent intent) {
    // The "price" extra is stored as unitPrice and must parse as a number in apply mode, because
    // initView passes it to updateTotalMoney.
    fromKey = intent.getStringExtra("key_from");
    orderId = intent.getStringExtra("orderId");
    skuId = intent.getStringExtra("skuId");
    requestId = intent.getStringExtra("requestId");
    refundAmount = intent.getStringExtra("refundAmount");
    quantity = intent.getStringExtra("quantity");
    unitPrice = intent.getStringExtra("price");

    // Defaults to false; in update mode, showRefundDetail recomputes it from the loaded platform.
    isJd = intent.getBooleanExtra("isJD", false);
  }

  @Override
  protected void initView() {
    // Switching on a null String throws NullPointerException, so key_from must be supplied. Any
    // other value skips both branches and leaves the title and count limits unset.
    switch (fromKey) {
      case "apply":
        mToolbar.setTitleText(ResourceUtil.getString(R.string.refund_apply_money));
        // Limits the count to 1..quantity, then computes the first cap from the count the selector
        // shows; for example, price "12.5" with count "2" gives refundAmount "25.0".
        mNumSelect.setMinAndMaxNum("1", quantity);
        updateTotalMoney(unitPrice, mNumSelect.getNumString());
        mBtRefundApply.setText(ResourceUtil.getString(R.string.refund_apply));
        break;
      case "update":
        mToolbar.setTitleText(ResourceUtil.getString(R.string.refund_update_apply));
        mBtRefundApply.setText(ResourceUtil.getString(R.string.refund_save_update));
        break;
    }

    // Colours only the character at index 4 of each title (the range 4 to 5).
    SpanUtils.setColorSpan(mTvRefundTypeTitle, 4, 5, R.color.fe5400);
    SpanUtils.setColorSpan(mTvRefundReceiveTitle, 4, 5, R.color.fe5400);
    SpanUtils.setColorSpan(mTvRefundCountTitle, 4, 5, R.color.fe5400);
    SpanUtils.setColorSpan(mTvRefundReasonTitle, 4, 5, R.color.fe5400);

    // Runs before typeSelector exists, so it only applies defaults from isJd and the still-null
    // refundType; for non-JD orders this hides the receive status rows.
    updateTypeViews();

    mNumSelect.setOnNumberChangeListener(this);

    mRvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    // The adapter gets the current imagePaths list object; later replacements of imagePaths are
    // pushed to it with setImages.
    imageAdapter = new ImageAdapter(this, R.layout.item_refund_image, imagePaths, this);
    mRvImage.setAdapter(imageAdapter);

    loadingDialog = new LoadingDialog(this);

    // One picker serves both choices; the type string passed to show comes back here and decides
    // which field and label to update.
    typeSelector =
        new OptionPickerHelper(this, new OptionPickerHelper.OnOptionSelectedListener() {
          @Override public void onOptionSelected(String type, int position, String text, String key) {
            switch (type) {
              case ("refundType"):
                refundType = key;
                mTvRefundTypeValue.setText(text);
                break;
              case ("refundStatus"):
                receiveFlag = key;
                mTvRefundReceiveValue.setText(text);
                break;
              default:
                break;
            }
            // Re-run after every choice: picking RETURN_AND_REFUND shows the receive status rows
            // and may change the button text, and picking another type hides them.
            updateTypeViews();
          }
        });

    // Limits money input to two decimals. Typing "." into an empty field gives "0.". Once the text
    // has two digits after the point, such as "12.34", insertions that would add more decimals are
    // refused, while the part before the point stays editable.
    mEtRefundMoneyValue.setFilters(new InputFilter[] {
        new InputFilter() {
          @Override
          public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(".") && dest.toString().length() == 0) {
              // Replaces the typed point, so the field reads "0." rather than ".".
              return "0.";
            }
            if (dest.toString().contains(".")) {
              int index = dest.toString().indexOf(".");
              // A substring of length 3 means the point plus two digits, as in "12.34". dstart >
              // index limits the block to edits after the point, and end - start > dend - dstart
              // still lets a same-length replacement of a decimal through.
              if (dest.toString().substring(index).length() == 3 && dstart > index
                  && end - start > dend - dstart) {
                // Returning an empty string drops the insertion; returning null below accepts it
                // unchanged.
                return "";
              }
            }
            return null;
          }
        }
    });
  }

  /**
   * Handles the four clickable views wired by the binder; the bundle carries orderId and is used
   * only when the apply button leads to submission.
   */
  @OnClick({R.id.tv_refund_type_value, R.id.tv_refund_receive_value, R.id.iv_image_add, R.id.bt_refund_apply})
  public void onClick(View view) {

    Bundle bundle = new Bundle();
    bundle.putString("orderId", orderId);

    switch (view.getId()) {
      case R.id.tv_refund_type_value:
        //点击退款类型
        if (!isJd) {
          // JD orders keep the fixed type set by updateTypeViews, so the picker is not offered.
          typeSelector.show("refundType", RefundOptions.getRefundTypeOptions());
        }
        break;
      case R.id.tv_refund_receive_value:
        //点击收货状态
        typeSelector.show("refundStatus", RefundOptions.getRefundReceiveOptions());
        break;
      // Adding an image first asks for camera permission; onPermissionGranted then opens the
      // gallery.
      case R.id.iv_image_add:
        //添加图片
        createOptionPopup(RefundApplyActivity.this)
            .requestPermissions(getString(R.string.PERMISSION_CAMERA), RequestCodes.CAMERA);
        break;
      case R.id.bt_refund_apply:
        //点击申请/保存修改
        if (validateInput()) {
          // validateInput also copies the form values into the fields that submitRefund reads, so
          // it must run first.
          uploadImagesAndSubmit(bundle);
        }
        break;
    }
  }

  private void uploadImagesAndSubmit(final Bundle bundle) {
    if (loadingDialog != null) {
      loadingDialog.show();
    }

    // The compressor's two result lists go to the uploader together with imagePaths; files are
    // stored under order/refund/{orderId}/{skuId}/.
    ImageCompressor.compressImages(BaseApp.getInstance().getImageCompressor(), imagePaths, new ImageCompressor.BatchCompressCallback() {
      @Override public void onSuccess(ArrayList<String> unCompressImages, ArrayList<byte[]> compressImages) {
        OssUploader.getInstance().uploadImages(
            "order/refund/" + orderId + "/" + skuId + "/",
            compressImages,
            unCompressImages,
            imagePaths,
            new OssUploader.UploadCallback() {
              @Override public void onSuccess(ArrayList<String> ossPaths) {
                // Cleared first so a repeated submit does not append the same entries twice;
                // entries that getOssPaths returns for imagePaths come before the newly uploaded
                // paths.
                uploadedImages.clear();
                uploadedImages.addAll(ImageCompressor.getOssPaths(imagePaths));
                uploadedImages.addAll(ossPaths);
                submitRefund(bundle);
              }

              @Override public void onFailure() {
                ((RefundPresenter)presenter).showToast("图片上传失败，请重试");
                // Only the dialog is closed, so the user can press the button again to retry.
                loadingDialog.dismiss();
              }
            }
        );
      }

      @Override public void onFailure() {
        Logger.debug("compress fail");
        ((RefundPresenter)presenter).showToast("图片上传失败，请重试");
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Called only after a successful upload, with uploadedImages filled; it builds create or update
   * parameters depending on fromKey.
   */
  private void submitRefund(Bundle bundle) {
    switch (fromKey) {
      case "apply":
        RefundParam refundParamCreate =
            RefundParam.getRefundParamCreate(refundType, receiveFlag, refundReason, refundNumber,
                refundMoney, uploadedImages, new PickupAddressParam(), orderId,
                skuId);
        // A JD return-and-refund is not sent from here: the parameters are serialised into the
        // bundle and RefundReturnActivity continues the flow. Every other case goes to the
        // presenter.
        if (isJd && TextUtils.equals(refundType, "RETURN_AND_REFUND")) {
          bundle.putString("key_from", "jd_create");
          bundle.putSerializable("param_jd_create", refundParamCreate);
          ActivityNavigator.start(this, RefundReturnActivity.class, bundle, true);
        } else {
          ((RefundPresenter) this.presenter).createRefund(refundParamCreate, false);
        }
        break;
      case "update":

        RefundParam refundParamUpdate =
            RefundParam.getRefundParamUpdate(refundType, receiveFlag, refundReason, refundNumber,
                refundMoney, uploadedImages, new PickupAddressParam(), requestId);

        if (isJd && TextUtils.equals(refundType, "RETURN_AND_REFUND")) {
          bundle.putString("key_from", "jd_update");
          bundle.putSerializable("param_jd_update", refundParamUpdate);
          // Also forwards the pickup address, which stays null unless showRefundDetail has loaded
          // a refund.
          bundle.putSerializable("param_jd_address", pickupAddress);
          ActivityNavigator.start(this, RefundReturnActivity.class, bundle, true);
        } else {
          ((RefundPresenter) this.presenter).updateRefund(refundParamUpdate, false);
        }
        break;
    }
  }

  /**
   * Closes the loading dialog for every result, then acts on the type: 0 fills the form from a
   * loaded refund, 3 opens OrderDetailActivity with orderId, and 4 goes back. Any other value only
   * closes the dialog.
   */
  @Override public void onOrderResult(int type, BaseResponseNew result) {
    loadingDialog.dismiss();
    Bundle bundle = new Bundle();
    bundle.putString("orderId", orderId);
    switch (type) {
      case 0:
        showRefundDetail((RefundDetail) RefundDetail.class.cast(result));
        break;
      case 3:
        ActivityNavigator.start(this, OrderDetailActivity.class, bundle, true, true);
        break;
      case 4:
        onBackPressed();
        break;
    }
  }

  @Override public void onOrderError() {
    loadingDialog.dismiss();
  }

  /**
   * Closes the dialog and goes back, which also clears imagePaths through onBackPressed.
   */
  @Override public void onOrderCompleted() {
    loadingDialog.dismiss();
    onBackPressed();
  }

  /**
   * Reads only the first entry of details, which must be present. isJd and refundType are set
   * before updateTypeViews runs, so a JD refund is forced to RETURN_AND_REFUND. quantity is set
   * before the selector limits, so setNum stays within 1..quantity.
   */
  private void showRefundDetail(RefundDetail detail) {
    RefundDetailBean detailBean = detail.details.get(0);
    orderId = detailBean.orderId;
    skuId = detailBean.skuId;
    pickupAddress = detailBean.pickupAddress;
    isJd = OrderHelper.isJdOrder(detailBean.platform);
    refundType = detailBean.requestRefundType;
    receiveFlag = detailBean.receievedFlag;
    mTvRefundTypeValue.setText(RefundOptions.getRefundTypeText(refundType));
    mTvRefundReceiveValue.setText(RefundOptions.getReceiveFlagText(receiveFlag));
    mEtRefundReasonValue.setText(detailBean.remark);
    quantity = detailBean.quantity;
    mNumSelect.setMinAndMaxNum("1", quantity);
    mNumSelect.setNum(detailBean.refundNumber);
    unitPrice = detailBean.unitPrice;
    // Recomputes the cap from the loaded count before the saved amount is shown; for example, unit
    // price "20" and count "3" give "60.0".
    updateTotalMoney(unitPrice, detailBean.refundNumber);
    mEtRefundMoneyValue.setText("" + detailBean.refundAmount);
    // The form now works on the bean's own list object, which must be an ArrayList at run time or
    // the cast throws ClassCastException.
    imagePaths = (ArrayList<String>) detailBean.pictures;
    imageAdapter.setImages(imagePaths);
    updateAddButtonVisibility();
    updateTypeViews();
  }

  private void updateAddButtonVisibility() {
    // Three images is the limit, matching the gallery's maximum of 3; at three or more, the add
    // icon is removed from layout.
    mIvImageAdd.setVisibility(this.imagePaths.size() < 3 ? View.VISIBLE : View.GONE);
  }

  /**
   * 更新有关退货的视图（*如有修改，更新提交按钮）
   */
  private void updateTypeViews() {
    // JD orders always use RETURN_AND_REFUND, overriding any earlier choice.
    if (isJd) {
      refundType = "RETURN_AND_REFUND";
      mTvRefundTypeValue.setText(ResourceUtil.getString(R.string.refund_type_money_goods));
    }
    // The receive status title and value show only for RETURN_AND_REFUND, and that visibility is
    // what makes validateInput require them.
    mTvRefundReceiveTitle.setVisibility(TextUtils.equals(refundType, "RETURN_AND_REFUND") ? View.VISIBLE : View.GONE);
    mTvRefundReceiveValue.setVisibility(TextUtils.equals(refundType, "RETURN_AND_REFUND") ? View.VISIBLE : View.GONE);
    // Button text priority: a JD return leads to a next step, otherwise update saves changes,
    // otherwise apply.
    if (isJd && TextUtils.equals(refundType, "RETURN_AND_REFUND")) {
      mBtRefundApply.setText(ResourceUtil.getString(R.string.refund_return_jd_next));
    } else if (TextUtils.equals(fromKey, "update")) {
      mBtRefundApply.setText(ResourceUtil.getString(R.string.refund_save_update));
    } else {
      mBtRefundApply.setText(ResourceUtil.getString(R.string.refund_apply));
    }
  }

  /**
   * 验证信息输入是否合法
   *
   * @return true:合法
   */
  private boolean validateInput() {
    // Copies the form into the fields that submitRefund reads before any check, so they are set
    // even when validation fails.
    refundAmount = PriceFormatter.formatMoneyString(refundAmount);
    refundNumber = mNumSelect.getNum() + "";
    refundMoney = mEtRefundMoneyValue.getText().toString();
    refundReason = mEtRefundReasonValue.getText().toString();
    if (TextUtils.isEmpty(mTvRefundTypeValue.getText().toString())) {
      ((RefundPresenter) this.presenter).showToast(getString(R.string.refund_type_choose));
      return false;
    }

    // The receive status is required only while its row is visible, that is, for
    // RETURN_AND_REFUND.
    if (mTvRefundReceiveValue.getVisibility() == View.VISIBLE) {
      if (TextUtils.isEmpty(mTvRefundReceiveValue.getText().toString())) {
        ((RefundPresenter) this.presenter).showToast(getString(R.string.refund_receive_status_choose));
        return false;
      }
    }

    // trim makes a reason of only spaces count as empty.
    if (TextUtils.isEmpty(refundReason.trim())) {
      ((RefundPresenter) this.presenter).showToast(getString(R.string.refund_reason_input));
      return false;
    }

    if (TextUtils.isEmpty(refundMoney)) {
      ((RefundPresenter) this.presenter).showToast(getString(R.string.refund_money_input));
      return false;
    }

    // The input filter allows values such as "0." or "0.00", which parse to 0 and are refused
    // here.
    if (Double.parseDouble(refundMoney) <= 0) {
      ((RefundPresenter) this.presenter).showToast(getString(R.string.refund_min));
      return false;
    }

    // The cap is unit price times count; with a cap of 25, a money value of 25.01 is refused and
    // 25 is accepted.
    if (Double.parseDouble(refundMoney) > Double.parseDouble(refundAmount)) {
      ((RefundPresenter) this.presenter).showToast(getString(R.string.refund_max));
      return false;
    }

    return true;
  }

  /**
   * 打开相册
   */
  private void openGallery() {

    // 创建回调
    com.yancy.gallerypick.inter.a_2 iHandlerCallBack = new com.yancy.gallerypick.inter.a_2() {
      // These overrides only write log lines, except the one taking a list below.
      @Override
      public void a() {
        Log.i("RefundApplyActivity", "onStart: 开启");
      }

      // Replaces imagePaths with the returned list, which must be an ArrayList for the cast to
      // succeed, then refreshes the adapter and the add icon.
      @Override
      public void a(List<String> photoList) {
        Log.i("RefundApplyActivity", "onSuccess: 返回数据");
        for (String s : photoList) {
          Log.i("RefundApplyActivity", s);
        }
        imagePaths = (ArrayList<String>) photoList;
        Logger.debug("result image= %s  s", imagePaths);
        imageAdapter.setImages(imagePaths);
        updateAddButtonVisibility();
      }

      @Override
      public void b() {
        Log.i("RefundApplyActivity", "onCancel: 取消");
      }

      @Override
      public void c() {
        Log.i("RefundApplyActivity", "onFinish: 结束");
      }

      @Override
      public void d() {
        Log.i("RefundApplyActivity", "onError: 出错");
      }
    };

    // 配置
    GalleryConfig galleryConfig = new GalleryConfig.Builder()
        .imageLoader(new GlideImageLoader())
        .iHandlerCallBack(iHandlerCallBack)
        .pathList(this.imagePaths)
        .multiSelect(true, 3) // 配置是否多选的同时 配置多选数量
        .maxSize(3)
        .crop(false)
        .crop(false, 1f, 1f, 500, 500) // 配置是否裁剪的同时， 配置裁剪框的比例
        .isShowCamera(true) // 是否显示相机按钮
        .filePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/pictures")
        .build();
    // 打开
    com.yancy.gallerypick.config.a_2.a().a(galleryConfig).a(this);
  }

  /**
   * Glide 加载图片
   */
  public class GlideImageLoader implements ImageLoader {
    /**
     * Loads each gallery thumbnail with Glide and shows the gallery placeholder until the image is
     * ready; the width and height arguments are not used, and centerCrop fills the view instead.
     */
    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
      Glide.with(context)
          .load(path)
          .placeholder(R.mipmap.gallery_pick_photo)
          .centerCrop()
          .into(galleryImageView);
    }

    /**
     * Does nothing here.
     */
    @Override
    public void clearMemoryCache() {
    }
  }

  /**
   * Tapping an image has no action.
   */
  @Override public void onImageClick(int position) {

  }

  /**
   * The size check skips removal on an empty list; position must still be a valid index, or remove
   * throws.
   */
  @Override public void onImageDelete(int position) {
    if (imagePaths.size() > 0) {
      imagePaths.remove(position);
      imageAdapter.setImages(imagePaths);
      updateAddButtonVisibility();
    }
  }

  /**
   * After the normal back handling, the image list is cleared and set to null.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    imagePaths.clear();
    imagePaths = null;
  }

  @Override public void onNumberChanged(String num) {
    updateTotalMoney(unitPrice, num);
  }

  private void updateTotalMoney(String unitPrice, String num) {
    // Concatenating the double product gives the cap text; for example, "9.9" and "2" give 19.8
    // and "19.8". num must parse as an int and unitPrice as a double.
    refundAmount = Double.parseDouble(unitPrice) * Integer.parseInt(num) + "";
    mTvRefundMoneyTitle.setText(ResourceUtil.getString(R.string.refund_money, PriceFormatter.formatMoneyString(refundAmount)));
    // setText replaced the title together with its span, so the colour is applied again.
    SpanUtils.setColorSpan(mTvRefundMoneyTitle, 4, 5, R.color.fe5400);
  }

  /**
   * Reached through the permission request started from the add icon.
   */
  @Override public void onPermissionGranted() {
    openGallery();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // imagePaths is null here if onBackPressed ran first.
    if (imagePaths != null) imagePaths.clear();
    if (uploadedImages != null) uploadedImages.clear();
    loadingDialog = null;
    System.gc();
  }
}
