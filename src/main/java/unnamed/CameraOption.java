/*
 * Names the six camera settings, from center and zoom through to padding.
 */
package unnamed;

public enum CameraOption {
    CENTER,
    ZOOM,
    BEARING,
    PITCH,
    ANCHOR,
    PADDING
}
