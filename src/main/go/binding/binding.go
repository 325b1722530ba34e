// Package binding is the game logic: tilt swings a hammer about the bottom centre of the screen,
// and each swing across a held nail within the hammer's reach is a hit.
package binding

import (
	"bytes"
	"image/png"
	"math"
)

type NativeInterface interface {
	LoadAsset(filename string) []byte
	Hit(damage float64)
}

var (
	native                NativeInterface
	reach, pivotX, pivotY float64
	nailX, nailY          float64
	held                  bool
	angle, previousAngle  float64
)

func Start(nativeInterface NativeInterface) {
	native = nativeInterface
}

// InitGL loads the hammer's art, whose height is its reach; the GL renderer is not rebuilt here.
func InitGL() {
	img, err := png.Decode(bytes.NewReader(native.LoadAsset("hammer.png")))
	if err != nil {
		panic(err)
	}
	reach = float64(img.Bounds().Dy())
}

func SetScreenSize(width, height int) {
	pivotX, pivotY = float64(width)/2, float64(height)
}

// TouchEvent: "down" and "move" hold the nail at (x, y), "up" lets it go.
func TouchEvent(typ string, x, y int) {
	held = typ != "up"
	nailX, nailY = float64(x), float64(y)
}

// Rotation sets the hammer's angle in radians; pi/2 points straight up from the pivot.
func Rotation(radians float64) {
	angle = radians
}

// Run reports a hit when the hammer swept across the held nail since the previous frame.
func Run() {
	dx, dy := nailX-pivotX, pivotY-nailY
	nail := math.Atan2(dy, dx)
	if held && math.Hypot(dx, dy) <= reach && (nail-previousAngle)*(nail-angle) < 0 {
		native.Hit(math.Abs(angle - previousAngle))
	}
	previousAngle = angle
}
