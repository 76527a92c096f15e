/*
 * Holds GLSL ES source strings for three shader pairings (solid color, textured, and
 * texture-shaped tint) and a helper that creates and compiles one shader with GLES20. The strings
 * are joined without line breaks, which is valid because every statement ends in a semicolon or
 * brace. loadShader must run on a thread with a current GL context.
 */
package com.caldedor.vs4_3.game;

import android.opengl.GLES20;

/**
 * This class contain vertex and fragment shader code, etc.
 *
 */
public class RiGraphicTools {

	/**
	 * Transforms each vertex by uMVPMatrix; the matching fs_SolidColor fills every fragment with
	 * the uniform vColor.
	 */
	public static final String vs_SolidColor =
			"uniform    mat4        uMVPMatrix;" +
					"attribute  vec4        vPosition;" +
					"void main() {" +
					"  gl_Position = uMVPMatrix * vPosition;" +
					"}";
	
	public static final String fs_SolidColor =
			"precision mediump float;" +
					"uniform vec4 vColor;" +
					"void main() {" +
					"  gl_FragColor = vColor;" +
					"}";
	
	
	/**
	 * Passes a_texCoord through to the fragment shader unchanged, for use with fs_Image.
	 */
	public static final String vs_Image = 
			"uniform mat4 uMVPMatrix;" +
			"attribute vec4 vPosition;" +
			"attribute vec2 a_texCoord;" +
			"varying vec2 v_texCoord;" +
			"void main() {" +
					"  gl_Position = uMVPMatrix * vPosition;" +
			"  v_texCoord = a_texCoord;" +
			"}";

	public static final String vs_Image2 =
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

	
	/**
	 * The texel is multiplied component by component by the vec4 uniform named alpha, so it can
	 * tint colors as well as fade.
	 */
	public static final String fs_Image = 
			"precision mediump float;" +
					"varying vec2 v_texCoord;" +
					"uniform sampler2D s_texture;" +
					"uniform vec4 alpha;" +
					"void main() {" +
					"  gl_FragColor = texture2D( s_texture, v_texCoord )*alpha;" +
					"}";

	/**
	 * Takes RGB from the per-vertex color passed by vs_Image2 and only the alpha from the texture,
	 * painting the texture's shape in a flat color.
	 */
	public static final String fs_Image2 =
			"precision mediump float;" +
					"varying vec2 v_texCoord;" +
					"varying vec4 v_Color;" +
					"uniform sampler2D s_texture;" +
					"void main() {" +
					"  lowp vec4 textureColor = texture2D(s_texture, v_texCoord);" +
					"  gl_FragColor = vec4(v_Color.r,v_Color.g,v_Color.b,textureColor.a);" +
					"}";

	
	public static int sp_Image;
	public static int sp_SolidColor;
	public static int sp_Image2;
	
	public static int loadShader(int type, String shaderCode){

	    // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
	    // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
	    int shader = GLES20.glCreateShader(type);

	    // add the source code to the shader and compile it
	    GLES20.glShaderSource(shader, shaderCode);
	    GLES20.glCompileShader(shader);
	    
	    // The returned value is the shader handle from glCreateShader.
	    return shader;
	}
	
}
