/*
 * Drives the Android views that sit over the game renderer: hero slots with health and experience
 * bars, the bag, the equipment, skill, hero, pause, talk and result popups, and a scrolling
 * message log. Each frame the renderer calls draw, which posts the r1 runnable to the main looper
 * and then runs doTickFromGameThread on the calling thread. The tick updates game-side state
 * (revives, the hero list, message timers, pause requests), and r1 reads that state to refresh
 * views. Popup buttons never change game objects directly: they set request fields or queue
 * actions through gameNetworkDataManager, and doUIAction and setSkillForReplay apply pending skill
 * and equipment requests. The many *_update flags on this class and on each hero are dirty markers
 * that the view code clears once it has redrawn the matching widgets.
 */
package com.caldedor.vs4_3.game_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.GameActivity;
import com.caldedor.vs4_3.activity.MainActivityEventSetterBag;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.activity.MainActivityEventSetterReplay;
import com.caldedor.vs4_3.activity.ResultActivity;
import com.caldedor.vs4_3.activity.SurePopSuccessCallback;
import com.caldedor.vs4_3.ad_manager.AdManager;
import com.caldedor.vs4_3.ad_manager.AdShowCallBack;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.ItemMetaDataManager;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.QuestInfoManager;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.NetGameManager;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.PVPGameManager;
import com.caldedor.vs4_3.game.AiController;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EatFactory;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.network.MySocket;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class UIManager {
	/**
	 * Size of the message ring kept in msgs. The constructor fills it to exactly this many
	 * entries, so addMessage can shift by index without bounds checks.
	 */
	final int MSG_MAX_CNT = 10;
	/**
	 * Lifetime of a new message in ticks. doTickFromGameThread lowers each message's time once per
	 * tick, and setMessages fades a line during its last quarter, MSG_MAX_TIME / 4 = 15 ticks.
	 */
	public static final int MSG_MAX_TIME = 60;

	/**
	 * Set after a revive. updateHeroSlot then rechecks which slot heroes are missing, toggles the
	 * cross overlay and clears the flag.
	 */
	public boolean need_slot_update = false;
	
	/**
	 * True while the hero popup is open, so updateHeroSlot keeps refreshing it when the selected
	 * hero's stats change.
	 */
	boolean hero_popup_shown;
	/**
	 * Dirty marker for the six bag slots; updateInven redraws them on the next frame and clears
	 * it.
	 */
	public boolean need_inven_update = false;
	
	/**
	 * Four slot layouts, of which setUI wires the face button on the first one or two.
	 * hero_slot_ids holds only the two that updateHeroSlot fills, so a slot index into it must be
	 * 0 or 1.
	 */
	static final int hero_slot_rids[] = new int[] {R.id.hero_slot_1, R.id.hero_slot_2, R.id.hero_slot_3, R.id.hero_slot_4};
	static final int hero_slot_ids[] = new int[] {R.id.hero_slot_1, R.id.hero_slot_2};
	/**
	 * Bag slot views; a click opens the equipment popup for that bag index. The ids match
	 * inven_rids, which updateInven uses when redrawing.
	 */
	static final int inven_slot_rids[] = new int[] {R.id.game_inven_slot1, R.id.game_inven_slot2, R.id.game_inven_slot3, R.id.game_inven_slot4, R.id.game_inven_slot5, R.id.game_inven_slot6};
	static final int inven_rids[] = new int[] {R.id.game_inven_slot1, R.id.game_inven_slot2, R.id.game_inven_slot3, R.id.game_inven_slot4, R.id.game_inven_slot5, R.id.game_inven_slot6};
	/**
	 * The three rows of the skill popup in skill order 0, 1, 2, matching the skill index sent with
	 * each pick.
	 */
	static final int skill_popup_items[] = new int[] {R.id.sk1_lay, R.id.sk2_lay, R.id.sk3_lay};

 	/**
 	 * Every message ever added, joined with newlines. It is kept alongside the fixed ring in msgs,
 	 * which holds only the newest MSG_MAX_CNT.
 	 */
 	String all_msg = "";
	/**
	 * Index 0 is the newest message; addMessage shifts older ones toward the end and the oldest
	 * falls off.
	 */
	ArrayList<UIMessage> msgs = new ArrayList<UIMessage>();
	/**
	 * Renderer status saved when a pause is applied, so closing the pause or skill popup in game
	 * type 1 can restore it.
	 */
	public int prev_game_status;
	
	/**
	 * Result code handed from game logic to the UI thread. 0 means none is pending; r1 shows the
	 * result popup for a non-zero code and then resets it. showResultPopup treats 2 as a loss, 4
	 * as a draw and any other code as a win.
	 */
	public int game_result = 0;
	/**
	 * Handler on the main looper, so r1 can touch views even when draw is called from another
	 * thread.
	 */
	Handler ui_h;
	public boolean game_result_popup_shown = false;
	/**
	 * Hero whose skill popup should open. r1 finds its position in heros by identity, opens the
	 * popup and clears the request.
	 */
	public GObject show_hero_skill_popup = null;
	/**
	 * Snapshot of the user's heroes, refreshed every tick by doTickFromGameThread. It stays null
	 * until the first tick, so the popup and slot methods return early on null.
	 */
	ArrayList<GObject> heros;
	Activity mContext;
	GLRenderer mRenderer;
	
	/**
	 * Remembers which title was last written, so the stage title TextView changes only when the
	 * two-title cycle flips, not on every frame.
	 */
	boolean set_stage_title_tick = false;
	/**
	 * Set when the player confirms leaving; r1 then records the result without showing the result
	 * popup.
	 */
	public boolean game_end_by_user_select_bt = false;
	/**
	 * Mirror of the stored auto-skill-select setting. It is read at construction and updated when
	 * its toggle is pressed.
	 */
	public boolean auto_skill_set;
	
	/**
	 * Pre-fills msgs to MSG_MAX_CNT blank entries; addMessage and setMessages index straight into
	 * it, so fewer entries would throw. The context is cast to Activity because every view is
	 * looked up on it.
	 */
	public UIManager(final GLRenderer mRenderer, Context context) {
		ui_h = new Handler(Looper.getMainLooper());
		this.mRenderer = mRenderer;
		this.mContext = (Activity)context;
		all_msg = "";
		if(msgs.size() < MSG_MAX_CNT) {
			for(int i=0; i<MSG_MAX_CNT; i++) {
				UIMessage msg = new UIMessage();
				msgs.add(msg);
			}
		}
		used_revive = false;
		
		auto_skill_set = LocalDataManager.getAutoSkillSelectSet(this.mContext);
		
		// In AI games the talk schedule is reset here, so getAITalk in r1 starts from the
		// beginning.
		if (GlobalValues.ai_game)
			AiController.initAITalk();
	}
	
	/**
	 * Runs on the main thread once per posted frame and is where most widgets get refreshed, so it
	 * must stay quick. It redraws the talk and user-data views, hero slots, bag and message log,
	 * serves a pending skill-popup request, shows the result popup and cycles the stage title.
	 */
	Runnable r1 = new Runnable() {
		
		@Override
		public void run() {
			if(mRenderer.talkView != null)
				mRenderer.talkView.invalidate();

			mRenderer.gameUserDataManager.draw();
	
			
			updateHeroSlot();

			updateInven();

			setMessages();
			
			if(show_hero_skill_popup != null) {
				// The match is by identity, so a request for a hero that is no longer in heros
				// opens nothing, but it is still cleared below.
				for(int i=0; i<heros.size(); i++) {
					if(heros.get(i) == show_hero_skill_popup)
						showSkillPopup(i);
				}
				show_hero_skill_popup = null;
			}
			
			if(GlobalValues.DEV_MODE)
				((TextView)mContext.findViewById(R.id.frame_val)).setText("" + mRenderer.frame_rate);
			
			// The code is copied to ResultActivity before being reset to 0, so the popup is shown
			// once and the next screen still sees the result.
			if(game_result != 0) {
				if(!game_end_by_user_select_bt)
					showResultPopup(game_result);
				ResultActivity.game_result = game_result;
				game_result = 0;
			}


			// While scrolling, the second title is forced. Otherwise progress / 300 alternates the
			// titles: progress 0 to 299 gives the first title and 300 to 599 the second. The tick
			// flag limits writes to the moment the cycle flips.
			if(mRenderer.gameEventManager.scrolling)
				((TextView)mContext.findViewById(R.id.stage_title)).setText(mRenderer.map.getMapTitle2());
			else if( ((mRenderer.progress / 300 ) % 2) == 0){
				if(!set_stage_title_tick) {
					((TextView)mContext.findViewById(R.id.stage_title)).setText(mRenderer.map.getMapTitle());
					set_stage_title_tick = true;
				}	
			}
			else {
				if(set_stage_title_tick) {
					((TextView)mContext.findViewById(R.id.stage_title)).setText(mRenderer.map.getMapTitle2());
					set_stage_title_tick = false;
				}
			}
				
			// getAITalk returns -1 when there is nothing to say at this progress value; any other
			// value is a string resource id passed to setAITalk.
			if (GlobalValues.ai_game) {
				int talk = AiController.getAITalk(mRenderer.progress);
				
				if (talk != -1) {
					setAITalk(talk);
				}
			}
		}
	};
	
	/**
	 * Called by the renderer each frame. The post queues view work on the main thread while the
	 * tick runs at once on the caller, so r1 may see the state left by this tick or a later one.
	 */
	public void draw(int tick_cnt) {
		ui_h.post(r1);
		doTickFromGameThread(tick_cnt);
	}
	
	/**
	 * One-time wiring of the in-game buttons and slot listeners. It must run on the main thread
	 * after the layout is inflated, because every call resolves views through findViewById.
	 */
	public void setUI() {
		mContext.findViewById(R.id.bt_pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				// Only single-player modes actually pause. The flag is picked up by the next tick,
				// which saves the status and sets status 2; network and AI games just open the
				// menu.
				if(GlobalValues.selected_game_type != 2 && GlobalValues.selected_game_type != 3 && !GlobalValues.ai_game)
					clicked_pause_bt = true;
				
				showGamePopup();
			}
		});

		if(GlobalValues.is_replay) {
			mContext.findViewById(R.id.bt_replay_spd).setVisibility(View.VISIBLE);
			((TextView)mContext.findViewById(R.id.bt_replay_spd_text)).setText("x1");
			if(GlobalValues.DEV_MODE) {
				mContext.findViewById(R.id.hero_slot_1).setVisibility(View.GONE);
				mContext.findViewById(R.id.hero_slot_2).setVisibility(View.GONE);
			}
		}
		else
			mContext.findViewById(R.id.bt_replay_spd).setVisibility(View.GONE);

		mContext.findViewById(R.id.bt_replay_spd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				int spd = MainActivityEventSetterReplay.changeReplaySpd();
				((TextView)mContext.findViewById(R.id.bt_replay_spd_text)).setText("x"+ spd);
			}
		});
		
		// The talk button is kept only for game types 2 and 3 and for AI games, and never in
		// replays.
		if((GlobalValues.selected_game_type != 2 && GlobalValues.selected_game_type != 3 && !GlobalValues.ai_game) || GlobalValues.is_replay) 
			mContext.findViewById(R.id.bt_talk).setVisibility(View.GONE);
		
		
		mContext.findViewById(R.id.bt_talk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				showTalkPopup();
			}
		});
		
		// Number of hero slots whose face opens the hero popup: two for type 3, for type 2 with
		// pvp_type 2 and for AI games, otherwise one.
		int cnt = 1;

		if(GlobalValues.selected_game_type == 3 || (GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type == 2) || GlobalValues.ai_game) {
			cnt = 2; 
		}
			
		for(int i=0; i<cnt; i++) {
			// Copied into a final local because the listener captures it; the loop variable itself
			// cannot be captured.
			final int _idx = i;
			mContext.findViewById(hero_slot_rids[_idx]).findViewById(R.id.hero_face).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SoundManager.soundBt();
					showHeroPopup(_idx);
				}
			});
		}
			
		for(int i=0; i<inven_slot_rids.length; i++) {
			final int _idx = i;
			mContext.findViewById(inven_slot_rids[_idx]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SoundManager.soundBt();
					// -1 as the owner index tells showEqpPopup that the item comes from the bag
					// rather than from a hero.
					showEqpPopup(_idx, -1);
				}
			});
		}
		
		// The no-UI setting hides the first hero slot and the pause button.
		if(LocalDataManager.getNoUI(mContext)) {
			mContext.findViewById(R.id.hero_slot_1).setVisibility(View.GONE);
			mContext.findViewById(R.id.bt_pause).setVisibility(View.GONE);
		}
		
		View lay = mContext.findViewById(R.id.hero_slot_1);
		lay.findViewById(R.id.hero_health).invalidate();
		lay.findViewById(R.id.hero_exp).invalidate();
	}
	
	boolean clicked_pause_bt;
	/**
	 * Shows the pause menu and rewires its buttons on every open. Tapping the backdrop closes it,
	 * while the body gets an empty listener so taps inside the panel are consumed instead of
	 * reaching the backdrop.
	 */
	void showGamePopup() {
		mContext.findViewById(R.id.game_popup).setVisibility(View.VISIBLE);
		mContext.findViewById(R.id.game_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideGamePopup();
			}
		});
		mContext.findViewById(R.id.game_popup_body).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mContext.findViewById(R.id.game_popup_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideGamePopup();
			}
		});
		mContext.findViewById(R.id.game_popup_end).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				// Confirmation before leaving. On success, network modes tell the server the user
				// ended, a missing result becomes 2 (loss) and the activity moves on. The flag
				// stops r1 from showing the result popup afterwards.
				MainActivityEventSetterProfile.showSurePopup(mContext, R.string.ui_sure_end, 0, 0, -1, -1, null, -1, null, null
						, new SurePopSuccessCallback() {							
							@Override
							public void doOnSuccess() {
								game_end_by_user_select_bt = true;
								if(GlobalValues.selected_game_type == 2 || GlobalValues.selected_game_type == 3)
									MySocket.send_user_end(GlobalValues.user_id, GameNetworkDataManager.net_room_id + "", 2);
								
								if(game_result == 0) {
									game_result = 2;
									ResultActivity.game_result = game_result;
								}
								
								((GameActivity)mContext).goNext();
							}
						});
			}
		});
		
		// Each toggle flips a 0/1 global, saves it and redraws the button states.
		mContext.findViewById(R.id.bt_fixed_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				if(GlobalValues.user_set_bt_lock == 0)
					GlobalValues.user_set_bt_lock = 1;
				else
					GlobalValues.user_set_bt_lock = 0;
				
				LocalDataManager.setUserSetBtLock(GlobalValues.user_set_bt_lock, mContext);
				updateUserSetBt();
			}
		});
		mContext.findViewById(R.id.bt_auto_moving_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				if(GlobalValues.user_set_bt_auto_move == 0)
					GlobalValues.user_set_bt_auto_move = 1;
				else
					GlobalValues.user_set_bt_auto_move = 0;
				
				LocalDataManager.setUserSetBtAutoMove(GlobalValues.user_set_bt_auto_move, mContext);
				updateUserSetBt();
			}
		});
		// Size presets 0, 1 and 2. After saving, buildUI rebuilds the renderer's on-screen
		// controls so the new size takes effect at once.
		mContext.findViewById(R.id.bt_size_small_lay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				GlobalValues.user_set_bt_size = 0;
				
				LocalDataManager.setUserSetBtSize(GlobalValues.user_set_bt_size, mContext);
				mRenderer.gameUiManager.buildUI();
				updateUserSetBt();
			}
		});
		mContext.findViewById(R.id.bt_size_medium_lay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				GlobalValues.user_set_bt_size = 1;
				
				LocalDataManager.setUserSetBtSize(GlobalValues.user_set_bt_size, mContext);
				mRenderer.gameUiManager.buildUI();
				updateUserSetBt();
			}
		});
		mContext.findViewById(R.id.bt_size_big_lay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				GlobalValues.user_set_bt_size = 2;
				
				LocalDataManager.setUserSetBtSize(GlobalValues.user_set_bt_size, mContext);
				mRenderer.gameUiManager.buildUI();
				updateUserSetBt();
			}
		});
		// Resets the control settings to their defaults, then rebuilds the controls so the stored
		// positions apply.
		mContext.findViewById(R.id.game_popup_init_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				initUserSetBt();
				
				mRenderer.gameUiManager.buildUI();
				updateUserSetBt();
			}
		});
		
		mContext.findViewById(R.id.bt_auto_skill_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				
				// The setting is read and written through
				// MainActivityEventSetterProfile.mainActivity, then mirrored into auto_skill_set
				// for this screen.
				boolean set = LocalDataManager.getAutoSkillSelectSet(MainActivityEventSetterProfile.mainActivity);
								
				set = !set;
												
				LocalDataManager.setAutoSkillSelectSet(set, MainActivityEventSetterProfile.mainActivity);
				
				auto_skill_set = set;
				
				updateUserSetBt();
			}
		});
		
		updateUserSetBt();
	}
	
	/**
	 * Defaults are medium size (1), auto move off (0), lock on (1), and both control button
	 * positions at 30 on each axis. Callers rebuild the controls afterwards for the new positions
	 * to show.
	 */
	void initUserSetBt() {
		GlobalValues.user_set_bt_size = 1;
		GlobalValues.user_set_bt_auto_move = 0;
		GlobalValues.user_set_bt_lock = 1;
		
		LocalDataManager.setUserSetBtSize(GlobalValues.user_set_bt_size, mContext);
		LocalDataManager.setUserSetBtAutoMove(GlobalValues.user_set_bt_auto_move, mContext);
		LocalDataManager.setUserSetBtLock(GlobalValues.user_set_bt_lock, mContext);
		
		LocalDataManager.setUserSetCtlBtPosX(30, mContext);
		LocalDataManager.setUserSetCtlBtPosY(30, mContext);
		LocalDataManager.setUserSetSkBtPosX(30, mContext);
		LocalDataManager.setUserSetSkBtPosY(30, mContext);
	}
	
	/**
	 * Refreshes views only, from the globals and auto_skill_set, and changes no state. Each size
	 * radio is checked on its own, so exactly one shows as on when the size is 0, 1 or 2, and none
	 * for any other value.
	 */
	void updateUserSetBt() {
		
		if(auto_skill_set) { 
			((ImageView)mContext.findViewById(R.id.bt_auto_skill_select)).setImageResource(R.drawable.ui_bt_on);
		}else {
			((ImageView)mContext.findViewById(R.id.bt_auto_skill_select)).setImageResource(R.drawable.ui_bt_off);
		}
		
		if(GlobalValues.user_set_bt_lock == 0)
			((ImageView)mContext.findViewById(R.id.bt_fixed_bt)).setImageResource(R.drawable.ui_bt_off);
		else 
			((ImageView)mContext.findViewById(R.id.bt_fixed_bt)).setImageResource(R.drawable.ui_bt_on);
		if(GlobalValues.user_set_bt_auto_move == 0)
			((ImageView)mContext.findViewById(R.id.bt_auto_moving_bt)).setImageResource(R.drawable.ui_bt_off);
		else 
			((ImageView)mContext.findViewById(R.id.bt_auto_moving_bt)).setImageResource(R.drawable.ui_bt_on);
		if(GlobalValues.user_set_bt_size == 0) {
			((ImageView)mContext.findViewById(R.id.bt_size_small_bt)).setImageResource(R.drawable.ui_bt_radio_on);
			((TextView)mContext.findViewById(R.id.bt_size_small_text)).setTextColor(mContext.getResources().getColor(R.color.g_white));
		}
		else {
			((ImageView)mContext.findViewById(R.id.bt_size_small_bt)).setImageResource(R.drawable.ui_bt_radio_off);
			((TextView)mContext.findViewById(R.id.bt_size_small_text)).setTextColor(mContext.getResources().getColor(R.color.g_gray));
		}
		if(GlobalValues.user_set_bt_size == 1) {
			((ImageView)mContext.findViewById(R.id.bt_size_medium_bt)).setImageResource(R.drawable.ui_bt_radio_on);
			((TextView)mContext.findViewById(R.id.bt_size_medium_text)).setTextColor(mContext.getResources().getColor(R.color.g_white));
		}
		else {
			((ImageView)mContext.findViewById(R.id.bt_size_medium_bt)).setImageResource(R.drawable.ui_bt_radio_off);
			((TextView)mContext.findViewById(R.id.bt_size_medium_text)).setTextColor(mContext.getResources().getColor(R.color.g_gray));
		}
		if(GlobalValues.user_set_bt_size == 2) {
			((ImageView)mContext.findViewById(R.id.bt_size_big_bt)).setImageResource(R.drawable.ui_bt_radio_on);
			((TextView)mContext.findViewById(R.id.bt_size_big_text)).setTextColor(mContext.getResources().getColor(R.color.g_white));
		}
		else { 
			((ImageView)mContext.findViewById(R.id.bt_size_big_bt)).setImageResource(R.drawable.ui_bt_radio_off);
			((TextView)mContext.findViewById(R.id.bt_size_big_text)).setTextColor(mContext.getResources().getColor(R.color.g_gray));
		}
	}
	
	/**
	 * Only game type 1 restores prev_game_status; other modes were never paused by the pause
	 * button.
	 */
	void hideGamePopup() {
		mContext.findViewById(R.id.game_popup).setVisibility(View.GONE);
		
		if(GlobalValues.selected_game_type == 1)
			mRenderer.setStatus(prev_game_status);
	}
	
	public static final int eqp_popup_attr_lay_rids[] = new int[] {R.id.eqp_popup_attr1_lay, R.id.eqp_popup_attr2_lay, R.id.eqp_popup_attr3_lay, R.id.eqp_popup_attr4_lay, R.id.eqp_popup_attr5_lay, R.id.eqp_popup_attr6_lay}; 
	public static final int eqp_popup_attr_type_rids[] = new int[] {R.id.eqp_popup_attr1_type, R.id.eqp_popup_attr2_type, R.id.eqp_popup_attr3_type, R.id.eqp_popup_attr4_type, R.id.eqp_popup_attr5_type, R.id.eqp_popup_attr6_type}; 
	public static final int eqp_popup_attr_pow_rids[] = new int[] {R.id.eqp_popup_attr1_pow, R.id.eqp_popup_attr2_pow, R.id.eqp_popup_attr3_pow, R.id.eqp_popup_attr4_pow, R.id.eqp_popup_attr5_pow, R.id.eqp_popup_attr6_pow}; 
	static final int eqp_popup_hero[] = new int[] {R.id.eqp_popup_hero1_f, R.id.eqp_popup_hero2_f, R.id.eqp_popup_hero3_f, R.id.eqp_popup_hero4_f}; 
	static final int eqp_popup_hero_lay[] = new int[] {R.id.eqp_popup_hero1_lay, R.id.eqp_popup_hero2_lay, R.id.eqp_popup_hero3_lay, R.id.eqp_popup_hero4_lay}; 
	
	/**
	 * Hero currently shown in the hero or skill popup. updateHeroSlot compares against it to
	 * decide whether the open popup needs a refresh.
	 */
	public GObject selected_hero_ui;
	/**
	 * Fills every field of the hero popup from the hero's live values, so it can be called again
	 * and again while the popup is open. hero.level must be at least 1 and within GObject.max_exp,
	 * since the experience bar reads max_exp[level - 1].
	 */
	void updateHeroPopup(GObject hero) {
		View lay = mContext.findViewById(R.id.hero_popup);

		((TextView)lay.findViewById(R.id.hero_popup_name)).setText(MetaInfoManager.getStringRid(1, hero.type));
		((TextView)lay.findViewById(R.id.hero_popup_desc)).setText(MetaInfoManager.getStringRid(2, hero.type));
		((TextView)lay.findViewById(R.id.hero_popup_sk1_desc)).setText(MetaInfoManager.getStringRid(11, hero.type));
		((TextView)lay.findViewById(R.id.hero_popup_sk2_desc)).setText(MetaInfoManager.getStringRid(21, hero.type));
		((TextView)lay.findViewById(R.id.hero_popup_sk3_desc)).setText(MetaInfoManager.getStringRid(31, hero.type));
		
		((ImageView)lay.findViewById(R.id.hero_popup_sk1_img)).setImageResource(MetaInfoManager.getRid(12, hero.type));
		((ImageView)lay.findViewById(R.id.hero_popup_sk2_img)).setImageResource(MetaInfoManager.getRid(22, hero.type));
		((ImageView)lay.findViewById(R.id.hero_popup_sk3_img)).setImageResource(MetaInfoManager.getRid(32, hero.type));
		
		((ImageView)lay.findViewById(R.id.hero_popup_img)).setImageResource(MetaInfoManager.getRid(40, hero.type));
		
		// Skills not yet taken are dimmed to half alpha and show the status icon; taken skills are
		// opaque.
		if(!hero.can_skill1) {
			((ImageView)lay.findViewById(R.id.hero_popup_sk1_status_img)).setVisibility(View.VISIBLE);
			lay.findViewById(R.id.hero_popup_sk1_img).setAlpha(0.5f);
			lay.findViewById(R.id.hero_popup_sk1_desc).setAlpha(0.5f);
		}
		else {
			((ImageView)lay.findViewById(R.id.hero_popup_sk1_status_img)).setVisibility(View.GONE);
			lay.findViewById(R.id.hero_popup_sk1_img).setAlpha(1.0f);
			lay.findViewById(R.id.hero_popup_sk1_desc).setAlpha(1.0f);
		}

		if(!hero.can_skill2) {
			((ImageView)lay.findViewById(R.id.hero_popup_sk2_status_img)).setVisibility(View.VISIBLE);
			lay.findViewById(R.id.hero_popup_sk2_img).setAlpha(0.5f);
			lay.findViewById(R.id.hero_popup_sk2_desc).setAlpha(0.5f);
		}
		else {
			((ImageView)lay.findViewById(R.id.hero_popup_sk2_status_img)).setVisibility(View.GONE);
			lay.findViewById(R.id.hero_popup_sk2_img).setAlpha(1.0f);
			lay.findViewById(R.id.hero_popup_sk2_desc).setAlpha(1.0f);
		}

		if(!hero.can_skill3) {
			((ImageView)lay.findViewById(R.id.hero_popup_sk3_status_img)).setVisibility(View.VISIBLE);
			lay.findViewById(R.id.hero_popup_sk3_img).setAlpha(0.5f);
			lay.findViewById(R.id.hero_popup_sk3_desc).setAlpha(0.5f);
		}
		else {
			((ImageView)lay.findViewById(R.id.hero_popup_sk3_status_img)).setVisibility(View.GONE);
			lay.findViewById(R.id.hero_popup_sk3_img).setAlpha(1.0f);
			lay.findViewById(R.id.hero_popup_sk3_desc).setAlpha(1.0f);
		}
		
		// Values raised by equipment use the up colour. The health check takes a boolean, while
		// defense, speed, range and attack compare their bonus against 0.
		boolean plus = EqpManager.getEqpHPPlus(hero);

		int max_health = (int)hero.getRealHealthMax(); 
		if(!plus)
			((TextView)lay.findViewById(R.id.hp_health_val)).setTextColor(GlobalValues.normal_attr_color);
		else 
			((TextView)lay.findViewById(R.id.hp_health_val)).setTextColor(GlobalValues.normal_attr_up_color);
		((TextView)lay.findViewById(R.id.hp_health_val)).setText("" + max_health);

		if(EqpManager.getEqpDefPlus(hero) == 0)
			((TextView)lay.findViewById(R.id.hp_def_val)).setTextColor(GlobalValues.normal_attr_color);
		else 
			((TextView)lay.findViewById(R.id.hp_def_val)).setTextColor(GlobalValues.normal_attr_up_color);
		((TextView)lay.findViewById(R.id.hp_def_val)).setText("" + (int)hero.getRealDef());

		if(EqpManager.getEqpSpdPlus(hero) == 0)
			((TextView)lay.findViewById(R.id.hp_spd_val)).setTextColor(GlobalValues.normal_attr_color);
		else 
			((TextView)lay.findViewById(R.id.hp_spd_val)).setTextColor(GlobalValues.normal_attr_up_color);
		((TextView)lay.findViewById(R.id.hp_spd_val)).setText("" + GlobalValues.getDf().format(hero.getRealSpd()));
		
		if(EqpManager.getEqpRangePlus(hero) == 0)
			((TextView)lay.findViewById(R.id.hp_range_val)).setTextColor(GlobalValues.normal_attr_color);
		else 
			((TextView)lay.findViewById(R.id.hp_range_val)).setTextColor(GlobalValues.normal_attr_up_color);
		((TextView)lay.findViewById(R.id.hp_range_val)).setText("" + GlobalValues.getDf().format(hero.atk_range));
		
		if(EqpManager.getEqpAtkPlus(hero) == 0)
			((TextView)lay.findViewById(R.id.hp_atk_pow_val)).setTextColor(GlobalValues.normal_attr_color);
		else 
			((TextView)lay.findViewById(R.id.hp_atk_pow_val)).setTextColor(GlobalValues.normal_attr_up_color);
		((TextView)lay.findViewById(R.id.hp_atk_pow_val)).setText("" + (int)hero.getRealAtk());

		// Attack speed is highlighted whenever its multiplier differs from exactly 1.0, whatever
		// the source.
		if(hero.getRealAtkSpd() == 1.0f)
			((TextView)lay.findViewById(R.id.hp_atk_spd_val)).setTextColor(GlobalValues.normal_attr_color);
		else 
			((TextView)lay.findViewById(R.id.hp_atk_spd_val)).setTextColor(GlobalValues.normal_attr_up_color);
		
		// Example: attack_end_ani 30 and attack speed 1.0 give 60 / 30 * 1.0 = 2.0, formatted
		// through the shared decimal format and followed by " / sec".
		double atk_cnt_per_sec = 60.0 / hero.attack_end_ani * hero.getRealAtkSpd(); 
		((TextView)lay.findViewById(R.id.hp_atk_spd_val)).setText(GlobalValues.getDf().format(atk_cnt_per_sec) + " / sec");
		
		((TextView)lay.findViewById(R.id.hp_health_r)).setText((int)hero.health + " / " + (int)hero.getRealHealthMax());
		// The ratios feed the custom bar views, which are invalidated so they repaint with the new
		// energy value.
		float health_ratio = hero.health / hero.getRealHealthMax();
		GameUIEnergyBar1Big hp_bar = (GameUIEnergyBar1Big)lay.findViewById(R.id.hp_health_bar);
		hp_bar.energy = health_ratio;
		hp_bar.invalidate();

		((TextView)lay.findViewById(R.id.hp_exp_r)).setText(hero.exp + " / " + GObject.max_exp[hero.level - 1]);
		float exp_ratio = (float)hero.exp / GObject.max_exp[hero.level - 1];
		GameUIEnergyBar2Big hp_bar2 = (GameUIEnergyBar2Big)lay.findViewById(R.id.hp_exp_bar);
		hp_bar2.energy = exp_ratio;
		hp_bar2.invalidate();
		
		((TextView)lay.findViewById(R.id.hp_level)).setText("Level " + hero.level);
	}
	
	/**
	 * Opens the hero popup for slot index _idx in heros. Outside type 2 with pvp_type 2, an index
	 * past the end of the list just returns. The popup is then wired like the pause menu, with the
	 * body swallowing taps.
	 */
	void showHeroPopup(int _idx) {
		if(heros == null)
			return;
		GObject hero = null;

		if(GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type == 2)
			hero = heros.get(_idx);
		else if(_idx < heros.size())
			hero = heros.get(_idx);
		else 
			return;

		// Stored so updateHeroSlot refreshes this popup when the hero's flags report a change.
		selected_hero_ui = hero;
		updateHeroPopup(hero);

		hero_popup_shown = true;

		View lay = mContext.findViewById(R.id.hero_popup);
		lay.setVisibility(View.VISIBLE);
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideHeroPopup();
			}
		});
		mContext.findViewById(R.id.hero_popup_body).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mContext.findViewById(R.id.hero_popup_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideHeroPopup();
			}
		});

		// The previous and next buttons are always hidden in-game.
		lay.findViewById(R.id.hero_popup_left_bt).setVisibility(View.GONE);
		lay.findViewById(R.id.hero_popup_right_bt).setVisibility(View.GONE);
		
	}
	
	void hideHeroPopup() {
		mContext.findViewById(R.id.hero_popup).setVisibility(View.GONE);
		hero_popup_shown = false;
	}

	/**
	 * Applies a pending skill choice the same way the first block of doUIAction does. One point is
	 * spent and the chosen skill unlocked only if the hero is still among the user's heroes, its
	 * status is not 6, and it has a point left. The request is cleared either way, so a refused
	 * pick is dropped, not retried.
	 */
	public void setSkillForReplay() {
		if(selected_hero != null && selected_skill_idx != -1) {
			if(mRenderer.objectController.getAllUserHero(false).contains(selected_hero) && selected_hero.status != 6) {
				if(selected_hero.skill_point > 0) {
					selected_hero.skill_point--;
					selected_hero.ai_hero_set_sk = false;

					selected_hero.need_skillpoint_ui_update = true;

					if(selected_skill_idx == 0)
						selected_hero.can_skill1 = true;
					else if(selected_skill_idx == 1)
						selected_hero.can_skill2 = true;
					else if(selected_skill_idx == 2)
						selected_hero.can_skill3 = true;
				}
			}
	
			selected_hero = null;
			selected_skill_idx = -1;
		}
	}

	public GObject last_hero;
	public ArrayList<Eqp> last_hero_eqps;
	public int last_hero_level = 1;
	public int last_hero_exp = 0;
	public int last_hero_type = 0;
	public boolean is_revive_for_pve;
	public int pve_revive_hero_id;
	public int pve_revive_cnt = 0;
	public boolean used_revive = false;
	boolean used_revive_dk = false;
	public boolean try_revive = false, try_revive_dk = false;
	
	/**
	 * Snapshot used by the revive in doTickFromGameThread. This PVE variant also counts revives
	 * and keeps the hero's id, so the revived hero takes the same id and comes back with reduced
	 * health.
	 */
	public void setLastHeroStatusForPVE(GObject hero) {
		last_hero_level = hero.level;
		last_hero_eqps = hero.eqps;
		last_hero_exp = hero.exp;
		last_hero = hero;
		last_hero_type = hero.type;
		pve_revive_cnt++;
		pve_revive_hero_id = hero.__id;
		is_revive_for_pve = true;
	}
	
	/**
	 * Same snapshot without the revive count; the revived hero will get id 1 and full health.
	 */
	public void setLastHeroStatus(GObject hero) {
		last_hero_level = hero.level;
		last_hero_eqps = hero.eqps;
		last_hero_exp = hero.exp;
		last_hero = hero;
		last_hero_type = hero.type;
		is_revive_for_pve = false;
	}
	
	/**
	 * Runs once per frame on the thread that calls draw. It handles a pending revive first, then
	 * refreshes heros, ages messages and applies a requested pause. This order puts the revived
	 * hero into heros on the same tick.
	 */
	public void doTickFromGameThread(int tick_cnt) {
		
		// Set by the result popup's ad callback. Clearing the result and end status and setting a
		// new end delay keeps the match running while the hero is rebuilt from the last snapshot.
		if(try_revive || try_revive_dk) {
			game_result = 0;
			mRenderer.end_status = 0;
			mRenderer.end_delay = 120;

			try {
				// The second revive kind always brings back hero type 10 instead of the last
				// hero's type.
				if(try_revive_dk)
					last_hero_type = 10;

				// Placement record built from a JSON array whose fifth value is the hero type and
				// seventh the level; GameObjPut.make turns it into an object.
				JSONArray arr = new JSONArray("[0, 0, 0, 0, "+ last_hero_type +", 1, "+ last_hero_level +", 1,\"\",0,0,0,0]");
				GameObjPut gop = new GameObjPut(arr);
				gop.eqps = last_hero_eqps;
				gop.level = last_hero_level;
				
				GObject boss = (GObject)gop.make(mRenderer);
				boss.exp = last_hero_exp;
				boss.need_ui_update = true;

				boss.y = boss.mRenderer.map.line_y[boss.org_line];
				boss.base_line = boss.org_line;
				// The map width is split into 19 columns. For example, sx 0, ex 1900 and map_x 5
				// place the hero at x = 0 + 1900 / 19 * 5 = 500.
				boss.x = boss.mRenderer.sx + (boss.mRenderer.ex - boss.mRenderer.sx) / 19f * boss.map_x;
				boss.z = mRenderer.mTileWidth * 0.5f;
				boss.say = mRenderer.mContext.getResources().getString(R.string.ui_game_result_revive_talk); 

				// Buff type 14 is added before the object enters the game.
				BuffFactory.addBuff(boss, 14, 0, 0, 0);
				mRenderer.objectController.addGObjectInGame(boss);

				// Each skill the previous hero had taken is unlocked again and one skill point is
				// deducted for it, so the revived hero keeps the same build.
				if(last_hero.can_skill1) {
					boss.can_skill1 = true;
					boss.skill_point--;
				}
				if(last_hero.can_skill2) {
					boss.can_skill2 = true;
					boss.skill_point--;
				}
				if(last_hero.can_skill3) {
					boss.can_skill3 = true;
					boss.skill_point--;
				}
				
				// In PVE the old id is reused, with 99999 marking the AI hero, and health is cut:
				// a hero with 800 health comes back with 400 on the first revive and 200 on any
				// later one.
				if(is_revive_for_pve) {
					boss.__id = pve_revive_hero_id;
					if(boss.__id == 99999)
						boss.is_ai_hero = true;
					
					if(pve_revive_cnt == 1) {
						boss.health = boss.health / 2;
					}
					else {
						boss.health = boss.health / 4;
					}
				}					
				else 
					boss.__id = 1;
											
				// Points the renderer's control target at the new object and asks updateHeroSlot
				// to recheck the missing-hero crosses.
				mRenderer.gameUiManager.setNewTarget(boss.__id, boss);
				last_hero = null;
				need_slot_update = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The flags are cleared after the try block, so a failed rebuild is printed once
			// rather than retried every tick.
			if(try_revive)
				try_revive = false;
			if(try_revive_dk)
				try_revive_dk = false;
			
			// Type 3 or 1 on stage 9 above difficulty 0, or on stage 4 at difficulty 0, restarts
			// the boss music when the map has no next scene.
			if((GlobalValues.selected_game_type == 3 || GlobalValues.selected_game_type == 1) 
					&& ((GlobalValues.selected_stage == 9 && GlobalValues.selected_difficulty > 0)
					|| (GlobalValues.selected_stage == 4 && GlobalValues.selected_difficulty == 0)) ) {
				if(!mRenderer.map.hasNextScene()) {
					SoundManager._play_in_game_boss_bgm(mContext, 0);
				}		
			}
		}

		heros = mRenderer.objectController.getAllUserHero(true);
		
		// Every message loses one tick of life. A message that just reached 0 is visited again by
		// stepping back the index, so its time ends at -1. setMessages hides any message at 1 or
		// below either way.
		for(int i=0; i<msgs.size(); i++) {
			UIMessage msg = msgs.get(i);
			msg.time--;
			
			if(msg.time == 0) 
				i--;
		}	
		
		// The pause is applied here rather than in the click handler, so the status change happens
		// on the game side of the frame. The prior status is saved for the popups to restore.
		if(clicked_pause_bt) {
			clicked_pause_bt = false;
			prev_game_status = mRenderer.getStatus();
			mRenderer.setStatus(2);
		}
	}
	
	/**
	 * Pending equipment requests, each paired with selected_eqp. doUIAction handles equip first,
	 * then unequip, then delete, and clears each target after use.
	 */
	public GObject equip_to_hero, unequip_to_hero, delete_eqp_to_hero;
	public Eqp selected_eqp;
	public int selected_eqp_id;
	public GObject selected_hero;
	public int selected_skill_idx = -1;
	/**
	 * Applies pending skill and equipment requests. In game type 3 the bag is chosen by owner: the
	 * hero whose id is user_idx_in_team + 1 uses objectController.eqps, and any other hero uses
	 * eqps2.
	 */
	public void doUIAction() {
		if(selected_hero != null && selected_skill_idx != -1) {
			if(mRenderer.objectController.getAllUserHero(false).contains(selected_hero) && selected_hero.status != 6) {
				if(selected_hero.skill_point > 0) {
					selected_hero.skill_point--;
					selected_hero.ai_hero_set_sk = false;

					selected_hero.need_skillpoint_ui_update = true;

					if(selected_skill_idx == 0)
						selected_hero.can_skill1 = true;
					else if(selected_skill_idx == 1)
						selected_hero.can_skill2 = true;
					else if(selected_skill_idx == 2)
						selected_hero.can_skill3 = true;
				}
			}
	
			selected_hero = null;
			selected_skill_idx = -1;
		}

		
		if(equip_to_hero != null && selected_eqp != null) {
			// With fewer than 4 items, the piece simply moves from the bag to the end of the
			// hero's list.
			if(equip_to_hero.eqps.size() < 4) {
				if(GlobalValues.selected_game_type == 3) {
					ArrayList<Eqp> curr_eqps;
					if(equip_to_hero.__id == ((int)PVEGameManager.user_idx_in_team + 1))
						curr_eqps = mRenderer.objectController.eqps;
					else 
						curr_eqps = mRenderer.objectController.eqps2;
						
					curr_eqps.remove(selected_eqp);
					equip_to_hero.eqps.add(selected_eqp);
					need_inven_update = true;
					equip_to_hero.need_inven_update = true;
				}
				else {
					mRenderer.objectController.eqps.remove(selected_eqp);
					equip_to_hero.eqps.add(selected_eqp);
					need_inven_update = true;
					equip_to_hero.need_inven_update = true;
				}
			}
			else {
				if(GlobalValues.selected_game_type == 3) {
					ArrayList<Eqp> curr_eqps = mRenderer.objectController.eqps;
					if(equip_to_hero.__id != ((int)PVEGameManager.user_idx_in_team + 1))
						curr_eqps = mRenderer.objectController.eqps2;
						
					// With 4 items, the new piece goes to slot 0, the others shift right and the
					// last one returns to the bag. Trace with [A,B,C,D] and new X: remove(3) gives
					// [A,B,C], add(3,C) gives [A,B,C,C], then the sets give [A,B,B,C], [A,A,B,C]
					// and [X,A,B,C], with D added to the bag.
					curr_eqps.remove(selected_eqp);
					curr_eqps.add(equip_to_hero.eqps.get(3));
					
					equip_to_hero.eqps.remove(3);
					equip_to_hero.eqps.add(3, equip_to_hero.eqps.get(2));
					equip_to_hero.eqps.set(2, equip_to_hero.eqps.get(1));
					equip_to_hero.eqps.set(1, equip_to_hero.eqps.get(0));
					equip_to_hero.eqps.set(0, selected_eqp);

					// In type 3 only the local user's bag is drawn, so a change to the partner's
					// bag does not mark it dirty.
					if(equip_to_hero.__id == ((int)PVEGameManager.user_idx_in_team + 1)) {
						need_inven_update = true;
					}
					equip_to_hero.need_inven_update = true;
				}
				else {
					mRenderer.objectController.eqps.remove(selected_eqp);
					mRenderer.objectController.eqps.add(equip_to_hero.eqps.get(3));
					equip_to_hero.eqps.remove(3);
					equip_to_hero.eqps.add(3, equip_to_hero.eqps.get(2));
					equip_to_hero.eqps.set(2, equip_to_hero.eqps.get(1));
					equip_to_hero.eqps.set(1, equip_to_hero.eqps.get(0));
					equip_to_hero.eqps.set(0, selected_eqp);
					need_inven_update = true;
					equip_to_hero.need_inven_update = true;
				}
			}
			
			equip_to_hero = null;
			selected_eqp = null;
		}
		
		// Health is clamped after the item is removed, because the hero's maximum may drop without
		// it. The item returns to the owner's bag if that bag holds fewer than 6 pieces; otherwise
		// it is dropped as a pickup 5 unit widths above the hero.
		if(unequip_to_hero != null && selected_eqp != null) {
			unequip_to_hero.eqps.remove(selected_eqp);
			unequip_to_hero.need_inven_update = true;
			
			float max_health = unequip_to_hero.getRealHealthMax();
			if(unequip_to_hero.health > max_health)
				unequip_to_hero.health = max_health;
			
			if(GlobalValues.selected_game_type == 3) {
				ArrayList<Eqp> curr_eqps = mRenderer.objectController.eqps;
				if(unequip_to_hero.__id != ((int)PVEGameManager.user_idx_in_team + 1))
					curr_eqps = mRenderer.objectController.eqps2;
				
				if(curr_eqps.size() < 6) {
					curr_eqps.add(selected_eqp);
					if(unequip_to_hero.__id == ((int)PVEGameManager.user_idx_in_team + 1))
						need_inven_update = true;
				}
				else {
					EatFactory.addEat(3, unequip_to_hero.x, unequip_to_hero.y, unequip_to_hero.z + mRenderer.mUnitWidth * 5, selected_eqp.sub_type, 0, mRenderer);
				}
			}
			else {
				if(mRenderer.objectController.eqps.size() < 6) {
					mRenderer.objectController.eqps.add(selected_eqp);
					need_inven_update = true;
				}
				else {
					EatFactory.addEat(3, unequip_to_hero.x, unequip_to_hero.y, unequip_to_hero.z + mRenderer.mUnitWidth * 5, selected_eqp.sub_type, 0, mRenderer);
				}
			}
			
			unequip_to_hero = null;
		}
		
		// Delete removes the item from the hero only; it is not returned to any bag.
		if(delete_eqp_to_hero != null && selected_eqp != null) {
			delete_eqp_to_hero.eqps.remove(selected_eqp);
			delete_eqp_to_hero.need_inven_update = true;
			delete_eqp_to_hero = null;
		}
	}
	
	int org_margin_combo, org_width_combo, org_height_combo; 
	
	/**
	 * Screen density, used to turn dp sizes into pixels in the animations and the log layout.
	 */
	public float getDensity() {
		return mContext.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Redraws all six bag slots from objectController.eqps when dirty, passing null for empty
	 * slots so that leftover icons are cleared.
	 */
	public void updateInven() {
		if(need_inven_update) { 
			need_inven_update = false;
			for(int i=0; i<6; i++) { 
				View inven = mContext.findViewById(inven_rids[i]);
				if(mRenderer.objectController.eqps.size() > i)
					MainActivityEventSetterBag.updateItemItemLay(inven, mRenderer.objectController.eqps.get(i).ii, false);
				else 
					MainActivityEventSetterBag.updateItemItemLay(inven, null, false);
			}
		}
	}
	
	/**
	 * Original margin and size of each hero slot, captured on its first level-up pulse; 0 means
	 * not captured yet.
	 */
	int org_margin_hero_slot[] = new int[] {0, 0, 0, 0}, org_width_hero_slot[] = new int[] {0, 0, 0, 0}, org_height_hero_slot[] = new int[] {0, 0, 0, 0};
	boolean first_set = false;
	/**
	 * Refreshes the hero slots from heros on the UI thread: a one-time setup, the missing-hero
	 * crosses after a revive, then for each hero the combo counter, slot equipment, open popup,
	 * bars and level pulse. Any exception is printed and the rest of the frame's slot work is
	 * skipped.
	 */
	void updateHeroSlot() {
		try {
			if(GlobalValues.DEV_MODE && GlobalValues.is_replay)
				return;
			if(heros == null)
				return;
			
			// Runs once, on the first frame that has heroes; heroes added later get no names or
			// listeners. Slots after the first are made visible only here.
			if(!first_set) {
				int idx = 0;
				for(GObject hero : heros) {
					View lay = mContext.findViewById(hero_slot_ids[idx]);
					
					if(idx > 0)
						lay.setVisibility(View.VISIBLE);
					
					// Local single-player shows the hero's name; type 3 and AI games show each
					// player's name and mark instead.
					if(GlobalValues.selected_game_type != 3 && !GlobalValues.ai_game) {
						((TextView)lay.findViewById(R.id.hero_name)).setText(MetaInfoManager.getStringRid(1, hero.type));
					}
					else {
						((TextView)lay.findViewById(R.id.hero_name)).setText(NetGameManager.getUserName(idx));
						((ImageView)lay.findViewById(R.id.user_mark_img)).setImageResource(MarkManager.MARK_RIDS[NetGameManager.getUserMark(idx)]);
						((ImageView)lay.findViewById(R.id.user_mark_img)).setVisibility(View.VISIBLE);
					}
					((ImageView)lay.findViewById(R.id.hero_face)).setImageResource(MetaInfoManager.getRid(3, hero.type));
					
					final int _idx = idx;
					lay.findViewById(R.id.hero_inven_slot1).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							SoundManager.soundBt();
							showEqpPopup(0, _idx);
						}
					});

					lay.findViewById(R.id.hero_inven_slot2).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							SoundManager.soundBt();
							showEqpPopup(1, _idx);
						}
					});

					lay.findViewById(R.id.hero_inven_slot3).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							SoundManager.soundBt();
							showEqpPopup(2, _idx);
						}
					});

					lay.findViewById(R.id.hero_inven_slot4).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							SoundManager.soundBt();
							showEqpPopup(3, _idx);
						}
					});
					
					idx++;
				}

				first_set = true;
			}
			
			if(need_slot_update) {
				int only_user_hero_id;
				// In type 2 the local player's hero id comes from the network data, with 11 folded
				// to 10 and 13 to 12, so the two slots check that base id and base + 1. Elsewhere
				// the base is 1.
				if(GlobalValues.selected_game_type == 2) {
					only_user_hero_id = NetGameManager.getUserHeroObjId(PVPGameManager.user_idx);
					if(only_user_hero_id == 11)
						only_user_hero_id = 10;
					if(only_user_hero_id == 13)
						only_user_hero_id = 12;
				}
				else
					only_user_hero_id = 1;
				
				for(int i=0; i<2; i++) {
					View lay = mContext.findViewById(hero_slot_ids[i]);
					
					int obj_id = only_user_hero_id + i;
					// In AI games the second slot belongs to the AI hero, which always has id
					// 99999.
					if(obj_id != 1 && GlobalValues.ai_game)
						obj_id = 99999;
					
					// A slot gets the cross overlay when no object with its id is present in the
					// game.
					boolean need_show = true;
					for(GObject obj : mRenderer.objectController.objs) {
						if(obj.__id == obj_id)
							need_show = false;
					}

					if(need_show)
						lay.findViewById(R.id.hero_face_x).setVisibility(View.VISIBLE);
					else 
						lay.findViewById(R.id.hero_face_x).setVisibility(View.GONE);
				}
				need_slot_update = false;
			}
			
			int only_user_hero_id = NetGameManager.getUserHeroObjId(PVPGameManager.user_idx);
			
			int idx = 0;
			for(GObject hero : heros) {
				int hero_id = idx;
				
				// Slot index for each hero: type 3 uses id - 1; type 2 with pvp_type 2 puts ids 10
				// and 12 in slot 0 and all others in slot 1; AI games put 99999 in slot 1;
				// otherwise the order in heros is used.
				if(GlobalValues.selected_game_type == 3) {
					hero_id = hero.__id - 1;
				}
				else if(GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type == 2) { 
					hero_id = 0;
					if(hero.__id == 10 || hero.__id == 12)
						hero_id = 0;
					else
						hero_id = 1;
				}
				else if (GlobalValues.ai_game) {
					hero_id = 0;
					if(hero.__id == 99999)
						hero_id = 1;
				}

				// Only the local player's hero drives the combo counter in type 3 and in type 2
				// with pvp_type 2.
				boolean main_user_hero = true;
				if(GlobalValues.selected_game_type == 3) {
					if(hero.__id != only_user_hero_id)
						main_user_hero = false;
				}

				if(GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type == 2) {
					if(hero.__id != only_user_hero_id)
						main_user_hero = false;
				}
				
				if(hero.need_combo_ui_update && main_user_hero) {
					hero.need_combo_ui_update = false;
					TextView tv = ((TextView)mContext.findViewById(R.id.combo_val));

					int combo = hero.hit_combo;

					if(combo == 0) {
						tv.setText("");
					}
					else {
						tv.setText("COMBO " + combo);
						
						tv.setTextColor(GameUIColorConstant.getComboTextColor(combo));
						
						final View combo_lay = mContext.findViewById(R.id.combo_lay);
						combo_lay.clearAnimation();
						final float density = getDensity();

						// The layout is captured once, and the pulse then offsets from these
						// values, so repeated combos do not drift.
						if(org_margin_combo == 0) {
							RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)combo_lay.getLayoutParams());
							org_margin_combo = layoutParams.leftMargin;
							org_width_combo = layoutParams.width;
							org_height_combo = layoutParams.height;
						}

						// Triangle pulse over 200 ms: n rises from 0 to 1 at the midpoint and
						// falls back to 0. At the peak with density 2, the margins shrink by 10 px
						// and the width and height grow by 20 px, so the box swells outward.
						Animation a = new Animation() {
							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(combo_lay).getLayoutParams();

								float n;
								if(interpolatedTime <= 0.5)
									n = interpolatedTime * 2;
								else
									n = 1 - (interpolatedTime - 0.5f) * 2;

								layoutParams.leftMargin = (int)(org_margin_combo - 5*density*n);
								layoutParams.rightMargin = (int)(org_margin_combo - 5*density*n);
								layoutParams.topMargin = (int)(org_margin_combo - 5*density*n);
								
								layoutParams.width = (int)(org_width_combo + 10*density*n);
								layoutParams.height = (int)(org_height_combo + 10*density*n);
								 
								combo_lay.setLayoutParams(layoutParams);
							}
						};
						a.setDuration(200);
						combo_lay.startAnimation(a);						
					}
				}

				
				if(hero.need_inven_update) {
					hero.need_inven_update = false;
					
					View lay = mContext.findViewById(hero_slot_ids[hero_id]);
					int[] inven =  {R.id.hero_inven_slot1, R.id.hero_inven_slot2, R.id.hero_inven_slot3, R.id.hero_inven_slot4};
					for(int i=0; i<4; i++) {
						View slot = lay.findViewById(inven[i]);

						if(hero.eqps.size() > i) 
							MainActivityEventSetterBag.updateItemItemLay(slot, hero.eqps.get(i).ii, false);
						else  
							MainActivityEventSetterBag.updateItemItemLay(slot, null, false);
					}
				}
				
				// Must run before the flags below are cleared, or the open popup would miss this
				// change.
				if((hero.need_ui_update || hero.need_level_ui_update || hero.need_skillpoint_ui_update) && hero_popup_shown) {
					if(selected_hero_ui == hero)
						updateHeroPopup(hero);
				}

				
				// The level flag also refreshes the bars here but is cleared further down, after
				// the level text and pulse have used it.
				if(hero.need_ui_update || hero.need_level_ui_update) {
					hero.need_ui_update = false;
					View lay = mContext.findViewById(hero_slot_ids[hero_id]);
					
					float health_ratio = hero.health / hero.getRealHealthMax();
					GameUIEnergyBar1 energy_bar = (GameUIEnergyBar1)(lay.findViewById(R.id.hero_health));
					energy_bar.energy = health_ratio;
					energy_bar.invalidate();

					// Experience fills against max_exp[level - 1]. For example, 50 exp at level 2
					// against a max_exp[1] of 200 fills a quarter of the bar.
					float exp_ratio = hero.exp / (float) GObject.max_exp[hero.level - 1];
					GameUIEnergyBar2 energy_bar2 = (GameUIEnergyBar2)(lay.findViewById(R.id.hero_exp));
					energy_bar2.energy = exp_ratio;
					energy_bar2.invalidate();
				}
				
				// A skill point change has no slot widget. The flag is only cleared here, after
				// the popup refresh above has used it.
				if(hero.need_skillpoint_ui_update) {
					hero.need_skillpoint_ui_update = false;
				}
				
				
				if(hero.need_level_ui_update) {
					hero.need_level_ui_update = false;
					final View lay = mContext.findViewById(hero_slot_ids[hero_id]);

					((TextView)lay.findViewById(R.id.hero_level)).setText("Lv" + hero.level);

					lay.clearAnimation();
					final float density = getDensity();
					
					// The original layout is captured per list position idx. The pulse is the same
					// 200 ms shape as the combo, and the slot background steps through three flash
					// drawables before returning to the plain one in the last quarter.
					if(org_margin_hero_slot[idx] == 0) {
						RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)lay.getLayoutParams());
						org_margin_hero_slot[idx] = layoutParams.leftMargin;
						org_width_hero_slot[idx] = layoutParams.width;
						org_height_hero_slot[idx] = layoutParams.height;
					}

					final View v = lay.findViewById(R.id.game_hero_slot);
					final int _idx = idx;
					Animation a = new Animation() {
						@Override
						protected void applyTransformation(float interpolatedTime, Transformation t) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(lay).getLayoutParams();

							float n;
							if(interpolatedTime <= 0.5)
								n = interpolatedTime * 2;
							else
								n = 1 - (interpolatedTime - 0.5f) * 2;
							
							layoutParams.leftMargin = (int)(org_margin_hero_slot[_idx] - 5*density*n);
							layoutParams.rightMargin = (int)(org_margin_hero_slot[_idx] - 5*density*n);
							layoutParams.topMargin = (int)(org_margin_hero_slot[_idx] - 5*density*n);
							
							layoutParams.width = (int)(org_width_hero_slot[_idx] + 10*density*n);
							layoutParams.height = (int)(org_height_hero_slot[_idx] + 10*density*n);
							 
							lay.setLayoutParams(layoutParams);
							
							if(interpolatedTime <= 0.25) 
								v.setBackgroundResource(R.drawable.rounded_rect_gray3_1);
							else if(interpolatedTime <= 0.5) 
								v.setBackgroundResource(R.drawable.rounded_rect_gray3_2);
							else if(interpolatedTime <= 0.75) 
								v.setBackgroundResource(R.drawable.rounded_rect_gray3_3);
							else 
								v.setBackgroundResource(R.drawable.rounded_rect_gray3);
						}
					};
					a.setDuration(200);
					lay.startAnimation(a);
				}
				
				idx++;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows an item's details. user_idx -1 selects bag slot eqp_idx; otherwise it is slot eqp_idx
	 * of heros[user_idx]. An empty slot returns without opening anything.
	 */
	void showEqpPopup(int eqp_idx, int user_idx) {
		Eqp eqp = null;
		GObject user = null;
		if(user_idx == -1) {
			if(mRenderer.objectController.eqps.size() > eqp_idx)
				eqp = mRenderer.objectController.eqps.get(eqp_idx);
		}
		else {
			if(heros.size() > user_idx) {
				user = heros.get(user_idx);
				if(user.eqps.size() > eqp_idx) {
					eqp = user.eqps.get(eqp_idx);
				}
			}
		}
		
		if(eqp == null)
			return;
		
		// Whether the shown item's owner is the local player. In type 3 only the hero with id
		// user_idx_in_team + 1 counts, so a bag item with no owner gives false. In AI games any
		// hero but the AI hero counts, and elsewhere it is always true.
		boolean _my_idx_hero_for_pvp = true;
		
		if(GlobalValues.selected_game_type == 3) {
			_my_idx_hero_for_pvp = user != null && user.__id == ((int)PVEGameManager.user_idx_in_team + 1);
		}
		else if(GlobalValues.ai_game) {
			_my_idx_hero_for_pvp = !(user != null && user.__id == 99999);
		}
		final boolean my_idx_hero_for_pvp = _my_idx_hero_for_pvp;
		// Kept in fields because the button handlers below run later and send selected_eqp_id.
		selected_eqp = eqp;
		selected_eqp_id = eqp.__id;
		
		ImageView img = (ImageView) mContext.findViewById(R.id.eqp_popup_img);
		
		InvenItem ii = eqp.ii;
		Map<Integer, Object> item_data = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, 0);
		
		((TextView)mContext.findViewById(R.id.eqp_popup_item_name)).setText(mContext.getResources().getString(((Integer)item_data.get(3)).intValue()));

		
		TextView tv_grade = (TextView)mContext.findViewById(R.id.eqp_popup_grade);
		TextView tv_level = (TextView)mContext.findViewById(R.id.eqp_popup_level);
		tv_grade.setText(ItemMetaDataManager.grade_rids[ii.grade]);
		tv_grade.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(ItemMetaDataManager.item_grade_color_rids[ii.grade]));
		
		((View)img.getParent()).setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[ii.grade]);		

		// Item level 1 shows no suffix; level 3 shows "+2".
		if(ii.level > 1) {
			tv_level.setVisibility(View.VISIBLE);
			tv_level.setText("+" + (ii.level - 1));
		}
		else
			tv_level.setVisibility(View.GONE);
		
		
		View lay_only_hero = mContext.findViewById(R.id.eqp_popup_only_hero_lay);
		View lay_set = mContext.findViewById(R.id.eqp_popup_set_id_lay);
		
		// Hero-only items dim their bonus text to 0.3 unless the owning hero's type matches the
		// item's target.
		if(ii.target_hero != 0) {
			lay_only_hero.setVisibility(View.VISIBLE);
			((TextView)lay_only_hero.findViewById(R.id.only_hero_val)).setText(MetaInfoManager.getStringRid(1, ii.target_hero));
			((TextView)lay_only_hero.findViewById(R.id.only_attr_desc)).setText(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt));
			
			if(user != null && ii.target_hero == user.type) { 
				lay_only_hero.findViewById(R.id.only_hero_val).setAlpha(1f);
				lay_only_hero.findViewById(R.id.only_attr_desc).setAlpha(1f);
			}
			else {
				lay_only_hero.findViewById(R.id.only_hero_val).setAlpha(0.3f);
				lay_only_hero.findViewById(R.id.only_attr_desc).setAlpha(0.3f);
			}
		}
		else
			lay_only_hero.setVisibility(View.GONE);
		
		// Set progress reads the active count for this set among the owner's items; bag items show
		// "-". For example, 2 worn pieces of a 3-piece set show "(2/3)" and stay dimmed until the
		// count reaches the needed number.
		if(ii.set_id != 0) {
			lay_set.setVisibility(View.VISIBLE);
			
			Integer set_cnt = null;
			if(user != null)
				set_cnt = (Integer)ItemSetMetaDataManager.getActiveCntBySetId(InvenItemManager.invenItemManager, user.eqps).get(ii.set_id);
			String set_cnt_str = set_cnt != null ? set_cnt + "" : "-"; 
			
			((TextView)lay_set.findViewById(R.id.set_name_val)).setText(ItemSetMetaDataManager.getSetNameRid(ii.set_id));
			((TextView)lay_set.findViewById(R.id.set_cnt_val)).setText("(" + set_cnt_str + "/" + ItemSetMetaDataManager.getSetNeedCnt(ii.set_id) +")");
			((TextView)lay_set.findViewById(R.id.set_eff_val)).setText(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id));
			
			if(set_cnt_str.equals("-") || Integer.parseInt(set_cnt_str) < ItemSetMetaDataManager.getSetNeedCnt(ii.set_id)) {
				lay_set.findViewById(R.id.set_name_val).setAlpha(0.3f);
				lay_set.findViewById(R.id.set_eff_val).setAlpha(0.3f);
			}
			else {
				lay_set.findViewById(R.id.set_name_val).setAlpha(1f);
				lay_set.findViewById(R.id.set_eff_val).setAlpha(1f);
			}
		}
		else
			lay_set.setVisibility(View.GONE);
		
		BitmapLoader.loadBitmapPart(R.drawable.etc2, eqp.base_idx_in_bitmap, 128, 16, mContext, img);
		
		// The popup has six attribute rows. Rows with type 0 are hidden but still get their text
		// set.
		for(int i=0; i<eqp.attribute_types.length; i++) {
			if(eqp.attribute_types[i] == 0)
				mContext.findViewById(eqp_popup_attr_lay_rids[i]).setVisibility(View.GONE);
			else
				mContext.findViewById(eqp_popup_attr_lay_rids[i]).setVisibility(View.VISIBLE);
			
			((TextView)mContext.findViewById(eqp_popup_attr_type_rids[i])).setText("" + eqp.getAttrName(eqp.attribute_types[i]));
			((TextView)mContext.findViewById(eqp_popup_attr_pow_rids[i])).setText("" + eqp.attribute_pows[i]);
		}
		
		if(user_idx == -1 || GlobalValues.is_replay)
			mContext.findViewById(R.id.eqp_popup_unequip).setVisibility(View.GONE);
		else
			mContext.findViewById(R.id.eqp_popup_unequip).setVisibility(View.VISIBLE);
		
		// Delete is hidden for items worn by another player's hero and in replays.
		if((user != null && my_idx_hero_for_pvp == false) || GlobalValues.is_replay) 
			mContext.findViewById(R.id.eqp_popup_delete).setVisibility(View.GONE);
		else
			mContext.findViewById(R.id.eqp_popup_delete).setVisibility(View.VISIBLE);
		
		final GObject _hero = user;
		mContext.findViewById(R.id.eqp_popup_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();

				// Delete is queued as action 3. A bag item in type 3 sends minus the team index as
				// its owner, e.g. -1 for index 1, and sends 0 in other modes. A worn item sends
				// the hero's id.
				if(_hero == null) {
					int user_id = 0;
					if(GlobalValues.selected_game_type == 3)
						user_id = - PVEGameManager.user_idx_in_team;
					mRenderer.gameNetworkDataManager.addAction(2, 3, selected_eqp_id, user_id, null, false);
				}
				else{
					mRenderer.gameNetworkDataManager.addAction(2, 3, selected_eqp_id, _hero.__id, null, false);
				}
				hideEqpPopup();
			}
		});
		
		// This pass decides unequip visibility and overrides the one above: unequip is hidden for
		// bag items, for heroes not owned by the local player, and in replays.
		if(user_idx == -1 || (user != null && my_idx_hero_for_pvp == false) || GlobalValues.is_replay) 
			mContext.findViewById(R.id.eqp_popup_unequip).setVisibility(View.GONE);
		else
			mContext.findViewById(R.id.eqp_popup_unequip).setVisibility(View.VISIBLE);
		
		mContext.findViewById(R.id.eqp_popup_unequip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();

				// Unequip is queued as action 2 with the wearer's id.
				if(_hero == null) 
					mRenderer.gameNetworkDataManager.addAction(2, 2, selected_eqp_id, 0, null, false);
				else 
					mRenderer.gameNetworkDataManager.addAction(2, 2, selected_eqp_id, _hero.__id, null, false);

				hideEqpPopup();
			}
		});
		
		// Equip targets are offered only for bag items, one button per hero up to four, and are
		// hidden in replays. Type 3 offers only the local hero, and AI games hide the AI hero. A
		// tap queues action 1 with the chosen hero's id.
		for(int i=0; i<eqp_popup_hero_lay.length; i++) {
			View hero_slot = mContext.findViewById(eqp_popup_hero_lay[i]);
			
			if(i < heros.size() && user == null) {
				GObject hero = heros.get(i);
				boolean need_show = true; 
				if(GlobalValues.selected_game_type == 3)
					need_show = (hero.__id == ((int)PVEGameManager.user_idx_in_team + 1)) ? true : false; 
				else if (GlobalValues.ai_game)
					need_show = (hero != null && hero.__id == 99999) ? false : true; 
				
				
				if(need_show && !GlobalValues.is_replay) {
					hero_slot.setVisibility(View.VISIBLE);

					final GObject _e_hero = heros.get(i);
					ImageView hero_img = (ImageView)mContext.findViewById(eqp_popup_hero[i]);
					hero_slot.setVisibility(View.VISIBLE);
					hero_img.setImageResource(MetaInfoManager.getRid(3, _e_hero.type));
					hero_slot.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(_e_hero == null)
								return;
							SoundManager.soundBt();
							mRenderer.gameNetworkDataManager.addAction(2, 1, selected_eqp_id, _e_hero.__id, null, false);

							hideEqpPopup();
						}
					});
				} 
				else
					hero_slot.setVisibility(View.GONE);
			} 
			else
				hero_slot.setVisibility(View.GONE);
		}
		
		// The backdrop closes the popup and the body swallows taps, as in the other popups.
		mContext.findViewById(R.id.eqp_popup).setVisibility(View.VISIBLE);
		mContext.findViewById(R.id.eqp_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideEqpPopup();
			}
		});
		mContext.findViewById(R.id.eqp_popup_body).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mContext.findViewById(R.id.eqp_popup_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideEqpPopup();
			}
		});
	}
	
	void hideEqpPopup() {
		
		mContext.findViewById(R.id.eqp_popup).setVisibility(View.GONE);
	}

	/**
	 * Opens skill selection for heros[hero_idx]. When the hero's points exactly cover the skills
	 * not yet taken, the choice is made without showing the popup.
	 */
	void showSkillPopup(int hero_idx) {
		if(heros == null)
			return;
		
		if(hero_idx < heros.size()) {
			GObject hero = heros.get(hero_idx);
			this.selected_hero_ui = hero;
			
			final int only_my_selected_hero_id = hero.__id;
			
			// Number of skills already taken, from 0 to 3.
			int possible_cnt = 0;
			if(hero.can_skill1)
				possible_cnt++;
			if(hero.can_skill2) 
				possible_cnt++;
			if(hero.can_skill3) 
				possible_cnt++;

			// One point with two skills taken picks the missing skill. Two points with one taken
			// picks the other two. Three points with none taken picks all three. Each pick is
			// queued as action 0 with the skill index and hero id.
			if(hero.skill_point == 1 && possible_cnt == 2) {
				if(!hero.can_skill1) {
					mRenderer.gameNetworkDataManager.addAction(2, 0, 0, selected_hero_ui.__id, null, false);
				}
				else if(!hero.can_skill2) {
					mRenderer.gameNetworkDataManager.addAction(2, 0, 1, selected_hero_ui.__id, null, false);
						
				}
				else if(!hero.can_skill3) {
					mRenderer.gameNetworkDataManager.addAction(2, 0, 2, selected_hero_ui.__id, null, false);
						
				}
				
				// During the skill tutorial the status is reset to 0 after the automatic pick.
				if(GlobalValues.needSkillBtTuto)
					mRenderer.setStatus(0);
				return;
			}
			else if(hero.skill_point == 2 && possible_cnt == 1) {
				if(hero.can_skill1) { 
					mRenderer.gameNetworkDataManager.addAction(2, 0, 1, selected_hero_ui.__id, null, false);
					mRenderer.gameNetworkDataManager.addAction(2, 0, 2, selected_hero_ui.__id, null, false);
				}
				else if(hero.can_skill2){
					mRenderer.gameNetworkDataManager.addAction(2, 0, 0, selected_hero_ui.__id, null, false);
					mRenderer.gameNetworkDataManager.addAction(2, 0, 2, selected_hero_ui.__id, null, false);
				}
				else if(hero.can_skill3){
					mRenderer.gameNetworkDataManager.addAction(2, 0, 0, selected_hero_ui.__id, null, false);
					mRenderer.gameNetworkDataManager.addAction(2, 0, 1, selected_hero_ui.__id, null, false);
				}
				return;
			}
			else if(hero.skill_point == 3 && possible_cnt == 0) {
				mRenderer.gameNetworkDataManager.addAction(2, 0, 0, selected_hero_ui.__id, null, false);
				mRenderer.gameNetworkDataManager.addAction(2, 0, 1, selected_hero_ui.__id, null, false);
				mRenderer.gameNetworkDataManager.addAction(2, 0, 2, selected_hero_ui.__id, null, false);
				return;
			}


			// Opening the popup pauses single-player games through the next tick, just like the
			// pause button.
			if(GlobalValues.selected_game_type != 2 && GlobalValues.selected_game_type != 3 && !GlobalValues.ai_game) {
				clicked_pause_bt = true;
			}
			
			((TextView)mContext.findViewById(R.id.skill_popup_points)).setText("" + hero.skill_point);
			mContext.findViewById(R.id.skill_popup).setVisibility(View.VISIBLE);
			mContext.findViewById(R.id.skill_popup).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundManager.soundBt();
					hideSkillPopup();
				}
			});
			mContext.findViewById(R.id.skill_popup_body).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mContext.findViewById(R.id.skill_popup_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundManager.soundBt();
					hideSkillPopup();
				}
			});

			for(int i=0; i<skill_popup_items.length; i++) {
				View lay = mContext.findViewById(skill_popup_items[i]);

				if(i == 0) {
					((ImageView)lay.findViewById(R.id.skill_img)).setImageResource(MetaInfoManager.getRid(12, hero.type));
					((TextView)lay.findViewById(R.id.skill_desc)).setText(MetaInfoManager.getStringRid(11, hero.type));
				}
				else if(i == 1) {
					((ImageView)lay.findViewById(R.id.skill_img)).setImageResource(MetaInfoManager.getRid(22, hero.type));
					((TextView)lay.findViewById(R.id.skill_desc)).setText(MetaInfoManager.getStringRid(21, hero.type));
				}
				else if(i == 2){
					((ImageView)lay.findViewById(R.id.skill_img)).setImageResource(MetaInfoManager.getRid(32, hero.type));
					((TextView)lay.findViewById(R.id.skill_desc)).setText(MetaInfoManager.getStringRid(31, hero.type));
				}

				// Taken skills show the selected marks and get an empty listener, so tapping them
				// does nothing. Untaken skills queue action 0 with their index and close the
				// popup.
				boolean need_hide = false;
				
				if(i == 0 && hero.can_skill1 == true)
					need_hide = true;
				if(i == 1 && hero.can_skill2 == true)
					need_hide = true;
				if(i == 2 && hero.can_skill3 == true)
					need_hide = true;
				
				if(need_hide) {
					lay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					
					lay.findViewById(R.id.skill_selected_icon).setVisibility(View.VISIBLE);
					lay.findViewById(R.id.skill_selected_shadow).setVisibility(View.VISIBLE);
					
				}
				else {
					final int _sk_lay_idx = i;
					lay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SoundManager.soundBt();
							mRenderer.gameNetworkDataManager.addAction(2, 0, _sk_lay_idx, only_my_selected_hero_id, null, false);
							
							hideSkillPopup();
						}
					});
					
					lay.findViewById(R.id.skill_selected_icon).setVisibility(View.GONE);
					lay.findViewById(R.id.skill_selected_shadow).setVisibility(View.GONE);
						
				}
			}
		}
	}
	
	/**
	 * In type 1 the pause from opening the popup is undone. The tutorial check runs last, so its
	 * status 0 wins.
	 */
	void hideSkillPopup() {
		mContext.findViewById(R.id.skill_popup).setVisibility(View.GONE);
		
		if(GlobalValues.selected_game_type == 1)
			mRenderer.setStatus(prev_game_status);
		
		if(GlobalValues.needSkillBtTuto)
			mRenderer.setStatus(0);
	}
	
	public void hideResultPopup() {
		mContext.findViewById(R.id.game_result_popup).setVisibility(View.GONE);
	}
	
	/**
	 * True from an ad request until the ad reports success; while it is set, the OK button only
	 * plays the error sound.
	 */
	boolean start_ad = false;
	/**
	 * Shows the end-of-match popup at most once while the shown flag is set. Its revive offers
	 * read the game_result field rather than the argument; r1 clears the field only after this
	 * call, so the two match there.
	 */
	public void showResultPopup(int result) {
		if(game_result_popup_shown) {
			Log.d("kkk", "already shown result popup - result:" + result);
			return;
		}
		
		game_result_popup_shown = true;
		
		View lay = mContext.findViewById(R.id.game_result_popup);
		int ui_match_result = result == 2 ? R.string.ui_match_result_lose : (result == 4 ? R.string.ui_match_result_draw : R.string.ui_match_result_win);
		if(GlobalValues.is_replay)
			ui_match_result = R.string.ui_match_result_end;
		
		((TextView)mContext.findViewById(R.id.game_result_popup_title)).setText(ui_match_result);
		
		View button_revive = lay.findViewById(R.id.game_result_popup_bt_revive);
		View button_revive_dk = lay.findViewById(R.id.game_result_popup_bt_revive_dk);
		
		// Revives are offered only in game type 1, outside AI games and replays, after a loss (2)
		// or draw (4).
		if(GlobalValues.selected_game_type == 1 && !GlobalValues.ai_game && (game_result == 2 || game_result == 4) 
				&& !GlobalValues.is_replay) {

			// The first revive can be used once, when ads are disabled, when online, or on a stage
			// below 3 of chapter 0 at difficulty 0. Its description says no ad is needed in the
			// first and last of those cases.
			if(!used_revive && (GlobalValues.NOAD_MODE || GlobalValues.is_online || (GlobalValues.selected_difficulty == 0 && GlobalValues.selected_chapter == 0 && GlobalValues.selected_stage < 3) )) {
				button_revive.setVisibility(View.VISIBLE);
				if(GlobalValues.NOAD_MODE || (GlobalValues.selected_difficulty == 0 && GlobalValues.selected_chapter == 0 && GlobalValues.selected_stage < 3))
					((TextView)button_revive.findViewById(R.id.ad_revice_desc)).setText(R.string.ui_game_result_revive_noad);
				else
					((TextView)button_revive.findViewById(R.id.ad_revice_desc)).setText(R.string.ui_game_result_revive);
					
				button_revive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
	 					// Guards against a second tap: once the revive is used, tapping only shows
	 					// a toast.
	 					if(used_revive) {
							SoundManager.soundBtError();
							Toast.makeText(mContext, R.string.ui_guide_loading_ad, Toast.LENGTH_SHORT).show();
							return;
						}
	 					else {
	 						SoundManager.soundBt();
	 						used_revive = true;
	 					}
						
						start_ad = true;
						AdManager.showRewardVideoAd(0, 0, mContext, new AdShowCallBack() {
							@Override
							public void done(int status, String msg) {
								hideResultPopup();

								// Status 2 means the reward was earned: the flag set here is
								// consumed by the next tick, which rebuilds the hero, and the
								// popup may show again later. Any other status ends the match.
								if(status == 2) {
									game_result_popup_shown = false;
									try_revive = true;
									start_ad = false;
									
									QuestInfoManager.updateQuestForSeeAD(mContext, null);
								}
								else {
									Log.d("kkk", "ad done status="+status+", msg:" + msg);
									((GameActivity)mContext).goNext();
								}
								
								AdManager.loadRewardVideoAd(0, mContext);
							}
						});
					}
				});
			}
			else if(!used_revive_dk && (GlobalValues.NOAD_MODE || GlobalValues.is_online)) {
				// The second revive appears only after the first is used, and only with ads
				// disabled or online. It brings back hero type 10 through try_revive_dk.
				button_revive.setVisibility(View.GONE);
				button_revive_dk.setVisibility(View.VISIBLE);
				
				button_revive_dk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
	 					if(used_revive_dk) {
	 						SoundManager.soundBtError();
	 						Toast.makeText(mContext, R.string.ui_guide_loading_ad, Toast.LENGTH_SHORT).show();
							return;
						}
	 					else {
		 					used_revive_dk = true;
		 					SoundManager.soundBt();
	 					}
						
						start_ad = true;
						AdManager.showRewardVideoAd(0, 1, mContext, new AdShowCallBack() {
							@Override
							public void done(int status, String msg) {
								hideResultPopup();

								if(status == 2) {
									game_result_popup_shown = false;
									try_revive_dk = true;
									start_ad = false;
								}
								else {
									Log.d("kkk", "ad done status="+status+", msg:" + msg);
									((GameActivity)mContext).goNext();
								}
								
							}
						});
					}
				});
			}
			else {
				button_revive.setVisibility(View.GONE);
				button_revive_dk.setVisibility(View.GONE);
			}
		}
		else {
			button_revive.setVisibility(View.GONE);
			button_revive_dk.setVisibility(View.GONE);
		}
		
		lay.setVisibility(View.VISIBLE);
		// The empty listener keeps taps on the popup from reaching the views behind it.
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		
		mContext.findViewById(R.id.game_result_popup_bt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(start_ad) {
					SoundManager.soundBtError();
					return;
				}
				
				SoundManager.soundBt();
				
				((GameActivity)mContext).goNext();
			}
		});
		
		// Network modes leave the result screen automatically after 2500 ms. The Handler is
		// created on the calling thread's looper, which is the main thread when this is called
		// from r1.
		if(GlobalValues.selected_game_type == 2 || GlobalValues.selected_game_type == 3) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					((GameActivity)mContext).goNext();
				}
			};
			Handler h = new Handler();
			h.postDelayed(r, 2500);
		}
	}
	
	/**
	 * Shifts the ring one place toward the end, dropping the oldest entry, and writes the new
	 * message at index 0 in the last step of the loop. color and align are stored as raw codes
	 * that UIMessage turns into colour and gravity.
	 */
	public void addMessage(String msg, int color, int opt, int time) {
		Log.d("kkk", msg);
			
		for(int i=MSG_MAX_CNT-1; i > 0; i--) {
			UIMessage curr_msg = msgs.get(i);
			UIMessage next_msg = msgs.get(i - 1);
			
			curr_msg.msg = next_msg.msg;
			curr_msg.time = next_msg.time;
			curr_msg.color = next_msg.color;
			curr_msg.align = next_msg.align;
			
			
			if(i == 1) { 
				next_msg.msg = msg;
				next_msg.time = time;
				next_msg.color = color;
				next_msg.align = opt;
			}
		}

		if(all_msg.equals(""))
			all_msg = msg;
		else
			all_msg += "\n" + msg;
	}
	
	/**
	 * Defaults to colour code 1, alignment 0 and the full lifetime.
	 */
	public void addMessage(String msg) {
		addMessage(msg, 1, 0, MSG_MAX_TIME);
	}
	

	/**
	 * Log display mode: 0 is normal with fading lines, 1 is collapsed, and 2 is expanded with
	 * every line shown. The zoom buttons toggle it.
	 */
	int talk_view_opt = 0;
	static final int msg_tvs[] = new int[] {R.id.talk_line1, R.id.talk_line2, R.id.talk_line3, R.id.talk_line4, R.id.talk_line5, R.id.talk_line6};
	/**
	 * Redraws the message log every frame from the six newest messages. Collapsed mode returns
	 * before touching the text.
	 */
	public void setMessages() {
		ImageView zoom_in = (ImageView)mContext.findViewById(R.id.talk_view_popup_zoom_in);  
		ImageView zoom_out = (ImageView)mContext.findViewById(R.id.talk_view_popup_zoom_out);

		View lay = mContext.findViewById(R.id.talk_view_popup_body); 
		View lay2 = mContext.findViewById(R.id.talk_view_popup);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lay.getLayoutParams();

		if(talk_view_opt == 0) { 
			zoom_in.setImageResource(R.drawable.ui_bt_zoomin);
			zoom_out.setImageResource(R.drawable.ui_bt_zoomout);
		}
		else if(talk_view_opt == 1) {
			zoom_in.setImageResource(R.drawable.ui_bt_zoomin2);
			zoom_out.setImageResource(R.drawable.ui_bt_zoomout);

			lay2.setVisibility(View.VISIBLE);
			layoutParams.height = (int)(35 * getDensity());
			lay.setLayoutParams(layoutParams);
		}
		else if(talk_view_opt == 2) {
			zoom_in.setImageResource(R.drawable.ui_bt_zoomin);
			zoom_out.setImageResource(R.drawable.ui_bt_zoomout2);

			lay2.setVisibility(View.VISIBLE);
			layoutParams.height = (int)(155 * getDensity());
			lay.setLayoutParams(layoutParams);
		}
		
		if(talk_view_opt == 1) 
			return;
		
		boolean none_empty = false;
		int line_cnt = 0;
		for(int i=0; i<msg_tvs.length; i++) {
			UIMessage ui_msg = msgs.get(i);

			TextView tv = (TextView)mContext.findViewById(msg_tvs[i]);
			tv.setText(ui_msg.msg);
			tv.setTextColor(ui_msg.getUIColor());
			tv.setGravity(ui_msg.getUIGravity());

			if(talk_view_opt == 2) {
				tv.setAlpha(1f);
				tv.setVisibility(View.VISIBLE);
			}
			else {
				// Normal mode fades a line over its last 15 ticks: time 6 gives alpha 6 / 15 =
				// 0.4, and at time 1 or below the line is hidden. Only shown lines count toward
				// the height.
				if(ui_msg.time >= (MSG_MAX_TIME / 4)) {
					tv.setAlpha(1f);
					tv.setVisibility(View.VISIBLE);
					line_cnt++;
				}
				else if(ui_msg.time <= 1) {
					tv.setAlpha(0f);
					tv.setVisibility(View.GONE);
				}
				else {
					tv.setAlpha(ui_msg.time / (float)(MSG_MAX_TIME/4));
					tv.setVisibility(View.VISIBLE);
					line_cnt++;
				}
			}

			if(ui_msg.time > 0) 
				none_empty = true;
		}

		if(talk_view_opt != 0) 
			return;
		
		// Normal mode sizes the log to its visible lines: 3 lines at density 2 give (3 * 20 + 35)
		// * 2 = 190 px. The log is hidden once every message has run out.
		layoutParams.height = (int)((line_cnt * 20 + 35) * getDensity());
		
		if(none_empty) 
			lay2.setVisibility(View.VISIBLE);
		else
			lay2.setVisibility(View.GONE);
	}

	/**
	 * AI lines use colour code 3 and the AI user's name. They also appear as a bubble over the AI
	 * hero (id 99999) if it is in the game.
	 */
	void setAITalk(int msg_rid) {
		String talk = mContext.getString(msg_rid);
		
		addMessage("[" + AiController.getAIUser().get("name") + "] " + talk, 3, 0, MSG_MAX_TIME);
		GObject ai_hero = mRenderer.objectController.getObject(99999);
		
		if (ai_hero != null)
			mRenderer.talkView.addTalk(ai_hero, talk);
	}
	
	/**
	 * Wires the talk popup each time it opens. id_msg alternates view id and string id, so the
	 * loop steps by two.
	 */
	void showTalkPopup() {
		View lay = mContext.findViewById(R.id.talk_select_popup);
		lay.setVisibility(View.VISIBLE);
		mContext.findViewById(R.id.talk_select_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.soundBt();
				hideTalkPopup();
			}
		});

		int id_msg[] = new int[] {R.id.talk_select_popup_t1, R.string.ui_talk_hi, R.id.talk_select_popup_t2, R.string.ui_talk_goodluck, R.id.talk_select_popup_t3, R.string.ui_talk_goodgame, R.id.talk_select_popup_t4, R.string.ui_talk_help, R.id.talk_select_popup_t5, R.string.ui_talk_haha, R.id.talk_select_popup_t6, R.string.ui_talk_thanks};
		
		for(int i=0; i<id_msg.length; i+=2) {
			final int _idx = id_msg[i + 1];
			final String msg = mContext.getString(_idx);
			mContext.findViewById(id_msg[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					SoundManager.soundBt();
					setTalk(msg);
					hideTalkPopup();
				}
			});
		}
		
		setTalkEditText();
		
		// Each zoom button toggles its own mode against 0, and setMessages applies the new mode on
		// the next frame.
		mContext.findViewById(R.id.talk_view_popup_zoom_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				SoundManager.soundBt();
				if(talk_view_opt != 1)
					talk_view_opt = 1;
				else
					talk_view_opt = 0;
			}
		});

		mContext.findViewById(R.id.talk_view_popup_zoom_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				SoundManager.soundBt();
				if(talk_view_opt != 2)
					talk_view_opt = 2;
				else
					talk_view_opt = 0;
			}
		});
	}
	
	/**
	 * The keyboard is dismissed before the popup hides, so it does not stay on screen.
	 */
	void hideTalkPopup() {
		View currentFocusedView = mContext.getCurrentFocus();
		if (currentFocusedView != null) {  
		    InputMethodManager inputMethodManager  = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);  
		    if(inputMethodManager.isAcceptingText()){
		    	//키보드가 올라와 있는 경우 Dismiss
			    inputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);  
		    }  
		}

		mContext.findViewById(R.id.talk_select_popup).setVisibility(View.GONE);
	}
	
	/**
	 * The player's own line uses colour code 2 and alignment 1, set apart from AI lines, which use
	 * code 3 and alignment 0.
	 */
	void setTalk(String msg) {
		addMessage("[" + LocalDataManager.getUserName(mContext) + "] " + msg, 2, 1, MSG_MAX_TIME);
		
		GObject hero = null;
		// The speech bubble goes on the local hero: getPlayerHero(0) in mode 2, object 1 in AI
		// games, and id user_idx_in_team + 1 otherwise. Networked modes also send the text to the
		// room.
		if(GlobalValues.selected_game_type == 2) {
			hero = mRenderer.objectController.getPlayerHero(0);
		}
		else if(GlobalValues.selected_game_type == 1 && GlobalValues.ai_game) {
			hero = mRenderer.objectController.getObject(1);
		}
		else
			hero = mRenderer.objectController.getObject(PVEGameManager.user_idx_in_team + 1);

		if(hero != null)
			mRenderer.talkView.addTalk(hero, msg);
		
		if(GlobalValues.selected_game_type == 2 || GlobalValues.selected_game_type == 3)
			MySocket.send_talk(GameNetworkDataManager.net_room_id + "", msg);
	}
	
	public void setTalkEditText() {
	}
}
