/*
 * Keeps the per-team user data and mirrors gold and bosuk into the activity's views. Updates go
 * through team-matching add methods that set dirty flags on GameUserData; draw later writes the
 * new text and plays a short pulse animation for each flagged value, then clears the flag. The
 * getters for value positions convert a view's on-screen centre into renderer coordinates, for use
 * as a target position in the renderer.
 */
package com.caldedor.vs4_3.game_ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.game.GLRenderer;

import java.util.ArrayList;

public class GameUserDataManager {
	GLRenderer mRenderer;
	Context mContext;
	
	ArrayList<GameUserData> gameUserData = new ArrayList<GameUserData>();
	/**
	 * Only one entry, team 0, is created; setting zero gold and bosuk raises both update flags, so
	 * the first draw shows the starting values.
	 */
	public GameUserDataManager(Context c, GLRenderer renderer){
		GameUserData udata = new GameUserData();
		udata.team = 0;
		udata.setBosuk(0);
		udata.setGold(0);
		mContext = c;
		mRenderer = renderer;
		gameUserData.add(udata);
	}
	
	/**
	 * Reads and changes Android views, so it must run on the thread that owns them.
	 */
	public void draw(){
		for(GameUserData udata : gameUserData){
			if(udata.need_update_bosuk){
				TextView tv = (TextView)((Activity)mContext).findViewById(R.id.bosuk_val);
				tv.setText(""+udata.getBosuk());
				final View v = ((Activity)mContext).findViewById(R.id.bosuk_lay);
				v.clearAnimation();
				final float scale = mContext.getResources().getDisplayMetrics().density;
				if(org_margin_gold==0){
					RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) v.getLayoutParams();
					org_margin_bosuk = layoutParam.leftMargin;
					org_width_bosuk = layoutParam.width;
					org_height_bosuk = layoutParam.height;
				}
				
				Animation a = new Animation(){
			        // val rises from 0 to 1 over the first half of the 200 ms and falls back to 0;
			        // at time 0.25 val is 0.5, so margins shrink by 2.5*scale and width and height
			        // grow by 5*scale.
			        protected void applyTransformation(float interpolatedTime, Transformation t) {
						float val = 0;
						if(interpolatedTime<=0.5) val = interpolatedTime*2f;
						else val = 1f-(((interpolatedTime)-0.5f)*2f);
			        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			            lp.leftMargin = (int) (org_margin_bosuk-(5*scale)*val);
			            lp.rightMargin = (int) (org_margin_bosuk-(5*scale)*val);
			            lp.topMargin = (int) (org_margin_bosuk-(5*scale)*val);
			            lp.width = (int) (org_width_bosuk+(10*scale)*val);
			            lp.height = (int) (org_height_bosuk+(10*scale)*val);
			            v.setLayoutParams(lp);
			        }
			    };
			    a.setDuration(200); 
				v.startAnimation(a);
				udata.need_update_bosuk = false;
			}
			if(udata.need_update_gold){
				TextView tv = (TextView)((Activity)mContext).findViewById(R.id.gold_val);
				tv.setText(""+udata.getGold());
				final View v = ((Activity)mContext).findViewById(R.id.gold_lay);
				v.clearAnimation();
				final float scale = mContext.getResources().getDisplayMetrics().density;
				// The gold view's original margin and size are captured while the stored margin is
				// still zero, and each pulse is computed from them.
				if(org_margin_gold==0){
					RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) v.getLayoutParams();
					org_margin_gold = layoutParam.leftMargin;
					org_width_gold = layoutParam.width;
					org_height_gold = layoutParam.height;
				}
				
				Animation a = new Animation(){
			        protected void applyTransformation(float interpolatedTime, Transformation t) {
						float val = 0;
						if(interpolatedTime<=0.5) val = interpolatedTime*2f;
						else val = 1f-(((interpolatedTime)-0.5f)*2f);
			        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			            lp.leftMargin = (int) (org_margin_gold-(5*scale)*val);
			            lp.rightMargin = (int) (org_margin_gold-(5*scale)*val);
			            lp.topMargin = (int) (org_margin_gold-(5*scale)*val);
			            lp.width = (int) (org_width_gold+(10*scale)*val);
			            lp.height = (int) (org_height_gold+(10*scale)*val);
			            v.setLayoutParams(lp);
			        }
			    };
			    a.setDuration(200); 
				v.startAnimation(a);
				udata.need_update_gold = false;
			}
			
		}
		
	}
	
	int org_margin_gold;
	int org_width_gold;
	int org_height_gold;
	int org_margin_bosuk;
	int org_width_bosuk;
	int org_height_bosuk;
	
	/**
	 * Each add method updates every entry with the given team; an unknown team changes nothing.
	 */
	public void addKill(int t, int v){
		for(GameUserData udata : gameUserData)
			if(udata.team==t) udata.kill = udata.kill + v;
	}
	public void addDropKill(int t, int v){
		for(GameUserData udata : gameUserData)
			if(udata.team==t) udata.drop_kill = udata.drop_kill + v;
	}
	public void addGold(int t, int v){
		for(GameUserData udata : gameUserData)
			if(udata.team==t) udata.addGold(v);
	}
	public void addBosuk(int t, int v){
		for(GameUserData udata : gameUserData)
			if(udata.team==t) udata.addBosuk(v);
	}
	public void addRecallboss(int t, int idx, int val){
		for(GameUserData udata : gameUserData)
			if(udata.team==t) udata.addRecallboss(idx, val);
	}
	
	
	
	int[] ret_value = new int[2];
	int ani_gold = 0;
	/**
	 * Converts the gold view's centre to renderer x: the window x is scaled by backR width over
	 * decor width, then viewR.left is subtracted. With ratio 1920/1080, a view at 500 with width
	 * 100 centres at 550, giving 977 minus viewR.left.
	 */
	public int getGoldValX(){
		final View v = ((Activity)mContext).findViewById(R.id.gold_lay);
		v.getLocationInWindow(ret_value);
		float screenWidth = mRenderer.backR.width();
		float scaleRatio = screenWidth/((Activity)mContext).getWindow().getDecorView().getWidth();
		int width = v.getWidth();
		return (int)((int)((ret_value[0]+width/2)*scaleRatio)-mRenderer.viewR.left);
	}
	
	public int getGoldValY(){
		final View v = ((Activity)mContext).findViewById(R.id.gold_lay);
		v.getLocationInWindow(ret_value);
		// Window y grows downward, so the centre is measured up from the bottom before scaling by
		// backR height over decor height and subtracting viewR.bottom.
		float screenHeight = ((Activity)mContext).getWindow().getDecorView().getHeight();
		float scaleRatio = Math.abs(mRenderer.backR.height())/screenHeight;
		int height = v.getHeight();
		return (int)((int)((screenHeight-(ret_value[1]+height/2))*scaleRatio)-mRenderer.viewR.bottom);
	}

	int[] ret_value2 = new int[2];
	/**
	 * Same mapping as getGoldValX for the bosuk view, using its own buffer.
	 */
	public int getBosukValX(){
		final View v = ((Activity)mContext).findViewById(R.id.bosuk_lay);
		v.getLocationInWindow(ret_value2);
		float screenWidth = mRenderer.backR.width();
		float scaleRatio = screenWidth/((Activity)mContext).getWindow().getDecorView().getWidth();
		int width = v.getWidth();
		return (int)((int)((ret_value2[0]+width/2)*scaleRatio)-mRenderer.viewR.left);
	}
	
	public int getBosukValY(){
		final View v = ((Activity)mContext).findViewById(R.id.bosuk_lay);
		v.getLocationInWindow(ret_value2);
		float screenHeight = ((Activity)mContext).getWindow().getDecorView().getHeight();
		float scaleRatio = Math.abs(mRenderer.backR.height())/screenHeight;
		int height = v.getHeight();
		return (int)((int)((screenHeight-(ret_value2[1]+height/2))*scaleRatio)-mRenderer.viewR.bottom);
	}
	
	/**
	 * Returns the first entry for team t, or null when none exists.
	 */
	public GameUserData getGameUserData(int t){
		for(int i=0;i<gameUserData.size();i++){
			GameUserData udata = gameUserData.get(i);
			if(udata.team==t) return udata;
		}
		return null;
	}
}
