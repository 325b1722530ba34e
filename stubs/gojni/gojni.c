// Stand-in for the JNI glue that gomobile generates: calls from Go back into the Java NativeInterface.
#include <stdlib.h>
#include <string.h>
#include "gojni.h"

static JavaVM *vm;

static JNIEnv *attached(void) {
	JNIEnv *env;
	(*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6);
	return env;
}

static jmethodID method(JNIEnv *env, jobject object, const char *name, const char *signature) {
	return (*env)->GetMethodID(env, (*env)->GetObjectClass(env, object), name, signature);
}

jobject keep(JNIEnv *env, jobject object) {
	(*env)->GetJavaVM(env, &vm);
	return (*env)->NewGlobalRef(env, object);
}

char *loadAsset(jobject object, const char *filename, int *length) {
	JNIEnv *env = attached();
	jbyteArray bytes = (*env)->CallObjectMethod(env, object,
		method(env, object, "loadAsset", "(Ljava/lang/String;)[B"), (*env)->NewStringUTF(env, filename));
	*length = (*env)->GetArrayLength(env, bytes);
	char *data = malloc(*length);
	(*env)->GetByteArrayRegion(env, bytes, 0, *length, (jbyte *)data);
	return data;
}

void hit(jobject object, double damage) {
	JNIEnv *env = attached();
	(*env)->CallVoidMethod(env, object, method(env, object, "hit", "(D)V"), damage);
}

char *utf(JNIEnv *env, jstring string) {
	const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, string, chars);
	return copy;
}
