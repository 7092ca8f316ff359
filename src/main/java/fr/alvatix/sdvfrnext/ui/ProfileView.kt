/*
 * Renders a vertical cross-section of a route: terrain along it, the airspace slices it crosses,
 * an altitude grid and, depending on profileData.context, either a planned navigation with
 * draggable segment altitudes or a projected flight line with time markers. onDraw holds the
 * profileData lock and calls the draw helpers in a fixed order, so later layers paint over earlier
 * ones. The helpers map elevation index, distance in NM and altitude in feet to pixels. The Path
 * and Paint objects are shared across helpers, so paint state left by one call carries into the
 * next unless reset. Drawn airspace and segment paths are stored for hit-testing by
 * findAirspacesAt and by the drag that onTouchEvent commits to NavManager on release.
 */
package fr.alvatix.sdvfrnext.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import fr.alvatix.sdvfrnext.models.Airspace
import fr.alvatix.sdvfrnext.models.AirspaceIntersection
import fr.alvatix.sdvfrnext.models.ProfileData
import fr.alvatix.sdvfrnext.models.ProfileElevation
import fr.alvatix.sdvfrnext.models.ProfilePath

import java.util.Locale

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import unnamed.AppConstants
import unnamed.AppStorage
import unnamed.CompassSensor
import unnamed.NavManager
import unnamed.PrefsHelper
import unnamed.ProfileGestureListener
import unnamed.ProfileManager
import unnamed.ProfileNavListener
import unnamed.ProfileTapListener
import unnamed.UnitConverter

class ProfileView : View {
    private val path = Path()
    private val outlinePath = Path()
    private val fillPaint = Paint()
    private val textPaint = Paint()
    private val linePaint = Paint()
    private val textBounds = Rect()
    private val clipBounds = Rect()
    private val scratchRect = RectF()
    /**
     * Two density-independent pixels, used as the gap between labels and the view edge.
     */
    private val textPadding = AppStorage.density * 2.0f
    
    /**
     * Snapshot of profileData.cAirspaces taken at the end of onDraw, so findAirspacesAt tests taps
     * against the same paths that were just drawn.
     */
    private val airspaces = ArrayList<AirspaceIntersection>()
    /**
     * Filled by drawNavigation with one path per segment, each carrying its segment index and the
     * y of its end altitude.
     */
    val profilePaths = ArrayList<ProfilePath>()
    var profileData = ProfileData("DYNAMIC_CONTEXT")
    private val gestureDetector = GestureDetector(context, ProfileGestureListener(1, this))
    var callback: ProfileNavListener? = null
    
