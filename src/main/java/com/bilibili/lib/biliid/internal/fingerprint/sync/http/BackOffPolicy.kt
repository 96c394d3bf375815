/*
 * Produces growing retry delays in milliseconds: the constructor turns second-based limits into
 * millisecond bounds, and each read of delay multiplies the current value by a jittered factor.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import java.util.Random
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class BackOffPolicy(initialDelay: Int, maxDelay: Int, factor: Float, jitter: Float) {

    private var _factor: Float
    private var _jitter: Float
    private var _min: Int
    private var _max: Int
    private var _current: Int

    private val random: Random = Random()

    // Grows the delay by a jittered factor (rounded down to 100 ms) until it exceeds the minimum.
    val delay: Int
        get() {
            // With DEFAULT_POLICY, _current starts at 3000: a random term of 0 gives 4800, while
            // -1 gives 4200, which does not exceed _min of 4200, so the loop below raises it to
            // 7560.
            if (_current < _max) _current =
                ((_current * (_factor + _jitter * (random.nextFloat() * 2 - 1))).roundToInt()) / 100 * 100
            while (_current <= _min) _current = (_current * (_factor + _jitter)).roundToInt()
            return _current
        }

    val hasMoreChance: Boolean
        get() = _current <= _max

    init {
        _factor = abs(factor)
        // A factor at or below 1 is raised by one, so 0.5 becomes 1.5 and delays still grow.
        if (_factor <= 1f) _factor++
        _jitter = min(_factor, abs(jitter))
        // The defaults give max(600, 1400) * 3 = 4200 ms as the floor that a delay must exceed.
        _min = max(600, ((_factor - _jitter) * 1000).roundToInt()) * initialDelay
        _max = maxDelay * 1000
        _current = initialDelay * 1000
        random.setSeed(System.currentTimeMillis())
    }
}

/**
 * One instance serves every PostRunnable, so its delay keeps growing across separate uploads.
 */
internal val DEFAULT_POLICY = BackOffPolicy(
        initialDelay = 3,
        maxDelay = 120,
        factor = 1.6f,
        jitter = 0.2f
)
