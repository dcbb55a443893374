/*
 * Stands in for libquicnet, the cloud-streaming library behind com.ralrorel.cloudgame.StreamSDK,
 * and so for the cloud host it talks to. It keeps what the app sent (init arguments, options,
 * started flag, key / mouse / gamepad events, business data) for com.ralrorel.cloudgame.CloudHost
 * to read back, and lets CloudHost make the host answer through the registered OnInfoListener.
 * libc++_shared and libsocketio, which StreamSDK loads first, are empty libraries (build.sh).
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define OPTIONS 1024

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject listener;
static int init_result;
static char *init_args;
static char *options[OPTIONS];
static int started;
static char *events;
static size_t events_len;

static char *text(JNIEnv *env, jobject obj) {
    if (obj == NULL) return strdup("null");
    jclass cls = (*env)->GetObjectClass(env, obj);
    jstring str = (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, cls, "toString", "()Ljava/lang/String;"));
    const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, str, chars);
    return copy;
}

static void event(const char *format, ...) {
    char line[256];
    va_list args;
    va_start(args, format);
    int n = vsnprintf(line, sizeof line - 1, format, args);
    va_end(args);
    strcpy(line + n, "\n");
    pthread_mutex_lock(&lock);
    events = realloc(events, events_len + n + 2);
    memcpy(events + events_len, line, n + 2);
    events_len += n + 1;
    pthread_mutex_unlock(&lock);
}

static void answer(JNIEnv *env, const char *name, const char *sig, ...) {
    if (listener == NULL) return;
    va_list args;
    va_start(args, sig);
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), name, sig);
    (*env)->CallVoidMethodV(env, listener, method, args);
    va_end(args);
}

/* StreamSDK's natives */

JNIEXPORT jint JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeOwtInit(JNIEnv *env, jobject sdk,
        jstring url, jstring roomId, jstring token, jint codecFlags, jint type) {
    char *u = text(env, url), *r = text(env, roomId), *t = text(env, token);
    free(init_args);
    init_args = malloc(strlen(u) + strlen(r) + strlen(t) + 32);
    sprintf(init_args, "%s|%s|%s|%d|%d", u, r, t, codecFlags, type);
    free(u); free(r); free(t);
    return init_result;
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeSetOnInfoListener(JNIEnv *env, jobject sdk, jobject l) {
    if (listener != NULL) (*env)->DeleteGlobalRef(env, listener);
    listener = l == NULL ? NULL : (*env)->NewGlobalRef(env, l);
}

JNIEXPORT jboolean JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeSetOption(JNIEnv *env, jobject sdk, jint key, jobject value) {
    if (key < 0 || key >= OPTIONS) return JNI_FALSE;
    free(options[key]);
    options[key] = text(env, value);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeStart(JNIEnv *env, jobject sdk) {
    started = 1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeStop(JNIEnv *env, jobject sdk) {
    started = 0;
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeUninit(JNIEnv *env, jobject sdk) {
    free(init_args);
    init_args = NULL;
}

JNIEXPORT jint JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeGetNetworkThroughState(JNIEnv *env, jobject sdk) {
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeSendBusinessData(JNIEnv *env, jobject sdk, jbyteArray data, jint size) {
    event("data %d", size);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeOnKeyEvent(JNIEnv *env, jobject sdk, jint key, jint value) {
    event("key %d %d", key, value);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeOnMouseEvent(JNIEnv *env, jobject sdk, jint x, jint y, jint z, jint buttons) {
    event("mouse %d %d %d %d", x, y, z, buttons);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeOnMouseAbsolutePos(JNIEnv *env, jobject sdk, jfloat x, jfloat y) {
    event("abs %g %g", x, y);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_StreamSDK_nativeOnGamepadEvent(JNIEnv *env, jobject sdk, jint index, jint buttons,
        jbyte leftTrigger, jbyte rightTrigger, jshort lx, jshort ly, jshort rx, jshort ry) {
    event("pad %d %d %d %d %d %d %d %d", index, buttons, leftTrigger, rightTrigger, lx, ly, rx, ry);
}

/* CloudHost: what was sent, and the host's answers */

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_reset(JNIEnv *env, jclass cls) {
    Java_com_ralrorel_cloudgame_StreamSDK_nativeSetOnInfoListener(env, NULL, NULL);
    Java_com_ralrorel_cloudgame_StreamSDK_nativeUninit(env, NULL);
    for (int i = 0; i < OPTIONS; i++) {
        free(options[i]);
        options[i] = NULL;
    }
    init_result = started = 0;
    free(events);
    events = NULL;
    events_len = 0;
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_setInitResult(JNIEnv *env, jclass cls, jint result) {
    init_result = result;
}

JNIEXPORT jstring JNICALL Java_com_ralrorel_cloudgame_CloudHost_initArgs(JNIEnv *env, jclass cls) {
    return init_args == NULL ? NULL : (*env)->NewStringUTF(env, init_args);
}

JNIEXPORT jstring JNICALL Java_com_ralrorel_cloudgame_CloudHost_option(JNIEnv *env, jclass cls, jint key) {
    return key < 0 || key >= OPTIONS || options[key] == NULL ? NULL : (*env)->NewStringUTF(env, options[key]);
}

JNIEXPORT jboolean JNICALL Java_com_ralrorel_cloudgame_CloudHost_started(JNIEnv *env, jclass cls) {
    return started ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_ralrorel_cloudgame_CloudHost_events(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    jstring all = (*env)->NewStringUTF(env, events == NULL ? "" : events);
    pthread_mutex_unlock(&lock);
    return all;
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_videoState(JNIEnv *env, jclass cls, jint state) {
    answer(env, "onVideoState", "(I)V", state);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_netState(JNIEnv *env, jclass cls, jint state) {
    answer(env, "onNetState", "(I)V", state);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_statsInfo(JNIEnv *env, jclass cls, jstring json) {
    answer(env, "onStatsInfo", "(Ljava/lang/String;)V", json);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_roundTripTime(JNIEnv *env, jclass cls, jint millis) {
    answer(env, "onNetRoundTripTime", "(I)V", millis);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_systemEvent(JNIEnv *env, jclass cls, jint type, jint param1, jint param2) {
    answer(env, "onSystemEvent", "(III)V", type, param1, param2);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_controllerFeedBack(JNIEnv *env, jclass cls, jint pad, jbyte type, jbyte param) {
    answer(env, "onControllerFeedBack", "(IBB)V", pad, (jint) type, (jint) param);
}

JNIEXPORT void JNICALL Java_com_ralrorel_cloudgame_CloudHost_keyboardEvent(JNIEnv *env, jclass cls, jint key, jint action) {
    answer(env, "onKeyboardEvent", "(II)V", key, action);
}