    /**
     * Drag state read by drawSelectedPath and onTouchEvent; onTouchEvent resets all of it when a
     * drag ends.
     */
    var selectedProfilePath: ProfilePath? = null
    var dragOffsetX = 0f
    var dragOffsetY = 0f
    /**
     * Altitude in feet picked by the current drag, rounded to the display unit's step before being
     * converted back to feet.
     */
    var selectedAltitude = 0.0
    var isDragging = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        gestureDetector.setOnDoubleTapListener(ProfileTapListener(this))
    }

    /**
     * Elevation samples are spread evenly across the width. Example: with 101 samples and width
     * 1000, index 20 maps to 1000*20/100 = 200.
     */
    private fun indexToX(index: Int): Float {
        return width.toFloat() * index.toFloat() / (profileData.elevations.size - 1).toFloat()
    }

    /**
     * Inverts the axis so 0 ft is the bottom edge and topAltFt is the top. Example: height 400 and
     * topAltFt 10000 put 2500 ft at 400 - 100 = 300.
     */
    private fun altitudeToY(altitude: Int): Float {
        return (height.toFloat() - height.toFloat() * altitude / profileData.topAltFt).toFloat()
    }

    /**
     * The distance is in the same unit as profileDistance (NM). Example: width 1000 and a 50 NM
     * profile put 10 NM at x = 200.
     */
    private fun distanceToX(distance: Double): Float {
        return (distance * width.toFloat() / profileData.profileDistance).toFloat()
    }

    /**
     * Each intersection's distances list holds start/end pairs, read from baseIndex in steps of
     * two. Each pair becomes one closed polygon, which is drawn and also kept in ai.paths for
     * hit-testing.
     */
    private fun drawAirspaces(canvas: Canvas) {
        for (ai in profileData.cAirspaces) {
            val lowerLimit = ai.airspace.getLowerValueFeet()
            val lowerReference = ai.airspace.lowerReference
            val upperLimit = ai.airspace.getUpperValueFeet()
            val upperReference = ai.airspace.upperReference
            val lowerLimitBase = ai.airspace.primaryLowerValueFeet
            val upperLimitBase = ai.airspace.primaryUpperValueFeet

            // Paths from the previous frame are dropped so hit-testing only sees what is drawn
            // now.
            ai.paths.clear()

            for (i in baseIndex..ai.distances.size - 1 step 2) {
                var start = ai.distances.get(i).toDouble()//start of airspace intersection
                var end = ai.distances.get(i+1).toDouble()//end of airspace intersection

                // An intersection touching either end of the profile is pushed 2 NM past the edge,
                // so its vertical border falls off-screen instead of being drawn along the view
                // edge.
                if (start == 0.0) {
                    start = -2.0
                }

                if (abs(profileData.profileDistance - end) < 0.1) {
                    end = profileData.profileDistance + 2.0
                }
                path.rewind()

                //The real fun starts, first the bottom of the airspace
                if (lowerReference == "HEI") {
                    //The lower border starts at the start of the airspace and ends at the end of
                    //the airspace, but the altitudes are sampled through all elevations, giving it
                    //a wavy pattern to reflect terrain height.
                    val elevations = collectElevations(start, end, lowerLimit, lowerLimitBase)
                    // The first sample starts the polygon at the exact start distance and the last
                    // extends it to the exact end, because sample points rarely line up with the
                    // intersection bounds.
                    var idx = 0
                    for (elevation in elevations) {
                        if (idx == 0) {
                            path.moveTo(distanceToX(start), altitudeToY(elevation.elevation))
                        }
                        path.lineTo(indexToX(elevation.index), altitudeToY(elevation.elevation))
                        if (idx == elevations.size - 1) {
                            path.lineTo(distanceToX(end), altitudeToY(elevation.elevation))
                        }
                        idx++
                    }

                } else {
                    // For non-HEI references the lower limit is a flat line at the airspace's
                    // lower value in feet.
                    path.moveTo(distanceToX(start), altitudeToY(lowerLimit))
                    path.lineTo(distanceToX(end), altitudeToY(lowerLimit))
                }

                //Then the top of the airspace, from right to left
                if (upperReference == "HEI") {
                    val elevations = collectElevations(start, end, upperLimit, upperLimitBase)
                    val reversed = elevations.reversed()
                    var idx = 0
                    for (elevation in reversed) {
                        if (idx == 0) {
                            path.lineTo(distanceToX(end), altitudeToY(elevation.elevation))
                        }
                        path.lineTo(indexToX(elevation.index), altitudeToY(elevation.elevation))
                        if (idx == reversed.size - 1) {
                            path.lineTo(
                                distanceToX(
                                    start
                                ), altitudeToY(elevation.elevation))
                        }
                        idx++
                    }
                } else {
                    path.lineTo(distanceToX(end), altitudeToY(upperLimit))
                    path.lineTo(distanceToX(start), altitudeToY(upperLimit))
                }
                path.close()

                //With the path built, it's time to draw it.
                ProfileManager.setAirspacePaints(fillPaint, textPaint, ai.airspace.type, ai.airspace.clazz, ai.airspace.isActive)

                canvas.drawPath(path, fillPaint)
                canvas.drawPath(path, textPaint)
                ai.paths.add(Path(path))//store path for touch hit-testing
            }
        }
    }
    
    /**
     * Returns every elevation sample whose distance lies in [start, end], raised by topOffset and,
     * when clamp is given, floored at clamp. Example: 101 samples over 50 NM with start 10 and end
     * 12 select indices 20 to 24. The result is never empty.
     */
    private fun collectElevations(start: Double, end: Double, topOffset: Int, clamp: Int?): ArrayList<ProfileElevation> {
        val result = ArrayList<ProfileElevation>()
        
        // First check if we have any elevation points within the range
        for ((i, elevation) in profileData.elevations.withIndex()) {
            val distance = profileData.profileDistance * i / (profileData.elevations.size - 1)
            if (start <= distance && distance <= end) {
                val levelAlt = elevation + topOffset
                if(clamp != null){
                    result.add(ProfileElevation(i, max(levelAlt, clamp)))
                }else {
                    result.add(ProfileElevation(i, levelAlt))
                }
            }
        }
        
        // If no points found, calculate the index from the distance
        if (result.isEmpty()) {
            val centerDistance = (start + end) / 2.0
            var idx = (centerDistance * (profileData.elevations.size - 1) / profileData.profileDistance).toInt()
            // start and end may reach 2 NM past the profile end, which could push the index past
            // the last sample.
            if (idx > profileData.elevations.size - 1) idx = profileData.elevations.size - 1
            val elevation = profileData.elevations[idx] + topOffset
            if(clamp != null){
                result.add(ProfileElevation(idx, max(elevation, clamp)))
            }else {
                result.add(ProfileElevation(idx, elevation))
            }
        }
        
        return result
    }

    /**
     * Draws a full-width horizontal line at an altitude given in feet, labelled in the unit chosen
     * in preferences.
     */
    private fun drawAltitudeLine(canvas: Canvas, altitude: Double) {
        val y = altitudeToY(altitude.toInt())

        path.rewind()
        path.moveTo(0f, y)
        path.lineTo(width.toFloat(), y)
        canvas.drawPath(path, linePaint)


        var tmpAlt = altitude.toDouble()
        if (PrefsHelper.getStringOrDefault(
                "PREF_ALTITUDE_UNIT",
                "FT"
            ) != "FT"
        ) {
            // Any unit other than FT is treated as metres for the label, so 984.25197 ft is
            // labelled 300.
            tmpAlt *= 0.3048
        }

        val text = String.format(Locale.US, "%.0f %s",
            tmpAlt,
            PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT")
                .lowercase(Locale.ROOT)
        )
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        
        // Adding clipBounds.left keeps the label at the left edge of the visible area when the
        // view is scrolled horizontally. The text is drawn with textPaint first and fillPaint
        // second, so fillPaint lands on top.
        canvas.drawText(text, textPadding + textBounds.width() / 2f + clipBounds.left, (textBounds.height() / 2).toFloat() + y, textPaint)
        canvas.drawText(text, textPadding + textBounds.width() / 2f + clipBounds.left, (textBounds.height() / 2).toFloat() + y, fillPaint)
    }

    /**
     * Draws the altitude grid, then the maximum-altitude label in the top right corner.
     */
    private fun drawMaxLabel(canvas: Canvas) {
        ProfileManager.setTextPaints(textPaint, fillPaint, Color.BLACK, 13)
        // Grid step is 1000 ft, or 984.25197 ft (300 m) in metric, so lines fall on round values
        // in either unit.
        val add_lines_k = if (PrefsHelper.getStringOrDefault(
                "PREF_ALTITUDE_UNIT",
                "FT"
            ) == "FT"
        ) 1000.0 else 984.25197
        // Above add_lines_limit steps, only every second line is drawn. Example: topAltFt 12500 in
        // feet gives highAlt 12; in the dynamic context 12 is not below 5, so lines are drawn at
        // 2000, 4000 and so on up to 12000 ft.
        val add_lines_limit = if (profileData.context == "DYNAMIC_CONTEXT") 5 else 10
        
        val highAlt = floor(profileData.topAltFt / add_lines_k).toInt()
        val add_lines_spacing = if (highAlt < add_lines_limit) 1 else 2
        resetLinePaint()

        for (i in add_lines_spacing until highAlt + 1 step add_lines_spacing) {
            drawAltitudeLine(canvas, i * add_lines_k)
        }
        // A profile at most one step tall would have at most one grid line, so a half-step line at
        // 500 ft (150 m) is added.
        if (highAlt <= 1) {
            val unit = PrefsHelper.getStringOrDefault(
                "PREF_ALTITUDE_UNIT",
                "FT"
            )
            drawAltitudeLine(canvas, if (unit == "FT") 500.0 else 492.12598)
        }

        // profileData.max is in feet and is converted through UnitConverter for display.
        val text = String.format(Locale.US, "Max %s %s",
            String.format(Locale.US, "%.0f", UnitConverter.convertAltitude(
                profileData.max.toDouble(),
                "FT",
                null
            )),
            UnitConverter.getAltitudeUnit().lowercase(Locale.ROOT)
        )
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        
        canvas.drawText(text, width - textBounds.width() / 2f - textPadding, textBounds.height() + textPadding, textPaint)
        canvas.drawText(text, width - textBounds.width() / 2f - textPadding, textBounds.height() + textPadding, fillPaint)
    }

    /**
     * Draws ticks along the bottom edge every 5 display units and labels those at multiples of
     * add_lines_spacing.
     */
    private fun drawDistanceTicks(canvas: Canvas) {
        var add_lines_spacing = 10
        // 5.4 NM is close to 10 km, so the spacing test uses a comparable on-screen width in both
        // units.
        var add_lines_k: Double = if (PrefsHelper.getStringOrDefault(
                "PREF_DISTANCE_UNIT",
                "NM"
            ) == "NM"
        ) 10.0 else 5.4
        
        // Label spacing doubles until one spacing interval is wider than a six-character sample
        // text. The loop stops once the spacing passes 100, which also ends the loop when the
        // profile is so long that the interval never gets wide enough.
        textPaint.getTextBounds("123456", 0, 6, textBounds)
        while (distanceToX(add_lines_k) <= textBounds.width()) {
            add_lines_k *= 2.0
            add_lines_spacing *= 2
            if (add_lines_spacing > 100) {
                break
            }
        }
        
        resetLinePaint()
        ProfileManager.setTextPaints(textPaint, fillPaint, Color.BLACK, 13)
        
        // maxDistance is converted to the display unit. Any unit other than KM or NM gives -1, so
        // the tick loop runs zero times.
        var maxDistance = profileData.profileDistance
        val unit = PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM")
        when (unit) {
            "KM" -> maxDistance *= 1.852
            "NM" -> maxDistance *= 1.0
            else -> maxDistance = -1.0
        }
        
        // Example: a 60 NM profile shown in KM gives maxDistance 111.12, so ticks are drawn at 5,
        // 10 and so on up to 110 km.
        for (i in 5 until maxDistance.toInt() step 5) {
            // Tick values are in the display unit and are converted back to NM before positioning,
            // because distanceToX expects NM.
            val distance = UnitConverter.convertDistance(i.toDouble(),
                PrefsHelper.getStringOrDefault(
                    "PREF_DISTANCE_UNIT",
                    "NM"
                ), "NM")
            var lineLength = 10f
            // Ticks at multiples of 10 are drawn longer, 15 dp against 10 dp.
            if (i % 10 == 0) {
                lineLength = 15f
            }
            lineLength *= AppStorage.density
            path.rewind()
            path.moveTo(distanceToX(distance), height.toFloat())
            path.lineTo(distanceToX(distance), height - lineLength)
            canvas.drawPath(path, linePaint)
            if (i % add_lines_spacing == 0) {
                val text = String.format(
                    Locale.US,
                    "%d %s",
                    i,
                    UnitConverter.getDistanceUnit()
                )
                textPaint.getTextBounds(text, 0, text.length, textBounds)
                
                canvas.drawText(text, distanceToX(distance), height - textBounds.height() / 2f, textPaint)
                canvas.drawText(text, distanceToX(distance), height - textBounds.height() / 2f, fillPaint)
            }
        }
    }

    /**
     * Builds two complementary polygons from the same elevation samples. path closes the ground
     * area down to the bottom edge, and outlinePath closes the sky area up to the top edge.
     */
    private fun drawTerrain(canvas: Canvas) {
        path.rewind()
        path.moveTo(0f, height.toFloat())
        
        outlinePath.rewind()
        outlinePath.moveTo(0f, 0f)
        
        // lowestY ends as the smallest y, which is the highest terrain point on screen, and
        // highestY as the largest y, which is the lowest terrain point.
        var lowestY = height.toFloat()
        var highestY = 0f
        var i = 0
        
        for (elevation in profileData.elevations) {
            val pointY = altitudeToY(elevation.toInt())
            path.lineTo(indexToX(i), pointY)
            outlinePath.lineTo(indexToX(i), pointY)
            
            lowestY = minOf(pointY, lowestY)
            highestY = maxOf(pointY, highestY)
            
            i++
        }
        
        path.lineTo(width.toFloat(), height.toFloat())
        path.close()
        
        outlinePath.lineTo(width.toFloat(), 0f)
        outlinePath.close()
        
        fillPaint.reset()
        fillPaint.setAntiAlias(true)
        fillPaint.setColor(Color.parseColor("#00FF00"))
        fillPaint.setStyle(Paint.Style.FILL)
        // The ground gradient runs from the bottom edge to the highest terrain point, so the
        // highest terrain always reaches the far colour whatever topAltFt is.
        fillPaint.setShader(LinearGradient(
            0f, height.toFloat(),
            0f, lowestY,
            Color.parseColor("#00FF00"),
            Color.parseColor("#802800"),
            Shader.TileMode.MIRROR
        ))
        canvas.drawPath(path, fillPaint)
        
        fillPaint.reset()
        fillPaint.setAntiAlias(true)
        fillPaint.setColor(Color.parseColor("#64B9FF"))
        fillPaint.setStyle(Paint.Style.FILL)
        // The sky gradient runs from the top edge down to the lowest terrain point.
        fillPaint.setShader(LinearGradient(
            0f, 0f,
            0f, highestY,
            Color.parseColor("#64B9FF"),
            Color.parseColor("#C8E6FF"),
            Shader.TileMode.MIRROR
        ))
        canvas.drawPath(outlinePath, fillPaint)
    }
    
    /**
     * Draws each NavManager segment as a yellow polyline and records it in profilePaths, then
     * labels the route points. Nothing is drawn when there are no segments.
     */
    private fun drawNavigation(canvas: Canvas) {
        val segments = NavManager.segments
        if (segments.isEmpty()) return
        
        linePaint.reset()
        linePaint.setStrokeWidth(3 * AppStorage.density)
        linePaint.setAntiAlias(true)
        linePaint.setColor(Color.YELLOW)
        linePaint.setStyle(Paint.Style.STROKE)
        
        profilePaths.clear()
        
        for (i in segments.indices) {
            val segment = segments[i]
            path.rewind()
            
            path.moveTo(distanceToX(segment.distanceSinceDeparture), altitudeToY(segment.startAltitude.toInt()))
            
            // A climbing or descending segment slopes to endAltitude over distanceToClimbDescent
            // and then continues level.
            if (segment.climb || segment.descent) {
                path.lineTo(distanceToX(segment.distanceSinceDeparture + segment.distanceToClimbDescent), altitudeToY(segment.endAltitude.toInt()))
            }
            
            // The last segment, unless unableToArrivalDescent is set, stays level until
            // arrivalDistance before its end and then descends to arrivalAltitude.
            if (i == segments.size - 1 && !segment.unableToArrivalDescent) {
                path.lineTo(distanceToX(segment.distanceSinceDeparture + segment.distance - segment.arrivalDistance), altitudeToY(segment.endAltitude.toInt()))
                path.lineTo(distanceToX(segment.distanceSinceDeparture + segment.distance), altitudeToY(segment.arrivalAltitude.toInt()))
            } else {
                path.lineTo(distanceToX(segment.distanceSinceDeparture + segment.distance), altitudeToY(segment.endAltitude.toInt()))
            }
            
            canvas.drawPath(path, linePaint)
            // The stored path is a copy, because path is rewound for the next segment.
            profilePaths.add(ProfilePath(Path(path), i, altitudeToY(segment.endAltitude.toInt())))
        }
        
        ProfileManager.setTextPaints(textPaint, fillPaint, Color.YELLOW, 12)

        // Point i is placed at the start of segment i, and the last point uses the last segment.
        // The first label is shifted to the left edge and the last to the right edge at the
        // arrival altitude, so neither is cut off.
        for (i in 0..NavManager.getLastPointIndex()) {
            val point = NavManager.getPoint(i)
            var text = point.name
            // Names longer than 10 characters are shortened to the first 10 plus an ellipsis.
            if (text.length > 10) {
                text = text.substring(0, 10) + "..."
            }
            
            val segment = if(NavManager.getLastPointIndex() == i) segments.last() else segments[i]
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            
            var x = distanceToX(segment.distanceSinceDeparture)
            var y = altitudeToY(segment.startAltitude.toInt()) + textBounds.height() / 2
            
            if (i == 0) {
                x = textBounds.width() / 2f
            } else if (i == NavManager.getLastPointIndex()) {
                x = width - textBounds.width() / 2f
                y = altitudeToY(segment.arrivalAltitude.toInt())
            }
            
            canvas.drawText(text, x, y, textPaint)
            canvas.drawText(text, x, y, fillPaint)
        }
    }
    
    /**
     * Redraws the selected segment in red, shifted vertically by the current drag, and labels the
     * altitude the drag corresponds to.
     */
    private fun drawSelectedPath(canvas: Canvas) {
        selectedProfilePath?.let { pp ->
            linePaint.reset()
            linePaint.setStrokeWidth(3 * AppStorage.density)
            linePaint.setAntiAlias(true)
            linePaint.setColor(Color.RED)
            linePaint.setStyle(Paint.Style.STROKE)
            
            path.rewind()
            // offset writes the shifted copy into path and leaves the stored segment path
            // unchanged.
            pp.path?.offset(0f, dragOffsetY, path)
            canvas.drawPath(path, linePaint)

            ProfileManager.setTextPaints(textPaint, fillPaint, Color.RED, 16)
            
            val y = pp.y + dragOffsetY
            // Inverse of altitudeToY. Example: height 400, topAltFt 10000 and y 300 give
            // 10000*100/400 = 2500 ft.
            selectedAltitude = (profileData.topAltFt * (height - y)) / height
            
            if (UnitConverter.getAltitudeUnit() == "FT") {
                // In feet the value is rounded to 100 with a 500 floor. Otherwise it is converted
                // to metres, rounded to 50 with a 150 floor. Example: 2500 ft becomes 762 m, and
                // 15.24 rounds to 15, giving 750 m.
                selectedAltitude = (100 * (selectedAltitude / 100).roundToInt()).coerceAtLeast(500).toDouble()
            } else {
                selectedAltitude = selectedAltitude * 0.3048
                selectedAltitude = (50 * (selectedAltitude / 50).roundToInt()).coerceAtLeast(150).toDouble()
            }
            
            val text = String.format(Locale.US, "%.0f %s",
                selectedAltitude,
                UnitConverter.getAltitudeUnit().lowercase(Locale.ROOT)
            )
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            
            // The rounded display value is converted back to feet, which is the form onTouchEvent
            // hands to NavManager.
            selectedAltitude = UnitConverter.convertAltitude(selectedAltitude, UnitConverter.getAltitudeUnit(), "FT")
            
            val margin = UnitConverter.dpToPx(90f, context)
            // The label sits 90 dp plus half its width left of the drag x.
            val textX = dragOffsetX - textBounds.width() / 2f - margin
            val textY = pp.y + dragOffsetY - textBounds.height() / 2f
            
            canvas.drawText(text, textX, textY, textPaint)
            canvas.drawText(text, textX, textY, fillPaint)
        }
    }

    /**
     * Projects the current flight state across the profile: a straight line from the present
     * altitude to the altitude expected at the profile end, plus a marker for each entry in the
     * bubble-minute list.
     */
    private fun drawBearingMarks(canvas: Canvas) {
        // Time to calculate the bearing line we need to draw. For this, we know the altitude and the
        // distance, so we can calculate the altitude of the airplane when it reaches the end of the
        // profile.
        val speedKt = (CompassSensor.location.speed * 1.94384)
        // Despite its name, this value is the number of minutes needed to cover the profile
        // distance at the current speed, and verticalSpeed is applied per minute.
        val bearingLineHours = (profileData.profileDistance * 60.0 / speedKt)
        val altFt = CompassSensor.location.altitude / 0.3048
        // With zero speed the profile end is never reached, so the line is drawn flat at the
        // current altitude.
        val endAltitude = if (speedKt > 0.0) altFt + CompassSensor.verticalSpeed * bearingLineHours else altFt

        linePaint.reset()
        linePaint.setStrokeWidth(3 * AppStorage.density)
        linePaint.setAntiAlias(true)
        linePaint.setColor(Color.BLACK)
        linePaint.setStyle(Paint.Style.STROKE)
        path.rewind()
        path.moveTo(0f, altitudeToY((CompassSensor.location.altitude / 0.3048).toInt()))
        path.lineTo(width.toFloat(), altitudeToY(endAltitude.toInt()))
        canvas.drawPath(path, linePaint)

        for (minutes in AppConstants.getListBubblesMinutes()) {
            // Markers are skipped below 1 kt, because the distance covered would be meaningless.
            if(speedKt < 1){//Bad speed to be calculated
                continue
            }

            //For each line, draw the marker and the text. For that we know the number of minutes
            //(well, that's what's passed, after all).
            val nm = speedKt * minutes / 60.0
            val cX = distanceToX(nm)
            val bearingMinutesAltitudeFt =CompassSensor.location.altitude / 0.3048 + CompassSensor.verticalSpeed * minutes
            val cY = altitudeToY(bearingMinutesAltitudeFt.toInt())
                fillPaint.reset()
                fillPaint.setAntiAlias(true)
                fillPaint.setColor(Color.WHITE)
                fillPaint.setStyle(Paint.Style.FILL)
                textPaint.reset()
                textPaint.setAntiAlias(true)
                textPaint.setColor(Color.BLACK)
                textPaint.setStyle(Paint.Style.STROKE)
                textPaint.setStrokeWidth(2 * AppStorage.density)
                // Each marker is a 9 dp white disc with a black outline, with its minute count
                // centred on it.
                canvas.drawCircle(cX, cY, 9 * AppStorage.density, fillPaint)
                canvas.drawCircle(cX, cY, 9 * AppStorage.density, textPaint)


            ProfileManager.setTextPaints(textPaint, fillPaint, Color.BLACK, 12)
            val text = String.format(
                Locale.US, "%d", minutes
            )
            fillPaint.getTextBounds(text, 0, text.length, textBounds)
            canvas.drawText(text, cX, textBounds.height() / 2f + cY, fillPaint)

        }
    }

    /**
     * Nothing is drawn in the layout editor. Holding the profileData lock for the whole pass keeps
     * the elevations, limits and airspaces consistent across all layers.
     */
    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) return
        
        synchronized(profileData) {
            canvas.getClipBounds(clipBounds)
            
            // A navigation profile with no segments is left blank.
            if (profileData.context == "NAVIGATION_CONTEXT" && NavManager.segments.isEmpty()) {
                return
            }
            
            // Order is the layer order: terrain at the back, then airspaces, grid, then the route
            // or flight-line overlays on top.
            drawTerrain(canvas)
            drawAirspaces(canvas)
            drawMaxLabel(canvas)
            
            if (profileData.context == "NAVIGATION_CONTEXT") {
                drawDistanceTicks(canvas)
                drawNavigation(canvas)
                drawSelectedPath(canvas)
            }

            if(profileData.context == "DYNAMIC_CONTEXT"){
                drawBearingMarks(canvas);
            }

            // Taken after drawAirspaces has rebuilt ai.paths, so the snapshot and its paths match
            // the frame just drawn.
            airspaces.clear()
            airspaces.addAll(profileData.cAirspaces)
        }
    }
    
    /**
     * Ends a drag on release or cancel, then always passes the event to the gesture detector.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if ((event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) && isDragging) {
            // On UP, set the new altitude for that point
            selectedProfilePath?.let { pp ->
                val i = pp.index
                // The index is checked against the current segment list, because NavManager may
                // have fewer segments than when the path was stored.
                if (i < NavManager.segments.size) {
                    val oldAlt = NavManager.segments[selectedProfilePath!!.index].getFirstPoint().alt
                    
                    // A NaN or unchanged altitude leaves NavManager untouched.
                    if (!selectedAltitude.isNaN() && selectedAltitude != oldAlt) {
                        callback?.let { result ->
                            val view = result as ProfileNavView
                            NavManager.setPointAltitude(pp.index, selectedAltitude, false)
                            NavManager.recalculate()
                            // After recalculating, the second refresh argument is true when the
                            // profile top no longer equals the new maximum altitude plus
                            // PREF_PROFILE_MARGIN (1000 if unset).
                            view.refresh(false,
                                view.profileView.profileData.topAltFt != (NavManager.getMaxAltitude()
                                        + PrefsHelper.prefs.getInt("PREF_PROFILE_MARGIN", 1000)).toDouble(),
                                true)
                        }
                    }
                }
            }
            
            // Drag state is cleared whether or not an altitude was committed, so the next frame
            // draws no red overlay.
            isDragging = false
            selectedProfilePath = null
            dragOffsetY = 0f
            dragOffsetX = 0f
            selectedAltitude = 0.0
            invalidate()
            
            // Re-enable parent scrolling
            val parent = parent.parent
            // Only a LockableHorizontalScrollView two levels up has its scrolling turned back on.
            if (parent is LockableHorizontalScrollView) {
                parent.setScrollable(true)
            }
        }
        
        return gestureDetector.onTouchEvent(event!!)
    }

    /**
     * Sets linePaint to a 1 dp dark grey anti-aliased stroke, the style used for grid lines and
     * ticks.
     */
    private fun resetLinePaint() {
        linePaint.reset()
        val scale: Float = AppStorage.density
        val lineThickness = 1 * AppStorage.density
        linePaint.setStrokeWidth(lineThickness)
        linePaint.setAntiAlias(true)
        linePaint.setColor(Color.DKGRAY)
        linePaint.setStyle(Paint.Style.STROKE)
    }
    
    companion object {
        /**
         * First index read from each intersection's distances list.
         */
        const val baseIndex: Int = 0

        @JvmStatic
        fun findAirspacesAt(view: ProfileView, e: MotionEvent): ArrayList<Airspace> {
            val result = ArrayList<Airspace>()
            val bounds = RectF()
            val region = Region()
            
            for (ai in view.airspaces) {
                for (path in ai.paths) {
                    // approximate flattens the path into points within 0.5 px, which are used only
                    // to find its bounding box.
                    val points = path.approximate(0.5f)
                    var minX = Float.MAX_VALUE
                    var minY = Float.MAX_VALUE
                    var maxX = Float.MIN_VALUE
                    var maxY = Float.MIN_VALUE
                    
                    // Points come as (fraction, x, y) triples
                    for (i in points.indices step 3) {
                        val x = points.get(i + 1)
                        val y = points.get(i + 2)
                        minX = min(minX, x)
                        minY = min(minY, y)
                        maxX = max(maxX, x)
                        maxY = max(maxY, y)
                    }
                    
                    bounds.set(minX, minY, maxX, maxY)
                    // Region.setPath needs a clip region, so the path is clipped to its own
                    // bounding box before the point test.
                    region.setPath(path, Region(bounds.left.toInt(), bounds.top.toInt(),
                        bounds.right.toInt(), bounds.bottom.toInt()))
                    
                    if (region.contains(e.x.toInt(), e.y.toInt())) {
                        // An airspace drawn as several slices is returned only once.
                        if (!result.contains(ai.airspace)) {
                            result.add(ai.airspace)
                        }
                    }
                }
            }
            return result
        }
    }


}
