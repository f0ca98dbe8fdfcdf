/*
 * Draws one looping frame animation, chosen by name and click flag, from ImageArray's static frame
 * lists: "finger" uses data, idle "beet" uses normalArray and clicked "beet" uses ClickArray. Each
 * draw calls postInvalidate, so the view keeps redrawing, and it moves to the next frame only
 * after DELAY ms.
 */
package com.melmeza.dietapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class DrawFinger extends View{

	 
		Context con;
		boolean flg = false;
		Bitmap img;
		boolean onclick = false;
		long last_tick=0;
		/**
		 * Milliseconds between frame advances. Idle "beet" views lower it to 20, and the others
		 * keep 300.
		 */
		int DELAY = 300;
		/**
		 * Index into the frame list, starting at 1.
		 */
		int play_frame=1;
		String MyName;
		
		public DrawFinger(Context contxt,String Name) {
			super(contxt);
			img = BitmapFactory.decodeResource(contxt.getResources(), R.drawable.finger);
			MyName = Name;
		}
		
		public DrawFinger(Context contxt,String Name,boolean Click) {
			super(contxt);
			
			MyName = Name;
			onclick = Click;
			
		}
		public void draw(Canvas canvas){
			super.draw(canvas);
			
			long time= System.currentTimeMillis()-last_tick;
			if(MyName.equalsIgnoreCase("beet") && !onclick){
				
				DELAY=20;
			}
			// If less than DELAY has passed, the same frame is drawn again without advancing.
			if(time>= DELAY){
				last_tick=System.currentTimeMillis();
				if(MyName.equalsIgnoreCase("finger")){
					
					canvas.drawBitmap(((BitmapDrawable)ImageArray.data.get(play_frame)).getBitmap(), 0, 0,null);
					
					// The reset happens before the increment. After drawing frame 6, play_frame
					// becomes 1 and then 2, so later loops run frames 2 to 6. "beet" wraps the
					// same way at 149 and 49.
					if(play_frame==6){
						play_frame=1;
					}
				}
				else
					if(MyName.equalsIgnoreCase("beet") && !onclick){
						canvas.drawBitmap(((BitmapDrawable)ImageArray.normalArray.get(play_frame)).getBitmap(), 0, 0,null);
						
						if(play_frame==149){
							play_frame=1;
						}
					}
					else
						if(MyName.equalsIgnoreCase("beet") && onclick){
							canvas.drawBitmap(((BitmapDrawable)ImageArray.ClickArray.get(play_frame)).getBitmap(), 0, 0,null);
							
							if(play_frame==49){
								play_frame=1;
							}
						}
				play_frame++;
				
				postInvalidate();
			
				
			}else{
				
				if(MyName.equalsIgnoreCase("finger")){
					canvas.drawBitmap(((BitmapDrawable)ImageArray.data.get(play_frame)).getBitmap(), 0, 0,null);
				}
				else
					if(MyName.equalsIgnoreCase("beet") && !onclick){
						canvas.drawBitmap(((BitmapDrawable)ImageArray.normalArray.get(play_frame)).getBitmap(), 0, 0,null);
					}
					else
						if(MyName.equalsIgnoreCase("beet") && onclick){
					canvas.drawBitmap(((BitmapDrawable)ImageArray.ClickArray.get(play_frame)).getBitmap(), 0, 0,null);
						}
				
					postInvalidate();
				
				
			}
			postInvalidate();
		}
		
}
