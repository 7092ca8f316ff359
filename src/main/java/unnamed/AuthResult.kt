package unnamed

/**
 * Outcome of a login call: the HTTP code (-1 when offline or for a failure reported like one) and
 * the message to show, if any.
 */
data class AuthResult(
    val code: Int,
    val message: String?
)
