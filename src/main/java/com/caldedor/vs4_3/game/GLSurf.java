/*
 * GL surface that creates and attaches a GLRenderer when type is 0, renders continuously on an ES
 * 2.0 context, and forwards touches to its listener and pause and resume to the renderer.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GLSurf extends GLSurfaceView {
	int type;
	
	public GLRenderer mRenderer;
	public GLSurfOnTouchListener l;
	

	public GLRenderer getRenderer() {
		return mRenderer;
	}
	
	public GLSurf(Context context, int type, int parent_layout_id ) {
		super(context);
    	this.type = type;

		// The client version must be set before setRenderer, because the renderer uses GLES20
		// shaders.
		setEGLContextClientVersion(2);
		
		if( this.type == 0 ) {
			mRenderer = new GLRenderer( context, parent_layout_id );
			setRenderer( mRenderer );
		}
		
		// 계속해서 렌더링합니다.
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
		l = new GLSurfOnTouchListener();
		l.init(context, mRenderer);
		setOnTouchListener( l );
	}
    
    

    @Override
    public void onPause() {
        super.onPause();
        mRenderer.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        mRenderer.onResume();
    }
}
