/*
 * Feeds a list of ProductEntity items to an AbsListView as rows inflated from
 * home_frament_layout_hz_sort_product. Each row shows the product image and carries the product id
 * on its download button. The list is held by reference, and setList swaps it without notifying
 * the view, so the caller must call notifyDataSetChanged. Two bitmap helpers rescale a bitmap
 * uniformly so that its width or its height matches a requested size.
 */
package com.obvorio.beta.modules.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.search.entity.ProductEntity;

import java.util.ArrayList;

public class GalleryProductAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
    /**
     * Empty when the Activity constructor is used; the other constructor and setList replace it
     * with the caller's list.
     */
    public ArrayList<ProductEntity> beans = new ArrayList<ProductEntity>();
    String NEWLINE = "\r\n";
    Context activitiy;

    public GalleryProductAdapter(Activity mactivitiy) {
        this.activitiy = mactivitiy;
    }

    public GalleryProductAdapter(Context mactivitiy, ArrayList<ProductEntity> objs) {
        super();
        this.beans = objs;
        this.activitiy = mactivitiy;
    }

    public void setList(ArrayList<ProductEntity> objs) {
        this.beans = objs;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return (Object) beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id moves with the list order rather than staying
        // with a product.
        return (long) position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ProductEntity pro = beans.get(position);

        ViewHolder viewHolder = null;

        // A new view is inflated on every call and replaces the contentView argument, so the
        // holder and its findViewById lookups are built again for each row.
        contentView = getView(R.layout.home_frament_layout_hz_sort_product);
        viewHolder = new ViewHolder();
        viewHolder.bg = (ImageView) contentView.findViewById(R.id.iv_bg);
        viewHolder.productinfo = (TextView) contentView.findViewById(R.id.productinfo);
        viewHolder.productinfoEn = (TextView) contentView.findViewById(R.id.productinfoEn);
        viewHolder.donwload = (ImageView) contentView.findViewById(R.id.bt_download);
        viewHolder.progresssize = (TextView) contentView.findViewById(R.id.tsize);
        viewHolder.downlayout = (LinearLayout) contentView.findViewById(R.id.downlayout);
        contentView.setTag(viewHolder);
        if (pro != null) {

            viewHolder.bg.setImageResource(R.drawable.default_bg);
            EWuViewUtil.setBackground(viewHolder.bg, pro.getImgurl());


            // Integer.valueOf of the product id is stored as the button's tag, so it can be read
            // back from the view as an Integer.
            viewHolder.donwload.setTag(Integer.valueOf(pro.getId()));

        }
        return contentView;
    }

    public View getView(int resouce) {

        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        View view = LayoutInflater.from(activitiy).inflate(resouce, null);

        return view;
    }


    /**
     * 压缩图片尺寸
     *
     * @param requestWidth
     * @return
     */
    public Bitmap getImagesByWidth(String name, Bitmap resid, int requestWidth) {

        // Both axes are scaled by requestWidth / width, which keeps the aspect ratio: a 400x300
        // bitmap with requestWidth 200 gives 0.5 and a 200x150 result. The method returns null
        // when the input is null or createBitmap throws.
        Bitmap bitmap = null;
        Bitmap icon = resid;
        if (null != icon) {
            try {
                // 获得图片的宽高
                int width = icon.getWidth();
                int height = icon.getHeight();
                int w = requestWidth;
                // 计算缩放比例
                float scaleHeight = ((float) w / width);
                float scaleWidth = ((float) w / width);
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // The final true turns on bitmap filtering while the matrix scales the source.
                bitmap = Bitmap.createBitmap(icon, 0, 0, width, height, matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onMovedToScrapHeap(View view) {

    }

    /**
     * 压缩图片尺寸
     *
     * @param requestHeight
     * @return
     */
    public Bitmap getImagesByHeight(String name, Bitmap icon, int requestHeight) {

        // Works like getImagesByWidth, but the factor is requestHeight / height: a 400x300 bitmap
        // with requestHeight 150 gives 0.5 and a 200x150 result. A null input or a failure yields
        // null.
        Bitmap bitmap = null;
        if (null != icon) {
            try {
                // 获得图片的宽高
                int width = icon.getWidth();
                int height = icon.getHeight();
                int h = requestHeight;

                // 计算缩放比例
                float scaleHeight = ((float) h / height);
                float scaleWidth = ((float) h / height);
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                bitmap = Bitmap.createBitmap(icon, 0, 0, width, height, matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    static class ViewHolder {
        ImageView bg;
        ImageView selecImageView;
        TextView productinfo;
        TextView productinfoEn;
        ImageView donwload;
        TextView progresssize;
        LinearLayout downlayout;
    }

}
