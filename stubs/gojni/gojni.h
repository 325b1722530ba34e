// Stand-in for the JNI glue that gomobile generates: the C half, which Go cannot call through JNIEnv itself.
#include <jni.h>

jobject keep(JNIEnv *env, jobject object);
char *loadAsset(jobject object, const char *filename, int *length);
void hit(jobject object, double damage);
char *utf(JNIEnv *env, jstring string);
