/*
 * Maps positions and images laid out for an 800 by 480 design onto the screen size held by
 * MelsaliaApplication; points and bitmaps use the same width and height factors.
 */
package com.melsalia.wuziqi;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ScreenScale {
	public static int scaleX(int x) {
		// Multiplying before dividing truncates only once; on a 1600-wide screen, scaleX(74) gives
		// 1600*74/800 = 148.
		return MelsaliaApplication.getInstance().screenWidth * x / 800;
	}
	
	public static int scaleY(int y) {
		return MelsaliaApplication.getInstance().screenHeight * y / 480;
	}
	
	public static Bitmap loadScaledBitmap(Resources res, int id) {
		float fx = MelsaliaApplication.getInstance().screenWidth / 800.0f;
		float fy = MelsaliaApplication.getInstance().screenHeight / 480.0f;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		
        // Equal inDensity and inTargetDensity stop the decoder's density scaling, so only fx and
        // fy resize the image.
        opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
        opts.inDensity = opts.inTargetDensity;
        
        DebugLog.log("iory", "opts.inTargetDensity:" + opts.inTargetDensity);
		
		Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
		
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * fx), (int)(bitmap.getHeight() * fy), true);
		
		// At a scale of 1 the scaler hands back the decoded bitmap itself, which stays in use.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		
		return scaled;
	}
	
	private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}
