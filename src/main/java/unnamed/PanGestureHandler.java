/*
 * Turns a drag gesture's scroll distances into a DRAG platform event for the map. handleDrag first
 * filters the gesture by pointer count, settings and the conflicting detector. It then dispatches,
 * through the GestureState's event dispatcher, a screen point equal to the focal point minus the
 * distances that the pan mode allows.
 */
package unnamed;

import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.PlatformEventInfo;
import com.mapbox.maps.PlatformEventType;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;

public final class PanGestureHandler
{   
	public final GestureState mapView;
    public GestureEvent gestureState;
    public PanGestureHandler(GestureState m)
	{mapView = m;}

    public final void handleDrag(final GestureEvent event,float horizontalAxis,float verticalAxis) 
	{
        final ArrayList<?> pointers = event.pointers;
        // Acts only on nonzero movement with at most two pointers, and two pointers also require
        // multi-pointer panning to be enabled.
        if((horizontalAxis!=0||verticalAxis!=0)&&pointers.size()<=2&&(mapView.settings.multiPointerPanEnabled||pointers.size()<=1))
		{
			if(!mapView.gesturesManager.conflictingDetector.inProgress)
			{
				final double x = event.focalPoint.x;
				double y = event.focalPoint.y;
				// NaN or infinite focal coordinates or distances are logged and dropped before any
				// event is built.
				if(Double.isInfinite(x)||Double.isNaN(x)||Double.isInfinite(y)||Double.isNaN(y))MapboxLogger.logE("Gestures","Invalid focal point=" + event.focalPoint + " to perform map panning!");
				else if(Float.isInfinite(horizontalAxis)||Float.isNaN(horizontalAxis)||Float.isInfinite(verticalAxis)||Float.isNaN(verticalAxis))MapboxLogger.logE("Gestures","Invalid distanceX=" + horizontalAxis + " or distanceY=" + verticalAxis + " to perform map panning!");
				else if(!mapView.ignoresFocalPoint(new ScreenCoordinate(x,y)))
				{
					// pan mode 2 blocks horizontal movement, pan mode 1 blocks vertical movement
					double dx = mapView.settings.panMode==2?0:(double)horizontalAxis;
					double dy = mapView.settings.panMode==1?0:(double)verticalAxis;
					// Example: focal point (100,200), horizontalAxis 10, verticalAxis 5 and
					// panMode 2 give dx 0 and dy 5, so the DRAG point is (100,195).
					mapView.getEventDispatcher().dispatch(new PlatformEventInfo(PlatformEventType.DRAG,new ScreenCoordinate(x - dx,y - dy)));
				}
			}
		}
    }
}
