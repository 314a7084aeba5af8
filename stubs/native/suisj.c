/*
 * Stand-in for the native library "suisj" (class com.jallalor.jizhang.mymoney.n.e.t.h), a
 * device-protection layer that is not in the tree and cannot be had. Only the four natives that
 * HomeStartupTask calls for its device report are here, and each returns a plain value: no device
 * id (""), not rooted, no old-platform flag, state 0. The two anti-debugging checks do their work
 * on this machine: cheDebug tells whether a tracer is attached to this process (TracerPid in
 * /proc/self/status), cheIdea(port) whether something listens on that local port. The signature
 * check (msignature) compares against the maker's certificate, which cannot be had: like a licence
 * server's stand-in it always answers false, so the app's own failing branch runs. foreachPid is
 * not stood in for (calling it throws UnsatisfiedLinkError). Nothing here decodes or exposes a
 * hidden string.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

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

JNIEXPORT jboolean JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_msignature(JNIEnv *env, jclass cls, jobject model) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_cheDebug(JNIEnv *env, jclass cls, jobject handler) {
    char line[256];
    int tracer = 0;
    FILE *status = fopen("/proc/self/status", "r");
    if (status == NULL) {
        return JNI_FALSE;
    }
    while (fgets(line, sizeof line, status) != NULL) {
        if (strncmp(line, "TracerPid:", 10) == 0) {
            sscanf(line + 10, "%d", &tracer);
            break;
        }
    }
    fclose(status);
    return tracer != 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_jallalor_jizhang_mymoney_n_e_t_h_cheIdea(JNIEnv *env, jclass cls, jint port) {
    struct sockaddr_in address;
    int listening;
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) {
        return JNI_FALSE;
    }
    memset(&address, 0, sizeof address);
    address.sin_family = AF_INET;
    address.sin_port = htons((unsigned short) port);
    address.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    listening = connect(fd, (struct sockaddr *) &address, sizeof address) == 0;
    close(fd);
    return listening ? JNI_TRUE : JNI_FALSE;
}
