package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * Semicircle progress bar.
 * <ul>
 * <li>Progress bar color configurable</li>
 * <li>Tip text color configurable</li>
 * <li>Optional tap drawn at the end of the progress</li>
 * </ul>
 */
public class SemicircleProgressBar extends View {
	protected int	paintColor		= 0;

	protected int	progressColor	= 0;

	protected int	tipTextColor	= 0;

	protected int	tapFillColor	= 0;

	protected int	tapContourColor	= 0;

	/** Progress bar width */
	protected float	wireWidth		= 0;

	/** Tip text size */
	protected float	tipTextSize		= 0;

	protected float	diameter		= 0;

	protected float	tapDiameter		= 0;

	protected float	tapContourWidth	= 0;

	protected float	radius			= 0;

	/** Progress ratio, from 0 to 1 */
	protected float	progressRatio	= 0;

	protected String	startText;

	protected String	endText;

	protected Paint	paint;

	public SemicircleProgressBar(Context context) {
		this(context, null);
	}

	public SemicircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SemicircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Read the styled attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleProgressBar);
		this.startText = a.getString(R.styleable.SemicircleProgressBar_start);
		this.endText = a.getString(R.styleable.SemicircleProgressBar_end);
		this.paintColor = a.getColor(R.styleable.SemicircleProgressBar_paintColor, 0);
		this.progressColor = a.getColor(R.styleable.SemicircleProgressBar_progressColor, 0);
		this.tipTextColor = a.getColor(R.styleable.SemicircleProgressBar_tipTextColor, 0);
		this.tapFillColor = a.getColor(R.styleable.SemicircleProgressBar_tapFillColor, 0);
		this.tapContourColor = a.getColor(R.styleable.SemicircleProgressBar_tapContourColor, 0);
		this.wireWidth = a.getDimension(R.styleable.SemicircleProgressBar_wireWidth, 0);
		this.tipTextSize = a.getDimension(R.styleable.SemicircleProgressBar_tipTextSize, 0);
		this.diameter = a.getDimension(R.styleable.SemicircleProgressBar_diameter, 0);
		this.tapDiameter = a.getDimension(R.styleable.SemicircleProgressBar_tapDiameter, 0);
		// Zero when no diameter attribute is given; onDraw then fits the diameter to the view and
		// sets the radius again.
		this.radius = diameter / 2.0f;
		this.tapContourWidth = a.getDimension(R.styleable.SemicircleProgressBar_tapContourWhite, 0);
		a.recycle();

		// Create the paint
		paint = new Paint();

		// Sets whether or not the shader antialiases
		paint.setAntiAlias(true);

		// Round line ends
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Round the sharp corners of paths
		paint.setPathEffect(new CornerPathEffect(10));

		// Not focusable
		setFocusable(false);

		// Not focusable in touch mode
		setFocusableInTouchMode(false);

		// Click event shut down 
		setClickable(false);
	}

	/**
	 * Returns the text's width (x) and height (y). It leaves the paint in FILL style with the tip
	 * color, tip size and wireWidth stroke, and callers rely on that. Empty or null text is
	 * measured as "0", and any dimension under 1 px becomes tipTextSize.
	 */
	protected PointF measureText(String text) {
		// Fill style for the text
		paint.setStyle(Paint.Style.FILL);
		// Wire width
		paint.setStrokeWidth(wireWidth);
		// Character color
		paint.setColor(tipTextColor);
		// Character size
		paint.setTextSize(tipTextSize);

		Rect r = new Rect();
		int l = TextUtils.isEmpty(text) ? 1 : text.length();
		paint.getTextBounds(TextUtils.isEmpty(text) ? "0" : text, 0, l, r);

		PointF pslength = new PointF(r.width(), r.height());
		if (pslength.x < 1) {
			pslength.x = tipTextSize;
		}
		if (pslength.y < 1) {
			pslength.y = tipTextSize;
		}
		return pslength;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a diameter attribute, the size is fitted on the first draw and stored, so later
		// size or text changes do not refit it. For example, width 400, height 150, tw 80 and
		// padding 30 give min(400-80-60, 300-60) = 240 and radius 120. Height counts twice because
		// only the upper half is drawn.
		if (diameter < 1) {
			float tw = 0.0f;
			if (!(TextUtils.isEmpty(startText) && TextUtils.isEmpty(endText))) {
				// Room for the wider label on both sides of the arc.
				tw = Math.max(measureText(startText).x, measureText(endText).x) * 2.0f;
			}
			float padding = tapDiameter + wireWidth;
			diameter = (int) Math.min(getWidth() - tw - padding - padding, getHeight() + getHeight() - padding - padding);
			radius = diameter / 2.0f;
		}

		int width = getWidth(); // Canvas width
		int height = getHeight(); // Canvas height

		PointF centerPoint = new PointF(); // Inscribed Circle center point position

		centerPoint.x = width / 2; // Abscissa of the centre
		// The centre sits at the bottom edge, raised by half the tap, contour and wire widths, so
		// the tap and stroke at the arc ends stay inside the view.
		centerPoint.y = height - (tapDiameter + tapContourWidth + wireWidth) / 2.0f; // Ordinate the centre

		
		RectF oval = new RectF(centerPoint.x - radius, // Left
				centerPoint.y - radius, // Upper
				centerPoint.x + radius, // Right
				centerPoint.y + radius); // Bottom

		
		canvas.save(); // Save the canvas

		
		canvas.drawColor(0);

		// Set the color of the inscribed circle
		paint.setColor(paintColor);
		// Set the inscribed circle outer diameter
		paint.setStrokeWidth(wireWidth);
		// Painting style is set to STROKE Solid hollow
		paint.setStyle(Paint.Style.STROKE);

		// Draw the background semicircle
		canvas.drawArc(oval, // Inscribed circle location, size
				180, // Starting angle
				180, // Scanning angle
				false, // Whether from the centre
				paint); // Set the color, stroke width, fill effect

		// Get the angle
		float degree = progressRatio * 180;

		// Arcs start at 180 degrees (the left end) and sweep clockwise over the top. A ratio of
		// 0.5 gives 90 degrees, which ends at the top. A ratio of 0 draws no progress arc.
		if (degree > 0) {
			// Set the color of the progress bar
			paint.setColor(progressColor);

			
			canvas.drawArc(oval, // Inscribed circle location, size
					180, // Starting angle
					degree, // Scanning angle
					false, // Whether from the centre
					paint); // Set the color, stroke width, fill effect
		}

		// The tap is drawn as a filled circle, then outlined with the contour width on the same
		// circle.
		if (tapDiameter > 0) {
			// Tap position
			PointF tapCenterPointF = getTapPosition(centerPoint, degree);

			// Painting style is set to Fill Solid
			paint.setStyle(Paint.Style.FILL);

			// Tap color and drawn as a solid circle
			paint.setColor(tapFillColor);
			canvas.drawCircle(tapCenterPointF.x, tapCenterPointF.y, tapDiameter / 2.0f, paint);

			// Tap contour color, limits to the width of the contour
			paint.setColor(tapContourColor);

			// Painting style is set to STROKE Solid hollow
			paint.setStyle(Paint.Style.STROKE);
			// The stroke width is left at tapContourWidth, so each draw sets wireWidth again
			// before the arcs.
			paint.setStrokeWidth(tapContourWidth);
			canvas.drawCircle(tapCenterPointF.x, tapCenterPointF.y, tapDiameter / 2.0f, paint);
		}

		// Left text display
		if (!TextUtils.isEmpty(startText)) {
			paint.setColor(tipTextColor);
			paint.setTextSize(tipTextSize);
			// measureText also switches the paint back to FILL, so the label is filled rather than
			// outlined after the tap contour.
			PointF pl = measureText(startText);
			canvas.drawText(startText,
					// Left of the arc, minus the width of the text
					oval.left - pl.x - wireWidth - 10,
					// Baseline at the height of the centre
					centerPoint.y, paint);
		}

		// Right text display
		if (!TextUtils.isEmpty(endText)) {
			paint.setColor(tipTextColor);
			paint.setTextSize(tipTextSize);
			measureText(endText);
			canvas.drawText(endText,
					// Right of the arc
					oval.right + wireWidth + 10,
					// Baseline at the height of the centre
					centerPoint.y, paint);
		}

		
		canvas.restore();
	}

	/**
	 * Places the tap centre on the arc for 0..180 degrees, snapping to the left end below 3, the
	 * right end above 177, and the top within 2 of 90. For example, radius 100 and 45 degrees give
	 * about (cx - 70.6, cy - 70.7).
	 */
	private PointF getTapPosition(PointF centerPoint, float degree) {
		PointF tapCenterPointF = new PointF();

		// Near the ends and the top the position is taken directly
		if (degree < 3) {
			tapCenterPointF.x = centerPoint.x - radius;
			tapCenterPointF.y = centerPoint.y;
		} else if (degree > 177) {
			tapCenterPointF.x = centerPoint.x + radius;
			tapCenterPointF.y = centerPoint.y;
		} else if (Math.abs(degree - 90) < 2) {
			tapCenterPointF.x = centerPoint.x;
			tapCenterPointF.y = centerPoint.y - radius;
		} else {
			double a = 0;

			// Angle measured from the nearer horizontal side
			if (degree > 90) {
				// Past 90 the angle is measured from the right end, so the cosine is added instead
				// of subtracted.
				a = (180.0f - degree) / 180.0f * 3.14;
				tapCenterPointF.x = (float) (centerPoint.x + radius * Math.cos(a));
			} else {
				a = degree / 180.0f * 3.14;
				tapCenterPointF.x = (float) (centerPoint.x - radius * Math.cos(a));
			}

			// Half high calculation formula is y = r sin a
			tapCenterPointF.y = (float) (centerPoint.y - radius * Math.sin(a));
		}

		return tapCenterPointF;
	}

	/**
	 * Set the progress bar percentage
	 * 
	 * @param ratio percentage
	 */
	public void setProgressRatio(float ratio) {
		// Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
		progressRatio = Math.max(0.0f, ratio);
		progressRatio = Math.min(progressRatio, 1.0f);

		// Redraw
		invalidate();
	}

	/**
	 * No invalidate here, so the new text appears on the next redraw.
	 */
	public void setStartTxt(String s) {
		this.startText = s;
	}

	public void setEndTxt(String s) {
		this.endText = s;
	}
}
