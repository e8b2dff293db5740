package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

public class WaterWaveView extends View {

	private static final String TAG = "WaterWaveView";

	private final Paint paint = new Paint();

	/**
	 * Refresh interval, in milliseconds
	 */
	long	interval		= 30;

	/**
	 * Water level
	 */
	float	waterLevel	= 10;

	/**
	 * Progress value at which the water is full
	 */
	private float	maxProgress	= 10;

	/**
	 * Wave bitmap
	 */
	private Bitmap	waveBitmap	= null;

	private List<Wave>	waves		= new ArrayList<Wave>();

	private boolean	animating	= false;

	// Thread handler processing messages
	Handler	handler			= new Handler() {

		// Each update redraws and posts itself again after interval, so the loop runs until
		// MSG_STOP or detaching from the window removes the pending update.
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
				case MSG_UPDATE_WAVE:
					invalidate();
					handler.sendEmptyMessageDelayed(MSG_UPDATE_WAVE, interval);
					break;
				case MSG_STOP:
					animating = false;
					handler.removeMessages(MSG_UPDATE_WAVE);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Water wave layer
	 *
	 */
	public class Wave {
		/**
		 * Transparency
		 */
		private int		alpha	= 100;

		/**
		 * Speed
		 */

		private int		speed	= 0;

		/**
		 * Vertical scale
		 */
		private float	scale	= 1.0f;

		/**
		 * X-axis offset
		 */
		private float	offsetX	= 0.0f;

		/**
		 * Y-axis offset
		 */
		private float	offsetY	= 0.0f;

		/**
		 * Water map
		 */
		private Bitmap	bitmap	= null;

		public Wave(int alpha, int speed, float scale) {

			this.alpha = alpha;
			this.scale = scale;
			this.speed = speed;
		}

		/**
		 * Painting
		 * 
		 * @param canvas
		 */
		public void draw(Canvas canvas) {

			if (bitmap != null && bitmap.isRecycled() == false) {

				paint.setAlpha(alpha);

				// The wave bitmap's bottom sits on the water surface. For example, height 500,
				// level 100 and bitmap height 40 give offsetY 360.
				offsetY = getHeight() - waterLevel - bitmap.getHeight();

				// Draw twice so the scrolling is seamless
				canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
				// The second copy follows the first, so shifting left leaves no gap. The offset
				// resets to 0 once it has moved past a full bitmap width.
				canvas.drawBitmap(bitmap, offsetX + bitmap.getWidth(), offsetY, paint);

				if ((0.0f - offsetX) < bitmap.getWidth()) {
					offsetX -= speed;
				} else {
					offsetX = 0.0f;
				}
			}
		}
	}

	public WaterWaveView(Context context) {
		super(context);
	}

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Handler messages
	 */
	private final static int	MSG_UPDATE_WAVE	= 100;
	private final static int	MSG_STOP		= 101;

	/**
	 * Add water wave
	 * 
	 * @param waveList
	 */
	public void setWaves(List<Wave> waveList, float maxProgress) {
		// Keeps the caller's list itself. Waves with scale 1 share the decoded bitmap.
		this.waves = waveList;
		this.waveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wave);
		for (Wave w : waves) {
			w.bitmap = scaleBitmap(waveBitmap, w.scale);
			w.offsetX = 0.0f;
		}
		this.maxProgress = maxProgress;
	}

	/**
	 * Wave map size conversion
	 * 
	 * @param source Raw graphic
	 * @param scale vertical scale factor
	 */
	private Bitmap scaleBitmap(Bitmap source, float scale) {

		return scale != 1.0f ? Bitmap.createScaledBitmap(source, source.getWidth(), (int) (source.getHeight() * scale), true) : source;
	}

	/**
	 * Call once. Each call starts another self-reposting chain.
	 */
	public void startAnimation(long dt) {
		this.interval = dt; // Refresh interval in milliseconds
		animating = true;
		handler.sendEmptyMessage(MSG_UPDATE_WAVE); // Start to send messages
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (animating && !handler.hasMessages(MSG_UPDATE_WAVE)) {
			handler.sendEmptyMessage(MSG_UPDATE_WAVE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(MSG_UPDATE_WAVE);
		super.onDetachedFromWindow();
	}

	/**
	 * Raise the water to the given progress
	 * 
	 * @param progress Progress
	 */
	public void setProgress(float progress) {
		// The water stops 100 px below the top. Before layout, height 0 makes this negative and
		// the level is left unchanged. For example, height 600, progress 5 and max 10 give a level
		// of 250.
		int maxHeight = getHeight() - 100;
		Logger.debug(TAG, "setWaterLevel() maxHeight=" + maxHeight);
		if (maxHeight >= 0) {
			if (progress < maxProgress) {
				waterLevel = maxHeight * (progress / maxProgress);
			} else {
				waterLevel = maxHeight;
			}

			Logger.debug(TAG, "setWaterLevel() mWaterLevel=" + waterLevel + "," + maxProgress);
		}
	}

	public void setProgressAnimated(float percent, boolean enable) {
		if (enable) {
			new Thread(new ProgressRiseTask(this, percent)).start();
		} else {
			setProgress(percent);
		}
	}

	/**
	 * Painting water
	 * 
	 * @param canvas Canvas
	 */
	private void drawWater(Canvas canvas) {

		int orginColor = paint.getColor();

		// The fill color comes from near the wave bitmap's bottom-left so it matches the waves.
		// setWaves must run before the first draw.
		int waterColor = waveBitmap.getPixel(1, waveBitmap.getHeight() - 1);

		paint.setColor(waterColor);

		canvas.drawRect(0, getHeight() - waterLevel, getWidth(), getHeight(), paint);

		paint.setColor(orginColor);
	}

	/**
	 * Draws the water and its waves
	 * 
	 * @param canvas Canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Painting water
		drawWater(canvas);

		// Painting water ripples
		for (Wave w : waves) {
			w.draw(canvas);
		}
	}
}
