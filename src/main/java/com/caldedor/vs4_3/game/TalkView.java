/*
 * Draws speech bubbles above game objects as an Android View used alongside the game renderer.
 * addTalk stores one Talk per object, replacing any earlier one. Each draw call places a bubble
 * using the renderer's canvas coordinates, outlines it with rounded corners and a tail, and writes
 * the text lines. It then lowers the talk's lifetime by the renderer's GAME_SPEED until the talk
 * is removed.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.caldedor.vs4_3.game_object.GObject;

import java.util.HashMap;
import java.util.Set;

public class TalkView extends View{
	/**
	 * direction picks the bubble's side: 1 places it left of the object and any other value to the
	 * right; lifetime counts down on each draw.
	 */
	class Talk{
		int direction;
		int lifetime;
		String say;
	}
	
	HashMap<GObject, Talk> talks = new HashMap<GObject, Talk>();
	GLRenderer mRenderer;
	public static int default_lifetime = 20;
	public static int max_lifetime = 15;
	public TalkView(Context context, GLRenderer renderer) {
		super(context);
		mRenderer = renderer;
		paint.setTextSize(13*getDensity());
		paint.setAntiAlias(true);
		paint.setARGB(255, 0, 0, 0);
	}
	
	public float getDensity(){    
		return getContext().getResources().getDisplayMetrics().density;
	} 

	public void addTalk(GObject target, String say){
		Log.d("kkk", target + ": " + say);
		// Direction 0 means the object's current dir is used; the lifetime is 60.
		addTalk(target,say,0,60);
	}
	
	public void addTalk(GObject target, String say, int lifetime){
		Log.d("kkk", target + ": " + say);
		addTalk(target,say,0,lifetime);
	}
	
	public void addTalk(GObject target, String say, int direction, int lifetime){
		// A new talk for the same object replaces the old one, so each object has at most one
		// bubble.
		if(talks.containsKey(target)){
			talks.remove(target);
		}
		Talk talk = new Talk();
		talk.say = say;
		talk.lifetime = lifetime;
		// Direction 0 copies target.dir at the time of the call, so a later turn of the object
		// does not flip the bubble.
		if(direction == 0){
			talk.direction = target.dir;
		}else{
			talk.direction = direction;
		}
		talks.put(target, talk);
	}
	
	public void removeTalk(GObject target){
		if(talks.containsKey(target)){
			talks.remove(target);
		}
	}
	
	public boolean hasTalk(GObject target){
		if(talks.containsKey(target)){
			return true;
		}else{
			return false;
		}
	}
	
	public void removeAllTalk(){
		talks.clear();
		// invalidate triggers a redraw so the cleared bubbles disappear.
		invalidate();
	}
	
	@Override
	public synchronized void draw(Canvas canvas) {
		super.draw(canvas);

		// line height used to lay out the bubble text
		final int textHeight = 62;

		// offset and margin are computed from the screen density on the first draw; e.g. density 2
		// gives an offset of 40 and a margin of 5 pixels.
		if(offset == 0){
			offset = (int) (20*getDensity());
			margin = (int) (2.5f*getDensity());
		}


		Set<GObject> all = talks.keySet();
		Object[] oak;
		
		try {
			// Iterating over an array copy lets expired talks be removed from the map inside the
			// loop.
			oak = all.toArray();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if(test){
			Log.d("kkk", "canvas size: " + canvas.getWidth() + ", " + canvas.getHeight());
			test = false;
		}

		for(Object ok : oak){
			GObject target = (GObject) ok;
			Talk talk = talks.get(ok);
			if(talk == null){
				continue;
			}
			// A talk is still drawn at lifetime 0 and is dropped once it goes negative; with
			// GAME_SPEED 1, a lifetime of 60 lasts 61 draws.
			if(talk.lifetime < 0 || target.drawByStunParent){
				talks.remove(target);
				continue;
			}
			
			// This is a static flag, so mScaleFactor is set from the first canvas width only once
			// per process.
			if(first_draw){
				first_draw = false;
				GLRenderer.mScaleFactor = Math.abs(canvas.getWidth()) / mRenderer.mScreenWidth;
			}

			paint.setStyle(Paint.Style.FILL);
			String[] words = talk.say.split("\n");
			
			int cx = (int) mRenderer.getCanvasX(target, 0);
			// The anchor is 1.8 tiles plus the object's radius above the object; the y value is
			// then shifted by the canvas height.
			int cy = (int) mRenderer.getCanvasY(target, (int)(1.8f*mRenderer.mTileWidth +target.radius));
			cy += canvas.getHeight();
			int ofx = 0;
			if(talk.direction == 1){
				ofx = -1*offset;
			}else{
				ofx = offset;
			}
			int max_width = 0;
			int[] ofs = new int[words.length];
			for(int i=0; i<words.length; i++){
				paint.getTextBounds(words[i],0,words[i].length(),textBounds);
				if(textBounds.width() > max_width){
					max_width = textBounds.width();
				}
				// A line shorter than textHeight gets half the gap as padding above and below, so
				// it fills a slot of textHeight; taller lines get no padding.
				if(textBounds.height() < textHeight){
					ofs[i] = (textHeight-textBounds.height())/2;
				}
				
			}

			// For n lines the centre moves up by (n-1)*31. E.g. with three lines cy drops by 62
			// and the box spans cy-93 to cy+93 before margins.
			cy -= (((words.length-1)*textHeight)/2);
			
			int top = cy-((words.length*textHeight)/2);
			int bottom = cy+((words.length*textHeight)/2);
			int left = cx+ofx-max_width/2;
			int right = cx+ofx+max_width/2;
			
			left = left - margin;
			right = right + margin;
			top = top - margin;
			bottom = bottom + margin;

			// The path runs clockwise from the top edge, with quarter-circle corners of radius
			// margin drawn inside squares of side 2*margin.
			Path draw = new Path();
			draw.moveTo(left+margin, top);
			draw.lineTo(right-margin, top);
			arcBounds.left = right - margin*2;
			arcBounds.right = right ;
			arcBounds.top = top;
			arcBounds.bottom = top + margin*2;
			draw.arcTo(arcBounds, -90, 90);
			draw.lineTo(right, bottom - margin);
			
			arcBounds.left = right - margin*2;
			arcBounds.right = right ;
			arcBounds.top = bottom - margin*2;
			arcBounds.bottom = bottom;
			draw.arcTo(arcBounds, 0, 90);
			
			// tail of the speech bubble, centered under the bubble
			int center = left + (right-left)/2;
			draw.lineTo(center+margin, bottom);
			// The tail tip lies 3*margin below the box, on the side opposite the bubble's offset,
			// so it points back toward the object.
			if(talk.direction == 1){
				draw.lineTo(center + margin*3, bottom + margin*3);
			}else{
				draw.lineTo(center - margin*3, bottom + margin*3);
			}
			draw.lineTo(center - margin, bottom);
			draw.lineTo(left + margin, bottom);
			
			arcBounds.left = left;
			arcBounds.right = left + margin*2;
			arcBounds.top = bottom - margin*2;
			arcBounds.bottom = bottom;
			draw.arcTo(arcBounds, 90, 90);
			
			draw.lineTo(left, top + margin);
			
			arcBounds.left = left;
			arcBounds.right = left + margin*2;
			arcBounds.top = top;
			arcBounds.bottom = top + margin*2;
			draw.arcTo(arcBounds, 180, 90);
			
			paint.setARGB(255, 255, 255, 255);
			paint.setStyle(Paint.Style.FILL);

			// The path is filled white first, then stroked black along the same path to draw the
			// outline.
			canvas.drawPath(draw, paint);
			paint.setARGB(255, 0, 0, 0);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(draw, paint);

			//글씨 출력
			paint.setARGB(255, 0, 0, 0);
			paint.setStyle(Paint.Style.FILL);
			
			int y = top + margin;
			for(int i = 0; i<words.length;i++){
				paint.getTextBounds(words[i],0,words[i].length(),textBounds);
				y += ofs[i];
				// The baseline sits four fifths of the line's height below its top, and x centres
				// each line on the bubble's centre.
				canvas.drawText(words[i], cx+ofx-textBounds.width()/2, y+(textBounds.height()*4)/5, paint);
				y += textBounds.height() +ofs[i];
			}
			// Lifetime drops by GAME_SPEED on each draw, so a faster game removes bubbles after
			// fewer draws.
			talk.lifetime -= mRenderer.GAME_SPEED;
		}
	}

	Rect textBounds = new Rect();
	RectF arcBounds = new RectF();
	Paint paint = new Paint();
	int offset = 0;
	int margin = 0;
	static boolean test = true;
	RectF clip = new RectF();
	static boolean first_draw = true;
}
