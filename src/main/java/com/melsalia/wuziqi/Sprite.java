/*
 * Holds one drawable bitmap with its position, plus flags choosing between normal, pressed and
 * alternate images.
 */
package com.melsalia.wuziqi;

import android.graphics.Bitmap;

public final class Sprite
{
	public Bitmap image;

	boolean showAlternate = false;

	int x = 0;

	int y = 0;

	public boolean useNormal = true;

	public boolean visible = true;

	public Bitmap pressedImage = null;

	boolean pressed = false;

	public Bitmap alternateImage = null;
}
