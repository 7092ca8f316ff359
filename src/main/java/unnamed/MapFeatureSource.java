/*
 * Marker interface adding no members to FeatureSourceBase.
 */
package unnamed;

public interface MapFeatureSource extends FeatureSourceBase {}
