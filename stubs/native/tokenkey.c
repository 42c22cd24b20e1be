/*
 * Stand-in for the app's native token library libtokenkey.so (not available here).
 * getCToken() builds the API token from what the Java side hands back: the package name
 * (SecurityToken.getContext()) and the server time (SecurityToken.getServerSecondsTime()).
 * The token is "<server seconds>-<hex FNV-1a hash of package name and seconds>".
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_google_firebase_SecurityToken_getCToken(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jlong seconds = (*env)->CallLongMethod(env, self,
            (*env)->GetMethodID(env, cls, "getServerSecondsTime", "()J"));
    jobject context = (*env)->CallObjectMethod(env, self,
            (*env)->GetMethodID(env, cls, "getContext", "()Landroid/content/Context;"));
    jstring pkg = (jstring) (*env)->CallObjectMethod(env, context,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context), "getPackageName", "()Ljava/lang/String;"));
    const char *name = (*env)->GetStringUTFChars(env, pkg, NULL);
    char text[512];
    snprintf(text, sizeof text, "%s:%lld", name, (long long) seconds);
    (*env)->ReleaseStringUTFChars(env, pkg, name);
    unsigned long long hash = 1469598103934665603ULL;
    for (const char *c = text; *c; c++) {
        hash = (hash ^ (unsigned char) *c) * 1099511628211ULL;
    }
    char token[64];
    snprintf(token, sizeof token, "%lld-%016llx", (long long) seconds, hash);
    return (*env)->NewStringUTF(env, token);
}
