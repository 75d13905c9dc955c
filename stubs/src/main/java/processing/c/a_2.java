// Stand-in for the obfuscated sketch runtime's orientation sensor processing.c.a_2: hands the
// Android orientation sensor's azimuth (negated), pitch and roll to the sketch (a processing.c.h).
package processing.c;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import processing.core.PApplet;

public class a_2 implements SensorEventListener
{
	PApplet parent;
	SensorManager manager;

	public a_2( PApplet parent, SensorManager manager)
	{
		this.parent = parent;
		this.manager = manager;
	}

	/** start() */
	public void a()
	{
		final Sensor sensor = manager.getDefaultSensor( Sensor.TYPE_ORIENTATION);
		if( sensor != null)
		{
			manager.registerListener( this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/** stop() */
	public void b()
	{
		manager.unregisterListener( this);
	}

	/** dispose() */
	public void c()
	{
		parent = null;
		manager = null;
	}

	@Override
	public void onSensorChanged( SensorEvent event)
	{
		if( parent instanceof h)
		{
			((h)parent).a( -event.values[0], event.values[1], event.values[2], event.timestamp, event.accuracy);
		}
	}

	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy)
	{
	}
}
