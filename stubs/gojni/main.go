// Stand-in for the JNI glue that gomobile generates (built as libgojni.so): binding.Binding's
// natives, each handed on to package binding.
package main

// #include <stdlib.h>
// #include "gojni.h"
import "C"

import (
	"unsafe"

	"repairgame/src/main/go/binding"
)

// javaNativeInterface calls back into the Java NativeInterface that Binding.start was given.
type javaNativeInterface struct{ object C.jobject }

func (n javaNativeInterface) LoadAsset(filename string) []byte {
	name := C.CString(filename)
	defer C.free(unsafe.Pointer(name))
	var length C.int
	data := C.loadAsset(n.object, name, &length)
	defer C.free(unsafe.Pointer(data))
	return C.GoBytes(unsafe.Pointer(data), length)
}

func (n javaNativeInterface) Hit(damage float64) {
	C.hit(n.object, C.double(damage))
}

//export Java_binding_Binding__1init
func Java_binding_Binding__1init(env *C.JNIEnv, class C.jclass) {}

//export Java_binding_Binding_start
func Java_binding_Binding_start(env *C.JNIEnv, class C.jclass, nativeInterface C.jobject) {
	binding.Start(javaNativeInterface{C.keep(env, nativeInterface)})
}

//export Java_binding_Binding_initGL
func Java_binding_Binding_initGL(env *C.JNIEnv, class C.jclass) {
	binding.InitGL()
}

//export Java_binding_Binding_setScreenSize
func Java_binding_Binding_setScreenSize(env *C.JNIEnv, class C.jclass, width, height C.jlong) {
	binding.SetScreenSize(int(width), int(height))
}

//export Java_binding_Binding_touchEvent
func Java_binding_Binding_touchEvent(env *C.JNIEnv, class C.jclass, typ C.jstring, x, y C.jlong) {
	chars := C.utf(env, typ)
	defer C.free(unsafe.Pointer(chars))
	binding.TouchEvent(C.GoString(chars), int(x), int(y))
}

//export Java_binding_Binding_rotation
func Java_binding_Binding_rotation(env *C.JNIEnv, class C.jclass, radians C.jdouble) {
	binding.Rotation(float64(radians))
}

//export Java_binding_Binding_run
func Java_binding_Binding_run(env *C.JNIEnv, class C.jclass) {
	binding.Run()
}

func main() {}
