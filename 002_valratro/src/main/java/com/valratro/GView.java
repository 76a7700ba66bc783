/*
 * Provides an OpenGL surface that is also its own renderer, and declares static native methods for
 * init, step, resize, shutdown, touch input and a window rectangle. The constructor configures the
 * surface through helper calls and then parses and prints a number, while each renderer callback
 * forwards to a single helper call on the GL thread.
 */
package com.valratro;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.support.v4.database._u6e8u6e4u6dfu6df;
import android.support.v4.media._u6e7u6e0u6e4u6e2;
import android.support.v4.media._u6e7u6e5u6e4u6e7;
import android.support.v4.media.session._u6dfu6e7u6dfu6e7u6e1;
import android.support.v4.provider._u6e0u6e6u6e4u6e5;
import android.support.v4.speech.tts._u6dfu6e2u6e1u6e7u6e1;
import android.support.v4.speech.tts._u6dfu6e4u6e4u6e7u6e7;
import android.support.v4.widget._u6e1u6e1u6e6u6e5;

import com.alibaba.fastjson.asm._u6dfu6e1u6e5u6e5;
import com.alibaba.fastjson.parser._u6e1u6e1u6e1u6e8;
import com.alibaba.fastjson.parser._u6e2u6e1u6e1u6e2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.lingala.zip4j.progress.u6e5u6e7u6e6u6e6;
import net.lingala.zip4j.zip.u6e5u6e0u6e2u6e4;

import okhttp3.internal.http1._u6e8u6e7u6e2u6e1;
import okhttp3.internal.http2._u6dfu6e4u6e5u6e4u6e7;

public class GView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Built once in the static initializer and reached only through selectShorts.
     */
    private static final short[] shorts;

    public int Gwidth;
    public int Gheight;

    static {
        shorts = new short[]{450, 463, 475, 468};
        _u6dfu6e7u6dfu6e7u6e1._۟ۡۥۢۨ(_u6dfu6e4u6e5u6e4u6e7._ۣ۟ۢۥۣ(selectShorts(), 0,
                ~u6e5u6e0u6e2u6e4._۟ۧۡۨ۟, 442));
    }

    /**
     * These bodies are bound to native code at run time, so calling any of them before that
     * binding exists throws UnsatisfiedLinkError.
     */
    public native static  void init();
    public native static  void step();
    public native static  void getimei(String m);
    public native static  void imgui_Shutdown();
    public native static  void resize(int w, int h);
    public native static  void MotionEventClick(boolean DownorUp, float x, float y, int w);
    public native static  float[] getWindowRect();

    public GView(Context context) {
        super(context);

        _u6dfu6e2u6e1u6e7u6e1._ۡۡۦۢ(this, _u6e1u6e1u6e1u6e8._۟۠ۥۥۣ ^ 0xfffffff4);
        _u6e7u6e0u6e4u6e2.ۥۣۣۧ(this, 8, 8, 8, 8, _u6e8u6e4u6dfu6df._ۨۤۧۢ ^ 0xfffffff9, 0);
        _u6e0u6e6u6e4u6e5._۟ۢۨۦۣ(this, this);
        _u6e8u6e7u6e2u6e1.ۥۧۢ۠(_u6dfu6e1u6e5u6e5._۟ۥۨۨۡ(this), _u6dfu6e4u6e4u6e7u6e7._ۣۣۣۧ ^ 0x1b);

        // Long.valueOf throws NumberFormatException unless the helper returns a decimal string
        // that fits in a long, which would abort construction.
        Long l = Long.valueOf(_u6e2u6e1u6e1u6e2.ۦۦ۟ۡ("DtaSRjzby8ZalZIVytnqaUVK"));
        System.out.println(l);
    }
    /**
     * Returns the shared static array itself, so a caller that writes into it changes the table
     * for every later caller.
     */
    public static short[] selectShorts(){
        return shorts;
    }
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        _u6e8u6e7u6e2u6e1._۟۟ۧۥ();

    }
  @Override
  protected void onDetachedFromWindow() {
      // This runs before the superclass method, which is where GLSurfaceView stops its rendering
      // thread.
      _u6e1u6e1u6e6u6e5._ۤ۠ۨۧ();
      super.onDetachedFromWindow();
  }
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {

      // The width and height are the new surface size in pixels.
      u6e5u6e7u6e6u6e6._ۣۡ۟ۢ(width, height);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
_u6e7u6e5u6e4u6e7._ۣ۠ۦ۟();

  }


}
