/*
 * Issues OpenGL ES 2.0 draw calls for solid-color quads, triangles, circle wedges and lines, and
 * for textured quads that each show one cell of a square sprite grid. Construction prebuilds
 * texture-coordinate buffers for grids of 4x4, 8x8, 16x16 and 32x32 cells. drawBitmap then picks a
 * cell by depth and index, binds the texture, and decodes its opcomg code into a blend mode plus
 * either a tint uniform or a per-vertex color set that setColors builds lazily. Most rect-based
 * draws divide coordinates by GlobalValues.phone_scale, may rotate about the rect center, and then
 * add the renderer's viewR offset and the jindong_x/jindong_y offset kept by setJindong and
 * doJindong. Quad and triangle draws refill one shared set of direct vertex and index buffers, and
 * lines use a second vertex buffer, so draw calls must not overlap.
 */
package com.caldedor.vs4_3.game;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Drawer {
  public static RectF temp_rect = new RectF();

  /**
   * Written by every drawBitmap call with the id, cell index and angle exactly as passed, before
   * any wrap to the next texture. _pre_draw_type is set to 0 there and then overwritten with 1, 3
   * or 4 by drawBitmapUp, drawBitmapF and drawBitmapB once both of their halves are drawn. Being
   * static, these values are shared by all Drawer instances.
   */
  public static int _pre_idx;
  public static int _pre_at_idx;
  public static int _pre_draw_type;
  public static float _pre_angle;
  public static boolean over_ok;

  /**
   * Direct buffers are allocated on first use and reused afterwards. vbb and ibb back every quad
   * draw, vbb also backs drawTriangle, ibb2 holds the three-index list for triangles, and vbb2 is
   * used only by drawLine.
   */
  ByteBuffer vbb = null;
  ByteBuffer ibb = null;
  ByteBuffer ibb2 = null;
  ByteBuffer vbb2 = null;

  /**
   * Each array holds one prebuilt texture-coordinate buffer per grid cell, indexed by cell number
   * in row order. The arrays are sized in the constructor and filled by setBeforeLoadBitmap.
   */
  FloatBuffer[] uvBuffer16;
  FloatBuffer[] uvBuffer64;
  FloatBuffer[] uvBuffer256;
  FloatBuffer[] uvBuffer1024;
  FloatBuffer uvBuffer;
  FloatBuffer vertexBuffer;
  FloatBuffer vertexBuffer2;
  ShortBuffer indexBuffer;
  ShortBuffer indexBuffer2;

  /**
   * Every method here that issues GL calls first returns when mRenderer.no_draw is set. Its viewR
   * left and bottom are added to vertices when a caller passes true for o or ok.
   */
  public GLRenderer mRenderer;

  /**
   * Plain float copies of the per-cell coordinates, 8 floats per cell, in the same order as the
   * matching uvBuffer arrays.
   */
  float[][] uvs16;
  float[][] uvs64;
  float[][] uvs256;
  float[][] uvs1024;

  /**
   * The four buffer arrays must exist before setBeforeLoadBitmap runs, because it stores into
   * uvBuffer16[i] and the others by index. Reversing these steps would throw a
   * NullPointerException.
   */
  public Drawer(GLRenderer g) {
    uvBuffer1024 = new FloatBuffer[1024];
    uvBuffer256 = new FloatBuffer[256];
    uvBuffer64 = new FloatBuffer[64];
    uvBuffer16 = new FloatBuffer[16];

    this.mRenderer = g;
    setBeforeLoadBitmap();
  }

  public static RectF target_draw_rect = new RectF();
  float[] uvs;

  /**
   * Static, so the color sets are built once by setColors and then shared by every Drawer
   * instance.
   */
  static float[][] colors;
  static FloatBuffer[] colorBuffer;

  /**
   * Fills the full-texture buffer and all 1360 per-cell buffers (16 + 64 + 256 + 1024). Each cell
   * buffer holds 4 (u, v) pairs in the vertex order bottom-left, top-left, top-right,
   * bottom-right.
   */
  void setBeforeLoadBitmap() {
    // Repeated calls return at once, so the buffers are built only once per instance.
    if (inited) return;
    inited = true;
    // The corners follow the vertex order used by rotate and drawRectOpt, so v = 1 goes with the
    // bottom edge of the quad and v = 0 with the top.
    uvs = new float[]{0, 1,
            0, 0,
            1, 0,
            1, 1,
    };
    // GL reads this memory directly, so the buffer has to be direct and in native byte order.
    // position(0) afterwards makes GL start reading at the first float.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(uvs.length * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    uvBuffer = byteBuffer.asFloatBuffer();
    uvBuffer.put(uvs);
    uvBuffer.position(0);
    // texture coordinates for sprite sheets of 4x4, 8x8, 16x16 and 32x32 cells
    {
      uvs16 = new float[16][8];
      float sx = 0;
      float sy = 0;

      // Cells advance left to right and then move one row down in v. For example, after i = 3 sx
      // reaches 1, so it resets to 0 and sy becomes 0.25. Cell 5 therefore spans u 0.25 to 0.5 and
      // v 0.25 to 0.5, with (0.25, 0.5) as its bottom-left pair.
      for (int i = 0; i < uvs16.length; ++i) {
        uvs16[i][0] = sx + 0;
        uvs16[i][1] = sy + 1 / 4f;
        uvs16[i][2] = sx + 0;
        uvs16[i][3] = sy + 0;
        sx += 1 / 4f;
        uvs16[i][4] = sx;
        uvs16[i][5] = sy + 0;
        uvs16[i][6] = sx;
        uvs16[i][7] = sy + 1 / 4f;
        // The step is a power of two, so the running sum hits exactly 1 after the last column and
        // this equality test does fire.
        if (sx == 1) {
          sx = 0;
          sy = sy + 1 / 4f;
        }
        ByteBuffer byteBuffer1 = ByteBuffer.allocateDirect(uvs16[i].length * 4);
        byteBuffer1.order(ByteOrder.nativeOrder());
        uvBuffer16[i] = byteBuffer1.asFloatBuffer();

        uvBuffer16[i].put(uvs16[i]);
        uvBuffer16[i].position(0);
      }
    }

    {
      uvs64 = new float[64][8];
      float sx = 0;
      float sy = 0;

      // 8x8 grid with a step of 0.125. For example, cell 9 is row 1, column 1, spanning u and v
      // 0.125 to 0.25.
      for (int i = 0; i < uvs64.length; ++i) {
        uvs64[i][0] = sx + 0;
        uvs64[i][1] = sy + 1 / 8f;
        uvs64[i][2] = sx + 0;
        uvs64[i][3] = sy + 0;
        sx += 1 / 8f;
        uvs64[i][4] = sx;
        uvs64[i][5] = sy + 0;
        uvs64[i][6] = sx;
        uvs64[i][7] = sy + 1 / 8f;
        if (sx == 1) {
          sx = 0;
          sy = sy + 1 / 8f;
        }
        ByteBuffer byteBuffer1 = ByteBuffer.allocateDirect(uvs64[i].length * 4);
        byteBuffer1.order(ByteOrder.nativeOrder());
        uvBuffer64[i] = byteBuffer1.asFloatBuffer();

        uvBuffer64[i].put(uvs64[i]);
        uvBuffer64[i].position(0);
      }
    }

    {
      uvs256 = new float[256][8];
      float sx = 0;
      float sy = 0;

      // 16x16 grid with a step of 1/16. For example, cell 17 is row 1, column 1, spanning u and v
      // 0.0625 to 0.125.
      for (int i = 0; i < uvs256.length; ++i) {

        uvs256[i][0] = sx + 0;
        uvs256[i][1] = sy + ((float) 1 / 16f);
        uvs256[i][2] = sx + 0;
        uvs256[i][3] = sy + 0;
        sx += 1 / 16f;
        uvs256[i][4] = sx;
        uvs256[i][5] = sy + 0;
        uvs256[i][6] = sx;
        uvs256[i][7] = sy + ((float) 1 / 16f);

        if (sx == 1) {
          sx = 0;
          sy = sy + 1 / 16f;
        }
        ByteBuffer byteBuffer1 = ByteBuffer.allocateDirect(uvs256[i].length * 4);
        byteBuffer1.order(ByteOrder.nativeOrder());
        uvBuffer256[i] = byteBuffer1.asFloatBuffer();

        uvBuffer256[i].put(uvs256[i]);
        uvBuffer256[i].position(0);
      }
    }

    {
      uvs1024 = new float[1024][8];
      float sx = 0;
      float sy = 0;

      // 32x32 grid with a step of 1/32. For example, cell 33 is row 1, column 1, spanning u and v
      // 1/32 to 2/32.
      for (int i = 0; i < uvs1024.length; ++i) {

        uvs1024[i][0] = sx + 0;
        uvs1024[i][1] = sy + ((float) 1 / 32f);
        uvs1024[i][2] = sx + 0;
        uvs1024[i][3] = sy + 0;
        sx += 1 / 32f;
        uvs1024[i][4] = sx;
        uvs1024[i][5] = sy + 0;
        uvs1024[i][6] = sx;
        uvs1024[i][7] = sy + ((float) 1 / 32f);

        if (sx == 1) {
          sx = 0;
          sy = sy + 1 / 32f;
        }
        ByteBuffer byteBuffer1 = ByteBuffer.allocateDirect(uvs1024[i].length * 4);
        byteBuffer1.order(ByteOrder.nativeOrder());
        uvBuffer1024[i] = byteBuffer1.asFloatBuffer();

        uvBuffer1024[i].put(uvs1024[i]);
        uvBuffer1024[i].position(0);
      }
    }
  }
  /**
   * The offset added to vertices when a draw call passes j = true. Only jindong_y receives a
   * random value in doJindong, and both offsets return to 0 once jindong_time runs out.
   */
  public float jindong_x = 0;
  public float jindong_y = 0;
  public float jindong_pow = 0;
  public int jindong_time = 0;
  public int jindong_time_max = 0;

  /**
   * Starts a run that lasts jindong_time calls of doJindong. Storing the start count in
   * jindong_time_max lets doJindong scale the offset down linearly as the count falls.
   */
  public void setJindong(int jindong_time, int pow) {
    jindong_pow = pow;
    this.jindong_time = jindong_time;
    jindong_time_max = jindong_time;
  }

  /**
   * Each call with time left uses up one step and picks a new random y offset scaled by
   * remaining/max time. For example, with pow 2 and time 10, the first call makes time 9, draws
   * nextInt(62) - 30, a value from -30 to 31, and multiplies it by 9/10, which gives a y from -27
   * to 27.9.
   */
  public void doJindong() {
    if (jindong_time > 0) {
      jindong_time--;
      // nextInt needs a positive bound, so pow must be at least 1 while a run is active, or the
      // call throws IllegalArgumentException.
      jindong_y = jindong_time * (RandomMaker.getRdUI().nextInt((int) (jindong_pow * 31)) - jindong_pow * 15) / jindong_time_max;
    } else {
      // Once the count is 0, every call re-zeroes both offsets, so quads drawn with j = true
      // return to their base position.
      jindong_x = (0);
      jindong_y = (0);
    }
  }

  /**
   * Declared with an initializer, so it is already false when the constructor calls
   * setBeforeLoadBitmap.
   */
  boolean inited = false;
  /**
   * Two triangles, 0-1-2 and 0-2-3, cover the quad whose corners are stored as bottom-left,
   * top-left, top-right, bottom-right.
   */
  short[] indices = new short[]{0, 1, 2, 0, 2, 3};
  /**
   * A single triangle over the first three vertices. Any further vertices in the array are
   * ignored.
   */
  short[] indices2 = new short[]{0, 1, 2};

  /**
   * Checked by drawBitmap to replace the tint code for some heroes. It stays set until the caller
   * changes it, so it affects every later drawBitmap call.
   */
  public GObject t_obj;


  /**
   * Draws a quad from caller-given coordinates, 3 floats per vertex with at least 4 vertices, as
   * the indices require. No phone_scale, viewR or jindong offset is applied.
   */
  public void drawVertices(float[] vertices, float[] color, float[] matrix, int program) {
    if (mRenderer.no_draw) return;
    GLES20.glUseProgram(program);

    int mPositionHandle;

    // Capacity is fixed by whichever draw allocates the buffer first. A later put of more floats
    // than that throws BufferOverflowException. clear() on reuse resets position and limit so the
    // new vertices overwrite the old ones from index 0.
    if (vbb == null) {
      vbb = ByteBuffer.allocateDirect(vertices.length * 4);
      vbb.order(ByteOrder.nativeOrder());
      vertexBuffer = vbb.asFloatBuffer();
    } else {
      vertexBuffer.clear();
    }
    vertexBuffer.put(vertices);
    vertexBuffer.position(0);

    if (ibb == null) {
      ibb = ByteBuffer.allocateDirect(vertices.length * 4);
      ibb.order(ByteOrder.nativeOrder());
      indexBuffer = ibb.asShortBuffer();
    } else {
      indexBuffer.clear();
    }
    indexBuffer.put(indices);
    indexBuffer.position(0);

    mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");

    // Enable a handle to the triangle vertices
    GLES20.glEnableVertexAttribArray(mPositionHandle);

    // Prepare the triangle coordinate data
    GLES20.glVertexAttribPointer(mPositionHandle, 3,
            GLES20.GL_FLOAT, false,
            0, vertexBuffer);

    // With a null color no uniform is set, so the program keeps the vColor it last received, since
    // GL uniform values persist per program.
    if (color != null) {
      int mColorHandle = GLES20.glGetUniformLocation(program, "vColor");
      GLES20.glUniform4fv(mColorHandle, 1, color, 0);
    }

    int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_SolidColor, "uMVPMatrix");
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

    // Draw the square
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);


    // Disable vertex array
    GLES20.glDisableVertexAttribArray(mPositionHandle);
  }

  /**
   * Fills a circle, or part of one, with `vertices` wedge triangles. Each wedge goes through
   * drawTriangle, which divides the x and y of all three points by phone_scale, so cx, cy and
   * radius are given in unscaled units.
   */
  public void drawCircle(float cx, float cy, float radius, float[] color, float[] mvpMatrix, int program, float percentage, int vertices) {
    if (mRenderer.no_draw) return;
    // Each wedge spans edgeAngle degrees. With 0 wedges the loop does not run and nothing is
    // drawn.
    float edgeAngle = 360f / vertices;

    for (int i = 0; i < vertices; i++) {
      // Wedge i runs from 90 - i*edgeAngle down to 90 - (i+1)*edgeAngle degrees, so wedge 0 starts
      // at the top and later wedges go clockwise in a y-up frame. Only the first three of the four
      // points are drawn.
      float[] points = {
              cx, cy, 0,
              cx + ((float) Math.cos(Math.toRadians(-i * edgeAngle + 90)) * radius),
              cy + ((float) Math.sin(Math.toRadians(-i * edgeAngle + 90)) * radius),
              0,
              cx + ((float) Math.cos(Math.toRadians(-i * edgeAngle - edgeAngle + 90)) * radius),
              cy + ((float) Math.sin(Math.toRadians(-i * edgeAngle - edgeAngle + 90)) * radius),
              0,
              cx, cy, 0
      };

      // A wedge is drawn while its start fraction is below percentage. For example, with 8 wedges
      // and percentage 0.5, wedges 0 to 3 pass (0, 0.125, 0.25, 0.375) and the half from top
      // clockwise is filled. A percentage of 1 or more draws the whole circle, and 0 or less draws
      // nothing.
      if (i / (float) vertices < percentage) {
        drawTriangle(points, color, mvpMatrix, RiGraphicTools.sp_SolidColor, 0);
      } else {
        continue;
      }
    }
  }


  /**
   * Applies both the viewR and jindong offsets and uses blend mode 1, which is premultiplied
   * alpha.
   */
  public void drawRect(RectF rect, float[] color, float[] matrix, int program) {
    drawRect(rect, color, matrix, program, true, true);
  }

  public void drawRect(RectF rect, float[] color, float[] matrix, int program, boolean o, boolean j) {
    drawRectOpt(rect, color, matrix, program, o, j, 1);
  }

    /**
     * Builds the four corners from rect divided by phone_scale, adds the optional offsets, then
     * draws a solid quad. For example, rect.left 300 with phone_scale 1.5 gives x 200, and
     * viewR.left is added afterwards without being scaled.
     */
    public void drawRectOpt(RectF rect, float[] color, float[] matrix, int program, boolean o, boolean j, int opt) {
        if (mRenderer.no_draw) return;
        GLES20.glUseProgram(program);

        int mPositionHandle;

        float[] vertices = new float[]{
                rect.left / GlobalValues.phone_scale, rect.bottom / GlobalValues.phone_scale, 0.0f, // bottom left
                rect.left / GlobalValues.phone_scale, rect.top / GlobalValues.phone_scale, 0.0f, // top left
                rect.right / GlobalValues.phone_scale, rect.top / GlobalValues.phone_scale, 0.0f, // top right
                rect.right / GlobalValues.phone_scale, rect.bottom / GlobalValues.phone_scale, 0.0f, // bottom right
        };

        // x values sit at indices 0, 3, 6 and 9 and y values at 1, 4, 7 and 10. Only x and y are
        // shifted, and z stays 0.
        if (o) {
            vertices[0] += mRenderer.viewR.left;
            vertices[3] += mRenderer.viewR.left;
            vertices[6] += mRenderer.viewR.left;
            vertices[9] += mRenderer.viewR.left;

            vertices[1] += mRenderer.viewR.bottom;
            vertices[4] += mRenderer.viewR.bottom;
            vertices[7] += mRenderer.viewR.bottom;
            vertices[10] += mRenderer.viewR.bottom;
        }
        if (j) {
            vertices[0] += jindong_x;
            vertices[3] += jindong_x;
            vertices[6] += jindong_x;
            vertices[9] += jindong_x;

            vertices[1] += jindong_y;
            vertices[4] += jindong_y;
            vertices[7] += jindong_y;
            vertices[10] += jindong_y;
        }

        if (vbb == null) {
            vbb = ByteBuffer.allocateDirect(vertices.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            vertexBuffer = vbb.asFloatBuffer();
        } else {
            vertexBuffer.clear();
        }
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        if (ibb == null) {
            ibb = ByteBuffer.allocateDirect(vertices.length * 4);
            ibb.order(ByteOrder.nativeOrder());
            indexBuffer = ibb.asShortBuffer();
        } else {
            indexBuffer.clear();
        }
        indexBuffer.put(indices);
        indexBuffer.position(0);

        mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false,
                0, vertexBuffer);

        if (color != null) {
            int mColorHandle = GLES20.glGetUniformLocation(program, "vColor");
            GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        }

        int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_SolidColor, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

        // Opt 0 selects ordinary alpha blending, where color is scaled by source alpha. Any other
        // value treats the color as already multiplied by alpha, with source factor ONE. The
        // chosen mode stays in effect for later draws until another call changes it.
        if (opt == 0) {
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // Draw the square
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);


        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }

      /**
       * Defaults opt to 1, the premultiplied-alpha mode.
       */
      public void drawRect(RectF rect, float[] color, float[] matrix, int program, float angle, boolean o, boolean j) {
        drawRect(rect, color, matrix, program, angle, o, j, 1);
    }

    /**
     * Same flow as drawRectOpt, except the corners come from rotate, so the quad is scaled by
     * phone_scale and turned by angle degrees about its center before the offsets are added.
     */
    public void drawRect(RectF rect, float[] color, float[] matrix, int program, float angle, boolean o, boolean j, int opt) {
        if (mRenderer.no_draw) return;
        GLES20.glUseProgram(program);

        int mPositionHandle;

        float[] vertices = rotate(rect, angle);

        if (o) {
            vertices[0] += mRenderer.viewR.left;
            vertices[3] += mRenderer.viewR.left;
            vertices[6] += mRenderer.viewR.left;
            vertices[9] += mRenderer.viewR.left;
            vertices[1] += mRenderer.viewR.bottom;
            vertices[4] += mRenderer.viewR.bottom;
            vertices[7] += mRenderer.viewR.bottom;
            vertices[10] += mRenderer.viewR.bottom;
        }

        if (j) {
            vertices[0] += jindong_x;
            vertices[3] += jindong_x;
            vertices[6] += jindong_x;
            vertices[9] += jindong_x;

            vertices[1] += jindong_y;
            vertices[4] += jindong_y;
            vertices[7] += jindong_y;
            vertices[10] += jindong_y;
        }

        if (vbb == null) {
            vbb = ByteBuffer.allocateDirect(vertices.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            vertexBuffer = vbb.asFloatBuffer();
        } else {
            vertexBuffer.clear();
        }
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        if (ibb == null) {
            ibb = ByteBuffer.allocateDirect(vertices.length * 4);
            ibb.order(ByteOrder.nativeOrder());
            indexBuffer = ibb.asShortBuffer();
        } else {
            indexBuffer.clear();
        }
        indexBuffer.put(indices);
        indexBuffer.position(0);

        mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false,
                0, vertexBuffer);

        if (color != null) {
            int mColorHandle = GLES20.glGetUniformLocation(program, "vColor");
            GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        }

        int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_SolidColor, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

        if (opt == 0) {
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }


        // Draw the square
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);


        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }

  /**
   * Uses the given 4-vertex array as is, with no scaling and no offsets, and sets no blend mode,
   * so the mode left by the previous draw applies.
   */
  public void drawRect(float[] vertices, float[] color, float[] matrix, int program, float angle) {

    if (mRenderer.no_draw) return;

    GLES20.glUseProgram(program);

    int mPositionHandle;

    if (vbb == null) {
      vbb = ByteBuffer.allocateDirect(vertices.length * 4);
      vbb.order(ByteOrder.nativeOrder());
      vertexBuffer = vbb.asFloatBuffer();
    } else {
      vertexBuffer.clear();
    }
    vertexBuffer.put(vertices);
    vertexBuffer.position(0);

    if (ibb == null) {
      ibb = ByteBuffer.allocateDirect(vertices.length * 4);
      ibb.order(ByteOrder.nativeOrder());
      indexBuffer = ibb.asShortBuffer();
    } else {
      indexBuffer.clear();
    }
    indexBuffer.put(indices);
    indexBuffer.position(0);

    mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");

    // Enable a handle to the triangle vertices
    GLES20.glEnableVertexAttribArray(mPositionHandle);

    // Prepare the triangle coordinate data
    GLES20.glVertexAttribPointer(mPositionHandle, 3,
            GLES20.GL_FLOAT, false,
            0, vertexBuffer);


    if (color != null) {
      int mColorHandle = GLES20.glGetUniformLocation(program, "vColor");
      GLES20.glUniform4fv(mColorHandle, 1, color, 0);
    }

    int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_SolidColor, "uMVPMatrix");
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);


    // Draw the square
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);


    // Disable vertex array
    GLES20.glDisableVertexAttribArray(mPositionHandle);
  }

  /**
   * Draws the first three vertices of the array as one solid triangle. It sets no blend mode, so
   * the previous draw's mode applies.
   */
  public void drawTriangle(float[] vertices, float[] color, float[] matrix, int program, float angle) {

    if (mRenderer.no_draw) return;

    GLES20.glUseProgram(program);

    int mPositionHandle;

    // The caller's array is divided in place, so an array passed twice would be scaled twice.
    // drawCircle builds a fresh array for each wedge.
    vertices[3 * 0 + 0] /= GlobalValues.phone_scale;
    vertices[3 * 0 + 1] /= GlobalValues.phone_scale;
    vertices[3 * 1 + 0] /= GlobalValues.phone_scale;
    vertices[3 * 1 + 1] /= GlobalValues.phone_scale;
    vertices[3 * 2 + 0] /= GlobalValues.phone_scale;
    vertices[3 * 2 + 1] /= GlobalValues.phone_scale;

    if (vbb == null) {
      vbb = ByteBuffer.allocateDirect(vertices.length * 4);
      vbb.order(ByteOrder.nativeOrder());
      vertexBuffer = vbb.asFloatBuffer();
    } else {
      vertexBuffer.clear();
    }
    vertexBuffer.put(vertices);
    vertexBuffer.position(0);

    // Kept apart from ibb so the six quad indices and the three triangle indices do not overwrite
    // each other.
    if (ibb2 == null) {
      ibb2 = ByteBuffer.allocateDirect(vertices.length * 4);
      ibb2.order(ByteOrder.nativeOrder());
      indexBuffer2 = ibb2.asShortBuffer();
    } else {
      indexBuffer2.clear();
    }
    indexBuffer2.put(indices2);
    indexBuffer2.position(0);

    mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");

    // Enable a handle to the triangle vertices
    GLES20.glEnableVertexAttribArray(mPositionHandle);

    // Prepare the triangle coordinate data
    GLES20.glVertexAttribPointer(mPositionHandle, 3,
            GLES20.GL_FLOAT, false,
            0, vertexBuffer);

    if (color != null) {
      int mColorHandle = GLES20.glGetUniformLocation(program, "vColor");
      GLES20.glUniform4fv(mColorHandle, 1, color, 0);
    }

    int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_SolidColor, "uMVPMatrix");
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

    // Draw the triangle

    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices2.length,
            GLES20.GL_UNSIGNED_SHORT, indexBuffer2);


    // Disable vertex array
    GLES20.glDisableVertexAttribArray(mPositionHandle);
  }

  public void drawTarget(float x, float y, float w, float h) {
  }

  /**
   * Uses depth 0 (the 4x4 grid), no rotation, and both offsets. Here opacity is the cell index,
   * not a transparency value.
   */
  public void drawBitmap(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity) {
    drawBitmap(rect, opcomg, matrix, sp_image, id, opacity, 0, 0, true, true);
  }

  /**
   * Same as above but rotated by angle degrees about the rect center.
   */
  public void drawBitmap(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity, float angle) {
    drawBitmap(rect, opcomg, matrix, sp_image, id, opacity, 0, angle, true, true);
  }

  /**
   * Lets the caller choose the grid depth: 0 for 4x4, 1 for 8x8, 2 for 16x16, 3 for 32x32.
   */
  public void drawBitmap(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity, int depth, float angle) {
    drawBitmap(rect, opcomg, matrix, sp_image, id, opacity, depth, angle, true, true);
  }

  /**
   * Draws cell `opacity` of texture `id` into rect, rotated and offset like drawRect. opcomg
   * chooses the blend mode and the tint: 20000 and up selects a per-vertex color set, 10000 to
   * 19999 selects ordinary alpha blending with the tint code reduced by 10000, and lower values
   * use premultiplied blending.
   */
  public void drawBitmap(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity, int depth, float angle, boolean o, boolean j) {
    if (mRenderer.no_draw) return;

    // Reset to 0 on every call, so the wrapper methods must set their own type after their last
    // drawBitmap call.
    _pre_draw_type = 0;

    // values from 20000 on select a vertex color set and need the second image program
    if (opcomg >= 20000) {
      sp_image = RiGraphicTools.sp_Image2;
    }

    GLES20.glUseProgram(sp_image);

    int mPositionHandle, mOpacityLoc;

    // Returns a new array each call, so the offsets below never touch the caller's rect.
    float[] vertices = rotate(rect, angle);

    if (o) {
      vertices[0] += mRenderer.viewR.left;
      vertices[3] += mRenderer.viewR.left;
      vertices[6] += mRenderer.viewR.left;
      vertices[9] += mRenderer.viewR.left;


      vertices[1] += mRenderer.viewR.bottom;
      vertices[4] += mRenderer.viewR.bottom;
      vertices[7] += mRenderer.viewR.bottom;
      vertices[10] += mRenderer.viewR.bottom;
    }

    if (j) {
      vertices[0] += jindong_x;
      vertices[3] += jindong_x;
      vertices[6] += jindong_x;
      vertices[9] += jindong_x;

      vertices[1] += jindong_y;
      vertices[4] += jindong_y;
      vertices[7] += jindong_y;
      vertices[10] += jindong_y;
    }

    // Recorded before the wrap below, so _pre_idx and _pre_at_idx hold the values as the caller
    // passed them.
    _pre_idx = id;
    _pre_at_idx = opacity;
    _pre_angle = angle;

      // A cell index past the end of the grid moves on to the next texture id. For example, depth
      // 0 with index 20 binds texturenames[id + 1] and cell 4. Only one wrap happens, so the index
      // must be from 0 to twice the cell count minus 1, or the buffer lookup below throws
      // ArrayIndexOutOfBoundsException.
      if (depth == 0) {
          if (opacity >= 16) {
              opacity -= 16;
              id += 1;
          }
      } else if (depth == 1) {
          if (opacity >= 64) {
              opacity -= 64;
              id += 1;
          }
      } else if (depth == 2) {
          if (opacity >= 256) {
              opacity -= 256;
              id += 1;
          }
      } else if (depth == 3) {
          if (opacity >= 1024) {
              opacity -= 1024;
              id += 1;
          }
      }


      // Unit 0 matches the s_texture sampler value of 0 set further down.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

      // Bind the texture to this unit.
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, BitmapLoader.texturenames[id]);


      if (vbb == null) {
          vbb = ByteBuffer.allocateDirect(vertices.length * 4);
          vbb.order(ByteOrder.nativeOrder());
          vertexBuffer = vbb.asFloatBuffer();
      } else {
          vertexBuffer.clear();
      }
      vertexBuffer.put(vertices);
      vertexBuffer.position(0);

      if (ibb == null) {
          ibb = ByteBuffer.allocateDirect(vertices.length * 4);
          ibb.order(ByteOrder.nativeOrder());
          indexBuffer = ibb.asShortBuffer();
      } else {
          indexBuffer.clear();
      }
      indexBuffer.put(indices);
      indexBuffer.position(0);

      mPositionHandle = GLES20.glGetAttribLocation(sp_image, "vPosition");

      // Enable a handle to the triangle vertices
      GLES20.glEnableVertexAttribArray(mPositionHandle);

      // Prepare the triangle coordinate data
      GLES20.glVertexAttribPointer(mPositionHandle, 3,
              GLES20.GL_FLOAT, false,
              0, vertexBuffer);


      int mTexCoordHandle = GLES20.glGetAttribLocation(RiGraphicTools.sp_Image, "a_texCoord");
      GLES20.glEnableVertexAttribArray(mTexCoordHandle);

          // Depth must be 0 to 3 so that one of these branches supplies the a_texCoord pointer for
          // the chosen cell.
          if (depth == 0) {
              GLES20.glVertexAttribPointer(mTexCoordHandle, 2,
                      GLES20.GL_FLOAT, false, 0, uvBuffer16[opacity]);
          } else if (depth == 1) {
              GLES20.glVertexAttribPointer(mTexCoordHandle, 2,
                      GLES20.GL_FLOAT, false, 0, uvBuffer64[opacity]);
          } else if (depth == 2) {
              GLES20.glVertexAttribPointer(mTexCoordHandle, 2,
                      GLES20.GL_FLOAT, false, 0, uvBuffer256[opacity]);
          } else if (depth == 3) {
              GLES20.glVertexAttribPointer(mTexCoordHandle, 2,
                      GLES20.GL_FLOAT, false, 0, uvBuffer1024[opacity]);
          }

    // A hero on team 1 in game type 2 takes its tint code from MetaInfoManager.getSecondColor when
    // that code is positive. This replaces the caller's opcomg for all steps below.
    if (t_obj != null) {
      if (t_obj.is_hero == true) {
        if (GlobalValues.selected_game_type == 2 && t_obj.team == 1) {
          int second_color = MetaInfoManager.getSecondColor(t_obj.team, t_obj.type);
          if (second_color > 0){
            opcomg = second_color;
          }
        }
      }
    }

    // setColors runs only on the first call, and colorBuffer[opcomg - 20000] must be a filled
    // slot. Those are codes 20000 to 20012 and 20016 to 20159. For example, 20005 gives solid red
    // on all four vertices.
    if (opcomg >= 20000) {
      setColors();

      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

      // a_Color takes 4 floats per vertex from a 16-float buffer, one RGBA value for each quad
      // corner.
      mOpacityLoc = GLES20.glGetAttribLocation(sp_image, "a_Color");
      GLES20.glEnableVertexAttribArray(mOpacityLoc);
      GLES20.glVertexAttribPointer(mOpacityLoc, 4, GLES20.GL_FLOAT, false, 0, colorBuffer[opcomg - 20000]);
    } else {
      if (opcomg >= 10000) {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        opcomg -= 10000;
      } else
          GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

      int mColorHandle = GLES20.glGetUniformLocation(sp_image, "alpha");
      // The remaining code picks a row from the ColorConstant tables: 1 to 16 from alpha_col, 17
      // to 32 from darker_col, 33 to 100 from secondHeroColor, above 100 from alpha_col3. For
      // example, 10020 switches to ordinary alpha blending and then uses darker_col[3]. A code of
      // 0 or below indexes row -1 and throws.
      if (opcomg <= 16) {
        GLES20.glUniform4fv(mColorHandle, 1, ColorConstant.alpha_col[opcomg - 1], 0);
      } else if (opcomg <= 32) {
        GLES20.glUniform4fv(mColorHandle, 1, ColorConstant.darker_col[opcomg - 17], 0);
      } else if (opcomg <= 100) {
        GLES20.glUniform4fv(mColorHandle, 1, ColorConstant.secondHeroColor[opcomg - 33], 0);
      } else {
        GLES20.glUniform4fv(mColorHandle, 1, ColorConstant.alpha_col3[opcomg - 101], 0);
      }
    }

    int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_Image, "uMVPMatrix");
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

    int mSampleTextureHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_Image, "s_texture");
    GLES20.glUniform1i(mSampleTextureHandle, 0);


    // Draw the square
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
            GLES20.GL_UNSIGNED_SHORT, indexBuffer);


    // Disable vertex array
    GLES20.glDisableVertexAttribArray(mPositionHandle);
    GLES20.glDisableVertexAttribArray(mTexCoordHandle);
    // opcomg is reduced by 10000 only below 20000, so this test matches exactly the calls that
    // enabled a_Color above.
    if (opcomg >= 20000) {
      GLES20.glDisableVertexAttribArray(GLES20.glGetAttribLocation(sp_image, "a_Color"));
    }


  }

  /**
   * Draws the cell at rect, then draws the cell `offset` indices earlier one rect height toward
   * smaller y, and finally restores rect. The index must stay at least `offset`, or the second
   * lookup goes negative.
   */
  public void drawBitmapUp(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity, int depth, float angle) {
      // 8 is one row of the 8x8 grid and 16 is one row of the 16x16 grid. Only depth 2 uses 16.
      int offset = 8;
      if (depth == 2) offset = 16;
    drawBitmap(rect, opcomg, matrix, sp_image, id, opacity, depth, angle);


    // RectF.offset moves the caller's rect in place, so the opposite offset afterwards is needed
    // to hand it back unchanged.
    rect.offset(0, -rect.height());
    drawBitmap(rect, opcomg, matrix, sp_image, id, opacity - offset, depth, angle);
    rect.offset(0, +rect.height());
    // Set after both drawBitmap calls, because each of them resets _pre_draw_type to 0.
    _pre_draw_type = 1;

  }
  /**
   * Draws the cell and the next cell in index order one rect width to the right, then restores
   * rect and records type 3. If index + 1 equals the grid size, the second half wraps to cell 0 of
   * texture id + 1.
   */
  public void drawBitmapF(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity, int depth, float angle) {
      drawBitmap(rect, opcomg, matrix, sp_image, id, opacity, depth, angle);


      rect.offset(rect.width(), 0);
      drawBitmap(rect, opcomg, matrix, sp_image, id, opacity + 1, depth, angle);
      rect.offset(-rect.width(), 0);
      _pre_draw_type = 3;

  }
  /**
   * Mirror of drawBitmapF: the previous cell is drawn one rect width to the left and type 4 is
   * recorded. The index must be at least 1.
   */
  public void drawBitmapB(RectF rect, int opcomg, float[] matrix, int sp_image, int id, int opacity, int depth, float angle) {
      drawBitmap(rect, opcomg, matrix, sp_image, id, opacity, depth, angle);
      rect.offset(-rect.width(), 0);
      drawBitmap(rect, opcomg, matrix, sp_image, id, opacity - 1, depth, angle);
      rect.offset(rect.width(), 0);
      _pre_draw_type = 4;
  }

  /**
   * Builds the per-vertex color sets used by opcomg codes of 20000 and up. Each set repeats one
   * RGBA value four times, once per quad corner. Slots 13 to 15 and 160 to 255 are left without a
   * buffer.
   */
  void setColors() {
    // The null check means the tables are built only on the first call. Because colors is static,
    // later Drawer instances reuse them.
    if (colors == null) {
      colors = new float[256][4 * 4];
      colorBuffer = new FloatBuffer[colors.length];

      {
        // Slot 0 is fully transparent, with alpha 0 on every corner.
        colors[0] = new float[]{
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[0].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[0] = byteBuffer.asFloatBuffer();
        colorBuffer[0].put(colors[0]);
        colorBuffer[0].position(0);
      }

      {
        // Slots 1 to 4 are grays stepping by 0.25, from 0.25 up to white.
        colors[1] = new float[]{
                0.25f, 0.25f, 0.25f, 1f,
                0.25f, 0.25f, 0.25f, 1f,
                0.25f, 0.25f, 0.25f, 1f,
                0.25f, 0.25f, 0.25f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[1].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[1] = byteBuffer.asFloatBuffer();
        colorBuffer[1].put(colors[1]);
        colorBuffer[1].position(0);
      }

      {
        colors[2] = new float[]{
                0.5f, 0.5f, 0.5f, 1f,
                0.5f, 0.5f, 0.5f, 1f,
                0.5f, 0.5f, 0.5f, 1f,
                0.5f, 0.5f, 0.5f, 1f
        }; 
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[2].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[2] = byteBuffer.asFloatBuffer();
        colorBuffer[2].put(colors[2]);
        colorBuffer[2].position(0);
      }

      {
        colors[3] = new float[]{
                0.75f, 0.75f, 0.75f, 1f,
                0.75f, 0.75f, 0.75f, 1f,
                0.75f, 0.75f, 0.75f, 1f,
                0.75f, 0.75f, 0.75f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[3].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[3] = byteBuffer.asFloatBuffer();
        colorBuffer[3].put(colors[3]);
        colorBuffer[3].position(0);
      }

      {
        colors[4] = new float[]{
                1f, 1f, 1f, 1f,
                1f, 1f, 1f, 1f,
                1f, 1f, 1f, 1f,
                1f, 1f, 1f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[4].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[4] = byteBuffer.asFloatBuffer();
        colorBuffer[4].put(colors[4]);
        colorBuffer[4].position(0);
      }

      {
        // Slots 5 to 12 are fixed full-alpha hues: red, orange, yellow, yellow-green, green, cyan,
        // blue, magenta.
        colors[5] = new float[]{
                1f, 0f, 0f, 1f,
                1f, 0f, 0f, 1f,
                1f, 0f, 0f, 1f,
                1f, 0f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[5].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[5] = byteBuffer.asFloatBuffer();
        colorBuffer[5].put(colors[5]);
        colorBuffer[5].position(0);
      }

      {
        colors[6] = new float[]{
                1f, 0.5f, 0f, 1f,
                1f, 0.5f, 0f, 1f,
                1f, 0.5f, 0f, 1f,
                1f, 0.5f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[6].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[6] = byteBuffer.asFloatBuffer();
        colorBuffer[6].put(colors[6]);
        colorBuffer[6].position(0);
      }

      {
        colors[7] = new float[]{
                1f, 1f, 0f, 1f,
                1f, 1f, 0f, 1f,
                1f, 1f, 0f, 1f,
                1f, 1f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[7].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[7] = byteBuffer.asFloatBuffer();
        colorBuffer[7].put(colors[7]);
        colorBuffer[7].position(0);
      }

      {
        colors[8] = new float[]{
                0.5f, 1f, 0f, 1f,
                0.5f, 1f, 0f, 1f,
                0.5f, 1f, 0f, 1f,
                0.5f, 1f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[8].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[8] = byteBuffer.asFloatBuffer();
        colorBuffer[8].put(colors[8]);
        colorBuffer[8].position(0);
      }

      {
        colors[9] = new float[]{
                0f, 1f, 0f, 1f,
                0f, 1f, 0f, 1f,
                0f, 1f, 0f, 1f,
                0f, 1f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[9].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[9] = byteBuffer.asFloatBuffer();
        colorBuffer[9].put(colors[9]);
        colorBuffer[9].position(0);
      }
      {
        colors[10] = new float[]{
                0f, 1f, 1f, 1f,
                0f, 1f, 1f, 1f,
                0f, 1f, 1f, 1f,
                0f, 1f, 1f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[10].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[10] = byteBuffer.asFloatBuffer();
        colorBuffer[10].put(colors[10]);
        colorBuffer[10].position(0);
      }
      {
        colors[11] = new float[]{
                0f, 0f, 1f, 1f,
                0f, 0f, 1f, 1f,
                0f, 0f, 1f, 1f,
                0f, 0f, 1f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[11].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[11] = byteBuffer.asFloatBuffer();
        colorBuffer[11].put(colors[11]);
        colorBuffer[11].position(0);
      }
      {
        colors[12] = new float[]{
                1f, 0f, 1f, 1f,
                1f, 0f, 1f, 1f,
                1f, 0f, 1f, 1f,
                1f, 0f, 1f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[12].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[12] = byteBuffer.asFloatBuffer();
        colorBuffer[12].put(colors[12]);
        colorBuffer[12].position(0);
      }

      // Slots 16 to 31 are red with green rising in steps of 1/16. For example, i = 7 gives (1,
      // 0.5, 0, 1) and i = 15 gives yellow.
      for (int i = 0; i < 16; ++i) {
        colors[16 + i] = new float[] {
                1f, (i + 1) / 16f, 0f, 1f,
                1f, (i + 1) / 16f, 0f, 1f,
                1f, (i + 1) / 16f, 0f, 1f,
                1f, (i + 1) / 16f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[16 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[16 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[16 + i].put(colors[16 + i]);
        colorBuffer[16 + i].position(0);
      }

      // Slots 32 to 39 are red falling from 7/8 to 0. For example, i = 0 gives 0.875 and i = 7
      // gives black.
      for (int i = 0; i < 8; ++i) {
        float n = 7 - i;
        n /= 8;
        colors[32 + i] = new float[]{
                n, 0f, 0f, 1f,
                n, 0f, 0f, 1f,
                n, 0f, 0f, 1f,
                n, 0f, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[32 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[32 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[32 + i].put(colors[32 + i]);
        colorBuffer[32 + i].position(0);
      }

      // Slots 40 to 55 are blue with green rising from 1/16 to 1.
      for (int i = 0; i < 16; ++i) {
        colors[40 + i] = new float[] {
                0f, (i + 1) / 16f, 1f, 1f,
                0f, (i + 1) / 16f, 1f, 1f,
                0f, (i + 1) / 16f, 1f, 1f,
                0f, (i + 1) / 16f, 1f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[40 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[40 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[40 + i].put(colors[40 + i]);
        colorBuffer[40 + i].position(0);
      }

      // Slots 56 to 63 are blue falling from 7/8 to 0.
      for (int i = 0; i < 8; ++i) {
        float n = 7 - i;
        n /= 8;
        colors[56 + i] = new float[]{
                0f, 0f, n, 1f,
                0f, 0f, n, 1f,
                0f, 0f, n, 1f,
                0f, 0f, n, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[56 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[56 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[56 + i].put(colors[56 + i]);
        colorBuffer[56 + i].position(0);
      }

      // Slots 64 to 79 are green with blue rising from 1/16 to 1.
      for (int i = 0; i < 16; ++i) {
        colors[64 + i] = new float[] {
                0f, 1f, (i + 1) / 16f, 1f,
                0f, 1f, (i + 1) / 16f, 1f,
                0f, 1f, (i + 1) / 16f, 1f,
                0f, 1f, (i + 1) / 16f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[64 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[64 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[64 + i].put(colors[64 + i]);
        colorBuffer[64 + i].position(0);
      }

      // Slots 80 to 87 are green falling from 7/8 to 0.
      for (int i = 0; i < 8; ++i) {
        float n = 7 - i;
        n /= 8;
        colors[80 + i] = new float[]{
                0f, n, 0f, 1f,
                0f, n, 0f, 1f,
                0f, n, 0f, 1f,
                0f, n, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[80 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[80 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[80 + i].put(colors[80 + i]);
        colorBuffer[80 + i].position(0);
      }

      // Slots 88 to 103 are yellow with blue falling from 1 at i = 0 to 1/16 at i = 15, so they
      // start at white.
      for (int i = 0; i < 16; ++i) {
        float n = 16 - i;
        n /= 16;
        colors[88 + i] = new float[]{
                1f, 1f, n, 1f,
                1f, 1f, n, 1f,
                1f, 1f, n, 1f,
                1f, 1f, n, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[88 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[88 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[88 + i].put(colors[88 + i]);
        colorBuffer[88 + i].position(0);
      }

      // Slots 104 to 111 are yellow with red and green together falling from 7/8 to 0.
      for (int i = 0; i < 8; ++i) {
        float n = 7 - i;
        n /= 8;
        colors[104 + i] = new float[]{
                n, n, 0f, 1f,
                n, n, 0f, 1f,
                n, n, 0f, 1f,
                n, n, 0f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[104 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[104 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[104 + i].put(colors[104 + i]);
        colorBuffer[104 + i].position(0);
      }

      // Slots 112 to 127 are red with blue rising from 1/16 to 1, ending at magenta.
      for (int i = 0; i < 16; ++i) {
        colors[112 + i] = new float[] {
                1f, 0f, (i + 1) / 16f, 1f,
                1f, 0f, (i + 1) / 16f, 1f,
                1f, 0f, (i + 1) / 16f, 1f,
                1f, 0f, (i + 1) / 16f, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[112 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[112 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[112 + i].put(colors[112 + i]);
        colorBuffer[112 + i].position(0);
      }

      // Slots 128 to 135 are magenta with red and blue falling from 7/8 to 0.
      for (int i = 0; i < 8; ++i) {
        float n = 7 - i;
        n /= 8;
        colors[128 + i] = new float[]{
                n, 0f, n, 1f,
                n, 0f, n, 1f,
                n, 0f, n, 1f,
                n, 0f, n, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[128 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[128 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[128 + i].put(colors[128 + i]);
        colorBuffer[128 + i].position(0);
      }

      // Slots 136 to 151 are grays from 15/32 (0.46875) down to 0 in steps of 1/32.
      for (int i = 0; i < 16; ++i) {
        float n = 15 - i;
        n /= 32;
        colors[136 + i] = new float[]{
                n, n, n, 1f,
                n, n, n, 1f,
                n, n, n, 1f,
                n, n, n, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[136 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[136 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[136 + i].put(colors[136 + i]);
        colorBuffer[136 + i].position(0);
      }

      // Slots 152 to 159 are grays from 7/16 (0.4375) down to 0 in steps of 1/16.
      for (int i = 0; i < 8; ++i) {
        float n = 7 - i;
        n /= 16;
        colors[152 + i] = new float[]{
                n, n, n, 1f,
                n, n, n, 1f,
                n, n, n, 1f,
                n, n, n, 1f
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(colors[152 + i].length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer[152 + i] = byteBuffer.asFloatBuffer();
        colorBuffer[152 + i].put(colors[152 + i]);
        colorBuffer[152 + i].position(0);
      }
    }
  }

  /**
   * Draws texture id into rect with texture coordinates the caller supplies, without phone_scale
   * division or rotation. It sets no blend mode, so the mode from the previous draw applies.
   */
  public void drawBitmapPart(RectF rect, int r, float[] matrix, int sp_image, int id, int opacity, FloatBuffer texturesBuffer, boolean ok, boolean j) {
    if (mRenderer.no_draw) return;

    try {
      GLES20.glUseProgram(sp_image);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, BitmapLoader.texturenames[id]);

      float[] vertices = new float[]{
              rect.left, rect.bottom, 0.0f, // bottom left
              rect.left, rect.top, 0.0f, // top left
              rect.right, rect.top, 0.0f, // top right
              rect.right, rect.bottom, 0.0f, // bottom right
      };

      if (ok) {
        vertices[0] += mRenderer.viewR.left;
        vertices[3] += mRenderer.viewR.left;
        vertices[6] += mRenderer.viewR.left;
        vertices[9] += mRenderer.viewR.left;


        vertices[1] += mRenderer.viewR.bottom;
        vertices[4] += mRenderer.viewR.bottom;
        vertices[7] += mRenderer.viewR.bottom;
        vertices[10] += mRenderer.viewR.bottom;
      }

      if (j) {
        vertices[0] += jindong_x;
        vertices[3] += jindong_x;
        vertices[6] += jindong_x;
        vertices[9] += jindong_x;

        vertices[1] += jindong_y;
        vertices[4] += jindong_y;
        vertices[7] += jindong_y;
        vertices[10] += jindong_y;
      }

      if (vbb == null) {
        vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
      } else {
        vertexBuffer.clear();
      }
      vertexBuffer.put(vertices);
      vertexBuffer.position(0);

      if (ibb == null) {
        ibb = ByteBuffer.allocateDirect(vertices.length * 4);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
      } else {
        indexBuffer.clear();
      }
      indexBuffer.put(indices);
      indexBuffer.position(0);

      int mPositionHandle = GLES20.glGetAttribLocation(sp_image, "vPosition");

      // Enable a handle to the triangle vertices
      GLES20.glEnableVertexAttribArray(mPositionHandle);

      // Prepare the triangle coordinate data
      GLES20.glVertexAttribPointer(mPositionHandle, 3,
              GLES20.GL_FLOAT, false,
              0, vertexBuffer);

      {
        // r from 1 to 16 picks alpha_col[r - 1], and any larger r uses alpha_col[15]. An r of 0 or
        // below throws, and the catch below skips the draw.
        int mColorHandle = GLES20.glGetUniformLocation(sp_image, "alpha");
        if (r <= 16)
          GLES20.glUniform4fv(mColorHandle, 1, ColorConstant.alpha_col[r - 1], 0);
        else GLES20.glUniform4fv(mColorHandle, 1, ColorConstant.alpha_col[15], 0);
      }

      int mTexCoordHandle = GLES20.glGetAttribLocation(RiGraphicTools.sp_Image, "a_texCoord");
      GLES20.glEnableVertexAttribArray(mTexCoordHandle);

      // texturesBuffer must be positioned at its first pair and hold at least 4 pairs, one per
      // corner in bottom-left, top-left, top-right, bottom-right order.
      GLES20.glVertexAttribPointer(mTexCoordHandle, 2,
              GLES20.GL_FLOAT, false, 0, texturesBuffer);

      int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_Image, "uMVPMatrix");
      GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

      int mSampleTextureHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_Image, "s_texture");
      GLES20.glUniform1i(mSampleTextureHandle, 0);

      // Draw the square
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
              GLES20.GL_UNSIGNED_SHORT, indexBuffer);


      // Disable vertex array
      GLES20.glDisableVertexAttribArray(mPositionHandle);
      GLES20.glDisableVertexAttribArray(mTexCoordHandle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the rect's four corners divided by phone_scale, in the order bottom-left, top-left,
   * top-right, bottom-right, with z = 0. A nonzero angle in degrees turns the corners about the
   * scaled center.
   */
  float[] rotate(RectF r, float angle) {
    // Angle 0 skips the trigonometry and returns the unrotated corners.
    if (angle == 0) {
      return new float[]{
              r.left / GlobalValues.phone_scale, r.bottom / GlobalValues.phone_scale, 0.0f, // bottom left
              r.left / GlobalValues.phone_scale, r.top / GlobalValues.phone_scale, 0.0f, // top left
              r.right / GlobalValues.phone_scale, r.top / GlobalValues.phone_scale, 0.0f, // top right
              r.right / GlobalValues.phone_scale, r.bottom / GlobalValues.phone_scale, 0.0f, // bottom right
      };
    }

    // Each corner is rotated as x' = dx*cos - dy*sin + cx and y' = dx*sin + dy*cos + cy. For
    // example, rect (0, 0, 2, 2) with scale 1 and angle 90 has center (1, 1). Its bottom-left
    // corner (0, 2) has dx -1 and dy 1, so it goes to (0, 0), which is counterclockwise when y
    // points up.
    angle = (float) Math.toRadians(angle);
    float sin = (float) Math.sin(angle);
    float cos = (float) Math.cos(angle);
    float cx = r.centerX() / GlobalValues.phone_scale;
    float cy = r.centerY() / GlobalValues.phone_scale;
    return new float[]{
            (r.left / GlobalValues.phone_scale - cx) * cos - (r.bottom / GlobalValues.phone_scale - cy) * sin + cx,
            (r.left / GlobalValues.phone_scale - cx) * sin + (r.bottom / GlobalValues.phone_scale - cy) * cos + cy,
            0.0f, // bottom left

            (r.left / GlobalValues.phone_scale - cx) * cos - (r.top / GlobalValues.phone_scale - cy) * sin + cx,
            (r.left / GlobalValues.phone_scale - cx) * sin + (r.top / GlobalValues.phone_scale - cy) * cos + cy,
            0.0f, // top left

            (r.right / GlobalValues.phone_scale - cx) * cos - (r.top / GlobalValues.phone_scale - cy) * sin + cx,
            (r.right / GlobalValues.phone_scale - cx) * sin + (r.top / GlobalValues.phone_scale - cy) * cos + cy,
            0.0f, // top right

            (r.right / GlobalValues.phone_scale - cx) * cos - (r.bottom / GlobalValues.phone_scale - cy) * sin + cx,
            (r.right / GlobalValues.phone_scale - cx) * sin + (r.bottom / GlobalValues.phone_scale - cy) * cos + cy,
            0.0f, // bottom right
    };
  }

  /**
   * Reused buffer of two line endpoints. drawLine overwrites only x and y, so z stays 0.
   */
  float[] lineCoords =
          {0f, 0f, 0.0f,
                  1f, 0f, 0.0f,
          };

  /**
   * Draws one line from (a, b) to (c, d) exactly as given, with no phone_scale, viewR or jindong
   * offset.
   */
  public void drawLine(float a, float b, float c, float d, int vertex_count, float[] color, float[] matrix, int line) {
    if (mRenderer.no_draw) return;
    GLES20.glUseProgram(line);

    int mPositionHandle;

    lineCoords[0] = a;
    lineCoords[1] = b;

    lineCoords[3] = c;
    lineCoords[4] = d;

    // Lines use their own buffer, sized for 6 floats, so they never resize or overwrite the quad
    // vertices in vbb.
    if (vbb2 == null) {
      vbb2 = ByteBuffer.allocateDirect(lineCoords.length * 4);
      vbb2.order(ByteOrder.nativeOrder());
      vertexBuffer2 = vbb2.asFloatBuffer();
    } else {
      vertexBuffer2.clear();
    }

    vertexBuffer2.put(lineCoords);
    vertexBuffer2.position(0);

    mPositionHandle = GLES20.glGetAttribLocation(line, "vPosition");

    // Enable a handle to the line vertices
    GLES20.glEnableVertexAttribArray(mPositionHandle);

    // Prepare the line coordinate data
    GLES20.glVertexAttribPointer(mPositionHandle, 3,
            GLES20.GL_FLOAT, false,
            0, vertexBuffer2);

    if (color != null) {
      int mColorHandle = GLES20.glGetUniformLocation(line, "vColor");
      GLES20.glUniform4fv(mColorHandle, 1, color, 0);
    }

    int mMVPMatrixHandle = GLES20.glGetUniformLocation(RiGraphicTools.sp_Image, "uMVPMatrix");
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, matrix, 0);

    // Draw the line
    GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);


    // Disable vertex array
    GLES20.glDisableVertexAttribArray(mPositionHandle);
  }
}
