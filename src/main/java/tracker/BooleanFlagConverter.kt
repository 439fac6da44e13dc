package tracker

/** Converts an integer 0/1 flag value into a Boolean. */
fun isOne(value: Int): Boolean = value == 1
