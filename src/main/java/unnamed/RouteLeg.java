/*
 * Parcelable contract for a route leg, exposing numeric properties such as ratio, scale, rank,
 * size and width, with setters only for index and priority.
 */
package unnamed;

import android.os.Parcelable;

public interface RouteLeg extends Parcelable
{
    float getRatio();
    
    float getScale();
    
    int getKind();
    
    int getFlags();
    
    void setIndex(final int p0);
    
    int getCount();
    
    int getOrder();
    
    int getDepth();
    
    int getLevel();
    
    int getStart();
    
    int getEnd();
    
    boolean isVisible();
    
    int getRank();
    
    int getSize();
    
    int getSlot();
    
    void setPriority(final int p0);
    
    int getWidth();
    
    float getWeight();
}
