/*
 * Stand-in for the native game (libgame.so, C++ built with cocos2d-x; not in this repository).
 * Each native method of Manager and Charge20 prints its name and arguments through Java's
 * System.out and returns.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jobjectArray params, jint result, int withResult)
{
    char line[64];
    jclass arrays = (*env)->FindClass(env, "java/util/Arrays");
    jmethodID toString = (*env)->GetStaticMethodID(env, arrays, "toString", "([Ljava/lang/Object;)Ljava/lang/String;");
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID print = (*env)->GetMethodID(env, printStream, "print", "(Ljava/lang/String;)V");
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");

    (*env)->CallVoidMethod(env, out, print, (*env)->NewStringUTF(env, "[native game] "));
    (*env)->CallVoidMethod(env, out, print, (*env)->NewStringUTF(env, name));
    if (params != NULL)
        (*env)->CallVoidMethod(env, out, print,
                               (*env)->CallStaticObjectMethod(env, arrays, toString, params));
    if (withResult) {
        snprintf(line, sizeof line, " result=%d", (int) result);
        (*env)->CallVoidMethod(env, out, print, (*env)->NewStringUTF(env, line));
    }
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, ""));
}

JNIEXPORT void JNICALL Java_com_game_Engine_Manager_nativeExitGameCallback(JNIEnv *env, jclass cls)
{
    say(env, "nativeExitGameCallback", NULL, 0, 0);
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeLoginCallback(JNIEnv *env, jclass cls, jobjectArray params)
{
    say(env, "nativeLoginCallback", params, 0, 0);
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeLogoutCallback(JNIEnv *env, jclass cls, jobjectArray params)
{
    say(env, "nativeLogoutCallback", params, 0, 0);
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeCallUnknowFuncCallback(JNIEnv *env, jclass cls, jobjectArray params, jint funcResult)
{
    say(env, "nativeCallUnknowFuncCallback", params, funcResult, 1);
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeErrorCallback(JNIEnv *env, jclass cls, jobjectArray params)
{
    say(env, "nativeErrorCallback", params, 0, 0);
}
