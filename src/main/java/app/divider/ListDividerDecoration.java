/*
 * Draws divider lines between RecyclerView items and reserves room for them. In vertical mode,
 * getItemOffsets adds dividerSize pixels below items; in horizontal mode, it adds them to the
 * right of even-position items. onDraw paints a rectangle of that size after each attached child
 * except the last. Each rectangle is drawn first with the theme's listDivider drawable, if there
 * is one, and then with a paint of the given color.
 */
package app.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：分割线的封装
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;
    public Drawable divider;
    public int dividerSize = 2;
    public int orientation;
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // Orientation must be LinearLayoutManager.VERTICAL or HORIZONTAL; any other value throws
        // before the theme is read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        //获取默认的listDivider,如果没有设置则会为空
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        //获取 listDivider 表示的分割线
        this.divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        // The drawable's own height is never used; dividerSize sets the thickness of both the
        // drawable and the paint rectangle.
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(dividerColor);
        // A color of 0 is fully transparent, so the paint draws nothing. Hiding the theme drawable
        // as well leaves the gap empty.
        if (dividerColor == 0 && divider != null) {
            divider.setAlpha(0);
        }
    }

    /**
     * 绘制分割线
     *
     * @param c      画布
     * @param parent RecyclerView
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getChildCount counts only attached item views, and the loop stops one short of it. So
        // the last attached child gets no line, even when more items follow off screen.
        if (orientation == LinearLayoutManager.VERTICAL) {
            //画横向的分割线
            //parent.getpaddingleft()为设置的内边距，可以根据需求选择是加还是不加
            int left = 0 + parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight() + 0;
            int childSize = parent.getChildCount();
            for (int i = 0; i < childSize - 1; i++) {
                View child = parent.getChildAt(i);
                //获取RecyclerView中item的子项child在布局中的一些参数，参数包括但不限于边距等数据
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // For example, a child with bottom 200, bottomMargin 4 and dividerSize 2 gives a
                // line from y 204 to 206 across the padded width.
                int top = child.getBottom() + layoutParams.bottomMargin + 0;
                //获得divider或者color的iHeight
                // TODO 这里设置分割线高度
                int iHeight = dividerSize;
                int bottom = top + iHeight - 0;
                //绘图的方法
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    // Drawn after the drawable, so an opaque color covers it.
                    c.drawRect(left, top, right, bottom, paint);
                }
            }

        }else{
            /**
             * 画竖向的分割线
             */
            int top = parent.getPaddingTop() + 0;
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() + 0;
            int childSize = parent.getChildCount();
            for(int i = 0 ; i < childSize - 1; i++ ){
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // For example, right 300, rightMargin 0 and dividerSize 2 give a line from x 300
                // to 302 over the padded height.
                int left = child.getRight() + layoutParams.rightMargin + 0;
                // TODO 这里设置分割线高度
                int iHeight = dividerSize;
                int right = left + iHeight - 0;
                if (divider != null) {
                    divider.setBounds(left,top,right,bottom);
                    divider.draw(c);
                }
                if(paint != null){
                    c.drawRect(left,top,right,bottom,paint);
                }

            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        /**
         * 判断是画横向的分隔线
         * outRect.set(左,上,右,下)相对于距离四个边的距离
         * 当需要分割线的时候，就给距离的底部设置对应的高度，比如 ListDecoration参数中设置的高度
         **/
        if (orientation == LinearLayoutManager.VERTICAL) {
            // TODO 这里设置是否画分割线
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int position = -1;
            if (holder != null) {
                position = holder.getAdapterPosition();
            }
            // With a GridLayoutManager every item gets the bottom gap whatever its position;
            // position stays -1 when the view has no holder.
            if ((position < parent.getLayoutManager().getItemCount()-1) || parent.getLayoutManager() instanceof GridLayoutManager)
            {
                // For a linear layout with 5 items, positions 0 to 3 get this bottom offset and
                // position 4 gets none.
                outRect.set(0, 0, 0, dividerSize +0 + 0 );
            }
        } else {
            // 横向时只在偶数位置的 item 右侧留出分割线的宽度
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int position = -1;
            if (holder != null) {
                position = holder.getAdapterPosition();
            }
            // In Java, -1 % 2 is -1, so a view without a holder gets no right offset; odd
            // positions get none either.
            if ((position % 2 == 0))
            {
                outRect.set(0, 0, dividerSize +0 + 0, 0);
            }
        }
    }

}
