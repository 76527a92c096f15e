/*
 * Runs a game's per-frame logic and drawing on the GL thread. onSurfaceCreated measures the parent
 * layout, derives a virtual screen from its aspect ratio, hands the renderer to Initiator and
 * links three shader programs into static RiGraphicTools fields. onDrawFrame caps frames to
 * roughly 25 ms and calls Render. Render runs GAME_SPEED logic steps, gated by replay, network or
 * tutorial state, and draws on the last step. game_status, progress, end_status and end_delay
 * carry the match state between frames, and the static camera fields are shared with the
 * coordinate helpers.
 */
package com.caldedor.vs4_3.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.widget.RelativeLayout;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.GameActivity;
import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.activity.MainActivityEventSetterReplay;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.TutoData;
import com.caldedor.vs4_3.game_map.GameEventManager;
import com.caldedor.vs4_3.game_map.GameMap;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_map.SecretStageData;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_ui.GameUIManager;
import com.caldedor.vs4_3.game_ui.GameUserDataManager;
import com.caldedor.vs4_3.game_ui.UIManager;
import com.caldedor.vs4_3.network.MySocket;
import com.caldedor.vs4_3.sound.SoundManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;

/**
 * GL렌더러 클래스
 * @ 이곳이 바로 실제  게임 로직이 있는곳, 게임의 모든것이 여기서 결정된다.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
	/** 원래 명세서 상의 해상도**/
	public static final float SCREEN_MAX_W = 1836f, SCREEN_MAX_H = 1080f;
	
	/**
	 * game_status takes the GAME_STATUS_* values and game_event_status takes the
	 * GAME_EVENT_STATUS_* values, so the shared 0 and 1 values never collide.
	 */
	public static final int GAME_STATUS_PLAY = 0, GAME_STATUS_STOP = 1, GAME_STATUS_STOP_BY_MENU = 2,  GAME_STATUS_EVENT = 3, GAME_EVENT_STATUS_END = 0, GAME_EVENT_STATUS_START = 1, GAME_STATUS_PLAY_END = 4, GAME_STATUS_NOTHING = 5;
	
	/** 현재 컨텍스트 */
	public Context mContext;

	/** 렌더러가 등록될 부모 레이아웃의 ID **/
	public int parent_layout_id = 1;
	/** 게임 상태 표시 변수**/
	public int game_status = GAME_STATUS_PLAY; 
	
	/** 게임 이벤트 상태값 (재생중)**/
	public int game_event_status = GAME_EVENT_STATUS_END;
	
	/** 게임 상태 표시 변수 - getter**/
	public int getStatus( ) {
		return game_status;
	}
	/** 게임 상태 표시 변수 - setter**/
	public void setStatus( int status ) {
		game_status = status;
	}
	
	/** 프레임 카운터**/
	public int tick_frame = 0;
	/**
	 * tick2_frame wraps from 119 back to 0, while tick_frame counts to 4 to pace UI refreshes and
	 * frame-rate sampling in Render.
	 */
	public int tick2_frame = 0;
	
    /** 게임 화면 크기**/
	public float mScreenWidth;
	/**
	 * These are virtual coordinates, not pixels: 1836x1080 widened on one axis by initValues to
	 * match the surface's aspect ratio.
	 */
	public float mScreenHeight;
	
	/** 실제 화면 크기**/
	public float realScreenWidth;
	/**
	 * Copied from the virtual size in initValues, and used by Render to rebuild the projection
	 * each frame.
	 */
	public float realScreenHeight;
	
    /** 유닛의 실제 픽셀 크기**/
	public float mUnitWidth;
	public float mUnitSWidth;
    /** 타일의 실제 픽셀 크기**/
	public float mTileWidth;
	
	public UIManager uiManager;
    /** 게임 오브젝트정보 컨트롤러**/
	public ObjectController objectController;
    /** 이펙트 드로워**/
	public Drawer drawer;
    /** 게임 맵컨트롤러**/
	public GameMap map;
	
    /** 게임이 현재 진행된 상황**/
	public int progress = 0;
    /** 게임 종료시 종료 결과 처리**/
	public int end_delay = 120;
	/**
	 * end_status stays 0 while a match runs and becomes 2, 3 or 4 from the event check; end_delay
	 * then counts 120 logic steps down and ends at -1 once the result is reported.
	 */
	public int end_status = 0;
	
	/**
	 * backR spans the whole virtual screen and viewR the 1836x1080 play area centred in it; both
	 * keep top above bottom, so viewR.height() is negative.
	 */
	public RectF backR = new RectF();
	public RectF viewR = new RectF();

	/** 화면을 그려야하는가 여부 - 로직만 돌려야할때**/
	public boolean no_draw = false;
	/** 게임 시작 대기여부/ **/
	public boolean game_start_wait = false;
	
	/** 게임 1턴당 몇번의 이벤트와 로직을 처리할지 여부. **/
	public int GAME_SPEED = 1;
	
	// 카메라의 x좌표를 기록합니다.
	public  int camera_x = 0, camera_y = 0;
	
	// 프레임속도
	public int frame_rate = 0; 
	
	// y축에 화면여백이 있는가 여부
	public boolean is_y_space = false;
	/**
	 * Width of the margin on each side of the play area, on x or on y depending on is_y_space.
	 */
	public float space = 0;
	
	/**
	 * sx and ex bound the horizontal placement range: 192 and 1644 with 96-pixel tiles.
	 */
	public float sx = 0, ex = 0, moved_x = 0;
	
	/**
	 * When set, Render mutes SoundManager for the frame and restores the previous flag afterwards.
	 */
	public boolean force_no_sound = false;

	/**
	 * Once true, onDrawFrame returns at once, so neither logic nor drawing runs again.
	 */
	public boolean end = false;

	/**
	 * True while a tutorial branch in Render is active, and reset to false on frames outside it.
	 */
	public boolean block_bts_for_tuto = false;
	
	public GameUIManager gameUiManager;

	public TalkView talkView;
	
	public GameEventManager gameEventManager;
	
	public PVEMatchManager pveMatchManager;

	public InvenItemManager invenItemManager;
	
	public GameUserDataManager gameUserDataManager;

	public GameNetworkDataManager gameNetworkDataManager;

	/**
	 * Highlight data for the first-play skill tutorial; the fallback path uses element 1 as an
	 * object id and element 2 as that object's click_data.
	 */
	final int first_play_tuto_data[] = new int[]{ 240, 1, 20 };
	
	/**
	 * Earliest progress value at which the skill tutorial may fire; moved to progress + 1 after
	 * each attempt so the same step doesn't retrigger it.
	 */
	int skbt_tuto_progress = 180;
	/**
	 * While true, Render skips the replay/network branch and takes the local path.
	 */
	boolean ending_game = false;

	/** 생성자 **/
    public GLRenderer(Context context, int __parent_layout_id) { 
    	// The Drawer is handed this renderer before the context and layout id are stored.
    	drawer = new Drawer( this );
    	
    	mContext = context;
    	parent_layout_id = __parent_layout_id;
    }
    
    /**
     * For a 2400x1080 surface the ratio is 2.22, so space = 1080*0.52/2 = 282, mScreenWidth = 2400
     * and viewR runs from 282 to 2118 (width 1836). For 1440x1080 the ratio is 1.33, so space =
     * 198, mScreenHeight = 1476 and viewR runs from 198 to 1278. At exactly 1.7 (1836/1080)
     * neither branch runs, and space, is_y_space and viewR keep their earlier values.
     */
    void initValues( int sw, int sh ) {
    	tick_frame = 0;
    	tick2_frame = 0;
    	
		// 화면 비율을 구한다.
		float ratio = (float)sw / (float)sh;

		mScreenWidth = SCREEN_MAX_W;
		mScreenHeight = SCREEN_MAX_H;

		// 가로가 길고 세로가 짧을때 
		if( ratio > 1.7f ) {
			is_y_space = false;
			space = ( 1080f * (ratio - 1.7f) / 2f );
			mScreenWidth =( 1836f +
					( 1080f * (ratio - 1.7f) ) );
			
			viewR.left = space;
			viewR.right = mScreenWidth - space;
			
			viewR.top = mScreenHeight;
			viewR.bottom = 0;
		}
		else if( ratio < 1.7f ) {
			is_y_space = true;
			// 세로가 길고 가로가 짧을때
			space = ( 1080f  * (1.7f - ratio) / 2f );
			mScreenHeight = (
					1080f +
					(1080f   * (1.7f - ratio) ) );
			
			viewR.left = 0;
			viewR.right = mScreenWidth;
			viewR.top = (mScreenHeight - space);
			viewR.bottom = space;
		}
		
		backR.left = 0;
		backR.right = mScreenWidth;
		backR.top = mScreenHeight; 
		backR.bottom = 0;

    	// 유닛의 실제 픽셀 크기를 구한다.
    	mTileWidth = (int)Math.floor( 96f );
    	mUnitWidth = (int)Math.floor( 4f );
    	mUnitSWidth = (int)Math.floor( 12f );
		
    	progress = 0;
    	// -1 makes Render skip its first frame-rate sample, which would otherwise have no earlier
    	// timestamp to measure from.
    	mPrevTime = -1;
    	
    	// 실제 화면 정보를 저장
    	realScreenWidth = mScreenWidth;
    	realScreenHeight = mScreenHeight;

    	// Two tiles of margin on each side: 96*2 = 192, and 1836 - 192 = 1644.
    	sx = mTileWidth * 2;
    	ex = SCREEN_MAX_W - (mTileWidth * 2);
    	
    	
    	Log.d( "kkk", "mScreenWidth:" + mScreenWidth + ", mScreenHeight:" + mScreenHeight);
    	// 첫 튜토리얼일시.
    	if( GlobalValues.selected_difficulty == 0 && GlobalValues.selected_chapter == 0 && GlobalValues.selected_stage < 2 ) {
    		if( LocalDataManager.getForceSkillSelectTuto(mContext) )
    			GlobalValues.needSkillBtTuto = true;
    		else GlobalValues.needSkillBtTuto = false;
    	}
    	else {
    		GlobalValues.needSkillBtTuto = false;
    	}
    }
    

	/**
	 * Resetting mLastTime makes onDrawFrame's throttle measure from the resume, not from the
	 * pause.
	 */
	public void onResume () {
		mLastTime = System.currentTimeMillis();
	}
    /**렌더러 시작**/
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		Log.d( "kkk", "onSurfaceCreated"); 
		// The virtual screen is sized from the parent layout's measured size, so mContext must be
		// an Activity and the layout must already be measured.
		RelativeLayout glSurfParent = (RelativeLayout)((Activity)mContext).findViewById(parent_layout_id);

		initValues( glSurfParent.getMeasuredWidth(), glSurfParent.getMeasuredHeight() );
		// Initiator receives the renderer after the screen values are computed.
		Initiator.setObjects(this);
		
		// 배경색 지정 
		GLES20.glClearColor(0f, 0f, 0f, 1f );


        // Flat-colour program: it transforms vertices by uMVPMatrix and fills with the uniform
        // vColor.
        String vsSolidColor =
                        "uniform    mat4        uMVPMatrix;" +
                        "attribute  vec4        vPosition;" +
                        "void main() {" +
                        "  gl_Position = uMVPMatrix * vPosition;" +
                        "}";

        String fsSolidColor =
                        "precision mediump float;" +

                        "uniform vec4 vColor;" +
                        "void main() {" +
                        "  gl_FragColor = vColor;" +
                        "}";

        // Program handles are kept in static RiGraphicTools fields so other drawing code can bind
        // them.
        int vs_SolidColor = RiGraphicTools.loadShader( GLES20.GL_VERTEX_SHADER, vsSolidColor );
        int fs_SolidColor = RiGraphicTools.loadShader( GLES20.GL_FRAGMENT_SHADER, fsSolidColor );
        RiGraphicTools.sp_SolidColor = GLES20.glCreateProgram();
        GLES20.glAttachShader(RiGraphicTools.sp_SolidColor, vs_SolidColor);
        GLES20.glAttachShader(RiGraphicTools.sp_SolidColor, fs_SolidColor);

        GLES20.glLinkProgram(RiGraphicTools.sp_SolidColor);


        // 셰이더를 초기화 합니다.
        String vsImage =
                        "uniform mat4 uMVPMatrix;" +
                        "attribute vec4 vPosition;" +
                        "attribute vec2 a_texCoord;" +
                        "varying vec2 v_texCoord;" +
                        "void main() {" +
                        "  gl_Position = uMVPMatrix * vPosition;" +
                        "  v_texCoord = a_texCoord;" +
                        "}";

        // All four texture channels are multiplied by the alpha uniform, so it can tint as well as
        // fade.
        String fsImage=
                        "precision mediump float;" +
                        "varying vec2 v_texCoord;" +
                        "uniform sampler2D s_texture;" +
                        "uniform vec4 alpha;" +
                        "void main() {" +
                        "  gl_FragColor = texture2D( s_texture, v_texCoord )*alpha;" +
                        "}";

        int vs_Image = RiGraphicTools.loadShader(GLES20.GL_VERTEX_SHADER, vsImage);
        int fs_Image = RiGraphicTools.loadShader(GLES20.GL_FRAGMENT_SHADER, fsImage);
        RiGraphicTools.sp_Image = GLES20.glCreateProgram();
        GLES20.glAttachShader(RiGraphicTools.sp_Image, vs_Image);
        GLES20.glAttachShader(RiGraphicTools.sp_Image, fs_Image);
        GLES20.glLinkProgram(RiGraphicTools.sp_Image);


        // 셰이더를 초기화 합니다.
        String vsImage2 =
                        "uniform mat4 uMVPMatrix;" +
                        "attribute vec4 vPosition;" +
                        "attribute vec4 a_Color;" +
                        "attribute vec2 a_texCoord;" +
                        
                        "varying vec4 v_Color;" +
                        "varying vec2 v_texCoord;" +
                        "void main() {" +
                        "  gl_Position = uMVPMatrix * vPosition;" +
                        "  v_texCoord = a_texCoord;" +
                        "  v_Color = a_Color;" +
                        "}";

        // Output RGB comes from the per-vertex colour and only alpha comes from the texture, which
        // recolours a texture's shape with a single colour.
        String fsImage2=
                        "precision mediump float;" +
                        "varying vec2 v_texCoord;" +
                        "varying vec4 v_Color;" +
                        "uniform sampler2D s_texture;" +
                        
                        "void main() {" +
                        "  lowp vec4 textureColor = texture2D(s_texture, v_texCoord);" +
                        "  gl_FragColor = vec4(v_Color.r,v_Color.g,v_Color.b,textureColor.a);" +
                        "}";
                        
        int vs_Image2 = RiGraphicTools.loadShader(GLES20.GL_VERTEX_SHADER, vsImage2);
        int fs_Image2 = RiGraphicTools.loadShader(GLES20.GL_FRAGMENT_SHADER, fsImage2);
        RiGraphicTools.sp_Image2 = GLES20.glCreateProgram();
        GLES20.glAttachShader(RiGraphicTools.sp_Image2, vs_Image2);
        GLES20.glAttachShader(RiGraphicTools.sp_Image2, fs_Image2);
        GLES20.glLinkProgram(RiGraphicTools.sp_Image2);
   		
        // 블렌드 알파값을 설정
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so source colours
        // are expected to be scaled by their alpha already.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // With depth testing off, overlap is decided purely by draw order, which Render fixes as
        // background, objects, background post, overflow mask, then UI.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST); 
        GLES20.glDisable( GLES20.GL_DITHER );
        GLES20.glDisable( GLES20.GL_POLYGON_OFFSET_FILL );
        GLES20.glDisable( GLES20.GL_SAMPLE_ALPHA_TO_COVERAGE );
        GLES20.glDisable( GLES20.GL_SAMPLE_COVERAGE );
        GLES20.glDisable( GLES20.GL_CULL_FACE );
        GLES20.glDisable( GLES20.GL_SCISSOR_TEST );
        GLES20.glDisable( GLES20.GL_STENCIL_TEST );
	}

	/**
	 * Scratch matrices reused every frame; setESCamera rewrites all three.
	 */
	private final float[] mtrxProjection = new float[16];
    private final float[] mtrxView = new float[16];
    private final float[] mtrxProjectionAndView = new float[16];
    
    /**
     * Static camera offset and zoom, read by setESCamera and by getCanvasX and getCanvasY.
     */
    public static float camera_plus_x = 0, camera_plus_y = 0, camera_scale = 1f;
	public static float mScaleFactor = 1f;

	/**
	 * Returns a fresh two-element array of the recall boss ids selected in
	 * MainActivityEventSetterRecall.
	 */
	public int[] getBossRecallForGame() {
		int ret[] = { -1, -1 };
		ret[0] = MainActivityEventSetterRecall.selected_recall_boss1;
		ret[1] = MainActivityEventSetterRecall.selected_recall_boss2;
		
		return ret;
	}
	/**
	 * mLastTime is the start time of the last drawn frame, used for throttling; mPrevTime is the
	 * time of the last frame-rate sample.
	 */
	long mLastTime, mPrevTime;
	
	public void onPause () {
		
	}
	
	
	boolean too_slow_draw_pass = false;
    /** 렌더링 **/
	@Override
	public void onDrawFrame(GL10 unused) {
		// A recorded time ahead of the clock skips the frame and leaves mLastTime unchanged.
		if( end ) return;
		
		long curTime = System.currentTimeMillis();
		if (mLastTime > curTime) {
			return;
		}
		
		// 25 ms per frame caps drawing near 40 fps: a call arriving 10 ms after the last one
		// sleeps 15 ms. mLastTime is set to the time taken before the sleep.
		final long DRAW_RATE = 250 / 10;
		long DIFF_TIME = curTime - mLastTime;

		too_slow_draw_pass = false;
		if (DIFF_TIME < DRAW_RATE) {
			try {
				Thread.sleep(DRAW_RATE - DIFF_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
        
		// With GAME_STATUS_NOTHING no logic or drawing happens, but mLastTime still advances.
		if (getStatus() != GAME_STATUS_NOTHING )
			Render(mtrxProjectionAndView);
		
		mLastTime = curTime;
	}

	protected void Render(float[] m) {
		// 최대 갯수 초기화
		SoundManager.count_at_one_frame = 0;

		
    	// The previous flag is saved so that the forced mute is undone at the end of Render.
    	boolean _b_snd_off = SoundManager.snd_off;
    	
		if( force_no_sound )
			SoundManager.snd_off = true;
			
		
		tick2_frame++;
		if( tick2_frame == 120 )
			tick2_frame = 0;
        ++tick_frame;
        if (tick_frame == 4) {
            tick_frame = 0;
            if( mContext != null ){	
	            long nowT = System.currentTimeMillis();

	            if( mPrevTime != -1 )
	            	frame_rate = (int) ( 1000f/ 15f  / ( nowT - mPrevTime ) * 60f );
	            mPrevTime = nowT;
	            
            	uiManager.draw(progress);
            }
        }

		// drawing mode initialize process.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);

		float rw = realScreenWidth;
		float rh = realScreenHeight;
        // The projection is rebuilt each frame from the virtual size, so drawing uses virtual
        // coordinates and overrides the pixel-sized camera set in onSurfaceChanged.
        setESCamera( (int)rw, (int)rh );
        
        // 카메라 이동 
        setCameraPos();
        
        // 기본 속도
        GAME_SPEED = 1;
        
        // NO_LOGIC: 로직 진행 안함, use_net: 네트워크/리플레이 데이터로 진행
        boolean NO_LOGIC = false, use_net = true;
        
        // Replays, and game types other than 1 and 4, take this branch until the match ends. A
        // replay deploys its first step's action and sets the speed. Otherwise, a false return
        // from sendNetworkGameData freezes logic for this frame. Every other case runs locally and
        // deploys actions through gameNetworkDataManager on each step.
        if( ( GlobalValues.selected_game_type != 1 && GlobalValues.selected_game_type != 4
        		|| GlobalValues.is_replay )
        		&& !ending_game
        		&& end_status == 0 )
        {
        	if( GlobalValues.is_replay ) {
        		// 리플레이 데이터에서 액션을 적용하고 재생속도를 가져온다.
        		MainActivityEventSetterReplay.deployAction(this);
        		GAME_SPEED = MainActivityEventSetterReplay.getReplaySpd();
        	} else {
        		NO_LOGIC = !NetGameManager.sendNetworkGameData( this );
        	}
        } else { 
        	use_net = false;
	        // Tutorials run for game type 4, or for the first-play skill tutorial once object 1
	        // has skill points and progress has reached skbt_tuto_progress.
	        if( !GlobalValues.is_replay && 
	        		(GlobalValues.selected_game_type == 4 
	        		// 01. 스킬 튜토리얼일때 ( 첫플레이일 경우 발생 ) 
	        		|| ( GlobalValues.needSkillBtTuto 
	        				&& objectController.getObject( 1 ) != null
	        				&& objectController.getObject( 1 ).skill_point > 0
	        				&& progress >= skbt_tuto_progress ) ) ) {
	        	
	        	block_bts_for_tuto = true;
	
	        	// 첫 플레이 튜토리얼용 하이라이트
	        	if( GlobalValues.needSkillBtTuto ) {
	        		// 깔았던 하이라이트 없어질때 까지 기다리기
	        		if( gameUiManager.isTutoHighlight() )
	        			setStatus(GLRenderer.GAME_STATUS_STOP);
	        		else {
		        		// 최초 하이라이트 셋팅 !
		        		if( !gameUiManager.setTutoHightlight( first_play_tuto_data ) ) {
	
			        		// 바로 없어지는 독립 이벤트들.
			    			GObject obj = objectController.getObject(first_play_tuto_data[1]);
				    		if( obj != null ) {
				    			obj.click_data = first_play_tuto_data[2];
				    		}
		        		}
		        		skbt_tuto_progress = progress + 1;
	        		}
	        	
	        	} else { 
	        		// 하이라이트 없어질때 까지 기다리기
	        		if( gameUiManager.isTutoHighlight() )
	        			setStatus(GLRenderer.GAME_STATUS_STOP);
	        		else {
		        		// If checkEvent returns an event, element 2 above 100 is treated as a
		        		// string resource shown in a talk bubble on object element 1. Otherwise it
		        		// is highlight data, and if setting the highlight fails, the value is
		        		// written straight into that object's click_data.
		        		setStatus(GLRenderer.GAME_STATUS_PLAY);
		        		
		        		// 02.진행도별튜토리얼
		        		int tuto_event[] = TutoData.checkEvent(progress, GlobalValues.selected_hero_for_make);
		        		if( tuto_event != null ) {
		        			// 말풍선 추가
		        			if( tuto_event[2] > 100 ) {
		        				GObject talkObj = objectController.getObject( tuto_event[1] );
		        				talkView.addTalk( talkObj, mContext.getResources().getString( tuto_event[2] ) );
		        			}
		        			// 최초 하이라이트 셋팅 !
		        			else if( !gameUiManager.setTutoHightlight( tuto_event ) ) {
	
				        		// 바로 없어지는 독립 이벤트들.
				    			GObject obj = objectController.getObject(tuto_event[1]);
					    		if( obj != null ) {
					    			obj.click_data = tuto_event[2];
					    		}
		        			}
		        		}
	        		}
	        	}
	        } else { 
	        	block_bts_for_tuto = false;
	        }
        }

        // Runs on every frame where progress is still 0 while playing, so frozen logic (NO_LOGIC)
        // would repeat it.
        if( progress == 0 && getStatus() == GLRenderer.GAME_STATUS_PLAY ) {
        	((GameActivity)mContext).showGameStart();
        	
        	gameNetworkDataManager.single_game_start_time = System.currentTimeMillis();
        }

        // 게임속도 만큼 반복
        for( int i = 0 ; i < GAME_SPEED ; i++ ) {
	        // 게임로직 처리
	        if( !NO_LOGIC && getStatus() == GLRenderer.GAME_STATUS_PLAY ) {
            	// 리플레이 모드일 경우 리플레이 데이터에서 액션을 가져온다.
            	if( GlobalValues.is_replay && i != 0 )
            		MainActivityEventSetterReplay.deployAction(this);
            	
            	if( !use_net )
            		gameNetworkDataManager.deployAction();
            	
            	// 자유통과의 예외처리
            	if( GlobalValues.freepass_to_boss == true && map.hasNextScene() ) {
            		if( GlobalValues.freepass_to_boss_ani == 0 ) {
		    			objectController.removeAllGObjEffect();
		    	    	objectController.removeAllMissile();
		    	    	objectController.removeAllEnemy();
		    	    	objectController.removeAllDeadGObject();
		    			objectController.setNormalAll();
		    			objectController.setAllUserHeroSetLevel6();
			    	}
            		GlobalValues.freepass_to_boss_ani++;
            	}
				
	        	// 모든 오브젝트들을 움직입니다.
	    		objectController.moveAll( this );
	    		gameUiManager.move();
	    		
	    		// 게임종료
		        if( end_status == 0 ) {
		    		// 이벤트를 체크합니다.
		    		int checkEvent = gameEventManager.checkEvent( map.getEvents() );
		    		if( checkEvent == 10 ) {
		                Log.d( "kkk", "started next_scene - progress " + progress);
		                setStatus(GAME_STATUS_STOP);
		                
		                // 스크립트 리플레이 관련
			        	if( GlobalValues.is_replay && GlobalValues.selected_game_type != 1 ) {
			        		progress += 119;
			        	}
			        	
		                // 다음 장면 전환 전 정리
		                objectController.removeAllMissile();
		    	    	objectController.removeAllGObjEffect();
		    	    	objectController.removeAllDeadGObject();
		                
	                	// 배경화면 추가
	                	BackgroundDrawer.loadBackObjsData( map.scene_idx + 1, drawer );
		    		} else if( checkEvent == 2 || checkEvent == 3 || checkEvent == 4 ) {
		                end_status = checkEvent;
		                
		                gameNetworkDataManager.single_game_end_time = System.currentTimeMillis();
		                
		                // 시크릿 모드가 아닐경우 게임 배경음 재생
		    			if( !SecretStageData.secretMode ) {
		    	    		SoundManager._play_in_game_bgm(mContext);
		    			}
		    		} else if( checkEvent == 11 ) {
		                SecretStageData.setStage(this);
		    		}
		        } else {
		        	// After a result, 120 logic steps (about 3 s at one step per 25 ms frame) pass
		        	// before the result is reported. end_delay is then set to -1, so reporting
		        	// happens only once.
		        	if( end_delay > 0 ) {
		        		end_delay--;
		        	} else if( end_delay == 0 ) {
		        		
	                	// 배틀플레이의 경우 서버에 보내주기
		        		if( GlobalValues.selected_game_type == 2 || GlobalValues.selected_game_type == 3 ) {

		        			// These three lines give end_status back when it is 2, 3 or 4, and 0
		        			// otherwise.
		        			int send_end_status = end_status == 3 ? 3 : 0;
		        			if( end_status == 2 ) send_end_status = 2;
		        			send_end_status = end_status == 4 ? 4 : send_end_status;
		        			
		        			if( !GlobalValues.is_replay ) {
		        				MySocket.send_user_end(GlobalValues.user_id, GameNetworkDataManager.net_room_id + "", send_end_status);
		        			}
		        			Log.d( "kkk", "end progress = " + progress);
		                }
		        		
		        		uiManager.game_result = end_status;
		    			end_delay = -1;
		        	}
		        }
	        	
	        	// 리플레이일 경우 스킬 상태 갱신
	        	if( GlobalValues.is_replay ) {
	        		uiManager.setSkillForReplay();
	        	}
		        
	        	// 프로그레스 증가
	    		progress++;
	    		
	        }
	        
	        // 화면전환 로직 처리 (게임 일시정지형태)
			if ( !NO_LOGIC && getStatus() == GLRenderer.GAME_STATUS_STOP && gameEventManager.checkSceneScroll() ) {
                // While paused for a scene change, play resumes once the scroll check passes. The
                // free-pass counter is reset, the sky is set, the last hero may be revived, boss
                // recalls heal and allies return to normal. The boss theme starts on the final
                // scene of stage 9 (difficulty above 0) or stage 4 (difficulty 0).
                Log.d( "kkk", "next scene started - progress = " + progress);
				setStatus(GAME_STATUS_PLAY);
				
				GlobalValues.freepass_to_boss_ani = 0;


				BackgroundDrawer.setSkyBackObj( map.scene_idx,  drawer  );
				
				// 마지막 영웅이 있으면 다시 소환해줍니다.
				if(  ( GlobalValues.selected_game_type == 3 || ( GlobalValues.selected_game_type == 1 && GlobalValues.ai_game ) )
						&& objectController.getAllUserHero( 0 ).size() > 0 && uiManager.last_hero != null ) {
					reviveOther();
				}
				
				// 보스 소환수 체력 회복
				objectController.recoveryBossRecallHealth( 0, 10f );
				
				// 아군 오브젝트를 일반 상태로 바꾼다.
	    		objectController.setAllUserObjNormal( this );
	    		
	    		// 보스 배경음
	    		if( (GlobalValues.selected_game_type == 3 || GlobalValues.selected_game_type == 1)
	    				&& ( GlobalValues.selected_stage == 9 && GlobalValues.selected_difficulty > 0
	    				|| GlobalValues.selected_stage == 4 && GlobalValues.selected_difficulty == 0 )
	    				&& !map.hasNextScene() )  {
	    			SoundManager._play_in_game_boss_bgm(mContext, 0);
	    		}
			}
	
			// 게임속도 1이상이며 루프에 마지막이 아닌경우 화면을 그리지 않습니다.
        	if( i == GAME_SPEED - 1 ) {
        		no_draw = false;
        	} else {
        		no_draw = true;
        	}
        	
        	// 화면 진동 세팅
        	drawer.doJindong();

        	// 배경 것 다시 그려주기 위한 처리
        	if( !no_draw ) {
				// Call order sets layering, because depth testing is off.
				BackgroundDrawer.drawBackground( drawer, m );
			}

         	// 오브젝트들을 그려줍니다.
    		objectController.drawAll( drawer, m );
			
			// 백그라운드 마무리
        	if( !no_draw ) {
            	BackgroundDrawer.drawBackgroundPost( drawer, m );
			}
        	
			if( !no_draw )
				BackgroundDrawer.hideOverflow( drawer, m );
			
			if( !no_draw )
				gameUiManager.draw(drawer, m);
		}

		
		// Undoes the forced mute with the value saved at the start.
		if( force_no_sound )
			SoundManager.snd_off = _b_snd_off;
	}

	/**
	 * Builds a GameObjPut array with last_hero_type at index 4 and last_hero_level at index 6,
	 * then makes the hero and places it on its original map line. Its x is sx + (ex - sx)/19 *
	 * map_x, which is 76.4 per slot, from 192 at slot 0 to 1644 at slot 19. Each restored skill
	 * costs one skill point. A PVE revive halves health the first time (1000 to 500) and quarters
	 * it after that. Any exception is printed and swallowed, which leaves last_hero set.
	 */
	void reviveOther() {
        JSONArray array;
        
		try {
			array = new JSONArray( "["
				+ "0,0,0,0"
				+ ","+uiManager.last_hero_type
				+ ",1"
				+ ","+uiManager.last_hero_level
				+ ",1"
				+ ",\"\""
				+ ",0"
				+ ",0"
				+ ",0"
				+ ",0"
				+ "]");
			
			GameObjPut obj = new GameObjPut( array );
			obj.eqps = uiManager.last_hero_eqps;
			obj.level = uiManager.last_hero_level;
			GObject made_obj = (GObject)obj.make( this );
			
			made_obj.exp = uiManager.last_hero_exp;
			
			made_obj.need_ui_update = true;

			made_obj.y = made_obj.mRenderer.map.line_y[made_obj.org_line];
			made_obj.base_line = made_obj.org_line;
         	made_obj.x = made_obj.mRenderer.sx + ( made_obj.mRenderer.ex - made_obj.mRenderer.sx ) / 19f * made_obj.map_x;
 		   	made_obj.z = mTileWidth * 0.5f;
 		   	          
        	made_obj.say = mContext.getResources().getString(R.string.ui_game_result_revive_talk);
        	
        	BuffFactory.addBuff( made_obj, 14, 0, 0, 0 );
        	
        	objectController.addGObjectInGame(made_obj);
        	
        	// 전에 사용했던 스킬 되살리기
        	if( uiManager.last_hero.can_skill1 ) {
        		made_obj.can_skill1 = true;
        		made_obj.skill_point--;
        	}
        	if( uiManager.last_hero.can_skill2 ) {
        		made_obj.can_skill2 = true;
        		made_obj.skill_point--;
        	}
        	if( uiManager.last_hero.can_skill3 ) {
        		made_obj.can_skill3 = true;
        		made_obj.skill_point--;
        	}
        	
        	// PVE 부활일 경우
        	if( uiManager.is_revive_for_pve ) {
        		made_obj.__id = uiManager.pve_revive_hero_id;
				
        		// AI 영웅 id일 경우
        		if( made_obj.__id == 99999 ) made_obj.is_ai_hero = true;
        		
        		// 첫 부활이면 체력 절반, 그 외에는 1/4
				if( uiManager.pve_revive_cnt == 1 ) made_obj.health /= 2;
				else made_obj.health /= 4;
			}
        	
        	else made_obj.__id = 1;
        	
        	gameUiManager.setNewTarget( made_obj.__id, made_obj );
        	
        	// 마지막 영웅 정보를 널처리 시킵니다.
        	uiManager.last_hero = null;
     	   	uiManager.need_slot_update = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }


	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// The viewport is in pixels; the projection made here from pixel sizes lasts only until
		// Render rebuilds it from the virtual size.
		GLES20.glViewport(0, 0, width, height);

        setESCamera( width, height );
	}

	/**
	 * The orthographic box runs from the camera offset divided by phone_scale to
	 * width/camera_scale beyond it; 2400 wide with zero offset and scale 1 maps x from 0 to 2400.
	 * The eye at z=1 looking toward the origin keeps z=0 geometry inside the 0..50 depth range.
	 */
	void setESCamera(int width, int height) {
		// 기본초기화.
		for (int i = 0; i < 16; i++) {
			mtrxProjection[i] = 0f;
			mtrxView[i] = 0f;
			mtrxProjectionAndView[i] = 0f;
		}
		
		// main - this projection matrix is applied to object coordinates
        // in the onDrawFrame() method
    	Matrix.orthoM(mtrxProjection, 0,
    			camera_plus_x / GlobalValues.phone_scale, (width / camera_scale) + (camera_plus_x / GlobalValues.phone_scale),
    			camera_plus_y / GlobalValues.phone_scale, (height / camera_scale) + (camera_plus_y / GlobalValues.phone_scale), 0f, 50f);
        
        // Set the camera position (View matrix)
    	Matrix.setLookAtM(mtrxView, 0, 0f, 0, 1f, 0f, 0f, 0, 0f, 1.0f, 0.0f);
    	
    	Matrix.multiplyMM(mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView, 0);
	}
	

	public float getCanvasY( BaseObject m, int ny ) {
    	// Flips world y into canvas y relative to the camera. The y margin is (mScreenHeight -
    	// |viewR.height()|)/2, which is 198 for a 1476-high screen, and the abs is needed because
    	// viewR's height is negative. The result is scaled by mScaleFactor / phone_scale.
    	return ( (float)camera_y + (float)camera_plus_y  - ( (float)m.y + (float)m.z + ( mScreenHeight - Math.abs( viewR.height() ) ) / 2f  + ny ) ) * mScaleFactor / GlobalValues.phone_scale;
	}

	public float getCanvasX( BaseObject m, int nx ) {
		// The x margin is (mScreenWidth - viewR.width())/2, for example (2400 - 1836)/2 = 282,
		// with the camera offset subtracted and the same scaling as getCanvasY.
		return ( (float)m.x + ( mScreenWidth - viewR.width() ) / 2f + nx - (float)camera_x - (float)camera_plus_x ) * mScaleFactor / GlobalValues.phone_scale;
	}

	void setCameraPos() {}

}
