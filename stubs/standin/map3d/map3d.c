/*
 * Stand-in for the native 3D terrain renderer "map3d" that fendelor.map.GLMap loads
 * (System.loadLibrary("map3d")). It renders nothing: it keeps the camera (position, height,
 * angle), the modes and the track, answers GLMap's getters from that state and, like the renderer,
 * asks the app's licence check (callHL) before it moves the camera to a new position, so the
 * check stays in force. Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 * -o libmap3d.so map3d.c ; run with -Djava.library.path=<its folder>.
 */
#include <jni.h>

#define F(name) Java_fendelor_map_GLMap_##name

static double sLat, sLon, sTlLat = 90, sTlLon = -180, sBrLat = -90, sBrLon = 180;
static int sHeight = 2000, sAngle, sW = 1, sH = 1, sShadow = 100, sModes[8], sTrackPoints;
static int sTouchX = -1, sTouchY = -1;
static long long sPinch;
static jobject sMap;

static void setCamera(JNIEnv *env, jobject self, double lat, double lon)
{
  jclass c = (*env)->GetObjectClass(env, self);
  jmethodID hl = (*env)->GetMethodID(env, c, "callHL", "(IFF)Z");
  if (hl && !(*env)->CallBooleanMethod(env, self, hl, 0, (jfloat) lat, (jfloat) lon))
    return; /* blocked: the camera stays */
  if ((*env)->ExceptionCheck(env))
    return;
  sLat = lat;
  sLon = lon;
}

/* metres per screen pixel from the camera height (90 degree view) */
static double degPerPx(void) { return sHeight * 2.0 / sW / 111000.0; }

JNIEXPORT void JNICALL F(nativeInitGL)(JNIEnv *env, jobject self, jint w, jint h, jint sky, jobjectArray f)
{
  if (sMap) (*env)->DeleteGlobalRef(env, sMap);
  sMap = (*env)->NewGlobalRef(env, self);
  sW = w > 0 ? w : 1;
  sH = h > 0 ? h : 1;
}
JNIEXPORT void JNICALL F(nativeInit3D)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL F(nativeInitMap)(JNIEnv *env, jobject self, jstring n, jint w, jint h, jint tw, jint th,
    jdouble a, jdouble b, jdouble c, jdouble d, jdouble r) {}
