/*
 * Plays background music through one static MediaPlayer and short effects through one static
 * SoundPool, with every member static so all screens share the same state. Music methods pick a
 * track id and release the previous player via _end. They then create a new player, scale it with
 * _set_volume from the stored music level and the per-track factor chosen by bgm, and start it;
 * _stop and _resume pause and restart it, and setOnGoing lets one such pair be skipped. Effects
 * need soundLoadForBase or soundLoadForGame to run first: these rebuild the pool, set _context and
 * map each SND_ id to a pool sample id in soundIds. sound(id, vol) then picks a loudness factor
 * and passes it to sound(id), which applies the mute flag, the per-frame limit and the stored
 * effect level before playing.
 */
package com.caldedor.vs4_3.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;

public class SoundManager {

	/**
	 * BGM_ ids are only compared with bgm. They choose the volume factor in _set_volume and, in
	 * _play_in_game_bgm, which raw resource is created. They are a separate space from the SND_
	 * ids, so BGM_CH1 and SND_HIT_ICE both being 11 does not clash.
	 */
	public final static int BGM_MENU = 1;

	public final static int BGM_GAME = 2;

	public final static int BGM_CH1 = 11;
	public final static int BGM_CH2 = 12;
	public final static int BGM_CH3 = 13;
	public final static int BGM_CH4 = 14;
	public final static int BGM_CH5 = 15;
	public final static int BGM_CH6 = 16;
	public final static int BGM_BOSS1 = 21;
	public final static int BGM_SECRET = 22;

	/**
	 * Set only by the two loaders. The music methods read the music level through this field
	 * rather than their context argument, so before any loader has run that lookup receives null.
	 * sound(id, vol) returns early while it is null.
	 */
	static Context _context;

	/**
	 * Current track id. Every play method stores it even when the music level is 0 and nothing is
	 * started, so _check_and_play can try again later with it. _set_volume reads it to choose the
	 * factor.
	 */
	static int bgm=0;

	/**
	 * Effects started since the last reset. sound(id) increments it and refuses to play once it
	 * exceeds max_count_at_one_frame. init and the soundBt methods reset it to 0; since the field
	 * is public, other resets can happen outside this class.
	 */
	public static int count_at_one_frame = 0;

	/**
	 * The one music player, null when no track is loaded. Each play method calls _end first, so
	 * the old player is stopped and released before this reference is replaced.
	 */
	static MediaPlayer mediaPlayer;

	/**
	 * Set by _stop and cleared by _resume. While true, sound(id) plays nothing; the music player
	 * is paused or resumed separately.
	 */
	public static boolean snd_off = false;

	/**
	 * Created lazily by tryInit and set back to null by release. Sample ids stored in soundIds are
	 * only meaningful for the pool that loaded them.
	 */
	static SoundPool soundPool;

	/**
	 * Maps an SND_ constant, used as the index, to the sample id returned by soundPool.load. The
	 * 2000 slots cover every SND_ value, the largest being 501. Slots that no loader has ever set
	 * hold 0.
	 */
	static int[] soundIds = new int[2000];
	static int[] soundIdsBufferMax = new int[2000];

	/**
	 * The check is count > max, so a limit of 1 lets two effects through per reset. Counts 0 and 1
	 * pass, and the third call sees 2 and returns.
	 */
	public static int max_count_at_one_frame = 1;

	/**
	 * Chooses a chapter track from GlobalValues and starts it looping.
	 */
	public static void _play_in_game_bgm(final Context context) {

		// A stored music level of 0 means music is off. The method records BGM_CH1 whatever the
		// chapter, creates no player and leaves any current player as it is.
		if(LocalDataManager.getMusicVol(_context) == 0){
			bgm  = BGM_CH1;
			return;
		}



		try{

			// Stops and frees the previous player first. Without this the old player would keep
			// playing, unreleased, after the reference is overwritten.
			_end();

			// Game types 2 and 4 use the chapter-one track whatever the chapter.
			if(GlobalValues.selected_game_type == 2 || GlobalValues.selected_game_type == 4) {
				bgm = BGM_CH1;
			}else {


				// Chapter 0 maps to BGM_CH2 and chapter 1 to BGM_CH1; chapters 2 to 5 map to CH3
				// to CH6. A chapter outside 0 to 5 leaves bgm at its previous value, so that old
				// id decides the resource below.
				if (GlobalValues.selected_chapter == 0) {
					bgm = BGM_CH2;

				}else if (GlobalValues.selected_chapter == 1) {
					bgm = BGM_CH1;

				}else if (GlobalValues.selected_chapter == 2) {
					bgm = BGM_CH3;

				}else if (GlobalValues.selected_chapter == 3) {
					bgm = BGM_CH4;

				}else if (GlobalValues.selected_chapter == 4) {
					bgm = BGM_CH5;

				}else if (GlobalValues.selected_chapter == 5) {
					bgm = BGM_CH6;

				}
			}

			// Resource choice from bgm: CH3 creates bgm_ch6 and CH6 creates bgm_ch3, and CH1, CH2,
			// CH4 and CH5 use their matching files. Any other id, such as a BGM_MENU left over,
			// falls back to bgm_open. MediaPlayer.create returns null when it fails, and the next
			// call then throws into the catch below.
			mediaPlayer = MediaPlayer.create(context,
					bgm == BGM_CH1 ? R.raw.bgm_ch1:
							bgm == BGM_CH2 ? R.raw.bgm_ch2:
									bgm == BGM_CH3 ? R.raw.bgm_ch6:
											bgm == BGM_CH4 ?R.raw.bgm_ch4:
													bgm == BGM_CH5 ? R.raw.bgm_ch5:
															bgm == BGM_CH6 ? R.raw.bgm_ch3:
																	R.raw.bgm_open);

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {


				}
			});


