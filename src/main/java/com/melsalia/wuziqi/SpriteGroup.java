/*
 * Keeps a fixed array of sprites, draws them, and turns touch points into pressed indices: findHit
 * marks the hit sprite pressed, and takePressed later reports and clears it.
 */
package com.melsalia.wuziqi;

import android.content.res.Resources;
import android.graphics.Canvas;

public final class SpriteGroup
{
	/**
	 * Returns the lowest pressed index and clears its flag, or -1 if none is pressed.
	 */
	public final int takePressed()
	{
		int index = 0;
		for (;index < count;++index)
			if (sprites[index].pressed)
			{
				sprites[index].pressed = false;
				return index;
			}
		return -1;
	}
	
	/**
	 * Edges are inclusive: a sprite at x=10 with width 20 is hit for xPos 10 through 30, and the
	 * first visible normal sprite in index order wins.
	 */
	public final int findHit(int xPos, int yPos)
	{
		int index = 0;
		boolean flag = false;
		for (;index < count ;++index)
		{
			if ((!sprites[index].visible) || (!sprites[index].useNormal))
				flag = false;
			else if ((xPos < sprites[index].x) || (yPos < sprites[index].y) || (xPos > sprites[index].x + sprites[index].image.getWidth()) || (yPos > sprites[index].y + sprites[index].image.getHeight()))
				flag = false;
			else
			{
				sprites[index].pressed = true;
				flag = true;
			}
			if (flag)
				return index;
		}
		return -1;		
	}

	public final Sprite getSprite(int index)
	{
		// Out-of-range indices fall back to the first sprite.
		if((index < 0) || (index >= count))
			return sprites[0];
		else
			return sprites[index];
	}

	public final void moveSprite(int index, int xPos, int yPos)
	{
		sprites[index].x = xPos;
		sprites[index].y = yPos;
	}

	public final void addSprite(Resources resources, int whichImage)
	{
		// Further adds are silently ignored once 49 sprites exist.
		if (count < 49)
		{
			sprites[count] = new Sprite();
			sprites[count].image = ScreenScale.loadScaledBitmap(resources,whichImage);
			count++;
		}
	}

	/**
	 * Sprites that are not visible draw nothing.
	 */
	public final void draw(Canvas canvas)
	{
		for (int index = 0; index < count ; ++index)
			if ((sprites[index].visible) && (sprites[index].useNormal))
				if ((sprites[index].pressed) && (sprites[index].pressedImage != null))
					canvas.drawBitmap(sprites[index].pressedImage, sprites[index].x,sprites[index].y, null);
				else
					canvas.drawBitmap(sprites[index].image,	sprites[index].x, sprites[index].y, null);
			else if ((sprites[index].visible) && (!sprites[index].useNormal)&& (sprites[index].alternateImage != null) && (sprites[index].showAlternate))
				canvas.drawBitmap(sprites[index].alternateImage,sprites[index].x, sprites[index].y, null);	
	}

	private int count = 0;

	Sprite sprites[] = new Sprite[50];
}
