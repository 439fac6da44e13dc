package handler

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * The platform's default random source: draws from the calling thread's ThreadLocalRandom.
 */
class DefaultHandler : Random() {

    /**
     * Takes the upper [bitCount] bits of a random int, as Random requires.
     */
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
