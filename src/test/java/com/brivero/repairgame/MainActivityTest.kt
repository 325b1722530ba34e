/*
 * Drives MainActivity under Robolectric through a registered rotation-vector sensor, touches on
 * the content view's first child and direct renderer callbacks, then checks hits through the
 * shadowed Vibrator's last duration and the SoundPool's played resources. Each test starts with
 * launch, which registers the sensor and sizes the surface. A tilt reaches the activity only once
 * tiltAndDraw sends an event and draws a frame. The tests swing from one tilt to the opposite one
 * while a finger is down.
 */
package com.brivero.repairgame

import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.SoundPool
import android.os.Vibrator
import android.view.MotionEvent
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val sensorManager =
        RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)

    // Launches the game on a 400 x 800 screen: the hammer pivots at (200, 800) and reaches 160 px.
    private fun launch(): ActivityController<MainActivity> {
        // The sensor is added before setup, so after launch the activity is registered as its
        // listener, as swingAcrossTheNailHits asserts.
        shadowOf(sensorManager).addSensor(sensor)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The renderer callbacks are called by hand with null GL arguments, so the 400 x 800 size
        // is set before any frame.
        controller.get().onSurfaceCreated(null, null)
        controller.get().onSurfaceChanged(null, 400, 800)
        return controller
    }

    private fun touch(activity: MainActivity, action: Int, y: Float) =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 200f, y, 0))

    // The phone held upright and tilted by tilt radians in the screen's plane, then a frame.
    private fun tiltAndDraw(activity: MainActivity, tilt: Double) {
        val half = Math.sqrt(0.5)
        // Components are x, y, z, w of a rotation quaternion built from half angles; tilt 0 gives
        // (0.707, 0, 0, 0.707).
        val values = floatArrayOf((half * cos(tilt / 2)).toFloat(), (-half * sin(tilt / 2)).toFloat(),
            (half * sin(tilt / 2)).toFloat(), (half * cos(tilt / 2)).toFloat())
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())
        activity.onDrawFrame(null)
    }

    /**
     * Reads the private mSounds field by reflection to reach its shadow's record of played
     * resources.
     */
    private fun sounds(activity: MainActivity) = shadowOf(MainActivity::class.java
        .getDeclaredField("mSounds").apply { isAccessible = true }.get(activity) as SoundPool)

    private fun vibrated(activity: MainActivity) =
        shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds

    @Test
    fun swingAcrossTheNailHits() {
        val controller = launch()
        val activity = controller.get()
        assertTrue(shadowOf(sensorManager).hasListener(activity, sensor))
        tiltAndDraw(activity, 0.1)
        touch(activity, MotionEvent.ACTION_DOWN, 700f)
        tiltAndDraw(activity, -0.1)
        // Swinging from 0.1 to -0.1 with the finger 100 px above the pivot, inside the 160 px
        // reach, vibrates 20 ms, which by hitTiers' rule is intensity 0.2, in the medium tier.
        assertEquals(20L, vibrated(activity))
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.hit_medium))
        assertFalse(sounds(activity).wasResourcePlayed(R.raw.hit_hard))
        controller.pause()
        assertFalse(shadowOf(sensorManager).hasListener(activity, sensor))
    }

    @Test
    fun hitTiers() {
        val activity = launch().get()
        // Pairs straddle each boundary: below 0.075 nothing plays, from 0.075 light, from 0.18
        // medium, from 0.25 hard.
        for ((intensity, sound) in listOf(0.074 to null, 0.075 to R.raw.hit_light, 0.179 to R.raw.hit_light,
                0.18 to R.raw.hit_medium, 0.249 to R.raw.hit_medium, 0.25 to R.raw.hit_hard)) {
            activity.hit(intensity)
            // Every hit vibrates for round(100 x intensity) ms, even one too weak for a sound,
            // e.g. 7 ms at 0.074.
            assertEquals(Math.round(100 * intensity), vibrated(activity))
            for (resource in listOf(R.raw.hit_light, R.raw.hit_medium, R.raw.hit_hard)) {
                assertEquals("$intensity", resource == sound, sounds(activity).wasResourcePlayed(resource))
            }
            // Clearing keeps one pair's sound out of the next pair's checks.
            sounds(activity).clearPlayed()
        }
    }

    @Test
    fun noHitBeyondReachOrOnceTheFingerIsUp() {
        val activity = launch().get()
        // y 500 lies 300 px from the pivot, beyond reach, so this swing vibrates nothing.
        touch(activity, MotionEvent.ACTION_DOWN, 500f)
        tiltAndDraw(activity, 0.1)
        tiltAndDraw(activity, -0.1)
        touch(activity, MotionEvent.ACTION_MOVE, 700f)
        touch(activity, MotionEvent.ACTION_UP, 700f)
        // Once the finger is up, swinging back across still vibrates nothing.
        tiltAndDraw(activity, 0.1)
        assertEquals(0L, vibrated(activity))
        touch(activity, MotionEvent.ACTION_DOWN, 700f)
        tiltAndDraw(activity, -0.1)
        assertEquals(20L, vibrated(activity))
    }
}
