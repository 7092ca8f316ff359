/*
 * Multiplies size by factor to get a radius, passes it to the canvas arc with angles 180 and 90,
 * then draws a line outward.
 */
package unnamed;

public final class ArcRenderer extends DatabaseChanges {
   @Override
   public final void drawSweep(SweepCanvas canvas, float factor, float size) {
      float radius = size * factor;
      canvas.setArc(radius, 180.0F, 90.0F);
      double sin = Math.sin(Math.toRadians(90.0D));
      double length = (double)radius;
      // sin(90°) is 1 and sin(0°) is 0, so the line ends at (radius, 0); e.g. size 10 and factor
      // 0.5 end at (5, 0).
      canvas.lineTo((float)(sin * length), (float)(Math.sin(Math.toRadians(0.0D)) * length));
   }

   public ArcRenderer(int type) {
      super(type);
   }
}
