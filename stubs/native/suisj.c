/*
 * Stand-in for the native library "suisj" (class com.jallalor.jizhang.mymoney.n.e.t.h), a
 * device-protection layer that is not in the tree and cannot be had. Only the four natives that
 * HomeStartupTask calls for its device report are here, and each returns a plain value: no device
 * id (""), not rooted, no old-platform flag, state 0. The checks (cheDebug, msignature, cheIdea,
 * foreachPid) are not stood in for: calling one throws UnsatisfiedLinkError, so those checks keep
 * failing closed. Nothing here decodes or exposes a hidden string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_in(JNIEnv *env, jclass cls, jobject model) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_di(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_oD(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_d(JNIEnv *env, jclass cls, jobject model) {
    return 0;
}
