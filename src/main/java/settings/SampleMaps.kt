package settings

/**
 * The sample sets of a calibration, by index.
 */
object SampleMaps {
    /**
     * Maps each index to itself: {0=0, 1=1, 2=2, 3=3}.
     */
    val DEFAULT: Map<Int, Int> = (0..3).associateWith { it }
}
