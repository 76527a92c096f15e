/*
 * Runs the matchmaking screen. onCreate builds a loadout payload from the hero, the equipment
 * sorted by bag order, the recall boss, the max cleared difficulty and an item score. startFind
 * then polls the match server once a second until the room's user list reaches max_cnt. A full PVE
 * room goes straight to GameActivity. A full PVP room records the player's seat and team, shows
 * the lobby, and checkUsersStatus polls every 3 s until everyone is ready, someone leaves, or too
 * many checks fail. Every delayed runnable reads the shared pvp_matching_status, and setting it to
 * PVP_MATCHING_NO stops further find and status polls; endMatch first cancels any server-side
 * search before finishing.
 */
package com.caldedor.vs4_3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.game.NetGameManager;
import com.caldedor.vs4_3.game.PVEMatchManager;
import com.caldedor.vs4_3.game.PVPGameManager;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.network.MatchClient;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity {
	public static final int PVP_MATCHING_NO = 0;
	public static final int PVP_MATCHING_FINDING = 1;
	public static final int PVP_MATCHING_WAIT_START = 2;
	public static final int PVP_MATCHING_CANCELLING= 3;
	public static final int PVP_MATCHING_LOADING= 4;
	public static final int PVP_MATCHING_PLAYING= 5;
	public static final int PVP_MATCHING_ENDING= 6;
	/**
	 * Read by every delayed runnable below; the find and status polls stop once it reads
	 * PVP_MATCHING_NO, which endMatch and onDestroy set.
	 */
	public int pvp_matching_status = PVP_MATCHING_FINDING;
	/**
	 * Loadout payload sent with every find request; it is filled once in onCreate before the first
	 * search.
	 */
	public Map data_user_pvp_set = new HashMap();
	final int[] user_info_slots = new int[]{R.id.user_info1, R.id.user_info2};
	/**
	 * Seat order for 2vs2: seats 0 and 1 (team 0) go to user_info1 and user_info3, and seats 2 and
	 * 3 (team 1) go to user_info2 and user_info4.
	 */
	final int[] user_info_slots_2vs2 = new int[]{R.id.user_info1, R.id.user_info3, R.id.user_info2, R.id.user_info4};
	/**
	 * Counts status polls that ended not ready; more than 10 ends the match.
	 */
	int check_count;
	String game_mode;
	/**
	 * Required player count; 0 means the max_cnt from the first find reply is adopted.
	 */
	int max_cnt = 2;
	public int map_idx;
	/**
	 * Number of find requests re-sent for a room that was not yet full; it is compared with
	 * enter_fake_game_cnt.
	 */
	public int send_find_cnt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_match);
		
		if(GlobalValues.pvp_type==1){
			max_cnt = 2;
		}else if(GlobalValues.pvp_type==2){
			max_cnt = 4;
		}else{
			// 서버가 정해준 인원수를 따른다
			max_cnt = 0;
		}
		
		// Game type 0 asks for any mode; the server's reply later fixes both game_mode and
		// selected_game_type.
		if(GlobalValues.selected_game_type==2){
			game_mode = "pvp";
		}else if(GlobalValues.selected_game_type==0){
			game_mode = "any";
		}

		showLoadingPop();
		
		
		data_user_pvp_set.put("hero1", GlobalValues.selected_hero);

		List<InvenItem> eqps = InvenItemManager.getInvenItemManager().getSelectedItems();
		// Sorting by position_in_bag makes the eqps array follow bag order, whatever order
		// getSelectedItems returns.
		Collections.sort(eqps, new Comparator<InvenItem>(){
			@Override
			public int compare(InvenItem lhs, InvenItem rhs) {
				if(lhs.position_in_bag>rhs.position_in_bag)
					return 1;
				else if(lhs.position_in_bag<rhs.position_in_bag)
					return -1;
				else
					return 0;
			}
		});
		JSONArray eqps_ja = new JSONArray();

		int item_score = 0;
		for(int i=0;i<eqps.size();i++){
			eqps_ja.put(eqps.get(i).toJsonArrayForGame());
			item_score += eqps.get(i).getScore();
		}
		int recall_boss = MainActivityEventSetterRecall.selected_recall_boss;
		// -1 means no recall boss; otherwise its fee counts double toward item_score, so a fee of
		// 50 adds 100.
		if(recall_boss!=-1){
			item_score += RecallManager.RECALL_BOSS_CHARGE_FEE[recall_boss]*2;
		}
		data_user_pvp_set.put("recallboss_sel", recall_boss);

		data_user_pvp_set.put("eqps", eqps_ja.toString());

		int max_diff = LocalDataManager.getMaxClearDifficulty(this);
		data_user_pvp_set.put("max_diff", max_diff);
		
		data_user_pvp_set.put("item_score", item_score);
		
		setViewByStatus();
		setEvent();

		// A reserved room id joins that room; -1 lets the server pick one.
		if(GlobalValues.reserve_room_id_for_game!=-1){
			startFind(GlobalValues.reserve_room_id_for_game);
		}else{
			startFind(-1);
		}
	}
	
	public void showLoadingPop(){
		View l = findViewById(R.id.loading_lay);
		l.setVisibility(View.VISIBLE);
		// One full turn per second around the image centre, repeated forever; the linear
		// interpolator keeps the speed constant.
		RotateAnimation anim = new RotateAnimation(
                0, 360, 
                Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		anim.setRepeatCount(Animation.INFINITE);
		View loading_img = findViewById(R.id.loading_lay_img);
		loading_img.setAnimation(anim);

		setGameTip();
	}
	
	public void setGameTip(){
		// While the loading layer is visible and the match is live, this reschedules itself every 3 s. Each call
		// replaces the click listener, so a tap cancels only the newest pending runnable and shows
		// the next tip at once.
		boolean show = findViewById(R.id.loading_lay).getVisibility()==View.VISIBLE
				&& pvp_matching_status!=PVP_MATCHING_NO;
		if(show){
			// Tips are drawn at random, so the same tip can appear twice in a row.
			int idx = RandomMaker.getRdUI().nextInt(GameActivity.gametip_rids.length);
			TextView tt = findViewById(R.id.game_tip_text);
			tt.setText(GameActivity.gametip_rids[idx]);
			Runnable r2 = new Runnable(){
				@Override
				public void run() {
					setGameTip();
				}
			};
			final Handler hd = new Handler();
			hd.postDelayed(r2, 3000);
			findViewById(R.id.game_tip_text_lay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hd.removeCallbacks(r2);
					setGameTip();
				}
			});
		}
	}

	
	void setEvent(){
		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				endMatch(0);
			}
		});
		findViewById(R.id.bt_cancel2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				endMatch(0);
			}
		});
	}



	/**
	 * FINDING shows the finding text, CANCELLING or NO shows the cancelled text, and any other
	 * status shows the waiting text.
	 */
	void setViewByStatus(){
		String txt = "";
		if(pvp_matching_status==PVP_MATCHING_FINDING)
			txt = getString(R.string.system_match_finding);
		else if(pvp_matching_status==PVP_MATCHING_CANCELLING || pvp_matching_status==PVP_MATCHING_NO)
			txt = getString(R.string.system_match_cancelled);
		else 
			txt = getString(R.string.system_match_waiting);
		
		TextView game_loading_text1 = ((TextView)findViewById(R.id.game_loading_text1));
		game_loading_text1.setText(txt);

		findViewById(R.id.bt_single_play_lay).setVisibility(View.GONE);
		findViewById(R.id.players).setVisibility(View.GONE);
		findViewById(R.id.loading_lay_img_lay).setVisibility(View.VISIBLE);
		findViewById(R.id.game_tip_text_lay).setVisibility(View.VISIBLE);

		// While finding or waiting, the single-play layer is shown but its button stays hidden;
		// WAIT_START then hides the layer again.
		if(pvp_matching_status==PVP_MATCHING_FINDING
				|| pvp_matching_status==PVP_MATCHING_WAIT_START){
			findViewById(R.id.bt_single_play_lay).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_single_play).setVisibility(View.GONE);
		}

		if(pvp_matching_status==PVP_MATCHING_WAIT_START){
			findViewById(R.id.players).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_single_play_lay).setVisibility(View.GONE);
			findViewById(R.id.loading_lay_img_lay).setVisibility(View.GONE);
			findViewById(R.id.game_tip_text_lay).setVisibility(View.GONE);

			if(GlobalValues.pvp_type==1){
				findViewById(R.id.user_info3_lay).setVisibility(View.GONE);
				findViewById(R.id.user_info4_lay).setVisibility(View.GONE);
			}else{
				findViewById(R.id.user_info3_lay).setVisibility(View.VISIBLE);
				findViewById(R.id.user_info4_lay).setVisibility(View.VISIBLE);
			}
		}

		// Slots are blanked last, so callers must fill them afterwards, as showMatchInfo does with
		// setPlayersStatus.
		resetPlayerStatus();
	}

	/**
	 * Resets every slot of the current layout to the nobody icon, with empty texts, hidden stats
	 * and no hero image.
	 */
	void resetPlayerStatus(){
		int[] slots = user_info_slots;
		if(GlobalValues.pvp_type==2)
			slots = user_info_slots_2vs2;
		for(int i=0;i<slots.length;i++){
			int u_id = slots[i];
			View u = findViewById(u_id);
			((ImageView)u.findViewById(R.id.user_mark_img)).setImageResource(R.drawable.ui_icon_nobody);
			((TextView)u.findViewById(R.id.user_name)).setText("");
			((TextView)u.findViewById(R.id.user_status)).setText("");
			((TextView)u.findViewById(R.id.user_stat1)).setText("");
			((TextView)u.findViewById(R.id.user_stat1)).setVisibility(View.GONE);
			((TextView)u.findViewById(R.id.user_stat2)).setText("");
			((TextView)u.findViewById(R.id.user_stat2)).setVisibility(View.GONE);
			((ImageView)u.findViewById(R.id.user_hero_img1)).setImageDrawable(null);
		}
	}
	
	void setPlayersStatus(){
		// There is nothing to draw until startFind has stored a full PVP room.
		if(NetGameManager.room==null)
			return;
		
		int[] slots = user_info_slots;
		if(GlobalValues.pvp_type==2)
			slots = user_info_slots_2vs2;
		
		for(int i=0;i<slots.length;i++){
			int u_id = slots[i];
			
			View u = findViewById(u_id);
			ImageView user_mark_img = (ImageView) u.findViewById(R.id.user_mark_img);
			user_mark_img.setImageResource(MarkManager.MARK_RIDS[NetGameManager.getUserMark(i)]);
			// Only seat 1's mark and hero image are mirrored, so they face the other way.
			if(i==1){
				user_mark_img.setScaleX(-1);
			}
			((TextView)u.findViewById(R.id.user_name)).setText(NetGameManager.getUserName(i));

			TextView t = (TextView)u.findViewById(R.id.user_status);
			// Status 0 means waiting; any other value reads as ready.
			if(NetGameManager.getUserStatus(i)==0){
				t.setText("WAIT");
			}else{
				t.setText("READY");
			}

			t = ((TextView)u.findViewById(R.id.user_stat1));
			t.setVisibility(View.VISIBLE);
			t.setText(NetGameManager.getUserScore(i));
			t = ((TextView)u.findViewById(R.id.user_stat2));
			t.setVisibility(View.VISIBLE);
			t.setText(NetGameManager.getUserPvpwin(i));
			
			ImageView user_hero_img1 = (ImageView) u.findViewById(R.id.user_hero_img1);
			user_hero_img1.setImageResource(MetaInfoManager.getRid(3, NetGameManager.getUserHero1(i)));
			if(i==1){
				user_hero_img1.setScaleX(-1);
			}
		}
	}

	void startFind(final int room_id){
		final List extra_keys = new ArrayList();
		final List extra_values = new ArrayList();
		extra_keys.add("0");
		extra_values.add("0");
		// Each attempt waits 1 s before calling the server; while the room is short of players the
		// reply calls startFind again.
		Runnable r = new Runnable(){
			@Override
			public void run() {
				if(pvp_matching_status==PVP_MATCHING_NO)
					return;
				MatchClient.find(game_mode, extra_keys, extra_values, "0", 
						data_user_pvp_set, max_cnt, room_id, new RestCallBack(){
						public void onResponse(JSONObject resp){
							JSONObject json;
							try{
								json = (JSONObject) resp;
									int room_id = ((JSONObject)json.get("room")).getInt("room_id");
									// A room_id of -2 is answered with the system_version_is_low
									// toast, and the screen closes.
									if(room_id==-2){
										Toast.makeText(MatchActivity.this
												, MatchActivity.this.getString(R.string.system_version_is_low)
												, Toast.LENGTH_SHORT).show();
										finish();
										return;
									}
									GameNetworkDataManager.net_room_id = room_id;
									
									if(GlobalValues.selected_game_type==0){
										String gm = (String) (((JSONObject)json.get("room")).getString("game_mode"));
										game_mode = gm;
										if(gm.equals("pvp"))
											GlobalValues.selected_game_type = 2;
										else
											GlobalValues.selected_game_type = 3;
									}
									// For example, with max_cnt 0, a reply max_cnt of 2 sets
									// pvp_type 1; any other count sets pvp_type 2.
									if(max_cnt==0){
										max_cnt = (int) (((JSONObject)json.get("room")).getInt("max_cnt"));
										if(max_cnt==2)
											GlobalValues.pvp_type = 1;
										else
											GlobalValues.pvp_type = 2;
									}

									// The room counts as complete only when its user list has
									// exactly max_cnt entries.
									if(((JSONObject)json.get("room")).getJSONArray("users").length()==max_cnt){
										// PVE goes straight to the game; PVP must first pass the
										// ready check in checkUsersStatus.
										if(GlobalValues.selected_game_type==3){
											GlobalValues.multi_play = true;
											PVEMatchManager.setPVEData((JSONObject) json.get("room"));
											goGame();
										}else{
											NetGameManager.room = (JSONObject) json.get("room");
											((JSONArray)NetGameManager.room.get("map")).getString(0);
											JSONArray users = NetGameManager.room.getJSONArray("users");
											String user_id = GlobalValues.user_id;
											// 유저의 위치정보를 저장
											for(int i = 0;i< users.length();i++){
												Object user_id2 = users.get(i);
												if(user_id.equals(user_id2)){
													PVPGameManager.user_idx = i;
													// user team index로도 사용한다.
													if(GlobalValues.pvp_type==1)
														PVPGameManager.user_team_idx = i;
													else if(GlobalValues.pvp_type==2){
														// In 2vs2, seats 0 and 1 form team 0 and seats 2 and
														// 3 form team 1, so seat 3 gives user_team_idx 1.
														if(i<2)
															PVPGameManager.user_team_idx = 0;
														else
															PVPGameManager.user_team_idx = 1;
													}
													Log.d("kkk", "user_team_idx = " + i);
													break;
												}
											}

											showMatchInfo();
										}
									}else{
										// Each reply for a room that is not full reports the room
										// id to the invite logic before retrying.
										MainActivityEventSetterGameInvite.checkAndSendRoom(room_id);
										// With the default 9999, the match ends on the first
										// non-full reply after 10000 retries.
										if(send_find_cnt > enter_fake_game_cnt){

									// 요청 횟수가 한도를 넘으면 매칭은 취소한다.
                                            endMatch(0);
										}else{
                                            // The retry targets the room id the server just
                                            // returned, not the one first passed in.
                                            send_find_cnt++;
                                            // 다시 찾기 요청
                                            startFind(room_id);
                                        }
									}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						public void onFail(String message){
							showError(message, true);
						}
				}, MatchActivity.this);
			}
		};
		Handler h = new Handler();
		h.postDelayed(r, 1000);
	}
	
	/**
	 * Retry limit for non-full find replies, read in startFind.
	 */
	public int enter_fake_game_cnt = 9999;
	/**
	 * Posts the toast through a Handler so it runs on this thread's queue; with auto_cancel set,
	 * endMatch(0) follows.
	 */
	public void showError(final String msg, final boolean auto_cancel){
		Runnable r = new Runnable(){
			@Override
			public void run() {
				Toast.makeText(MatchActivity.this, msg, Toast.LENGTH_SHORT).show();
				if(auto_cancel)
					endMatch(0);
			}
		};
		Handler h = new Handler();
		h.post(r);
	}

	/**
	 * t is the delay in milliseconds before finish.
	 */
	public void endMatch(int t){
		Runnable r = new Runnable(){
			@Override
			public void run() {
				pvp_matching_status = PVP_MATCHING_NO;
				finish();
			}
		};
		// Only these two states hold a server-side search or room, so only they ask the server to
		// cancel first; if the cancel fails, the error is shown and the screen stays open.
		if(pvp_matching_status==PVP_MATCHING_FINDING || pvp_matching_status==PVP_MATCHING_WAIT_START){
			MatchClient.find_cancel(new RestCallBack(){
				public void onResponse(JSONObject resp){
					pvp_matching_status = PVP_MATCHING_NO;
					Handler h = new Handler();
					h.postDelayed(r, t);
					MainActivityEventSetterGameInvite.clearReserveData();
				}
				public void onFail(String message){
					showError(message, false);
				}
			}, this);
		}else{
			Handler h = new Handler();
			h.postDelayed(r, t);
		}
	}
	

	@Override
	public void onBackPressed(){
		// 백키는 무시한다
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Only an active search is cancelled here, and its reply is ignored; setting the status to
		// NO afterwards stops the pending find and status polls.
		if(pvp_matching_status==PVP_MATCHING_FINDING){
			MatchClient.find_cancel(new RestCallBack(){
				public void onResponse(JSONObject json){
				}
				public void onFail(String message){
					MatchActivity.this.showError(message, false);
				}
			}, this);
		}
		pvp_matching_status = PVP_MATCHING_NO;
	}


	/**
	 * Switches to the lobby view, fills the slots after setViewByStatus has blanked them, then
	 * starts readiness polling.
	 */
	void showMatchInfo(){
		pvp_matching_status = PVP_MATCHING_WAIT_START;
		setViewByStatus();
		setPlayersStatus();
		checkUsersStatus();
	}
	
	/**
	 * Polls the room every 3 s; each reply replaces NetGameManager.room, so setPlayersStatus draws
	 * the latest state.
	 */
	void checkUsersStatus()  {
		Runnable r = new Runnable(){
			@Override
			public void run() {
				if(pvp_matching_status==PVP_MATCHING_NO)
					return;
				MatchClient.update_user_status(GameNetworkDataManager.net_room_id
						, new RestCallBack(){
						public void onResponse(JSONObject json){
							try{
								NetGameManager.room = (JSONObject) json.get("room");
								if(pvp_matching_status==PVP_MATCHING_WAIT_START){
									JSONArray user_data = NetGameManager.room.getJSONArray("user_data");
									// Fewer than 2 user entries, or fewer than 4 in 2vs2, means a
									// player left; the match then ends with system_player_out.
									if(user_data.length()<2 || (user_data.length()<4 && GlobalValues.pvp_type==2)){
										Runnable r2 = new Runnable(){
												@Override
												public void run() {
													String msg = MatchActivity.this.getString(R.string.system_player_out);
													showError(msg, true);
												}
										};
										Handler h = new Handler();
										h.postDelayed(r2, 0);
										return;
									}
								}

								setPlayersStatus();
								
								JSONArray user_status = ((JSONObject)json.get("room")).getJSONArray("user_status");
								// Ready requires every listed status to be non-zero and at least
								// max_cnt statuses, so [1,0] with max_cnt 2 is not ready.
								boolean is_ready = true;
								for(int i=0;i<user_status.length();i++){
									if(user_status.getInt(i)==0){
										is_ready = false;
									}
								}
								if(user_status.length()<max_cnt)
									is_ready = false;

								if(is_ready){
									final Runnable r2 = new Runnable(){
											@Override
											public void run() {
												goGame();
											}
									};
									Handler h = new Handler();
									h.postDelayed(r2, 1000);
								} else {
									check_count ++;
									// After 11 replies that are not ready, about 33 s plus network
									// time, the timeout message ends the match and the room is
									// removed on the server.
									if(check_count>10 
											|| user_status.length()<max_cnt){
										String m = "";
										if(check_count>10)
											m = getString(R.string.system_timeout);
										else
											m = getString(R.string.system_player_out);
										showError(m, true);
										MatchClient.remove_room(GameNetworkDataManager.net_room_id
												, new RestCallBack(){
												public void onResponse(JSONObject json){
												}
												public void onFail(String message){
													showError(message, false);
												}
											}, MatchActivity.this);
									}else{
										// Not ready yet, so the next poll is scheduled.
										checkUsersStatus();
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						public void onFail(String message){
							showError(message, true);
						}
					}, MatchActivity.this);
			}
		};
		Handler h = new Handler();
		h.postDelayed(r, 3000);
	}
	

	/**
	 * Moving to LOADING keeps onDestroy from cancelling the search once the game starts.
	 */
	public void goGame(){
		pvp_matching_status = PVP_MATCHING_LOADING;
		
		GlobalValues.selected_hero_for_make = GlobalValues.selected_hero; 

		Intent it = new Intent(this, GameActivity.class);
		this.startActivity(it);

		// Finishing removes this screen from the back stack, so leaving the game does not return
		// here.
		this.finish();
	}
}
