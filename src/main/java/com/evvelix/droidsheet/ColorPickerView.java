/*
 * Draws an HSV colour picker: a saturation/value square filled by two multiplied gradients, and a
 * hue band along the longer side of the view. onSizeChanged creates both rectangles and the hue
 * gradient, so it must run before onDraw or onTouchEvent use them. A touch in the square sets
 * saturation and value from its position; a touch in the band sets the hue through setHue, which
 * also updates the hsv array that tints the square's right-hand edge. getRGB combines the current
 * hue, saturation and value into a colour int.
 */
package com.evvelix.droidsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.evvelix.util.DebugLog;

public class ColorPickerView extends View 
{
    /** Background paint used to draw on the canvas (in black). */
    private Paint 			backgroundPaint;
    /** Paint (in white) used to draw the circle you press on. */
    private Paint 			strokePaint;
    /** Paint used to draw the Saturation/value square. */
    private Paint 			svPaint;
    /** Paint used to draw the Hue band. */
    private Paint 			huePaint;
    /** Y position of last press. */
    private float 			touchY = -1;
    /** X position of last press. */
    private float 			touchX = -1;
    /** HSV array used to update color. */
	private final float[]	hsv = {-1.0f, 1.0f, 1.0f};
    /** Colours used for the hue band. */
    private int[] 			hueColors;
    /** Range of hue band. */
    private Rect 			hueRect;
    /** Range of S/V square. */
    private Rect 			svRect;

    /**
     * Rebuilt on every onDraw from valueGradient and saturationGradient, because the saturation
     * end colour follows the current hue.
     */
    private ComposeShader   composedShader;

    private LinearGradient	valueGradient;
    private LinearGradient 	hueGradient;
    private LinearGradient 	saturationGradient;
    private Context 		context;
    /**
     * True when the hue band runs along the bottom (view not wider than tall), false when it
     * stands on the right; it picks both the touch axis for hue and the marker shape.
     */
    private boolean 		hueHorizontal;
    /**
     * Last touch inside the hue band, or -1 before any; onDraw places the marker triangle from
     * these even when still -1.
     */
    private float 			hueX = -1;
    private float 			hueY = -1;
	/**
	 * Selected colour read by getRGB; saturation and value stay 0 until the square is touched, so
	 * until then getRGB yields a zero-value, black colour.
	 */
	private float 			hue = 0f;
	private float 			saturation = 0f;
	private float 			value = 0f;
	/** Tag - used only for logging/debugging purposes. */
	private final String	tag		= getClass().getName();

	@SuppressLint("NewApi")
	public ColorPickerView(Context context) 
    {
		super(context);
		this.context = context;
		
		// On Honeycomb and later the view is moved to a software layer, so the composed shader
		// built in onDraw is rendered by the software renderer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		backgroundPaint = new Paint();
		strokePaint = new Paint();
		svPaint = new Paint();
		huePaint = new Paint();

		backgroundPaint.setColor(0xFF000000);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2f);
		strokePaint.setColor(Color.WHITE);

		// One fully saturated, full-value colour per whole degree 0..359, used as evenly spaced
		// stops of the hue gradient.
		hueColors = new int[360];
        for(int i = 0; i < hueColors.length;i++)
        	hueColors[i] = Color.HSVToColor(new float[]{i, 1.0f, 1.0f});

