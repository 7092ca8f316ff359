/*
 * Turns a sequence of SVG-style path commands into calls on an android Path. toPath walks the
 * segments in order and keeps the current point, the last control point, the start of the current
 * subpath and the previous command across segments, so the order of segments changes the result.
 * Each segment's params are read in groups whose size depends on the command, and arc commands are
 * handed to arcToCubics, which draws the elliptical arc as a chain of cubic Bezier curves.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

/**
 * A segment in a path, specified as a command character and its parameters.
 * <p>
 * The character corresponds to the command that is encountered in the input string
 * to represent this segment; for example, 'M' indicates a moveTo command and 'c' indicates
 * a relative cubic spline command.
 * <p>
 * There are a variable number of parameters required, depending on the command.
 */
public final class PathSegment {
    /**
     * The verb can be changed after construction; the params reference is final, but its elements
     * can still be written.
     */
    public char verb;
    public final float[] params;

    public PathSegment(char verb, float[] params) {
        this.verb = verb;
        this.params = params;
    }

    /**
     * Copy constructor
     */
    public PathSegment(PathSegment other) {
        this.verb = other.verb;
        this.params = MathUtil.copyOf(other.params, other.params.length);
    }

    /**
     * Draws an arc from (cx, cy) to (ex, ey) on an ellipse with radii rx and ry, rotated by angle
     * degrees; largeArc and sweep pick one of the four possible arcs. The curves continue from the
     * Path's current point, so the caller must have the pen at (cx, cy).
     */
    public static void arcToCubics(Path p, float cx, float cy, float ex, float ey,
                                   float rx, float ry, float angle, boolean largeArc, boolean sweep) {
        double angleRad = Math.toRadians(angle);
        double cosAngle = Math.cos(angleRad);
        double sinAngle = Math.sin(angleRad);
        // Temp variables, current point.
        double tempX1 = cx;
        double tempY1 = cy;
        // Temp variables, end point.
        double tempX2 = ex;
        double tempY2 = ey;

        // Rotate and scale the coordinate system.
        double x1 = (tempX1 * cosAngle + tempY1 * sinAngle) / rx;
        double y1 = (-tempX1 * sinAngle + tempY1 * cosAngle) / ry;
        double x2 = (tempX2 * cosAngle + tempY2 * sinAngle) / rx;
        double y2 = (-tempX2 * sinAngle + tempY2 * cosAngle) / ry;

        // Compute the square of the distance between these two points.
        double dx = x1 - x2;
        double dy = y1 - y2;
        double d2 = dx * dx + dy * dy;
        // With both ends at the same point no arc is defined, so nothing is added to the path.
        if (d2 == 0) {
            Log.w("PathParser", " Points are coincident");
            return; // Points are coincident
        }
        // On a unit circle the center lies off the chord midpoint by sqrt(1 - d2/4), which equals
        // the chord vector times sqrt(1/d2 - 1/4). disc is negative when the chord is longer than
        // the diameter of 2.
        double disc = 1.0 / d2 - 0.25;
        if (disc < 0.0) {
            Log.w("PathParser", "Points are too far apart " + d2);
            // Scales the radii up so the chord just fits. For d2 = 9 the chord is 3, adjust is
            // about 1.500008, and the retried call sees a chord of about 1.99999 with d2 just
            // under 4, so disc is a small positive number.
            float adjust = (float) (Math.sqrt(d2) / 1.99999);
            arcToCubics(p, cx, cy, ex, ey, rx * adjust, ry * adjust,
                    angle, largeArc, sweep);
            return; // Points are too far apart.
        }
        double sqrt = Math.sqrt(disc);
        // Two centers are possible, one on each side of the chord; when largeArc equals sweep the
        // other side is used.
        double cX = (x1 + x2) / 2 + sqrt * (y1 - y2);
        double cY = (y1 + y2) / 2 + sqrt * (x2 - x1);
        if (largeArc == sweep) {
            cX = (x1 + x2) / 2 - sqrt * (y1 - y2);
            cY = (y1 + y2) / 2 - sqrt * (x2 - x1);
        }
        // Compute the angle start and end.
        double ux = x1 - cX;
        double uy = y1 - cY;
        double vx = x2 - cX;
        double vy = y2 - cY;

        // Compute the angle start
        double p1 = Math.atan2(uy, ux);

        // Compute the angle extent
        double p2 = Math.atan2(vy, vx);
        double sweepAngle = p2 - p1;

        // atan2 gives a difference in (-2π, 2π); if its sign disagrees with the sweep flag it is
        // wrapped by 2π. With p1 = 0, p2 = π/2 and sweep false, sweepAngle becomes π/2 - 2π =
        // -3π/2.
        if (sweep != (sweepAngle >= 0)) {
            if (sweepAngle > 0) {
                sweepAngle -= 2 * Math.PI;
            } else {
                sweepAngle += 2 * Math.PI;
            }
        }

        // Map the center back into path coordinates.
        double centerX = cX * rx * cosAngle - cY * ry * sinAngle;
        double centerY = cY * ry * cosAngle + cX * rx * sinAngle;

        // Split the arc into pieces of at most a quarter turn, each drawn as a cubic Bezier curve.
        int n = (int) Math.ceil(Math.abs(sweepAngle * 4 / Math.PI));
        double cosA = Math.cos(angleRad);
        double sinA = Math.sin(angleRad);
        double cosEta1 = Math.cos(p1);
        double sinEta1 = Math.sin(p1);
        double negRxCosA = -rx * cosA;
        double rySinA = ry * sinA;
        double negRxSinA = -rx * sinA;
        double ryCosA = ry * cosA;
        // Derivative of the ellipse at the start of the current piece
        double vpd1_x = negRxCosA * sinEta1 - rySinA * cosEta1;
        double vpd1_y = cosEta1 * ryCosA + sinEta1 * negRxSinA;
        double segmentAngle = sweepAngle / n;
        double eta1 = p1;
        for (int i = 0; i < n; i++) {
            double eta2 = eta1 + segmentAngle;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double endX = rx * cosA * cosEta2 + centerX - rySinA * sinEta2;
            double endY = ryCosA * sinEta2 + (rx * sinA * cosEta2 + centerY);
            double vpd2_x = negRxCosA * sinEta2 - rySinA * cosEta2;
            double vpd2_y = cosEta2 * ryCosA + sinEta2 * negRxSinA;
            double temp = eta2 - eta1;
            double tanHalf = Math.tan(temp / 2);
            // alpha scales the tangents into control-point offsets: the first control point lies
            // alpha times the start derivative past the start, and the second lies alpha times the
            // end derivative before the end.
            double alpha = (Math.sqrt(tanHalf * 3 * tanHalf + 4) - 1) * Math.sin(temp) / 3;
            p.rLineTo(0, 0);
            // The first control point is built on tempX1/tempY1, which start at (cx, cy) and then
            // take each piece's computed end, so the pieces join exactly at their ends.
            p.cubicTo((float) (vpd1_x * alpha + tempX1), (float) (vpd1_y * alpha + tempY1),
                    (float) (endX - alpha * vpd2_x), (float) (endY - alpha * vpd2_y),
                    (float) endX, (float) endY);
            tempX1 = endX;
            tempY1 = endY;
            eta1 = eta2;
            vpd1_x = vpd2_x;
            vpd1_y = vpd2_y;
        }
    }

