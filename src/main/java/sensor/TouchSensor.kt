package sensor

/**
 * Part of the repair view model; nothing of it is called yet.
 */
class TouchSensor
