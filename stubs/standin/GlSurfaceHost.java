/*
 * Stand-in for the GL thread and the OpenGL ES driver behind android.opengl.GLSurfaceView: off a
 * device no EGL surface is ever made, so the renderer's callbacks never come. This host calls them
 * (surface created, size, frames) with a GL10 that draws nothing; glGenTextures hands out ids.
 */
package standin;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

public class GlSurfaceHost
{
  private static int sNextTexture = 1;

  public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
      (proxy, m, args) -> {
        if (m.getName().equals("glGenTextures") && args != null && args[1] instanceof int[])
        {
          int[] ids = (int[]) args[1];
          for (int i = 0; i < (Integer) args[0]; i++)
            ids[(Integer) args[2] + i] = sNextTexture++;
        }
        Class<?> r = m.getReturnType();
        return r == int.class ? (Object) 0 : r == boolean.class ? (Object) Boolean.FALSE : null;
      });

  /** The surface of size w x h is there. */
  public static void create(GLSurfaceView.Renderer renderer, int w, int h)
  {
    renderer.onSurfaceCreated(GL, null);
    renderer.onSurfaceChanged(GL, w, h);
  }

  public static void frames(GLSurfaceView.Renderer renderer, int count)
  {
    for (int i = 0; i < count; i++)
      renderer.onDrawFrame(GL);
  }
}
