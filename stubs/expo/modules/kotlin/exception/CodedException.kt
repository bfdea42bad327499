// Stand-in for Expo's CodedException (unchecked here) and the errors its host and modules throw.
package expo.modules.kotlin.exception

// The code is inferred from the class name: ReactContextLost -> ERR_REACT_CONTEXT_LOST.
open class CodedException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    open val code: String
        get() = "ERR_" + javaClass.simpleName.removeSuffix("Exception").replace(Regex("(?<=.)(?=[A-Z])"), "_").uppercase()
}

class Exceptions {
    class ReactContextLost : CodedException("The React context has been lost", null)
}

class MethodNotFoundException(name: String) : CodedException("Function $name does not exist", null)

class InvalidArgsNumberException(received: Int, expected: Int) :
    CodedException("Received $received arguments, but $expected was expected", null)

class ArgumentCastException(index: Int, type: Class<*>, value: Any) :
    CodedException("Argument at index '$index' couldn't be cast to type '${type.simpleName}' (received '${value.javaClass.simpleName}')", null)

class UnexpectedException(cause: Throwable) : CodedException(cause.toString(), cause)