    /**
     * Appends the given PathSegments to a path.
     */
    public static void toPath(PathSegment[] pathSegments, Path path) {
        // ctrlPoint is the last control point, mirrored by s/S and t/T;
        // initialMove is the start point of the current subpath.
        float currentX = 0f, currentY = 0f;
        float ctrlPointX = 0f, ctrlPointY = 0f;
        float initialMoveX = 0f, initialMoveY = 0f;
        // Starting from 'm' means a leading s/S or t/T has no curve before it to reflect.
        char prevCmd = 'm';

        for (PathSegment pathSegment : pathSegments) {
            char cmd = pathSegment.verb;
            float[] params = pathSegment.params;
            // Group size per command; a verb not listed keeps 2. A 'c' segment with 12 params
            // draws two curves, and params.length must be a multiple of the size or the last group
            // reads past the array.
            int posIncrement = 2;
            switch (cmd) {
                case 'z':
                case 'Z':
                    path.close();
                    // Path is closed here, but the pen moves back to the start point of
                    // the subpath, which also becomes the control point.
                    currentX = initialMoveX;
                    ctrlPointX = initialMoveX;
                    currentY = initialMoveY;

                    ctrlPointY = initialMoveY;
                    path.moveTo(currentX, currentY);
                    break;
                case 'M':
                case 'm':
                    posIncrement = 2;
                    break;
                case 'L':
                case 'l':
                    posIncrement = 2;
                    break;
                case 'h':
                case 'H':
                    posIncrement = 1;
                    break;
                case 'v':
                case 'V':
                    posIncrement = 1;
                    break;
                case 'c':
                case 'C':
                    posIncrement = 6;
                    break;
                case 's':
                case 'S':
                    posIncrement = 4;
                    break;
                case 'q':
                case 'Q':
                    posIncrement = 4;
                    break;
                case 't':
                case 'T':
                    posIncrement = 2;
                    break;
                case 'a':
                case 'A':
                    posIncrement = 7;
                    break;
            }

            for (int k = 0; k < params.length; k += posIncrement) {
                switch (cmd) {
                    case 'm':
                        // Relative moves add to the current point; only the first pair starts a
                        // subpath, so only it updates the subpath start.
                        currentX += params[k];
                        currentY += params[k + 1];
                        if (k > 0) {
                            // According to the spec, if a moveto is followed by multiple pairs
                            // of coordinates, the subsequent pairs are treated as implicit lineto commands.
                            path.rLineTo(params[k], params[k + 1]);
                        } else {
                            path.rMoveTo(params[k], params[k + 1]);
                            initialMoveX = currentX;
                            initialMoveY = currentY;
                        }
                        break;
                    case 'M':
                        currentX = params[k];
                        currentY = params[k + 1];
                        if (k > 0) {
                            // According to the spec, if a moveto is followed by multiple pairs
                            // of coordinates, the subsequent pairs are treated as implicit lineto commands.
                            path.lineTo(params[k], params[k + 1]);
                        } else {
                            path.moveTo(params[k], params[k + 1]);
                            initialMoveX = currentX;
                            initialMoveY = currentY;
                        }
                        break;
                    case 'l':
                        path.rLineTo(params[k], params[k + 1]);
                        currentX += params[k];
                        currentY += params[k + 1];
                        break;
                    case 'L':
                        path.lineTo(params[k], params[k + 1]);
                        currentX = params[k];
                        currentY = params[k + 1];
                        break;
                    case 'h':
                        path.rLineTo(params[k], 0);
                        currentX += params[k];
                        break;
                    case 'H':
                        path.lineTo(params[k], currentY);
                        currentX = params[k];
                        break;
                    case 'v':
                        path.rLineTo(0, params[k]);
                        currentY += params[k];
                        break;
                    case 'V':
                        path.lineTo(currentX, params[k]);
                        currentY = params[k];
                        break;
                    case 'c':
                        path.rCubicTo(params[k], params[k + 1], params[k + 2], params[k + 3],
                                params[k + 4], params[k + 5]);
                        // The second control point is stored as an absolute position, computed
                        // before currentX/Y advance, so a later s/S can reflect it.
                        ctrlPointX = currentX + params[k + 2];
                        ctrlPointY = currentY + params[k + 3];
                        currentX += params[k + 4];
                        currentY += params[k + 5];
                        break;
                    case 'C':
                        path.cubicTo(params[k], params[k + 1], params[k + 2], params[k + 3],
                                params[k + 4], params[k + 5]);
                        currentX = params[k + 4];
                        currentY = params[k + 5];
                        ctrlPointX = params[k + 2];
                        ctrlPointY = params[k + 3];
                        break;
                    case 's':
                        // The reflected control point, relative to the current point, is current -
                        // ctrl: with current (10,10) and ctrl (8,6) it is (2,4), i.e. absolute
                        // (12,14). When the previous command is not a cubic it stays (0,0), the
                        // current point.
                        float reflectiveCtrlPointX = 0;
                        float reflectiveCtrlPointY = 0;
                        if (prevCmd == 'c' || prevCmd == 's'
                                || prevCmd == 'C' || prevCmd == 'S') {
                            reflectiveCtrlPointX = currentX - ctrlPointX;
                            reflectiveCtrlPointY = currentY - ctrlPointY;
                        }
                        path.rCubicTo(reflectiveCtrlPointX, reflectiveCtrlPointY,
                                params[k], params[k + 1],
                                params[k + 2], params[k + 3]);
                        ctrlPointX = currentX + params[k];
                        ctrlPointY = currentY + params[k + 1];
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        break;
                    case 'S':
                        // Absolute form of the same reflection: 2*current - ctrl gives (12,14) for
                        // the example above; with no cubic before it, the current point is used.
                        reflectiveCtrlPointX = currentX;
                        reflectiveCtrlPointY = currentY;
                        if (prevCmd == 'c' || prevCmd == 's'
                                || prevCmd == 'C' || prevCmd == 'S') {
                            reflectiveCtrlPointX = 2 * currentX - ctrlPointX;
                            reflectiveCtrlPointY = 2 * currentY - ctrlPointY;
                        }
                        path.cubicTo(reflectiveCtrlPointX, reflectiveCtrlPointY,
                                params[k], params[k + 1],
                                params[k + 2], params[k + 3]);
                        ctrlPointX = params[k];
                        ctrlPointY = params[k + 1];
                        currentX = params[k + 2];
                        currentY = params[k + 3];
                        break;
                    case 'q':
                        path.rQuadTo(params[k], params[k + 1],
                                params[k + 2], params[k + 3]);
                        ctrlPointX = currentX + params[k];
                        ctrlPointY = currentY + params[k + 1];
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        break;
                    case 'Q':
                        path.quadTo(params[k], params[k + 1],
                                params[k + 2], params[k + 3]);
                        ctrlPointX = params[k];
                        ctrlPointY = params[k + 1];
                        currentX = params[k + 2];
                        currentY = params[k + 3];
                        break;
                    case 't':
                        // Same reflection for quadratics, which check for q/t/Q/T instead. The
                        // reflected point is stored as the new control point, so a chain of t
                        // commands keeps reflecting.
                        float reflectiveCtrlPointRelativeX = 0;
                        float reflectiveCtrlPointRelativeY = 0;
                        if (prevCmd == 'q' || prevCmd == 't'
                                || prevCmd == 'Q' || prevCmd == 'T') {
                            reflectiveCtrlPointRelativeX = currentX - ctrlPointX;
                            reflectiveCtrlPointRelativeY = currentY - ctrlPointY;
                        }
                        path.rQuadTo(reflectiveCtrlPointRelativeX, reflectiveCtrlPointRelativeY,
                                params[k], params[k + 1]);
                        ctrlPointX = currentX + reflectiveCtrlPointRelativeX;
                        ctrlPointY = currentY + reflectiveCtrlPointRelativeY;
                        currentX += params[k];
                        currentY += params[k + 1];
                        break;
                    case 'T':
                        reflectiveCtrlPointX = currentX;
                        reflectiveCtrlPointY = currentY;
                        if (prevCmd == 'q' || prevCmd == 't'
                                || prevCmd == 'Q' || prevCmd == 'T') {
                            reflectiveCtrlPointX = 2 * currentX - ctrlPointX;
                            reflectiveCtrlPointY = 2 * currentY - ctrlPointY;
                        }
                        path.quadTo(reflectiveCtrlPointX, reflectiveCtrlPointY,
                                params[k], params[k + 1]);
                        ctrlPointX = reflectiveCtrlPointX;
                        ctrlPointY = reflectiveCtrlPointY;
                        currentX = params[k];
                        currentY = params[k + 1];
                        break;
                    case 'a':
                        // Arc groups are ordered rx, ry, rotation, large-arc flag, sweep flag, dx,
                        // dy; a flag counts as true for any nonzero value, and the relative end is
                        // added to the current point.
                        arcToCubics(path,
                                currentX,
                                currentY,
                                params[k + 5] + currentX,
                                params[k + 6] + currentY,
                                params[k],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3] != 0,
                                params[k + 4] != 0);
                        currentX += params[k + 5];
                        currentY += params[k + 6];
                        // After an arc the control point is moved to the arc's end point.
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;
                    case 'A':
                        arcToCubics(path,
                                currentX,
                                currentY,
                                params[k + 5],
                                params[k + 6],
                                params[k],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3] != 0,
                                params[k + 4] != 0);
                        currentX = params[k + 5];
                        currentY = params[k + 6];
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;
                }

                // Updated after every group, so the second group of an 's' segment sees 's' as the
                // previous command and reflects the first group's control point.
                prevCmd = cmd;
            }

            prevCmd = pathSegment.verb;
        }
    }
}
