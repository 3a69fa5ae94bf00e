package model

/**
 * One set of touch samples, by its place in the sequence.
 */
data class SampleSet(val seq: Int)
