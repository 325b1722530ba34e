/*
 * Hosts the game in a full-screen OpenGL ES 2 view and passes platform input to Binding. The
 * activity is itself the renderer, touch listener and rotation-vector listener: surface creation,
 * resize and each frame call Binding.initGL, setScreenSize and run, while touches and device roll
 * go to touchEvent and rotation. In the other direction it implements NativeInterface and hands
 * itself to Binding.start, so loadAsset reads packaged assets and hit gives vibration and sound.
 * Renderer callbacks run on the GL thread, touch and sensor callbacks on the main thread.
 */
package com.brivero.repairgame

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.SoundPool
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import binding.Binding
import binding.NativeInterface
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.roundToLong

class MainActivity : Activity(), GLSurfaceView.Renderer, View.OnTouchListener, SensorEventListener, NativeInterface {
    private lateinit var mSensorManager: SensorManager
    private lateinit var mSounds: SoundPool
    private lateinit var mVibrator: Vibrator
    /**
     * Sound ids come from SoundPool.load in onCreate and stay 0 until then.
     */
    private var mSoundHitHard: Int = 0
    private var mSoundHitMedium: Int = 0
    private var mSoundHitLight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Allows up to six overlapping hit sounds on the music stream.
        mSounds = SoundPool(6, AudioManager.STREAM_MUSIC, 0)
        mSoundHitHard = mSounds.load(this, R.raw.hit_hard, 1)
        mSoundHitMedium = mSounds.load(this, R.raw.hit_medium, 1)
        mSoundHitLight = mSounds.load(this, R.raw.hit_light, 1)

        mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Runs before the GL view exists, so start always precedes initGL and run.
        Binding.start(this)

        val view = GLSurfaceView(this)
        view.setEGLContextClientVersion(2)
        // RGBA at 8 bits each, no depth buffer, 8-bit stencil.
        view.setEGLConfigChooser(8, 8, 8, 8, 0, 8)
        view.setRenderer(this)
        view.setOnTouchListener(this)

        setContentView(view)
    }

    override fun onResume() {
        super.onResume()
        // The 16 is a sampling period in microseconds; the listener only receives updates between
        // onResume and onPause.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), 16)
    }

    override fun onPause() {
        mSensorManager.unregisterListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
        super.onPause()
    }

    override fun onDestroy() {
        mSounds.release()
        super.onDestroy()
    }

    override fun onDrawFrame(gl: GL10?) {
        Binding.run()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        Binding.setScreenSize(width.toLong(), height.toLong())
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        Binding.initGL()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return true
        // Pointer, cancel and other actions are ignored; coordinates are truncated to whole
        // pixels.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> Binding.touchEvent("down", event.x.toLong(), event.y.toLong())
            MotionEvent.ACTION_MOVE -> Binding.touchEvent("move", event.x.toLong(), event.y.toLong())
            MotionEvent.ACTION_UP -> Binding.touchEvent("up", event.x.toLong(), event.y.toLong())
        }
        return true
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        val mat = FloatArray(16)
        SensorManager.getRotationMatrixFromVector(mat, event.values)
        val reMat = FloatArray(16)
        // Remaps the axes so the angles suit a device held upright rather than lying flat.
        SensorManager.remapCoordinateSystem(mat, SensorManager.AXIS_X, SensorManager.AXIS_Z, reMat)
        val angles = FloatArray(3)
        SensorManager.getOrientation(reMat, angles)
        // Roll angle, shifted by a quarter turn
        val rad = angles[2].toDouble()
        // For example, a roll of -π/2 is sent as 0.
        Binding.rotation(rad + Math.PI / 2.0)
    }

    override fun loadAsset(src: String): ByteArray {
        return assets.open(src).use { it.readBytes() }
    }

    override fun hit(intensity: Double) {
        Log.d("hammer", intensity.toString())
        // Vibrates for 100 ms per unit of intensity even when no sound plays; 0.2 gives 20 ms and
        // falls into the medium band.
        mVibrator.vibrate((100.0 * intensity).roundToLong())
        when {
            intensity < 0.075 -> Unit
            intensity < 0.18 ->
                mSounds.play(mSoundHitLight, 1f, 1f, 0, 0, 1f)
            intensity < 0.25 ->
                mSounds.play(mSoundHitMedium, 1f, 1f, 0, 0, 1f)
            else ->
                mSounds.play(mSoundHitHard, 1f, 1f, 0, 0, 1f)
        }
    }
}
