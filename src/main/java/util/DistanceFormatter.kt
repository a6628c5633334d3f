/*
 * Halves round up: 2.5 gives "3" and -2.5 gives "-2".
 */
package util

import kotlin.math.roundToInt

/**
 * Distances in meters as shown next to an "m" unit: rounded to whole meters, e.g. 12.6 gives "13".
 */
object DistanceFormatter {
    fun format(meters: Float): String = meters.roundToInt().toString()
}
