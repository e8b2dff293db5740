/*
 * Sizes an image view from its drawable so that the longer side is clamped between a minimum and a
 * maximum while the aspect ratio is kept. The constructor reads both limits from styled
 * attributes. onMeasure computes the size and ignores the parent's measure specs, and
 * setImageDrawable measures again after each new image.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * AstrictSizeImageView.java: 像ImageView，但是规定了最大尺寸和最小尺寸。
 */
public class AstrictSizeImageView extends ImageView {
	
    /**
     * The fallback limits are raw pixels, not density-scaled values.
     */
    private static int DEFAULT_MIN_SIZE = 100; 
    private static int DEFAULT_MAX_SIZE = 300;
	
	private int minSize = DEFAULT_MIN_SIZE; // 图片最小边
	private int maxSize = DEFAULT_MAX_SIZE; // 图片最大边
	
	/**
	 * 父类型构造方法。
	 * @param context Context
	 * @param attrs AttributeSet
	 * @param defStyle int
	 */
	public AstrictSizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//获取attrs.xml中关于该View的属性值
		TypedArray typedArray = context.obtainStyledAttributes(attrs, 
				R.styleable.AstrictSizeImageView, defStyle, 0);
		
		if (typedArray != null) {
            // Dimension attributes are converted to whole pixels, and a missing attribute takes
            // its default.
            minSize = typedArray.getDimensionPixelOffset(R.styleable.AstrictSizeImageView_minThumbSize, 
            		DEFAULT_MIN_SIZE);
            
            maxSize = typedArray.getDimensionPixelOffset(R.styleable.AstrictSizeImageView_maxThumbSize, 
            		DEFAULT_MAX_SIZE);
            // Recycling hands the array back for reuse, so it must not be read afterwards.
            typedArray.recycle();
        }
	}

	/**
	 * 父类型构造方法。
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public AstrictSizeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 父类型构造方法。
	 * @param context Context
	 */
	public AstrictSizeImageView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no drawable, or no usable size, the view measures minSize wide by maxSize tall, 100
		// by 300 by default, plus padding.
		int resultW = minSize; // 默认宽
		int resultH = maxSize; // 默认高
		Drawable drawable = getDrawable();
		
		if (drawable != null) {
			Rect bounds = drawable.copyBounds();
			
			int drawableW = bounds.width(); // 只能获取到当前显示的对小
			int drawableH = bounds.height();
			
			// 如果获取不到尺寸，就从source那里获取
			if (drawableW < 1 || drawableH < 1) {
				drawableW = drawable.getIntrinsicWidth();
				drawableH = drawable.getIntrinsicHeight();
			}
			
			if (drawableW > 1 || drawableH > 1) {
				resultW = drawableW;
				resultH = drawableH;
				// The longer side decides which limit applies, and the other side scales by the
				// same factor, truncated. For 50x20 the width rises to 100 and the height to 40;
				// for 200x600 the height drops to 300 and the width to 100.
				if (drawableW >= drawableH) {
					if (drawableW < minSize) {
						resultW = minSize;
						float scale = resultW / (float)drawableW;
						resultH = (int)(drawableH * scale);
					}
					else if (drawableW > maxSize) {
						resultW = maxSize;
						float scale = resultW / (float)drawableW;
						resultH = (int)(drawableH * scale);
					}
				}
				else {
					if (drawableH < minSize) {
						resultH = minSize;
						float scale = resultH / (float)drawableH;
						resultW = (int)(drawableW * scale);
					}
					else if (drawableH > maxSize) {
						resultH = maxSize;
						float scale = resultH / (float)drawableH;
						resultW = (int)(drawableW * scale);
					}
				}
			}
		}
		
		// Padding is added after clamping, so the limits apply to the image content only.
		resultW += getPaddingLeft() + getPaddingRight();
		resultH += getPaddingTop() + getPaddingBottom();
		
		setMeasuredDimension(resultW, resultH);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// onMeasure ignores the specs, so passing the mode constants only recomputes the size for
		// the new drawable.
		measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST); // 当设好图片后，重新提交测量。
	}
	
}
