/*
 * Plain holder for a wind: direction and speed as integers, drift and effective wind as doubles.
 * NavigationSegment reads the drift as an angle in degrees and adds the effective wind to the
 * aircraft's speed component to get a ground speed.
 */
package fr.alvatix.sdvfrnext.models;

public final class NavigationWind {
   private int direction;
   private int speed;
   private double drift;
   private double effective;

   public final int getDirection() {
      return this.direction;
   }

   public final double getDrift() {
      return this.drift;
   }

   public final double getEffective() {
      return this.effective;
   }

   public final int getSpeed() {
      return this.speed;
   }

   public final void setDirection(int direction) {
      this.direction = direction;
   }

   public final void setDrift(double drift) {
      this.drift = drift;
   }

   public final void setEffective(double effective) {
      this.effective = effective;
   }

   public final void setSpeed(int speed) {
      this.speed = speed;
   }

   @Override
   public String toString() {
      return "NavigationWind(direction=" + this.direction + ", speed=" + this.speed + ", drift=" + this.drift + ", effective=" + this.effective + ")";
   }
}
