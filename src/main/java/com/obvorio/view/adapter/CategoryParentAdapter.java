package com.obvorio.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvorio.R;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.CategoryParentModel;
import com.obvorio.model.CategoryResult;
import com.obvorio.view.CategoryActivity;
import com.obvorio.view.SearchResultActivity;
import com.obvorio.view.recyclerview.DataBindAdapter;
import com.obvorio.view.recyclerview.ListDivider.ListDividerBuilder;
import com.obvorio.view.util.ViewCompat;
import com.zhy.a.a.a_2;
import com.zhy.a.a.a.c;
import com.zhy.a.a.b;

import java.util.List;

public class CategoryParentAdapter extends a_2<CategoryParentModel> {
    public CategoryParentAdapter(Context context, int layoutId, List<CategoryParentModel> datas) {
        super(context, layoutId, datas);
    }
    public void setData(List<CategoryParentModel> newData){
        d_3.clear();
        d_3.addAll(newData);
        notifyDataSetChanged();
    }
    @Override
    protected void a(c holder, final CategoryParentModel categoryParentModel, int position) {
        holder.a(R.id.tv_name, categoryParentModel.name);
        final RecyclerView recyclerView = (RecyclerView) holder.a(R.id.recyclerView);
        // Made visible first, because rows are recycled and a former last row would otherwise keep
        // its divider hidden.
        holder.a(R.id.divider).setVisibility(View.VISIBLE);
        if(position==d_3.size()-1){
            holder.a(R.id.divider).setVisibility(View.GONE);
        }
        // The flag is stored on the model, so rebinding the same model does not stack more
        // dividers on its list.
        if (!categoryParentModel.hadAddItemDecoration) {
            //设置分隔线
            Paint paint = new Paint();
            paint.setStrokeWidth(20);
            paint.setColor(ViewCompat.getColorCompat(b_3, android.R.color.transparent));
            recyclerView.addItemDecoration(new ListDividerBuilder(b_3).setPaint(paint).build());
            recyclerView.addItemDecoration(new DataBindAdapter.Builder(b_3).setPaint(paint).build());
            categoryParentModel.hadAddItemDecoration = true;
        }
        // The 4-column grid is attached only once per inner list; later binds reuse it.
        if (recyclerView.getLayoutManager() == null) {

            GridLayoutManager layoutManager = new GridLayoutManager(b_3, 4);

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        // A new adapter is created on every bind, so the inner grid always shows this model's
        // categories.
        CategoryAdapter categoryAdapter = new CategoryAdapter(b_3,R.layout.item_category,categoryParentModel.parentCategoryList);
        categoryAdapter.a(new b.a_2() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                CategoryResult categoryResult = categoryParentModel.parentCategoryList.get(position);
                // The level must parse as an integer or this throws. Levels below 3 open the next
                // category level, and level 3 or deeper opens search results for that category.
                if(Integer.parseInt(categoryResult.level)<3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("parentId", categoryResult.categoryId);
                    bundle.putString("parentName", categoryResult.categoryName);
                    ActivityNavigator.startActivity(b_3, CategoryActivity.class, bundle, false);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", categoryResult.categoryId);
                    ActivityNavigator.startActivity(b_3, SearchResultActivity.class, bundle, false);
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(categoryAdapter);
    }
}
