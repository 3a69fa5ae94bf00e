package model

/**
 * Whether sampling is on.
 */
data class SamplingState(val value: Boolean)