        // hue starts at 0f, and setHue returns early when the new hue equals the old one, so
        // setting NaN first (which never compares equal) makes setHue(0) write hsv[0] and hue.
        hue = Float.NaN;
		setHue(0);
    }
	
    /**
     * Uses the hue, saturation and value fields, not the hsv array, whose saturation and value
     * stay fixed at 1 to colour the square's edge.
     */
    int getRGB()
    {
    	return Color.HSVToColor(new float[] {hue, saturation, value});
    }
	
    @Override
    protected void onDraw(Canvas canvas) 
    {
		canvas.drawPaint(backgroundPaint);
		int hsvColor = Color.HSVToColor(hsv);
		// Vertical white-to-black gradient over the square's height, multiplied with a horizontal
		// white-to-hue gradient, so the top-right corner shows the pure hue and the bottom row
		// goes to black.
		valueGradient = new LinearGradient(0, 0, 0, svRect.height(), 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
		saturationGradient = new LinearGradient(0, 0, svRect.width(), 0, 0xFFFFFFFF, hsvColor, Shader.TileMode.CLAMP);

		composedShader = new ComposeShader(valueGradient, saturationGradient, PorterDuff.Mode.MULTIPLY);
		svPaint.setShader(composedShader);
		
		canvas.drawRect(svRect, svPaint);
		
		huePaint.setShader(hueGradient);
		canvas.drawRect(hueRect, huePaint);
		
		Paint p = new Paint();
		p.setColor(0xFFFFFFFF);
		p.setStyle(Paint.Style.FILL);
		Path pa = new Path();
		
		// A horizontal band gets a triangle above its top edge pointing down at hueX; a vertical
		// band gets one left of its left edge pointing at hueY, each 10 px deep.
		if (hueHorizontal)
		{
			int h = hueRect.top;
			pa.moveTo(hueX, h);
			pa.lineTo(hueX + 10, h - 10);
			pa.lineTo(hueX - 10, h - 10);
		}
		else
		{
			int left = hueRect.left;
			pa.moveTo(left, hueY);
			pa.lineTo(left - 10, hueY - 10);
			pa.lineTo(left - 10, hueY + 10);
		}
		pa.close();
		canvas.drawPath(pa, p);
		
		// -1 marks "never touched", so the ring around the last saturation/value touch appears
		// only after the first touch in the square.
		if (touchX != -1 && touchY != -1)
			canvas.drawCircle(touchX, touchY, 10f, strokePaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		DebugLog.log(tag, "onSizeChanged> w=" + w + ", h=" + h);
		
		// Example: w=500, h=300 gives band=50, hueRect (450,0,500,300) and svRect (0,0,440,300);
		// the extra 10 px leaves a gap between the square and the band.
		if (w > h)
		{
			int band = w / 10;
			hueRect = new Rect(w - band, 0, w, h);
			hueGradient = new LinearGradient(0, 0, 0, h, hueColors, null, Shader.TileMode.CLAMP);
			svRect = new Rect(0, 0, w-band-10, h);
			hueHorizontal = false;
		}
		else
		{
			// Portrait or square example: w=300, h=500 gives band=50, hueRect (0,450,300,500) and
			// svRect (0,0,300,440).
			int band = h / 10;
			hueRect = new Rect(0, h - band, w, h);
			hueGradient = new LinearGradient(0, 0, w, 0, hueColors, null, Shader.TileMode.CLAMP);
			svRect = new Rect(0, 0, w, h - band - 10);
			hueHorizontal = true;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		// Rect.contains excludes the right and bottom edges, so saturation stays in [0,1) and
		// value in (0,1]; e.g. svRect width 440 and x=110 give saturation 0.25, y=0 gives value 1.
		if (svRect.contains((int) x, (int) y))
		{
			touchX = x;
			touchY = y;
			
			float left = svRect.left;
			float width = svRect.right - svRect.left;			
			float top = svRect.top;
			float height = svRect.bottom - svRect.top;
			
			saturation = (x - left)/width;
			value = 1 - (y - top)/height;
			DebugLog.log(tag, String.format("mSaturation=%f, mValue=%f", saturation, value));
		}
		// The 10 px gap keeps the two rectangles apart, so a single event updates either the
		// square or the hue, never both.
		if (hueRect.contains((int) x, (int) y))
		{
			if (hueHorizontal)
			{
				float left = hueRect.left;
				float width = hueRect.right - hueRect.left;
				// Horizontal example: hueRect width 300 and x=150 give hue 180; since contains
				// excludes the right edge, the hue stays below 360.
				setHue((x - left)/width * 360);
			}
			else
			{
				float top = hueRect.top;
				float height = hueRect.bottom - hueRect.top;
				setHue((y - top)/height * 360);
			}
			// Both raw coordinates are stored, but onDraw reads only hueX for a horizontal band
			// and only hueY for a vertical one.
			hueX = x;
			hueY = y;
		}
		postInvalidate();
		// Returning true claims the whole gesture, so move events keep arriving and dragging
		// updates the colour continuously.
		return true;
	}

	public void setHue(float h)
	{
		// Hues outside [0,360) are ignored, and an unchanged hue skips the redraw.
		if (h >= 0f && h < 360f)
		{
			if (h == hue)
				return;
			else
			{
		        hsv[0] = h;
				this.hue = h;
				postInvalidate();
			}
		}
	}
}