			// Volume is applied before start, so playback begins at the scaled level. For BGM_CH1
			// at music level 10 that is 1.0 × 0.4 = 0.4 on each channel.
			_set_volume();

			// Looping keeps the track running until _end or _stop; the completion listener set
			// above has an empty body.
			mediaPlayer.setLooping(true);



			mediaPlayer.start();


		}catch (Exception e) {
			// Any failure is only logged and the method returns normally, so callers get no sign
			// that music did not start.
			e.printStackTrace();
		}

	}


	/**
	 * Plays one of two boss tracks without looping: idx 1 selects bgm_boss_1_2 and any other value
	 * selects bgm_boss_1_1. The completion listener then switches to the other one. With the music
	 * level at 0 it only records BGM_BOSS1.
	 */
	public static void _play_in_game_boss_bgm(final Context context, final int idx) {

		if(LocalDataManager.getMusicVol(_context) == 0){
			bgm  = BGM_BOSS1;
			return;
		}

		try{

			_end();

			bgm = BGM_BOSS1;


			mediaPlayer = MediaPlayer.create(context,
					 idx == 1 ? R.raw.bgm_boss_1_2 :R.raw.bgm_boss_1_1);

			// alternate between the two boss tracks
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

					// Toggles the index: 1 becomes 0 and anything else becomes 1. Starting with
					// idx 0 therefore plays 1_1, then 1_2, then 1_1 again. Each recursive call
					// runs _end, which releases the player that just finished, and builds a fresh
					// one.
					int next_idx = (idx == 1 ? 0:1) ;

					_play_in_game_boss_bgm(context, next_idx);

				}
			});

			// bgm was set to BGM_BOSS1 just above, so _set_volume applies its 0.2 factor. At music
			// level 7 that is 0.7 × 0.2 = 0.14.
			_set_volume();

			mediaPlayer.start();

		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loops the secret track, which gets a factor of 0.6 in _set_volume. At music level 0 it only
	 * records BGM_SECRET.
	 */
	public static void _play_in_game_secret_bgm(final Context context) {

		if(LocalDataManager.getMusicVol(_context) == 0){
			bgm  = BGM_SECRET;
			return;
		}



		try{

			_end();

			bgm = BGM_SECRET;

			mediaPlayer = MediaPlayer.create(context, R.raw.bgm_secret);

			_set_volume();

			mediaPlayer.setLooping(true);

			mediaPlayer.start();

		}catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Stores the given id in bgm and starts the bgm_open resource looping. The id changes only the
	 * volume factor: BGM_MENU gets 0.6 and BGM_GAME 0.2. At music level 0 it only stores the id.
	 */
	public static void _play(int bgm, final Context context) {

		if(LocalDataManager.getMusicVol(_context) == 0){
			SoundManager.bgm = bgm;
			return;
		}


		try{

			_end();

			// bgm must be assigned before _set_volume runs below, because that method reads it to
			// choose the factor.
			SoundManager.bgm = bgm;

			mediaPlayer = MediaPlayer.create(context, R.raw.bgm_open);

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});


			_set_volume();

			mediaPlayer.setLooping(true);


			mediaPlayer.start();


		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restarts music only when no player exists or the current one is not playing; a playing track
	 * is left alone. It passes the stored bgm and _context to _play, which always creates the
	 * bgm_open resource.
	 */
	public static void _check_and_play() {
		if(mediaPlayer != null && mediaPlayer.isPlaying()){return;}

		_play(bgm, _context);
	}

	/**
	 * Returns at once when no player exists. Otherwise it divides the stored music level by 10, so
	 * level 10 gives 1.0, and multiplies by a per-track factor. Example: level 6 with BGM_CH5
	 * gives 0.6 × 0.3 = 0.18 on both channels. For a bgm value not listed, such as 0 before any
	 * track is chosen, setVolume is not called.
	 */
	static public void _set_volume(){

		if(SoundManager.mediaPlayer == null){ return;	}

		float vol = (float) ((float )LocalDataManager.getMusicVol(_context) / (float)10.0);

		if(bgm == BGM_GAME) {
			mediaPlayer.setVolume( vol * (float)0.2,  vol * (float)0.2 );

		}else if(bgm == BGM_CH1) {
			mediaPlayer.setVolume( vol * (float)0.4,  vol * (float)0.4 );

		}else if(bgm == BGM_CH2) {
			mediaPlayer.setVolume( vol * (float)0.5,  vol * (float)0.5 );
		}else if(bgm == BGM_CH6) {
			mediaPlayer.setVolume( vol * (float)0.6,  vol * (float)0.6 );
		}else if(bgm == BGM_CH4) {
			mediaPlayer.setVolume( vol * (float)0.4,  vol * (float)0.4 );
		}else if(bgm == BGM_CH5) {
			mediaPlayer.setVolume( vol * (float)0.3,  vol * (float)0.3 );
		}else if(bgm == BGM_CH3) {
			mediaPlayer.setVolume( vol * (float)0.2,  vol * (float)0.2 );
		}else if(bgm == BGM_MENU) {
			mediaPlayer.setVolume( vol * (float)0.6,  vol * (float)0.6 );
		}else if(bgm == BGM_BOSS1) {
			mediaPlayer.setVolume( vol * (float)0.2,  vol * (float)0.2 );
		}else if(bgm == BGM_SECRET) {
			mediaPlayer.setVolume( vol * (float)0.6,  vol * (float)0.6 );
		}
	}

	/**
	 * Clears the effect mute flag, then restarts the paused music at the current volume. If
	 * setOnGoing was called, it only clears that flag and returns without touching the player,
	 * which ends the skip that let _stop leave the music running.
	 */
	public static void _resume() {

		snd_off = false;

        if (SoundManager.music_on_going) {

            SoundManager.music_on_going = false;
            return;
        }

		try{
			if(mediaPlayer != null){


				// Reapplying the volume picks up any change to the stored music level made while
				// paused.
				_set_volume();

				mediaPlayer.start();
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
    /**
     * Set by setOnGoing and cleared only by _resume. While true, _stop mutes effects but does not
     * pause the music, and the next _resume returns early.
     */
    public static boolean music_on_going = false;

    public static void setOnGoing(){
        music_on_going = true;
    }

	/**
	 * Mutes effects through snd_off, then pauses the music. The player is paused, not released, so
	 * _resume can continue from the same position.
	 */
	public static void _stop() {

		snd_off = true;

        // With music_on_going set, the pause is skipped but snd_off is already true, so effects go
        // silent while the music keeps playing.
        if(SoundManager.music_on_going){  return; }

		try{
			if(mediaPlayer != null){
				mediaPlayer.pause();
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops, releases and drops the player so the next play method can create a new one. With no
	 * player it does nothing. An IllegalStateException from a player in the wrong state is logged.
	 */
	public static void _end(){

		try{
			if(mediaPlayer != null){

				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Resets the per-frame count and builds a new pool tagged for game use with sonification
	  * content, allowing at most 10 effects at once. It assigns soundPool without releasing an
	  * existing pool; tryInit calls it only when soundPool is null.
	  */
	 static void init(){

		count_at_one_frame = 0;

		AudioAttributes audioAttributes;

		audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();

		soundPool = new SoundPool.Builder()
				.setAudioAttributes(audioAttributes)
				.setMaxStreams(10)
				.build();
	}

	 /**
	  * Unloads each of the 2000 slots, including those holding 0 that were never loaded. It then
	  * frees the pool and sets it to null, so tryInit will build a fresh one. It does nothing when
	  * no pool exists.
	  */
	 public static void release() {

		if(soundPool != null){

			for(int i =0; i < soundIds.length; i++) {
				soundPool.unload(soundIds[i]);
			}

			soundPool.release();
			soundPool = null;
		}
	}

	 /**
	  * Plays a loaded effect at left_vol and right_vol, which the caller sets. The count rises
	  * before the effect level is read, so a call at level 0 still uses one of the frame's slots.
	  * Level 13 with VOL_S gives 1.0 × 0.4 = 0.4, and level 5 with VOL_M gives about 0.385 × 0.75
	  * ≈ 0.29. The play uses priority 1, loop count 0 (play once) and rate 1.0.
	  */
	 static void sound(int id) {
			
			if(snd_off) {return;}
			
			// limit how many sounds start within one frame
			if(SoundManager.count_at_one_frame > max_count_at_one_frame) {return;}
			SoundManager.count_at_one_frame++;
			
			int vol= LocalDataManager.getSoundVol(SoundManager._context);


			if(vol == 0 ){ return;}

			// A pool created here has no samples loaded; only the loaders fill soundIds.
			SoundManager.tryInit();

			float fVol = ((float)vol/(float)13.0)  * (float)1.0;
			
			SoundManager.soundPool.play(SoundManager.soundIds[id], fVol * left_vol, fVol * right_vol, 1, 0, (float)1.0);
		
		}

	/**
	 * Shared gains for the next play. sound(id, vol) sets both to the same factor just before
	 * calling sound(id), so effects are never panned.
	 */
	static float left_vol = (float) 1.0;
	static float right_vol = (float) 1.0;

	/**
	 * Loudness categories for sound(id, vol), mapped there to factors: VOL_VVS 0.07, VOL_VS 0.1,
	 * VOL_S2 0.25, VOL_S 0.4, VOL_M 0.75, and VOL_L and VOL_LL 1.0.
	 */
	public static final int VOL_M = 3;
	public static final int VOL_S = 2;
	public static final int VOL_S2 = 12;
	public static final int VOL_VS = 1;

	public static final int VOL_L = 4;

	public static final int VOL_LL = 5;

	public static final int VOL_VVS = 10;

	/**
	 * Public entry for effects. It returns when no loader has set _context yet, and an unlisted
	 * vol keeps the factor 1.0.
	 */
	public static void sound(int id, int vol) {

		if(SoundManager._context == null) {
			return;
		}
		
		// An id of -1 is ignored; indexing soundIds with it would throw
		// ArrayIndexOutOfBoundsException.
		if(id == -1) {return;}

		float _vol = (float) 1.0;

        if(vol == VOL_M) {
			_vol = (float) 0.75;
		}else if(vol == VOL_LL || vol == VOL_L) {
			_vol = (float) ( 1.0);
		}else if(vol == VOL_S) {
			_vol = (float) (0.4);
		}else if(vol == VOL_S2) {
			_vol = (float) (0.25);
		}else if(vol == VOL_VS) {
			_vol = (float) (0.1);
		}else if(vol == VOL_VVS) {
			_vol = (float) (0.07);
		}
		// Both channels get the same factor, and sound(id) multiplies it by the effect level.
		right_vol = left_vol = _vol;

		sound(id);

		// VOL_LL plays the sound twice, bypassing the per-frame limit once
		if(vol == VOL_LL) {
			// With the count at 0, the first play raises it to 1, the decrement takes it back to
			// 0, and the second play raises it to 1 again, so a VOL_LL call costs one slot. If the
			// first play was refused because the count was 2, the decrement to 1 lets the second
			// play through.
			SoundManager.count_at_one_frame--;
			sound(id);
		}

	}

	/**
	 * Builds a new pool and loads the menu and shop effects. release must come before tryInit so
	 * that a new pool is created, because the sample ids stored below are valid only in that pool.
	 * SoundPool loads in the background, so an effect played right after this call may not sound
	 * yet.
	 */
	public static void soundLoadForBase(Context context) {

		SoundManager.release();

		SoundManager.tryInit();

		// Once set, sound(id, vol) stops returning early and the music methods have a context to
		// read the stored levels through.
		SoundManager._context = context;
		
		SoundManager.soundIds[SoundManager.SND_BT_SIMPLE1] = soundPool.load(context, R.raw.bt_simple1, 1);

		SoundManager.soundIds[SoundManager.SND_BT_ERROR] = soundPool.load(context, R.raw.bt_error1, 1);

		SoundManager.soundIds[SoundManager.SND_BT_UPGRADE] = soundPool.load(context, R.raw.item_enhance, 1);

		SoundManager.soundIds[SoundManager.SND_MISSION_FAILED] = soundPool.load(context, R.raw.mission_failed, 1);

		SoundManager.soundIds[SoundManager.SND_MISSION_SUCCESS] = soundPool.load(context, R.raw.mission_success, 1);

		SoundManager.soundIds[SoundManager.SND_EAT_COIN] = soundPool.load(context, R.raw.eat_coin, 1);

		SoundManager.soundIds[SoundManager.SND_HIT_BOMB_MAGIC] = soundPool.load(context, R.raw.hit_bomb_magic, 1);

		SoundManager.soundIds[SoundManager.SND_BT_GATCHA_GOOD] = soundPool.load(context, R.raw.gatcha_good, 1);

		SoundManager.soundIds[SoundManager.SND_BT_GATCHA_BAD] = soundPool.load(context, R.raw.gatcha_bad, 1);

		SoundManager.soundIds[SoundManager.SND_BT_GATCHA] = soundPool.load(context, R.raw.gatcha, 1);

		SoundManager.soundIds[SoundManager.SND_BT_BUYSOME] = soundPool.load(context, R.raw.buy_some, 1);

		SoundManager.soundIds[SoundManager.SND_BT_TRASH] = soundPool.load(context, R.raw.trash, 1);

		SoundManager.soundIds[SoundManager.SND_SWING] = soundPool.load(context, R.raw.swing1, 1);

	}


	/**
	 * Replaces the pool with the in-game set: hits, shots, pickups, wins, deaths and skill sounds,
	 * most also given 6 in soundIdsBufferMax. It uses the same release, tryInit and _context order
	 * as soundLoadForBase.
	 */
	public static void soundLoadForGame(Context context) {

		SoundManager.release();

		SoundManager.tryInit();

		SoundManager._context = context;

		SoundManager.soundIds[SoundManager.SND_HIT_PUNCH1] = soundPool.load(context, R.raw.hit_punch1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_PUNCH1] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_PUNCH2] = soundPool.load(context, R.raw.hit_punch2, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_PUNCH2] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_PUNCH3] = soundPool.load(context, R.raw.hit_punch3, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_PUNCH3] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_PUNCH4] = soundPool.load(context, R.raw.hit_punch4, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_PUNCH4] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_BIG_PUNCH1] = soundPool.load(context, R.raw.hit_big_punch1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_BIG_PUNCH1] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_BAT] = soundPool.load(context, R.raw.hit_iron_bat1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_BAT] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_KAL] = soundPool.load(context, R.raw.hit_kal2, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_KAL] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_WHIP] = soundPool.load(context, R.raw.hit_whip, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_WHIP] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_THUNDER] = soundPool.load(context, R.raw.hit_thunder, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_THUNDER] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_BALL] = soundPool.load(context, R.raw.hit_ball1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_BALL] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_ICE] = soundPool.load(context, R.raw.hit_ice, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_ICE] = 6;

		SoundManager.soundIds[SoundManager.SND_SWING] = soundPool.load(context, R.raw.swing1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SWING] = 6;

		SoundManager.soundIds[SoundManager.SND_GUN1] = soundPool.load(context, R.raw.gun1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_GUN1] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_FIRE] = soundPool.load(context, R.raw.shoot_fire, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_FIRE] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_BABA] = soundPool.load(context, R.raw.shoot_baba, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_BABA] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_LASER] = soundPool.load(context, R.raw.shoot_laser2, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_LASER] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_LIGHT] = soundPool.load(context, R.raw.shoot_light2, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_LIGHT] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_SNOW] = soundPool.load(context, R.raw.shoot_snow, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_SNOW] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_ARROW] = soundPool.load(context, R.raw.shoot_arrow, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_ARROW] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_FIRE2] = soundPool.load(context, R.raw.shoot_fire2, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_FIRE2] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_ICEORB2] = soundPool.load(context, R.raw.shoot_ice_orb2, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_ICEORB2] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_ICEORB4] = soundPool.load(context, R.raw.shoot_ice_orb4, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_ICEORB4] = 6;


		SoundManager.soundIds[SoundManager.SND_SHOOT_GZ_SHOUT] = soundPool.load(context, R.raw.shoot_gz_shout, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_GZ_SHOUT] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_GZ_FIRE] = soundPool.load(context, R.raw.shoot_gz_fire, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_GZ_FIRE] = 6;

		SoundManager.soundIds[SoundManager.SND_SHOOT_FIRE3] = soundPool.load(context, R.raw.shoot_fire3, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SHOOT_FIRE3] = 6;

		SoundManager.soundIds[SoundManager.SND_SWING2] = soundPool.load(context, R.raw.swing2,1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_SWING2] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_NEEDLE] = soundPool.load(context, R.raw.hit_needle, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_NEEDLE] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_WOLF] = soundPool.load(context, R.raw.hit_wolf, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_WOLF] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_ARROW] = soundPool.load(context, R.raw.hit_arrow, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_ARROW] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_STAB] = soundPool.load(context, R.raw.hit_stab, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_STAB] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_BOMB] = soundPool.load(context, R.raw.hit_bomb1, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_BOMB] = 6;

		SoundManager.soundIds[SoundManager.SND_HIT_BOMB_MAGIC] = soundPool.load(context, R.raw.hit_bomb_magic, 1);

		SoundManager.soundIdsBufferMax[SoundManager.SND_HIT_BOMB_MAGIC] = 6;

		SoundManager.soundIds[SoundManager.SND_EAT_COIN] = soundPool.load(context, R.raw.eat_coin, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_EAT_COIN] = 6;

		SoundManager.soundIds[SoundManager.SND_EAT_APPLE] = soundPool.load(context, R.raw.eat_apple, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_EAT_APPLE] = 6;
		
		SoundManager.soundIds[SoundManager.SND_EAT_BOSUK] = soundPool.load(context, R.raw.eat_bosuk, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_EAT_BOSUK] = 6;
		
		SoundManager.soundIds[SoundManager.SND_EAT_EXPUP] = soundPool.load(context, R.raw.eat_expup, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_EAT_EXPUP] = 6;
		
		SoundManager.soundIds[SoundManager.SND_EAT_SUPER] = soundPool.load(context, R.raw.eat_super, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_EAT_SUPER] = 6;

		SoundManager.soundIds[SoundManager.SND_TELE] = soundPool.load(context, R.raw.tele, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_TELE] = 6;

		SoundManager.soundIds[SoundManager.SND_BUFF_GOOD] = soundPool.load(context, R.raw.buff_good1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_BUFF_GOOD] = 6;

		SoundManager.soundIds[SoundManager.SND_MAN_WIN1] = soundPool.load(context, R.raw.laugh_man3, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_MAN_WIN1] = 6;

		SoundManager.soundIds[SoundManager.SND_MAN_WIN2] = soundPool.load(context, R.raw.laugh_man2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_MAN_WIN2] = 6;

		SoundManager.soundIds[SoundManager.SND_WOMAN_WIN1] = soundPool.load(context, R.raw.laugh_woman, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_WOMAN_WIN1] = 6;

		SoundManager.soundIds[SoundManager.SND_WOMAN_WIN2] = soundPool.load(context, R.raw.laugh_woman2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_WOMAN_WIN2] = 6;

		SoundManager.soundIds[SoundManager.SND_RELEASE_DEF] = soundPool.load(context, R.raw.release_def, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_RELEASE_DEF] = 6;

		SoundManager.soundIds[SoundManager.SND_GOBLIN_WIN1] = soundPool.load(context, R.raw.win_goblin, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_GOBLIN_WIN1] = 6;

		SoundManager.soundIds[SoundManager.SND_WOLF_WIN1] = soundPool.load(context, R.raw.win_wolf, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_WOLF_WIN1] = 6;

		SoundManager.soundIds[SoundManager.SND_MONSTER_WIN1] = soundPool.load(context, R.raw.win_monster, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_MONSTER_WIN1] = 6;

		SoundManager.soundIds[SoundManager.SND_MAN_DIE1] = soundPool.load(context, R.raw.die_man, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_MAN_DIE1] = 6;

		SoundManager.soundIds[SoundManager.SND_WOMAN_DIE1] = soundPool.load(context, R.raw.die_woman, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_WOMAN_DIE1] = 6;

		SoundManager.soundIds[SoundManager.SND_GOBLIN_DIE1] = soundPool.load(context, R.raw.die_goblin, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_GOBLIN_DIE1] = 6;


		SoundManager.soundIds[SoundManager.SND_WOLF_DIE1] = soundPool.load(context, R.raw.die_wolf, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_WOLF_DIE1] = 6;

		SoundManager.soundIds[SoundManager.SND_MONSTER_DIE1] = soundPool.load(context, R.raw.die_monster, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_MONSTER_DIE1] = 6;

		SoundManager.soundIds[SoundManager.SND_RB_WIN] = soundPool.load(context, R.raw.win_rb, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_RB_WIN] = 6;
		
		SoundManager.soundIds[SoundManager.SND_MONSTER_WIN2] = soundPool.load(context, R.raw.win_monster2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_MONSTER_WIN2] = 6;

		SoundManager.soundIds[SoundManager.SND_ENGINE] = soundPool.load(context, R.raw.engine_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_ENGINE] = 6;

		SoundManager.soundIds[SoundManager.SND_BLOOD] = soundPool.load(context, R.raw.beast_blood, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_BLOOD] = 6;

		SoundManager.soundIds[SoundManager.SND_KONG_WIN] = soundPool.load(context, R.raw.win_kong, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_KONG_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_DRAGON_WIN] = soundPool.load(context, R.raw.win_dragon, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_DRAGON_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_TP_DIE] = soundPool.load(context, R.raw.die_tp, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_TP_DIE] = 6;

		SoundManager.soundIds[SoundManager.SND_TP_WIN] = soundPool.load(context, R.raw.win_tp, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_TP_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_LA_WIN] = soundPool.load(context, R.raw.win_la, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_LA_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_GY_WIN] = soundPool.load(context, R.raw.win_gy, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_GY_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_BR_WIN] = soundPool.load(context, R.raw.win_br, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_BR_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_WE_WIN] = soundPool.load(context, R.raw.win_we, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_WE_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_TK_WIN] = soundPool.load(context, R.raw.win_tk, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_TK_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_DK_WIN] = soundPool.load(context, R.raw.win_dk, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_DK_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_DK_DIE] = soundPool.load(context, R.raw.die_dk, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_DK_DIE] = 6;

		SoundManager.soundIds[SoundManager.SND_SM_WIN] = soundPool.load(context, R.raw.win_sm, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SM_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_BB_WIN] = soundPool.load(context, R.raw.win_rb2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_BB_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_BB_DIE] = soundPool.load(context, R.raw.die_bb, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_BB_DIE] = 6;

		SoundManager.soundIds[SoundManager.SND_NE_WIN] = soundPool.load(context, R.raw.win_ne, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_NE_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_KS_WIN] = soundPool.load(context, R.raw.win_ks, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_KS_WIN] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_GY_1] = soundPool.load(context, R.raw.sk_gy1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_GY_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_GY_3] = soundPool.load(context, R.raw.sk_gy3, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_GY_3] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_GM_1] = soundPool.load(context, R.raw.sk_gm1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_GM_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_GM_2] = soundPool.load(context, R.raw.sk_gm2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_GM_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_GM_3] = soundPool.load(context, R.raw.sk_gm3, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_GM_3] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BW_1] = soundPool.load(context, R.raw.sk_bw1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BW_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BW_2] = soundPool.load(context, R.raw.sk_bw2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BW_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BW_2_2] = soundPool.load(context, R.raw.sk_bw2_2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BW_2_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BW_2_3] = soundPool.load(context, R.raw.sk_bw2_3, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BW_2_3] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_WE_1] = soundPool.load(context, R.raw.sk_we1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_WE_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_DK_1] = soundPool.load(context, R.raw.sk_dk1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_DK_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_DK_2] = soundPool.load(context, R.raw.sk_dk2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_DK_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_SP_1] = soundPool.load(context, R.raw.sk_sp1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_SP_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_SP_2] = soundPool.load(context, R.raw.sk_sp2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_SP_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BR_1] = soundPool.load(context, R.raw.sk_br1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BR_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BR_2_RELOAD] = soundPool.load(context, R.raw.sk_br2_reload, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BR_2_RELOAD] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_BR_2_SHOOT] = soundPool.load(context, R.raw.sk_br2_shoot, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_BR_2_SHOOT] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_NE_3] = soundPool.load(context, R.raw.sk_ne3, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_NE_3] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_TP_1] = soundPool.load(context, R.raw.sk_tp1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_TP_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_SM_1] = soundPool.load(context, R.raw.sk_sm1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_SM_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_TK_1] = soundPool.load(context, R.raw.sk_tk1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_TK_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_TK_2] = soundPool.load(context, R.raw.sk_tk2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_TK_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_RN_2] = soundPool.load(context, R.raw.sk_rn2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_RN_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_NE_1] = soundPool.load(context, R.raw.sk_ne1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_NE_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_NE_4] = soundPool.load(context, R.raw.sk_ne4, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_NE_4] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_NE_5] = soundPool.load(context, R.raw.sk_ne5, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_NE_5] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_KS_1] = soundPool.load(context, R.raw.sk_ks1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_KS_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_KS_2] = soundPool.load(context, R.raw.sk_ks2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_KS_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_163_1] = soundPool.load(context, R.raw.sk_163_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_163_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_212_1] = soundPool.load(context, R.raw.sk_212_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_212_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_212_2] = soundPool.load(context, R.raw.sk_212_2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_212_2] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_256_1] = soundPool.load(context, R.raw.sk_256_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_256_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_260_1] = soundPool.load(context, R.raw.sk_260_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_260_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_262_1] = soundPool.load(context, R.raw.sk_262_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_262_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_312_1] = soundPool.load(context, R.raw.sk_312_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_312_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_314_1] = soundPool.load(context, R.raw.sk_314_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_314_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_372_1] = soundPool.load(context, R.raw.sk_372_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_372_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_374_1] = soundPool.load(context, R.raw.sk_374_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_374_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_363_1] = soundPool.load(context, R.raw.sk_363_1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_363_1] = 6;

		SoundManager.soundIds[SoundManager.SND_SK_363_2] = soundPool.load(context, R.raw.sk_363_2, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_SK_363_2] = 6;

		SoundManager.soundIds[SoundManager.SND_LEVELUP] = soundPool.load(context, R.raw.ding1, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_LEVELUP] = 6;

		SoundManager.soundIds[SoundManager.SND_EATPOS] = soundPool.load(context, R.raw.eat_pos, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_EATPOS] = 6;

		// The button click and error samples go into the game pool too, so soundBt and
		// soundBtError have samples loaded during play.
		SoundManager.soundIds[SoundManager.SND_BT_SIMPLE1] = soundPool.load(context, R.raw.bt_simple1, 1);

		SoundManager.soundIds[SoundManager.SND_BT_ERROR] = soundPool.load(context, R.raw.bt_error1, 1);

		SoundManager.soundIds[SoundManager.SND_ITEM_DROP] = soundPool.load(context, R.raw.item_drop3, 1);

		SoundManager.soundIds[SoundManager.SND_ITEM_GET] = soundPool.load(context, R.raw.item_get2, 1);

		SoundManager.soundIds[SoundManager.SND_BR_WIN] = soundPool.load(context, R.raw.win_br, 1);
		SoundManager.soundIdsBufferMax[SoundManager.SND_BR_WIN] = 6;

	}

	/**
	 * Creates the pool on first use; once a pool exists, repeated calls do nothing.
	 */
	public static void tryInit(){

		if(SoundManager.soundPool == null){ SoundManager.init();}
	}

	/**
	 * Button sounds reset the frame count to 0 first, so a click always gets past the per-frame
	 * limit; snd_off or a zero effect level can still block it. VOL_S plays at 0.4.
	 */
	public static void soundBt(){
		count_at_one_frame = 0;
		sound(SND_BT_SIMPLE1, VOL_S);
	}

	/**
	 * VOL_LL plays the error sound twice at factor 1.0; with the count just reset, both plays
	 * pass.
	 */
	public static void soundBtError(){
		count_at_one_frame = 0;
		sound(SND_BT_ERROR, VOL_LL);
	}

	/**
	 * Played once at factor 1.0 through VOL_L after the count reset.
	 */
	public static void soundBtBuySome(){
		count_at_one_frame = 0;
		sound(SND_BT_BUYSOME, VOL_L);
	}

	/**
	 * Same reset and VOL_L full factor as soundBtBuySome.
	 */
	public static void soundBtTrash(){
		count_at_one_frame = 0;
		sound(SND_BT_TRASH, VOL_L);
	}


	//버튼
	public final static int SND_BT_ERROR = 301;

	/**
	 * SND_ ids index soundIds, so each must stay below 2000; the values defined here are all
	 * distinct. An id plays only after a loader has stored a sample for it in the current pool.
	 */
	public final static int SND_BT_SIMPLE1 = 300;
	
	//성장
	public final static int SND_BT_UPGRADE = 303;
	
	//미션 성공
	public final static int SND_MISSION_SUCCESS = 310;

	//미션 실패
	public final static int SND_MISSION_FAILED = 311;
	
	//사물획득
	public final static int SND_EAT_COIN = 130;

	/**
	 * The gatcha, buy and trash ids are loaded only by soundLoadForBase, not by soundLoadForGame.
	 */
	public final static int SND_BT_GATCHA_GOOD = 304;

	public final static int SND_BT_GATCHA_BAD = 305;

	public final static int SND_BT_GATCHA = 306;

	public final static int SND_BT_BUYSOME = 307;

	public final static int SND_BT_TRASH = 308;



	/*	효과음	*/
	
	public final static int SND_GAME_READY = 500;

	public final static int SND_GAME_FIGHT = 501;

	/**
	 * The ids 1 to 17 are loaded by soundLoadForGame, and the button-range ids 300 and above by
	 * soundLoadForBase, so the ranges do not collide in soundIds.
	 */
	public final static int SND_HIT_PUNCH1 = 1;

	public final static int SND_HIT_PUNCH2 = 2;

	public final static int SND_HIT_PUNCH3 = 3;

	public final static int SND_HIT_PUNCH4 = 4;

	public final static int SND_HIT_BIG_PUNCH1 = 5;

	public final static int SND_HIT_BAT = 6;

	public final static int SND_HIT_KAL = 7;

	public final static int SND_HIT_WHIP = 8;

	public final static int SND_HIT_THUNDER = 9;

	public final static int SND_HIT_BALL = 10;

	public final static int SND_HIT_ICE = 11;

	public final static int SND_HIT_WOLF = 12;

	public final static int SND_HIT_ARROW = 13;

	public final static int SND_HIT_STAB = 14;

	public final static int SND_HIT_BOMB = 15;

	public final static int SND_HIT_BOMB_MAGIC = 16;

	public final static int SND_SWING = 70;

	public final static int SND_GUN1 = 71;

	public final static int SND_SHOOT_FIRE = 72;
	
	public final static int SND_SHOOT_LASER = 73;

	public final static int SND_SHOOT_LIGHT = 74;

	public final static int SND_SHOOT_SNOW = 75;

	public final static int SND_SHOOT_ARROW = 76;

	public final static int SND_SHOOT_FIRE2 = 77;

	public final static int SND_SHOOT_ICEORB2 = 78;

	public final static int SND_SHOOT_ICEORB4 = 79;

	public final static int SND_SHOOT_GZ_SHOUT = 80;

	public final static int SND_SHOOT_GZ_FIRE = 81;

	public final static int SND_SHOOT_FIRE3 = 82;

	public final static int SND_SWING2 = 83;

	public final static int SND_SHOOT_BABA = 84;

	public final static int SND_HIT_NEEDLE = 17;
	
	public final static int SND_EAT_APPLE = 131;

	public final static int SND_EAT_BOSUK = 132;

	public final static int SND_EAT_EXPUP = 133;

	public final static int SND_EAT_SUPER = 134;

	public final static int SND_TELE = 135;

	public final static int SND_BUFF_GOOD = 140;

	public final static int SND_MAN_WIN1 = 42;

	public final static int SND_MAN_WIN2 = 43;

	public final static int SND_WOMAN_WIN1 = 44;

	public final static int SND_WOMAN_WIN2 = 85;

	public final static int SND_RELEASE_DEF = 86;

	public final static int SND_GOBLIN_WIN1 = 46;

	public final static int SND_WOLF_WIN1 = 47;

	public final static int SND_MONSTER_WIN1 = 49;

	public final static int SND_MAN_DIE1 = 40;

	public final static int SND_WOMAN_DIE1 = 41;

	public final static int SND_GOBLIN_DIE1 = 45;

	public final static int SND_WOLF_DIE1 = 48;

	public final static int SND_MONSTER_DIE1 = 50;

	public final static int SND_RB_WIN = 51;

	public final static int SND_MONSTER_WIN2 = 52;

	public final static int SND_ENGINE = 53;

	public final static int SND_BLOOD = 54;

	public final static int SND_KONG_WIN = 55;

	public final static int SND_DRAGON_WIN = 56;

	public final static int SND_TP_DIE = 150;

	public final static int SND_TP_WIN = 151;

	public final static int SND_LA_DIE = 152;

	public final static int SND_LA_WIN = 153;

	public final static int SND_GY_WIN = 154;

	public final static int SND_WE_WIN = 155;

	public final static int SND_BR_WIN = 156;

	public final static int SND_TK_WIN = 157;

	public final static int SND_DK_WIN = 158;

	public final static int SND_DK_DIE = 159;

	public final static int SND_SM_WIN = 160;

	public final static int SND_BB_WIN = 161;

	public final static int SND_BB_DIE = 162;

	public final static int SND_NE_WIN = 163;

	public final static int SND_KS_WIN = 164;

	public final static int SND_SK_GY_1 = 200;

	public final static int SND_SK_GY_3 = 201;

	public final static int SND_SK_GM_1 = 203;

	public final static int SND_SK_GM_2 = 204;

	public final static int SND_SK_GM_3 = 205;

	public final static int SND_SK_BW_1 = 206;

	public final static int SND_SK_BW_2 = 207;

	public final static int SND_SK_BW_2_2 = 208;

	public final static int SND_SK_BW_2_3 = 209;

	public final static int SND_SK_BW_3 = 210;

	public final static int SND_SK_WE_1 = 211;

	public final static int SND_SK_DK_1 = 221;

	public final static int SND_SK_DK_2 = 222;

	public final static int SND_SK_SP_1 = 212;

	public final static int SND_SK_SP_2 = 213;

	public final static int SND_SK_BR_1 = 260;

	public final static int SND_SK_BR_2_RELOAD = 262;

	public final static int SND_SK_BR_2_SHOOT = 261;

	public final static int SND_SK_NE_3 = 228;

	public final static int SND_SK_TP_1 = 224;

	public final static int SND_SK_SM_1 = 236;

	public final static int SND_SK_TK_1 = 239;

	public final static int SND_SK_TK_2 = 240;

	public final static int SND_SK_RN_2 = 243;

	public final static int SND_SK_NE_1 = 227;

	public final static int SND_SK_NE_4 = 229;

	public final static int SND_SK_NE_5 = 230;

	public final static int SND_SK_KS_1 = 231;

	public final static int SND_SK_KS_2 = 233;

	public final static int SND_SK_163_1 = 270;

	public final static int SND_SK_212_1 = 271;

	public final static int SND_SK_212_2 = 272;

	public final static int SND_SK_256_1 = 273;

	public final static int SND_SK_260_1 = 274;

	public final static int SND_SK_262_1 = 275;

	public final static int SND_SK_312_1 = 276;

	public final static int SND_SK_314_1 = 277;

	public final static int SND_SK_372_1 = 278;

	public final static int SND_SK_374_1 = 279;

	public final static int SND_SK_363_1 = 280;

	public final static int SND_SK_363_2 = 281;

	public final static int SND_LEVELUP = 290;

	public final static int SND_EATPOS = 291;

	/**
	 * Of the 400 range, soundLoadForGame loads only SND_ITEM_DROP and SND_ITEM_GET.
	 */
	public final static int SND_ITEM_UPGRADE = 401;

	public final static int SND_ITEM_BUY = 400;

	public final static int SND_ITEM_CRASH = 402;

	public final static int SND_ITEM_DROP = 403;

	public final static int SND_ITEM_GET = 404;

}
