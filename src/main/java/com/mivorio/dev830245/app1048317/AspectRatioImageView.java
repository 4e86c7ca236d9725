/*
 * Image view that can size itself from its drawable's aspect ratio while measuring. The
 * constructor reads styled attributes once into final fields. onMeasure takes a maximum content
 * box from the measure spec sizes minus padding, may shrink it to a fraction of a named ancestor's
 * size, and passes EXACTLY specs to ImageView. With both mode bits set the drawable is scaled to
 * fit the box; with only one set, that side drives the other side; all other cases use stock
 * measuring.
 */
package com.mivorio.dev830245.app1048317;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
  private final boolean useWidthRatio;
  private final boolean useHeightRatio;
  private final int parentViewId;
  private final double widthRatio;
  private final double heightRatio;

  public AspectRatioImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
    // aspectMode is a bit set: value 1 turns on width-driven sizing, 2 height-driven, and 3 both;
    // 0, the default, leaves measuring to ImageView.
    useWidthRatio = (ta.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 0b01) == 0b01;
    useHeightRatio = (ta.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 0b10) == 0b10;
    // -1 means no ancestor was named; missing ratios default to 1.
    parentViewId = ta.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
    widthRatio = ta.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
    heightRatio = ta.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
    ta.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int horizontalPaddings = getPaddingLeft() + getPaddingRight();
    int verticalPaddings = getPaddingTop() + getPaddingBottom();
    double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPaddings;
    double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPaddings;

    // Ancestor limits apply only when an id is set and at least one ratio is not 1; with both
    // ratios at 1 the walk is skipped.
    if (parentViewId != -1 && (widthRatio != 1 || heightRatio != 1))
    {
      double parentMaxWidth = -1;
      double parentMaxHeight = -1;
      // The walk climbs View parents until the id matches; a non-View parent ends it with both
      // limits still -1.
      View parentView = getParent() instanceof View ? (View)getParent() : null;
      while (parentView != null)
      {
        if (parentView.getId() == parentViewId)
        {
          ViewGroup.LayoutParams lp = parentView.getLayoutParams();
          if (lp != null)
          {
            // A positive layout width is a fixed size; match_parent, wrap_content and 0 fall back
            // to the ancestor's stored measured width. Example: width 400, widthRatio 0.5 and 20
            // px of horizontal padding give a limit of 180.
            int parentWidth = lp.width > 0 ? lp.width : parentView.getMeasuredWidth();
            parentMaxWidth = parentWidth * widthRatio - horizontalPaddings;
            int parentHeight = lp.height > 0 ? lp.height : parentView.getMeasuredHeight();
            parentMaxHeight = parentHeight * heightRatio - verticalPaddings;
          }
          break;
        }
        parentView = parentView.getParent() instanceof View ? (View)parentView.getParent() : null;
      }

      // Limits only shrink the box, and the > 0 test ignores the -1 left by a failed search.
      if (parentMaxWidth > 0 && maxWidth > parentMaxWidth)
      {
        maxWidth = parentMaxWidth;
      }
      if (parentMaxHeight > 0 && maxHeight > parentMaxHeight)
      {
        maxHeight = parentMaxHeight;
      }
    }

    final Drawable d = getDrawable();
    if (d != null)
    {
      if (useWidthRatio && useHeightRatio)
      {
        final double w = d.getIntrinsicWidth();
        final double h = d.getIntrinsicHeight();
        if (w > 0 && h > 0)
        {
          // The smaller scale keeps the drawable inside both limits: a 200x100 drawable in a
          // 300x300 box gives min(1.5, 3) = 1.5, so 300x150 plus padding.
          double ratio = Math.min(Math.abs(maxWidth / w), Math.abs(maxHeight / h));
          int newWidth = (int)(w * ratio + 0.5) + horizontalPaddings;
          int newHeight = (int)(h * ratio + 0.5) + verticalPaddings;
          int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
          int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
          super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        }
        else
        {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      }
      else if (useWidthRatio)
      {
        double intrinsicWidth = d.getIntrinsicWidth();
        if (intrinsicWidth > 0)
        {
          double intrinsicHeight = d.getIntrinsicHeight();
          // Height follows the maximum width: 300 px of width with a 200x100 drawable gives 150
          // plus vertical padding, and the width spec passes through unchanged.
          double ratio = maxWidth * intrinsicHeight / intrinsicWidth;
          int newHeight = (int)(0.5D + ratio) + verticalPaddings;
          int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
          super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        }
        else
        {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      }
      else if (useHeightRatio)
      {
        double intrinsicHeight = d.getIntrinsicHeight();
        if (intrinsicHeight > 0)
        {
          double intrinsicWidth = d.getIntrinsicWidth();
          // Width is maxHeight times width over height, and the height spec passes through
          // unchanged.
          double ratio = maxHeight * intrinsicWidth / intrinsicHeight;
          int newWidth = (int)(0.5D + ratio) + horizontalPaddings;
          int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
          super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
        }
        else
        {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      }
      else
      {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
    else
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
