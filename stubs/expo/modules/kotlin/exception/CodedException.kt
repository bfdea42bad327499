// Stand-in for Expo's CodedException (unchecked here) and its ReactContextLost error.
package expo.modules.kotlin.exception

// The code is inferred from the class name: ReactContextLost -> ERR_REACT_CONTEXT_LOST.
open class CodedException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    open val code: String
        get() = "ERR_" + javaClass.simpleName.removeSuffix("Exception").replace(Regex("(?<=.)(?=[A-Z])"), "_").uppercase()
}

class Exceptions {
    class ReactContextLost : CodedException("The React context has been lost", null)
}