JNIEXPORT void JNICALL F(nativeInitAtlas)(JNIEnv *env, jobject self, jstring p, jint iw, jint ih, jint tw, jint th,
    jdouble hf, jdouble tlLat, jdouble tlLon, jdouble brLat, jdouble brLon, jint detail, jint proj, jboolean cache, jstring dir)
{
  sTlLat = tlLat; sTlLon = tlLon; sBrLat = brLat; sBrLon = brLon;
  if (sLat == 0 && sLon == 0)
    setCamera(env, self, (tlLat + brLat) / 2, (tlLon + brLon) / 2);
}
JNIEXPORT jint JNICALL F(nativeGetCameraAngle)(JNIEnv *env, jobject self) { return sAngle; }
JNIEXPORT jint JNICALL F(nativeGetCameraHeight)(JNIEnv *env, jobject self) { return sHeight; }
JNIEXPORT jfloat JNICALL F(nativeGetLocationLat)(JNIEnv *env, jobject self) { return (jfloat) sLat; }
JNIEXPORT jfloat JNICALL F(nativeGetLocationLon)(JNIEnv *env, jobject self) { return (jfloat) sLon; }
JNIEXPORT jint JNICALL F(nativeGetShadowPercent)(JNIEnv *env, jobject self) { return sShadow; }
JNIEXPORT jint JNICALL F(nativeGetXLocation)(JNIEnv *env, jobject self)
{ return (jint) ((sLon - sTlLon) / (sBrLon - sTlLon) * 1296000); }
JNIEXPORT jint JNICALL F(nativeGetYLocation)(JNIEnv *env, jobject self)
{ return (jint) ((sTlLat - sLat) / (sTlLat - sBrLat) * 648000); }
JNIEXPORT jboolean JNICALL F(nativeIsShadowPossible)(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT void JNICALL F(nativeNotifyImageTile)(JNIEnv *env, jobject self, jobject px) {}
JNIEXPORT void JNICALL F(nativeNotifyTile)(JNIEnv *env, jobject self, jstring m, jstring s) {}
JNIEXPORT void JNICALL F(nativeNotifyTileByteArray)(JNIEnv *env, jobject self, jbyteArray m, jbyteArray p, jstring f) {}
JNIEXPORT void JNICALL F(nativeOnCreate)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL F(nativeOnDestroy)(JNIEnv *env, jobject self)
{
  if (sMap) (*env)->DeleteGlobalRef(env, sMap);
  sMap = 0;
  sTrackPoints = 0;
}
JNIEXPORT void JNICALL F(nativeOnPause)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL F(nativeOnResume)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL F(nativeResize)(JNIEnv *env, jobject self, jint w, jint h) { sW = w > 0 ? w : 1; sH = h > 0 ? h : 1; }
/* zoom: -1 in (half the height), +1 out (double it) */
JNIEXPORT void JNICALL F(nativeScale)(JNIEnv *env, jobject self, jint div)
{
  if (div < 0 && sHeight > 100) sHeight /= 2;
  else if (div > 0 && sHeight < 100000) sHeight *= 2;
}
JNIEXPORT void JNICALL F(nativeSetAcceleration)(JNIEnv *env, jobject self, jdouble x, jdouble y, jdouble z, jint az) {}
/* a new date starts the shadow calculation, done at the next frame */
JNIEXPORT void JNICALL F(nativeSetDateTimeUTC)(JNIEnv *env, jobject self, jint y, jint mo, jint d, jint h, jint mi) { sShadow = 0; }
JNIEXPORT void JNICALL F(nativeSetFrameRates)(JNIEnv *env, jobject self, jint n, jint nav) {}
JNIEXPORT void JNICALL F(nativeSetJNIEnv)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL F(nativeSetLocation)(JNIEnv *env, jobject self, jint x, jint y)
{
  setCamera(env, self, sTlLat - y / 648000.0 * (sTlLat - sBrLat), sTlLon + x / 1296000.0 * (sBrLon - sTlLon));
}
/* alpha >= 0 also turns the camera (follow mode) */
JNIEXPORT void JNICALL F(nativeSetLocationLatLon)(JNIEnv *env, jobject self, jfloat lat, jfloat lon, jint alpha, jint l, jint r, jint n)
{
  setCamera(env, self, lat, lon);
  if (alpha >= 0) sAngle = alpha % 360;
}
/* mode 1002 sets the camera angle, 1003 turns it north; others are kept */
JNIEXPORT void JNICALL F(nativeSetMode)(JNIEnv *env, jobject self, jint mode, jint value)
{
  if (mode == 1002) sAngle = value % 360;
  else if (mode == 1003) sAngle = 0;
  else sModes[mode & 7] = value;
}
JNIEXPORT void JNICALL F(nativeSetMultiTouch)(JNIEnv *env, jobject self, jint a, jint id, jint x, jint y, jint full) {}
/* GLMap passes (x1, y1, x2, y2, speed x, speed y, action); one finger (x2 < 0) drags the camera
   over the ground: action 0 down, 1 up, 2 move; two fingers zoom: each doubling of their distance
   halves the camera height, each halving doubles it */
JNIEXPORT void JNICALL F(nativeSetTouch)(JNIEnv *env, jobject self, jint x, jint y, jint x2, jint y2, jfloat sx, jfloat sy, jint action)
{
  if (x2 >= 0)
  {
    long long d = (long long) (x2 - x) * (x2 - x) + (long long) (y2 - y) * (y2 - y); /* squared distance */
    sTouchX = -1;
    if (action != 2 || sPinch <= 0) sPinch = action == 0 ? d : 0;
    else if (d >= 4 * sPinch && sHeight > 100) { sHeight /= 2; sPinch = d; }
    else if (4 * d <= sPinch && sHeight < 100000) { sHeight *= 2; sPinch = d; }
    return;
  }
  if (action == 0) { sTouchX = x; sTouchY = y; }
  else if (sTouchX >= 0 && (action == 2 || action == 1))
  {
    setCamera(env, self, sLat + (y - sTouchY) * degPerPx(), sLon - (x - sTouchX) * degPerPx());
    sTouchX = action == 1 ? -1 : x;
    sTouchY = y;
  }
}
JNIEXPORT void JNICALL F(nativeSetTrack)(JNIEnv *env, jobject self, jfloatArray lat, jfloatArray lon, jobjectArray co, jint size, jint amount)
{
  sTrackPoints = lat ? (*env)->GetArrayLength(env, lat) / 2 : 0;
}
JNIEXPORT void JNICALL F(nativeCloseTrack)(JNIEnv *env, jobject self) { sTrackPoints = 0; }
JNIEXPORT void JNICALL F(nativeDrawIteration)(JNIEnv *env, jobject self, jdouble x, jdouble y, jdouble z, jint angle, jint tex, jint gx, jint gy, jint zoom)
{
  if (sShadow < 100) sShadow = 100;
}
