// Stand-in for Expo's Logger: passes each message to every handler (b = log, a = error, c = warn).
package v6

class b_2(private val handlers: List<N6.f_2>) {
    fun b(type: a_2, message: String, cause: Throwable?) {
        for (handler in handlers) handler.log(type, message, cause)
    }

    fun a(message: String, cause: Throwable?) = b(a_2.Error, message, cause)

    companion object {
        @JvmStatic
        fun c(logger: b_2, message: String) = logger.b(a_2.Warn, message, null)
    }
}
